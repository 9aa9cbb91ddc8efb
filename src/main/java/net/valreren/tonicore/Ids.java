/*
 * Builds and parses the namespaced ids that registries, loot tables and textures are keyed by.
 */
package net.valreren.tonicore;

import net.minecraft.resources.Identifier;

public final class Ids {
    private Ids() {}

    public static Identifier of(String namespace, String path) { return Identifier.fromNamespaceAndPath(namespace, path); }

    /** "ns:path", or "path" in the minecraft namespace. */
    public static Identifier parse(String id) { return Identifier.parse(id); }
}
