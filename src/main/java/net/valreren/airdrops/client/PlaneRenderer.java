/*
 * Builds a four-engine cargo plane model in code and submits it once per frame. The static block
 * precomputes rings of vertices for the fuselage, wings, tail, nacelles, tanks and sponsons. build
 * turns those rings and the per-frame State into a Mesh. extractRenderState copies the entity's
 * interpolated time, ramp opening and yaw into State, and submit hands the built Mesh to Draw.
 * Inside build, the heading, bob, roll and pitch transforms come first, so every part drawn
 * afterwards inherits that motion. Parts are then grouped by layer: textured hull, flat white, and
 * a translucent layer for the propeller discs.
 */
package net.valreren.airdrops.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.valreren.airdrops.Mc;
import net.valreren.airdrops.entity.CargoPlaneEntity;
import net.valreren.tonicore.Ids;

public class PlaneRenderer extends EntityRenderer<CargoPlaneEntity, PlaneRenderer.State> {
    public static final Identifier HULL = Ids.of("toniairdrops", "textures/entity/hull.png");
    public static final Identifier WHITE = Ids.of("toniairdrops", "textures/entity/white.png");

    /**
     * Packed light with sky and block both at maximum; the lamps are drawn with it so they glow
     * whatever the surroundings.
     */
    static final int FULL = 0x00F000F0;
    /**
     * ARGB colours. All are opaque except C_DISC, whose alpha of 0x2E keeps the propeller discs
     * faint.
     */
    static final int C_HULL = 0xFF8C958E;
    static final int C_UNDER = 0xFFB2BAB4;
    static final int C_WING = 0xFF838C85;
    static final int C_DARK = 0xFF2E322F;
    static final int C_RADOME = 0xFF50564F;
    static final int C_GLASS = 0xFF16222E;
    static final int C_PROP = 0xFF1E1E1E;
    static final int C_TIP = 0xFFE8C31C;
    static final int C_INSIDE = 0xFF262826;
    static final int C_DISC = 0x2E9A9A9A;

    private static final float TWO_PI = (float) (Math.PI * 2);
    /**
     * Segments per fuselage ring. The colour lambdas in build pick strips by this index (10–13 as
     * the belly, 9–14 as the underside), so changing it shifts those bands.
     */
    private static final int SEG = 16;
    private static final float[][] FUSE = {
            // z, centre y, then the two ring radii
            {15.0f, -0.35f, 0.10f, 0.10f},
            {14.6f, -0.35f, 0.75f, 0.75f},
            {13.8f, -0.30f, 1.35f, 1.40f},
            {12.8f, -0.15f, 1.80f, 1.85f},
            {11.6f, 0.00f, 2.05f, 2.10f},
            {10.2f, 0.05f, 2.15f, 2.20f},
            {0.0f, 0.05f, 2.15f, 2.20f},
            {-7.5f, 0.05f, 2.15f, 2.20f}, // ramp hinge station; rows 7–9 form the belly ramp
            {-9.5f, 0.45f, 2.05f, 1.80f},
            {-12.0f, 1.05f, 1.75f, 1.25f},
            {-14.5f, 1.55f, 1.20f, 0.80f},
            {-16.4f, 1.85f, 0.55f, 0.42f},
            {-17.0f, 1.95f, 0.12f, 0.12f}
    };
    /**
     * One vertex ring per FUSE row, filled in the static block in the same order; build indexes
     * rows 7–11 directly for the ramp and door.
     */
    private static final Mesh.V[][] FUSELAGE = new Mesh.V[FUSE.length][];

    private static final Mesh.V[][] WING;
    private static final Mesh.V[][] HSTAB;
    private static final Mesh.V[][] VFIN;
    private static final Mesh.V[][] FILLET;

    /**
     * Engine centre x positions. Engines 0 and 1 sit on the negative side and spin opposite to 2
     * and 3.
     */
    private static final float[] ENGINE_X = {-11.5f, -6.0f, 6.0f, 11.5f};
    // nose→aft: z, then the two ring radii
    private static final float[] NAC = {
            6.55f, 0.06f, 0.06f,
            6.25f, 0.32f, 0.32f,
            5.85f, 0.45f, 0.45f,
            5.75f, 0.58f, 0.66f,
            5.20f, 0.66f, 0.82f,
            1.50f, 0.68f, 0.86f,
            -1.60f, 0.58f, 0.66f,
            -3.40f, 0.25f, 0.30f
    };
    /**
     * Each engine gets NAC.length / 3 = 8 rings.
     */
    private static final Mesh.V[][][] NACELLES = new Mesh.V[4][][];

    // nose→aft: z, r
    private static final float[] TANK = {4.5f, 0.05f, 3.6f, 0.40f, 2.4f, 0.55f, -2.0f, 0.55f, -3.6f, 0.30f, -4.4f,
            0.05f};
    /**
     * Index 0 is on the negative-x side for both arrays: tanks at x = ±8.75 and sponsons at x =
     * ±2.0.
     */
    private static final Mesh.V[][][] TANKS = new Mesh.V[2][][];
    private static final Mesh.V[][][] SPONSONS = new Mesh.V[2][][];

    /**
     * RAMP_Z is FUSE row 7 and RAMP_Y is that row's centre y minus its second radius (0.05 −
     * 2.20), so the ramp swings about its forward bottom edge. DOOR_Z is row 11, the aft end of
     * the door's rings.
     */
    private static final float RAMP_Y = -2.15f, RAMP_Z = -7.5f;
    private static final float DOOR_Y = 1.5308001f, DOOR_Z = -16.4f;

    static {
        for (int i = 0; i < FUSE.length; i++)
            FUSELAGE[i] = Mesh.ringZ(0.0f, FUSE[i][1], FUSE[i][0], FUSE[i][2], FUSE[i][3], 2.50f, SEG);

        WING = new Mesh.V[][]{
                Mesh.airfoilX(-20.2f, 2.60f, 1.75f, -0.60f, 0.30f),
                Mesh.airfoilX(-13.0f, 2.35f, 2.45f, -1.05f, 0.55f),
                Mesh.airfoilX(0.0f, 2.20f, 2.90f, -1.60f, 0.75f),
                Mesh.airfoilX(13.0f, 2.35f, 2.45f, -1.05f, 0.55f),
                Mesh.airfoilX(20.2f, 2.60f, 1.75f, -0.60f, 0.30f)
        };
        HSTAB = new Mesh.V[][]{
                Mesh.airfoilX(-8.2f, 2.30f, -15.2f, -16.9f, 0.22f),
                Mesh.airfoilX(0.0f, 2.15f, -13.0f, -16.9f, 0.45f),
                Mesh.airfoilX(8.2f, 2.30f, -15.2f, -16.9f, 0.22f)
        };
        VFIN = new Mesh.V[][]{
                Mesh.airfoilY(1.6f, -9.8f, -16.8f, 0.50f),
                Mesh.airfoilY(2.3f, -10.2f, -16.8f, 0.45f),
                Mesh.airfoilY(9.4f, -14.4f, -17.1f, 0.22f)
        };
        FILLET = new Mesh.V[][]{
                Mesh.airfoilY(1.9f, -6.5f, -10.5f, 0.30f),
                Mesh.airfoilY(2.9f, -10.2f, -10.6f, 0.25f)
        };

        // Nacelles hang 0.35 below the local wing height, so they follow the wing's rise. For x =
        // 11.5, wingY gives about 2.333, putting the centre near 1.983.
        for (int e = 0; e < 4; e++) {
            float x = ENGINE_X[e], cy = wingY(x) - 0.35f;
            Mesh.V[][] rings = new Mesh.V[NAC.length / 3][];
            for (int i = 0; i < rings.length; i++)
                rings[i] = Mesh.ringZ(x, cy, NAC[i * 3], NAC[i * 3 + 1], NAC[i * 3 + 2], 2.20f, 12);
            NACELLES[e] = rings;
        }
        for (int s = 0; s < 2; s++) {
            float x = s == 0 ? -8.75f : 8.75f;
            Mesh.V[][] rings = new Mesh.V[TANK.length / 2][];
            for (int i = 0; i < rings.length; i++)
                rings[i] = Mesh.ringZ(x, 1.25f, TANK[i * 2], TANK[i * 2 + 1], TANK[i * 2 + 1], 2.0f, 12);
            TANKS[s] = rings;
            float sx = s == 0 ? -2.0f : 2.0f;
            SPONSONS[s] = new Mesh.V[][]{
                    Mesh.ringZ(sx, -1.5f, 4.8f, 0.15f, 0.25f, 2.4f, 12),
                    Mesh.ringZ(sx, -1.5f, 4.0f, 0.50f, 0.65f, 2.4f, 12),
                    Mesh.ringZ(sx, -1.5f, -3.2f, 0.50f, 0.65f, 2.4f, 12),
                    Mesh.ringZ(sx, -1.5f, -4.4f, 0.15f, 0.25f, 2.4f, 12)
            };
        }
    }

    /**
     * Piecewise linear and symmetric in x, matching the heights passed to the WING sections. It
     * gives 2.20 at the centre, 2.35 at |x| = 13 and 2.60 at the tip |x| = 20.2. For x = 6 it
     * gives 2.20 + 0.15·6/13 ≈ 2.269. Both pieces give 2.35 at 13, so there is no step.
     */
    static float wingY(float x) {
        float ax = Math.abs(x);
        return ax < 13.0f ? 2.20f + (0.15f * ax / 13.0f) : 2.35f + (0.25f * (ax - 13.0f) / 7.2f);
    }

    /**
     * t carries the partial tick for smooth motion, while tick stays whole so the blink patterns
     * switch on exact ticks.
     */
    public static class State extends EntityRenderState {
        float t, ramp, yaw;
        int tick, light;
    }

    /** Copies the interpolated plane values into the render state. */
    static State state(CargoPlaneEntity e, float partial, State s) {
        s.t = e.tickCount + partial;
        s.ramp = Mth.lerp(partial, e.rampO, e.ramp);
        s.yaw = Mc.yRot(e);
        s.tick = e.tickCount;
        return s;
    }

    static Mesh build(State s, int light) {
        float t = s.t;
        float ramp = s.ramp;
        // full sky light, block light at least 96
        light = 0x00F00000 | Math.max(light & 0xFFFF, 96);
        // An input of 0x00500040 has block part 0x40 = 64, which is raised to 96, so the Mesh gets
        // 0x00F00060.
        var m = new Mesh(light);

        // heading, then a gentle bob, roll and pitch
        m.rotY(-s.yaw);
        // The bob is ±0.35 with a period of about 140 ticks (2π/0.045). Bob, roll and pitch use
        // different rates, so they rarely line up.
        m.translate(0, Mth.sin(t * 0.045f) * 0.35f, 0);
        m.rotZ(Mth.sin(t * 0.030f) * 1.2f);
        m.rotX(Mth.sin(t * 0.021f) * 0.6f);

        // The hull texture is tiled 4 times and applies to everything until the layer switch.
        m.layer(HULL).tile(4);
        // Below 0.001 the ramp counts as shut, so the belly is drawn whole and no panels or ramp
        // lamps appear.
        boolean open = ramp > 0.001f;
        // Colour 0 leaves a patch out of this pass. While open, rows 7–10 of belly strips 10–13
        // are skipped, the four spans the ramp (rings 7–9) and door (rings 9–11) redraw rotated.
        m.sections(FUSELAGE, false, false, (i, j) -> {
            if (i <= 1) return C_RADOME;
            if ((i == 2 && j >= 2 && j <= 5) || (i == 3 && j >= 1 && j <= 6))
                return 0; // cockpit glass is drawn on the white layer below
            boolean bottom = j >= 10 && j <= 13, removed = open && bottom && i >= 7 && i <= 10;
            if (removed) return 0; // drawn below as the hinged ramp and door
            return j >= 9 && j <= 14 ? C_UNDER : C_HULL;
        });
        // hinged belly ramp and tail door
        if (open) {
            m.push();
            // At ramp = 1 the ramp is lowered 34 degrees and the door 38. Each panel is wrapped in
            // push and pop so its rotation does not reach later parts.
            hinge(m, RAMP_Y, RAMP_Z, -34.0f * ramp);
            m.sections(new Mesh.V[][]{FUSELAGE[7], FUSELAGE[8], FUSELAGE[9]}, false, false,
                    (i, j) -> j >= 10 && j <= 13 ? C_UNDER : 0); m.pop();
            m.push(); hinge(m, DOOR_Y, DOOR_Z, -38.0f * ramp);
            m.sections(new Mesh.V[][]{FUSELAGE[9], FUSELAGE[10], FUSELAGE[11]}, false, false,
                    (i, j) -> j >= 10 && j <= 13 ? C_UNDER : 0); m.pop();
        }

        // Index -1 and the last index take the plain wing colour; elsewhere strips 0 and 7 of each
        // span are darkened.
        m.sections(WING, true, true, (i, j) ->
                i == -1 || i >= WING.length - 1 ? C_WING : j == 0 || j == 7 ? C_DARK : C_WING);
        m.sections(HSTAB, true, true, (i, j) ->
                i == -1 || i >= HSTAB.length - 1 ? C_WING : j == 0 || j == 7 ? C_DARK : C_WING);
        m.sections(VFIN, false, true, (i, j) -> j == 0 || j == 7 ? C_DARK : C_HULL);
        m.sections(FILLET, false, true, (i, j) -> C_HULL);

        // The first three sections of each nacelle, at the nose, are dark.
        for (var nac : NACELLES)
            m.sections(nac, true, true, (i, j) -> i < 3 ? C_DARK : C_WING);
        for (var tank : TANKS)
            m.sections(tank, true, true, (i, j) -> C_WING);
        for (var sp : SPONSONS)
            m.sections(sp, true, true, (i, j) -> C_UNDER);

        // Struts rise from y 1.70 over the tanks up to the wing height at x = ±8.75.
        m.color(C_WING);
        for (float x : new float[]{-8.75f, 8.75f})
            m.box(x - 0.08f, 1.70f, -1.50f, x + 0.08f, wingY(x), 2.00f);

        // The untiled white layer carries flat colours. It starts with the cockpit glass, using
        // the same row and strip test that left it out of the hull pass.
        m.layer(WHITE).tile(1);
        m.sections(FUSELAGE, false, false, (i, j) -> {
            if ((i == 2 && j >= 2 && j <= 5) || (i == 3 && j >= 1 && j <= 6)) return C_GLASS;
            return 0;
        });
        // Dark tapered block inside the rear fuselage, from z = -7 down to -14.
        m.color(C_INSIDE).hexa(new Mesh.V[]{
                new Mesh.V(-1.6f, -1.6f, -7.0f), new Mesh.V(1.6f, -1.6f, -7.0f), new Mesh.V(0.8f, 1.1f, -14.0f), new Mesh.V(-0.8f, 1.1f, -14.0f),
                new Mesh.V(-1.6f, 1.6f, -7.0f), new Mesh.V(1.6f, 1.6f, -7.0f), new Mesh.V(0.8f, 1.9f, -14.0f), new Mesh.V(-0.8f, 1.9f, -14.0f)
        });

        for (int e = 0; e < 4; e++) {
            float x = ENGINE_X[e], cy = wingY(x) - 0.35f;
            // Blades turn 41 degrees per tick, plus a 23-degree offset per engine so the engines
            // are out of step.
            float spin = t * 41.0f + e * 23.0f;
            m.push();
            m.translate(x, cy, 5.95f);
            m.rotZ(e < 2 ? spin : -spin);
            // Four blades 90 degrees apart, each turned 28 degrees about y, with a yellow tip box
            // beyond 1.80.
            for (int b = 0; b < 4; b++) {
                m.push();
                m.rotZ(b * 90.0f);
                m.rotY(28.0f);
                m.color(C_PROP).hexa(new Mesh.V[]{
                        new Mesh.V(-0.16f, 0.30f, -0.035f), new Mesh.V(0.16f, 0.30f, -0.035f),
                        new Mesh.V(0.16f, 0.30f, 0.035f), new Mesh.V(-0.16f, 0.30f, 0.035f),
                        new Mesh.V(-0.12f, 1.80f, -0.030f), new Mesh.V(0.12f, 1.80f, -0.030f),
                        new Mesh.V(0.12f, 1.80f, 0.030f), new Mesh.V(-0.12f, 1.80f, 0.030f)
                });
                m.color(C_TIP).box(-0.11f, 1.80f, -0.03f, 0.11f, 2.05f, 0.03f);
                m.pop();
            }
            m.pop();
        }

        // Full light from here on so the lamps stay bright in darkness.
        m.light(FULL);
        int tick = s.tick;
        m.color(0xFFFF2020).cube(20.3f, 2.60f, 0.20f, 0.16f, 0.12f, 0.20f);
        m.color(0xFF20FF40).cube(-20.3f, 2.60f, 0.20f, 0.16f, 0.12f, 0.20f);
        m.color(0xFFFFFFFF).cube(0.0f, 1.95f, -17.1f, 0.12f, 0.12f, 0.12f);
        // The wingtip strobes flash for 2 of every 24 ticks. The top and bottom beacons each stay
        // on for 5 of every 20 ticks, offset by 10 so they alternate.
        if (tick % 24 < 2) {
            m.color(0xFFFFFFFF).cube(20.3f, 2.60f, -0.3f, 0.22f, 0.18f, 0.22f);
            m.cube(-20.3f, 2.60f, -0.3f, 0.22f, 0.18f, 0.22f);
        }
        if (tick % 20 < 5)
            m.color(0xFFFF1010).cube(0.0f, 2.32f, -2.0f, 0.18f, 0.12f, 0.18f);
        if ((tick + 10) % 20 < 5)
            m.color(0xFFFF1010).cube(0.0f, -2.22f, 0.5f, 0.18f, 0.12f, 0.18f);
        if (open) {
            m.color(0xFFFF2A1A).cube(0.0f, -0.95f, -9.0f, 0.25f, 0.05f, 0.12f);
            m.color(0xFFFF2A1A).cube(0.0f, -0.15f, -11.0f, 0.25f, 0.05f, 0.12f);
            // The green ramp lamp is lit for 12 of every 16 ticks.
            if (tick % 16 < 12)
                m.color(0xFF30FF50).cube(1.1f, -0.40f, -8.0f, 0.08f, 0.08f, 0.08f);
        }

        // translucent propeller discs, back at the normal light
        m.light(light);
        // Each disc is a 20-segment ring from radius 0.5 to 2.05 at z = 6.0, just forward of the
        // blade hub at 5.95.
        m.layer(WHITE, true).color(C_DISC);
        for (int e = 0; e < 4; e++) {
            float x = ENGINE_X[e], cy = wingY(x) - 0.35f;
            int n = 20;
            for (int k = 0; k < n; k++) {
                float a0 = TWO_PI * k / n, a1 = TWO_PI * (k + 1) / n;
                var p0 = new Mesh.V(x + Mth.cos(a0) * 0.5f, cy + Mth.sin(a0) * 0.5f, 6.0f);
                var p1 = new Mesh.V(x + Mth.cos(a1) * 0.5f, cy + Mth.sin(a1) * 0.5f, 6.0f);
                var p2 = new Mesh.V(x + Mth.cos(a1) * 2.05f, cy + Mth.sin(a1) * 2.05f, 6.0f);
                var p3 = new Mesh.V(x + Mth.cos(a0) * 2.05f, cy + Mth.sin(a0) * 2.05f, 6.0f);
                m.quad(p0, p1, p2, p3, x, cy, 5.0f);
            }
        }
        return m;
    }

    /**
     * Translating to the pivot, rotating, then translating back turns the following geometry about
     * the x-parallel line through (y, z) instead of the origin.
     */
    private static void hinge(Mesh m, float y, float z, float deg) {
        m.translate(0, y, z);
        m.rotX(deg);
        m.translate(0, -y, -z);
    }

    public PlaneRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // No ground shadow is drawn for the plane.
        shadowRadius = 0f;
    }

    @Override
    protected boolean affectedByCulling(CargoPlaneEntity e) {
        return false; // never frustum-culled
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CargoPlaneEntity e, State s, float partial) {
        // super fills the base fields, including the lightCoords that submit reads, before the
        // plane values are added.
        super.extractRenderState(e, s, partial);
        state(e, partial, s);
    }

    @Override
    public void submit(State s, PoseStack ps, SubmitNodeCollector nodes, CameraRenderState cam) {
        // A fresh Mesh is built from State on every frame; nothing is cached between frames.
        Draw.submit(build(s, s.lightCoords), ps, nodes);
    }
}
