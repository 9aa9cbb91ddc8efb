// Stand-in for the game: what a block entity renderer needs of its block entity for one frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderState {
    public BlockPos blockPos;
    public int lightCoords;

    /** Copies the position and sets full light. */
    public static void extractBase(BlockEntity be, BlockEntityRenderState state, ModelFeatureRenderer.CrumblingOverlay crumble) {
        state.blockPos = be.getBlockPos();
        state.lightCoords = 0x00F000F0;
    }
}
