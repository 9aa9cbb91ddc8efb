// Stand-in for the game: a particle showing a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState state) implements ParticleOptions {
    @Override public String toString() { return getType + "[" + state + "]"; }
}
