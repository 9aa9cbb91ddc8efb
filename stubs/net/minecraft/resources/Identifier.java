// Stand-in for the game: a namespaced id such as minecraft:stone.
package net.minecraft.resources;

public final class Identifier implements Comparable<Identifier> {
    private final String namespace, path;

    private Identifier(String namespace, String path) { this.namespace = namespace; this.path = path; }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) { return fromNamespaceAndPath("minecraft", path); }

    public static Identifier parse(String s) {
        int i = s.indexOf(':');
        return i < 0 ? withDefaultNamespace(s) : fromNamespaceAndPath(s.substring(0, i), s.substring(i + 1));
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof Identifier i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return toString().hashCode(); }
    /**
     * Orders ids by the whole namespace:path string, unlike the game, which compares paths first
     * and namespaces only when the paths are equal.
     */
    @Override public int compareTo(Identifier o) { return toString().compareTo(o.toString()); }
}
