// Stand-in for the game: the data-pack registries; loot tables come from
// data/<ns>/loot_table/<path>.json on the classpath.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    public static class Holder {
        private final Map<Identifier, LootTable> tables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // Tables load lazily from the classpath on their first lookup, not from data packs at
            // reload as in the game.
            return tables.computeIfAbsent(key.location(), id -> {
                URL url = Holder.class.getClassLoader().getResource("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
                if (url == null) return LootTable.EMPTY;
                try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    return LootTable.parse(JsonParser.parseReader(r).getAsJsonObject());
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
