// Stand-in for the game: the particle types the mod uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("firework");
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
    public static final SimpleParticleType CAMPFIRE_SIGNAL_SMOKE = new SimpleParticleType("campfire_signal_smoke");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");

    private ParticleTypes() {}
}
