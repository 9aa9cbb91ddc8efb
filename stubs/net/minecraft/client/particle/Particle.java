// Stand-in for the game: a particle, with its type, position and speed.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Fixed position and speed; the game's particles move and age each tick.
 */
public class Particle {
    protected final ParticleOptions options;
    protected final double x, y, z, xd, yd, zd;

    public Particle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        this.options = options;
        this.x = x; this.y = y; this.z = z;
        this.xd = xd; this.yd = yd; this.zd = zd;
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s at (%.2f, %.2f, %.2f) speed (%.3f, %.3f, %.3f)", options.getType(), x, y, z, xd, yd, zd);
    }
}
