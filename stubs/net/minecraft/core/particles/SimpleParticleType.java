// Stand-in for the game: a particle type without options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }

    @Override public SimpleParticleType getType() { return this; }
}
