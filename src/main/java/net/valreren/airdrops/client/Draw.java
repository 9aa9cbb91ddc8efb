/*
 * Hands a Mesh's layers to the renderer. submit walks the layers in creation order and skips empty
 * ones. For each remaining layer it picks a translucent or cutout entity render type from the
 * layer's flag and texture, then registers a callback that streams the layer's stored vertices
 * through emit.
 */
package net.valreren.airdrops.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;

/** Submits the accumulated meshes to the submit-node collector — one
 *  custom-geometry submission per non-empty texture layer. */
public final class Draw {

    private Draw() {}

    static RenderType type(Mesh.Layer layer) {
        return layer.translucent ? RenderTypes.entityTranslucent(layer.tex) : RenderTypes.entityCutout(layer.tex);
    }

    /** Writes one layer's vertices to the consumer. */
    static void emit(Mesh.Layer l, PoseStack.Pose pose, VertexConsumer vc) {
        float[] f = l.f;
        int[] q = l.i;
        for (int k = 0; k < l.n; k++) {
            // Each vertex takes 8 floats and 2 ints, so vertex k starts at k*8 and k*2. The ints
            // carry colour and packed light bit-exactly.
            int b = k * 8, i = k * 2;
            // Positions and normals pass through the pose, so the caller's PoseStack applies on
            // top of the Mesh's own transform. Overlay is always none.
            vc.addVertex(pose, f[b], f[b + 1], f[b + 2]).setColor(q[i])
                    .setUv(f[b + 3], f[b + 4])
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(q[i + 1])
                    .setNormal(pose, f[b + 5], f[b + 6], f[b + 7]);
        }
    }

    public static void submit(Mesh m, PoseStack ps, SubmitNodeCollector nodes) {
        for (Mesh.Layer l : m.layers()) {
            if (l.n > 0) {
                // The callback reads the layer's arrays when it is invoked, not at this call. Any
                // change to the layer made before the collector runs it shows up in the output.
                nodes.submitCustomGeometry(ps, type(l), (pose, vc) -> Draw.emit(l, pose, vc));
            }
        }
    }
}
