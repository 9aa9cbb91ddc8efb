// Stand-in for the game: the shared part of blocks, with their build properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties p) { properties = p; }

    public static class Properties {
        public MapColor mapColor = MapColor.NONE;
        public float hardness, resistance;
        public SoundType sound = SoundType.STONE;
        public boolean occludes = true, solid = true, replaceable;
        public ToIntFunction<BlockState> light = s -> 0;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties strength(float h, float r) { hardness = h; resistance = r; return this; }
        public Properties sound(SoundType s) { sound = s; return this; }
        public Properties noOcclusion() { occludes = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { light = f; return this; }
        public Properties air() { solid = false; replaceable = true; return this; }
    }
}
