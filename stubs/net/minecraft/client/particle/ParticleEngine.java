// Stand-in for the game: creates particles and keeps them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Skips the game's per-type provider lookup and never ticks or expires particles.
 */
public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = options instanceof SimpleParticleType
                ? new SingleQuadParticle(options, x, y, z, xd, yd, zd)
                : new Particle(options, x, y, z, xd, yd, zd);
        particles.add(p);
        return p;
    }

    public List<Particle> particles() { return particles; }
}
