/*
 * Registers the block-entity and entity renderers with the client events helper. It also installs
 * Airdrops.client, the hook through which shared code reaches client-only behaviour: plane sounds
 * and recoloured particles. spawn() maps a kind number to a vanilla particle, changes its vertical
 * speed, creates it through the particle engine and tints it.
 */
package net.valreren.airdrops.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;
import net.valreren.airdrops.Airdrops;
import net.valreren.airdrops.block.AirdropCrateBlockEntity;
import net.valreren.airdrops.entity.CargoPlaneEntity;
import net.valreren.tonicore.client.ClientEvents;

/** Wires the renderers and the client hooks. Client-only. */
public final class ClientSetup {
    private ClientSetup() {
    }

    public static Runnable oldRenderers;

    public static void init() {
        // Typed as a local so the constructor reference picks the renderer's own State type.
        BlockEntityRendererProvider<AirdropCrateBlockEntity, CrateBlockRenderer.State> rp = CrateBlockRenderer::new;
        ClientEvents.blockEntityRenderer(Airdrops.CRATE_BE, rp);
        ClientEvents.entityRenderer(Airdrops.PLANE, PlaneRenderer::new);
        ClientEvents.entityRenderer(Airdrops.CRATE_ENTITY, CrateEntityRenderer::new);
        // The flare renders as its item, full-bright, like a thrown snowball.
        ClientEvents.entityRenderer(Airdrops.FLARE, ctx -> new ThrownItemRenderer<>(ctx, 1.0F, true));
        // Until init() runs this hook is not installed, so shared code such as the crate's
        // clientTick relies on the call having happened first.
        Airdrops.client = new Airdrops.ClientHooks() {
            @Override
            public void planeAdded(CargoPlaneEntity plane) {
                // Each plane that joins the client level gets its own sound instance.
                Minecraft.getInstance().getSoundManager().play(new PlaneSound(plane));
            }

            @Override
            public void fx(Level level, int kind, double x, double y, double z, double dx, double dy, double dz) {
                spawn(level, kind, x, y, z, dx, dy, dz);
            }
        };
    }

    /**
     * A java.util.Random kept apart from the level's RandomSource, used only for thinning and
     * colour jitter.
     */
    private static final Random RANDOM = new Random();

    /** Client-only FX (runs on a client level). Kind: 0 = red signal smoke, 1 = grey smoke,
     *  2 = orange sparks. */
    static void spawn(Level level, int kind, double x, double y, double z, double dx, double dy, double dz) {
        // Any kind other than 0 or 1 falls through to FIREWORK, so kind 2 gives sparks.
        ParticleOptions opt = kind == Airdrops.SMOKE
                ? ParticleTypes.CAMPFIRE_SIGNAL_SMOKE
                : (kind == Airdrops.EXHAUST_FX ? ParticleTypes.LARGE_SMOKE : ParticleTypes.FIREWORK);

        // Kind 0 spawns only about one puff in three, for a thinner plume.
        if (kind == Airdrops.SMOKE && RANDOM.nextInt(3) != 0) {
            return;
        }

        // Signal smoke always rises: its vertical speed comes from |dy|, damped, plus a small lift.
        double speedY = kind == Airdrops.SMOKE ? Math.abs(dy) * 0.6 + 0.02 : dy;

        // Create the particle directly so it can be recoloured.
        Particle p = Minecraft.getInstance()
                .particleEngine.createParticle(opt, x, y, z, dx, speedY, dz);
        // The engine may return null, for example when particles are turned down; in that case
        // nothing is tinted.
        if (p == null) {
            return;
        }
        float jitter = RANDOM.nextFloat();
        // Tint per kind, with some per-particle variance.
        if (kind == Airdrops.SMOKE) {
            // The red channel varies between 0.782 and 0.92 (0.92 × 0.85 up to 0.92 × 1.0), while
            // green and blue stay fixed.
            tint(p, 0.92f * (0.85f + jitter * 0.15f), 0.16f, 0.12f);
        } else if (kind == Airdrops.EXHAUST_FX) {
            tint(p, 0.5f, 0.5f, 0.52f);
        } else {
            // Green ranges from 0.25 to 0.70 and blue from 0.10 to 0.25, and both share one jitter
            // value, so the colour runs from red-orange to yellow-orange.
            tint(p, 1f, 0.25f + jitter * 0.45f, 0.1f + jitter * 0.15f);
        }
    }

    private static void tint(Particle p, float r, float g, float b) {
        // Only quad particles can be recoloured; other particle types keep their own colour.
        if (p instanceof SingleQuadParticle sq) {
            sq.setColor(r, g, b);
        }
    }
}
