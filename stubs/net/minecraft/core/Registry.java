// Stand-in for the game: a registry of values keyed by Identifier, with tags bound in code or
// read from data/<ns>/tags/<dir>/<path>.json on the classpath.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String tagDir;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<Identifier>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, String tagDir) { this.key = key; this.tagDir = tagDir; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return register(registry, key.location(), value); }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public Identifier getKey(T value) { return byValue.get(value); }
    public T getValue(Identifier id) { return byId.get(id); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Set<Identifier> keySet() { return byId.keySet(); }
    public int size() { return byId.size(); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    public Holder.Reference<T> wrapAsHolder(T value) {
        if (!byValue.containsKey(value)) throw new IllegalStateException("Unregistered value " + value);
        return holders.computeIfAbsent(value, v -> new Holder.Reference<>(this, v));
    }

    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)).map(this::wrapAsHolder); }

    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        List<Holder<T>> list = new ArrayList<>();
        for (T v : this) if (wrapAsHolder(v).is(tag)) list.add(wrapAsHolder(v));
        // A tag with no members gives empty here. The game gives empty only for a tag that was
        // never bound, and an empty set for a bound empty tag.
        return list.isEmpty() ? Optional.empty() : Optional.of(new HolderSet.Named<>(tag, list));
    }

    /** Binds a tag in code, as the game's built-in data does. */
    public void bindTag(TagKey<T> tag, Collection<Identifier> ids) { tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(ids); }

    boolean inTag(TagKey<T> tag, Identifier id) { return tag(tag, new HashSet<>()).contains(id); }

    private Set<Identifier> tag(TagKey<T> tag, Set<Identifier> seen) {
        Set<Identifier> out = new HashSet<>(tags.getOrDefault(tag, Set.of()));
        if (!seen.add(tag.location())) return out;
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tagDir + "/" + tag.location().getPath() + ".json";
        try {
            // Tag files are read from the classpath again on every membership check, with no
            // data-pack reload. The game binds its tags once when data packs load.
            Enumeration<URL> urls = Registry.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (var r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    if (o.has("replace") && o.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : o.getAsJsonArray("values")) {
                        // An object entry's required flag is not read, and no id is checked
                        // against the registry. The game leaves out a missing optional entry and
                        // drops a tag whose required entry is missing.
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(tag(TagKey.create(key, Identifier.parse(v.substring(1))), seen));
                        else out.add(Identifier.parse(v));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad tag file " + file + ": " + e);
        }
        return out;
    }
}
