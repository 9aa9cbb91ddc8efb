// Stand-in for the game: draws beacon beams; here a beam is one coloured square column.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon_beam.png");

    private BeaconRenderer() {}

    /** Submits the four sides of a column of the given colour, from yOffset up by height, centred on the block. */
    public static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector nodes, Identifier texture, float scale,
                                        float animationTime, int yOffset, int height, int color, float beamRadius, float glowRadius) {
        float r = beamRadius * scale, y0 = yOffset, y1 = yOffset + height;
        float lo = 0.5F - r, hi = 0.5F + r;
        float[][] sides = {{lo, lo, hi, lo, 0, -1}, {hi, lo, hi, hi, 1, 0}, {hi, hi, lo, hi, 0, 1}, {lo, hi, lo, lo, -1, 0}};
        nodes.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(texture), (pose, vc) -> {
            for (float[] s : sides) {
                float[][] corners = {{s[0], y0, s[1]}, {s[2], y0, s[3]}, {s[2], y1, s[3]}, {s[0], y1, s[1]}};
                for (int k = 0; k < 4; k++) {
                    float[] c = corners[k];
                    vc.addVertex(pose, c[0], c[1], c[2]).setColor(color).setUv(k == 1 || k == 2 ? 1 : 0, k >= 2 ? 1 : 0)
                            .setOverlay(0).setLight(0x00F000F0).setNormal(pose, s[4], 0, s[5]);
                }
            }
        });
    }
}
