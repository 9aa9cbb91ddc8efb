// Stand-in for the game: a kind of particle.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String name;

    public ParticleType(String name) { this.name = name; }

    @Override public String toString() { return "minecraft:" + name; }
}
