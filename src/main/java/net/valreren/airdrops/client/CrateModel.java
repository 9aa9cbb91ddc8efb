/*
 * Builds the airdrop's geometry into a shared Mesh. crate lays down the body, the hinged lid,
 * trim, straps, an optional pack and wall stencils, and chute lays down the canopy dome and its
 * suspension lines. Both methods draw through the Mesh's current layer, tile and colour, and set
 * these themselves before each part, so the order of those setter calls decides which texture and
 * tint each box gets. Each rotated part is wrapped in push and pop, so the caller's transform is
 * unchanged afterwards. Tier selects the textures, colours, strap colour and stencil light.
 */
package net.valreren.airdrops.client;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.valreren.airdrops.Tier;
import net.valreren.tonicore.Ids;

/**
 * Procedural airdrop parts: the crate (planks for SUPPLY, tinted hull for the
 * other tiers, all with corner trim and straps) and the parachute canopy.
 * Geometry is built with {@link Mesh}; stencils use {@link Mesh#decal}.
 */
public final class CrateModel {

    static final Identifier WOOD = Ids.of("toniairdrops", "textures/entity/crate_wood.png");
    /** Faction stencils on the crate walls. */
    static final Identifier STENCIL_SUPPLY = Ids.of("toniairdrops", "textures/entity/stencil_supply.png");
    static final Identifier STENCIL_MILITARY = Ids.of("toniairdrops", "textures/entity/stencil_military.png");
    static final Identifier STENCIL_LEGENDARY = Ids.of("toniairdrops", "textures/entity/stencil_legendary.png");
    static final Identifier CANOPY = Ids.of("toniairdrops", "textures/entity/canopy.png");

    private CrateModel() {}

    /**
     * The lid box sits on top of this height and is 0.07 thick, so the closed lid surface is at H
     * + 0.07.
     */
    private static final float H = 0.8125f; // crate height 13/16 block
    private static final float S = 0.4375f; // half-side (7/16 block)
    private static final int C_LINE = 0xFF3B3A30;
    private static final int C_PACK = 0xFF556040;
    private static final float TWO_PI = 6.2831855f;
    private static final int GORES = 16;
    /**
     * Number of latitude rings in the canopy dome.
     */
    private static final int LAT = 6;

    /** Crate at the rope point (y=0). {@code lid} (0..1) swings open on its
     *  rear hinge. */
    public static void crate(Mesh m, Tier tier, float lid, boolean pack) {
        // Read here because the stencils need their own light for one tier, while every other part
        // keeps this mesh-wide value.
        int light = m.light();
        boolean wood = tier == Tier.SUPPLY; // supply crates are real planks
        // Planks repeat once per block with a white tint. Other tiers repeat the hull texture
        // every two blocks and tint it with the tier body colour.
        m.layer(wood ? WOOD : PlaneRenderer.HULL)
                .tile(wood ? 1f : 2f).color(wood ? 0xFFFFFFFF : tier.body);
        m.box(-S, 0f, -S, S, H, S);                 // body

        // Lid: slightly larger box, hinged on the back edge (-z).
        m.push();
        // With lid = 1 the angle is 108°, past vertical, so the open lid leans back behind its
        // hinge. lid = 0.5 gives 54°.
        float ang = lid * 108f;
        // Translating to the top back edge, rotating, then translating back turns the lid about
        // that edge instead of the origin. The negative rotX angle lifts the front edge upward.
        m.translate(0f, H, -S);
        m.rotX(-ang);
        m.translate(0f, -H, S);
        // The lid overhangs the body by 0.02 on every side.
        m.color(wood ? 0xFFE2E2E2 : darker(tier.body)).box(-S - 0.02f, H, -S - 0.02f, S + 0.02f, H + 0.07f, S + 0.02f);
        m.pop();

        // Corner trim.
        m.layer(PlaneRenderer.HULL).tile(1f).color(tier.trim);
        // rs is the half-width, so each post is 0.12 square. Posts are centred at ±e = ±0.4525,
        // just outside the walls, so they stand proud of the body.
        float rs = 0.06f, e = S + 0.015f;
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                m.box(sx * e - rs, 0f, sz * e - rs, sx * e + rs, H, sz * e + rs);
            }
        }
        // Top & bottom frame rings.
        for (float y : new float[]{0f, H - 0.1f}) {
            // Each pass draws four 0.1-high bars along the four edges. Passes run at the base and
            // at H - 0.1, so the upper ring ends flush with the body top.
            m.box(-e, y, -e - rs, e, y + 0.1f, -e + rs);
            m.box(-e, y, e - rs, e, y + 0.1f, e + rs);
            m.box(-e - rs, y, -e, -e + rs, y + 0.1f, e);
            m.box(e - rs, y, -e, e + rs, y + 0.1f, e);
        }

        // Two straps around the crate, coloured per tier; they cross the lid only while it is shut.
        int strap = tier == Tier.LEGENDARY ? 0xFFF2C14E : tier == Tier.MILITARY ? 0xFF2A2F22 : 0xFF3E4A2A;
        m.color(strap);
        for (float bz : new float[]{-0.22f, 0.22f}) {
            // Side straps run up the two x-facing walls, each spanning z = bz ± 0.05.
            m.box(-e - 0.01f, 0.02f, bz - 0.05f, -e + 0.02f, H, bz + 0.05f);
            m.box(e - 0.02f, 0.02f, bz - 0.05f, e + 0.01f, H, bz + 0.05f);
            // The top strap rests on the closed lid surface at H + 0.07, so it is drawn only while
            // the lid is shut. Otherwise it would hang in the air once the lid swings.
            if (lid < 0.01f) m.box(-e, H + 0.07f, bz - 0.05f, e, H + 0.1f, bz + 0.05f);
        }

        // Pack with a crossbar on top of the crate.
        if (pack) {
            // The pack is placed on the closed lid surface and is not inside the lid's push, so it
            // does not follow the lid's rotation.
            m.color(C_PACK).box(-0.3f, H + 0.07f, -0.3f, 0.3f, H + 0.3f, 0.3f);
            m.color(C_LINE).box(-0.32f, H + 0.15f, -0.04f, 0.32f, H + 0.33f, 0.04f);
        }

        // Faction stencils on all four walls. Legendary stencils are drawn at full brightness.
        m.layer(tier == Tier.SUPPLY ? STENCIL_SUPPLY
                : tier == Tier.MILITARY ? STENCIL_MILITARY : STENCIL_LEGENDARY);
        // Full-bright for legendary; other tiers keep the mesh light read at the top.
        int stLight = tier == Tier.LEGENDARY ? PlaneRenderer.FULL : light;
        for (int side = 0; side < 4; side++) {
            m.push();
            m.rotY(side * 90f); // turns the +z wall decal onto each side
            // Depth 0.4395 is just outside the wall at S = 0.4375, which keeps the stencil off the
            // wall surface. decal uses its own colour and light, not the mesh's current colour or
            // tile.
            m.decal(-0.36f, 0.2f, 0.36f, 0.6f, 0.4395f, 0xFFFFFFFF, stLight);
            m.pop();
        }
    }

    /**
     * Scales each RGB channel by 3/4 with integer division and forces alpha opaque. For example,
     * 0xFF8040C0 gives 128→96, 64→48, 192→144, which is 0xFF603090.
     */
    static int darker(int c) {
        int r = (c >> 16 & 255) * 3 / 4, g = (c >> 8 & 255) * 3 / 4, b = (c & 255) * 3 / 4;
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    // ── Chute ────────────────────────────────────────────────────────────────

    /** Parachute canopy: a dome of rings that grows with {@code open}, sways
     *  slightly with {@code t}, and tips over and flattens with
     *  {@code collapse}; suspension lines run from the rim to a knot and from
     *  the knot to the four crate corners. */
    public static void chute(Mesh m, Tier tier, float open, float collapse, float t) {
        // open is clamped to 0..1 before easing. easeOutBack goes above 1 part-way through, so the
        // canopy billows wider than full size before settling: at open = 0.8, ease ≈ 1.046 gives
        // radius ≈ 3.43, against 3.3 at open = 1 (ignoring sway and collapse).
        float ease = easeOutBack(Mth.clamp(open, 0f, 1f));
        // At open = 0 the radius is 0.12 × 3.3 ≈ 0.40. t adds a ±2.5% slow sway, and collapse
        // widens the canopy by up to 35%.
        float radius = 3.3f * (0.12f + 0.88f * ease)
                * (1f + 0.025f * Mth.sin(t * 0.25f))
                * (1f + 0.35f * collapse);
        // Dome height falls from 3.61 at open = 0 to 1.9 at open = 1, and flattens to 15% of that
        // at collapse = 1.
        float dome = 1.9f * (1.9f - 0.9f * Mth.clamp(open, 0f, 1f)) * (1f - 0.85f * collapse);
        // Height of the dome base above top: 3.38 when shut, up to 5.2 when fully open.
        float lift = 5.2f * (0.65f + 0.35f * Mth.clamp(open, 0f, 1f));
        // Equals H + 0.1, the height of the lid strap tops. Every chute point is measured from
        // here.
        float top = 0.9125f;

        m.push();
        // Collapse tips the whole chute, lines included, about the z axis through the crate top.
        // The tilt reaches 82° at collapse = 1.
        if (collapse > 0f) {
            m.translate(0f, top, 0f);
            m.rotZ(collapse * 82f);
            m.translate(0f, -top, 0f);
        }

        // Rings from near the apex down to the rim, each sampled around the
        // vertical axis; odd vertices bulge slightly outward and upward.
        int rings = LAT, vtx = 32;
        Mesh.V[][] R = new Mesh.V[rings][];
        for (int i = 0; i < rings; i++) {
            // phi is the polar angle from vertical: ring radius scales by sin(phi) and height by
            // cos(phi). The first ring leaves a small apex opening (sin 0.12 ≈ 0.12 of the
            // radius), and the last ring at phi = 1.45 lies almost level at the rim.
            float phi = Mth.lerp(i / (float) (rings - 1), 0.12f, 1.45f); // small = near apex
            float rr = Mth.sin(phi), dd = Mth.cos(phi);
            R[i] = new Mesh.V[vtx];
            for (int k = 0; k < vtx; k++) {
                float ang = TWO_PI * k / vtx;
                // Odd vertices move 6% further out and 2% higher, which ripples the cloth.
                float off = (k % 2 == 1) ? 1.06f : 1.0f; // inflation jitter
                float rx = radius * rr * off;
                R[i][k] = new Mesh.V(Mth.cos(ang) * rx,
                        top + lift + dome * dd * (k % 2 == 1 ? 1.02f : 1f),
                        Mth.sin(ang) * rx);
            }
        }
        m.layer(CANOPY).tile(2f);
        // No caps are drawn, so the apex opening stays open. Colour flips every four vertices,
        // giving eight alternating gores over the 32 vertices. A tier colour of 0 would make those
        // quads holes.
        m.sections(R, false, false, (ring, vx) -> (vx / 4) % 2 == 0 ? tier.chuteA : tier.chuteB);

        // Suspension lines: cloth rim → knot → the four crate corners.
        m.layer(PlaneRenderer.WHITE).tile(1f).color(C_LINE);
        // The knot that all lines meet at sits 1.3 above the crate top.
        Mesh.V head = new Mesh.V(0f, top + 1.3f, 0f);
        Mesh.V[] rim = R[rings - 1];
        // A step of vtx / 8 = 4 picks eight rim vertices (k = 0, 4, …, 28). These are all even, so
        // every line starts at an unjittered point.
        for (int k = 0; k < vtx; k += vtx / 8) m.line(rim[k], head, 0.035f);
        // Four lines run from the knot to points 0.4 out along each diagonal, at crate-top height.
        for (int sx = -1; sx <= 1; sx += 2)
            for (int sz = -1; sz <= 1; sz += 2)
                m.line(head, new Mesh.V(0.4f * sx, top, 0.4f * sz), 0.05f);

        m.pop();
    }

    /**
     * Returns 0 at x = 0 and 1 at x = 1, and rises above 1 in between: about 1.046 at x = 0.8.
     */
    static float easeOutBack(float x) {
        float c1 = 1.70158f, c3 = c1 + 1f;
        return 1f + c3 * (float) Math.pow(x - 1f, 3) + c1 * (float) Math.pow(x - 1f, 2);
    }
}
