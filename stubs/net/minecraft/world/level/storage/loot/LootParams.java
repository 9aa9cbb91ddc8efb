// Stand-in for the game: the level and parameters a loot table rolls with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck, LootContextParamSets set) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder withParameter(LootContextParam<T> p, T v) { params.put(p, v); return this; }
        public Builder withLuck(float l) { luck = l; return this; }
        /**
         * Checks nothing in this stub, while the game's create throws when a parameter that the
         * set requires is missing.
         */
        public LootParams create(LootContextParamSets set) { return new LootParams(level, params, luck, set); }
    }
}
