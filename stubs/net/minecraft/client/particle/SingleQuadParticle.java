// Stand-in for the game: a particle drawn as one tinted quad.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Stores the tint for toString only; nothing draws it here.
 */
public class SingleQuadParticle extends Particle {
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F;

    public SingleQuadParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) { super(options, x, y, z, xd, yd, zd); }

    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }

    @Override public String toString() { return super.toString() + String.format(java.util.Locale.ROOT, " colour (%.2f, %.2f, %.2f)", rCol, gCol, bCol); }
}
