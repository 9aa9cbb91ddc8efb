// Stand-in for the game: draws an entity from a render state extracted each frame.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    protected boolean affectedByCulling(T entity) { return true; }

    public abstract S createRenderState();

    /** Copies the position and sets full light. */
    public void extractRenderState(T entity, S state, float partial) {
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.lightCoords = 0x00F000F0;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector nodes, CameraRenderState camera) {}
}
