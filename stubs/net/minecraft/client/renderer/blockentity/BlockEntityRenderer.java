// Stand-in for the game: draws a block entity from a render state extracted each frame.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();
    void extractRenderState(T be, S state, float partial, Vec3 camera, ModelFeatureRenderer.CrumblingOverlay crumble);
    void submit(S state, PoseStack poseStack, SubmitNodeCollector nodes, CameraRenderState camera);

    /**
     * The frame loop here never asks for this box, so it culls nothing.
     */
    default AABB getRenderBoundingBox(T be) { return new AABB(be.getBlockPos()); }
}
