// Stand-in for the game: draws a thrown item entity as one quad showing its item.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;

/**
 * Draws one flat quad, scale wide and tall, textured from textures/item/<path>.png of the item's
 * id and never turned to the camera, where the game renders the item model facing it. Light is
 * always full here, with or without fullBright.
 */
public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T, ThrownItemRenderer.State> {
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public static class State extends EntityRenderState {
        public ItemStack item = ItemStack.EMPTY;
    }

    @Override public State createRenderState() { return new State(); }

    @Override public void extractRenderState(T entity, State state, float partial) {
        super.extractRenderState(entity, state, partial);
        if (fullBright) state.lightCoords = 0x00F000F0;
        state.item = entity instanceof ThrowableItemProjectile p ? p.getItem() : ItemStack.EMPTY;
    }

    @Override public void submit(State state, PoseStack poseStack, SubmitNodeCollector nodes, CameraRenderState camera) {
        if (state.item.isEmpty()) return;
        Identifier id = state.item.getItem().id(), tex = Identifier.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
        float h = scale / 2;
        float[][] corners = {{-h, 0}, {h, 0}, {h, scale}, {-h, scale}};
        nodes.submitCustomGeometry(poseStack, RenderTypes.entityCutout(tex), (pose, vc) -> {
            for (int k = 0; k < 4; k++)
                vc.addVertex(pose, corners[k][0], corners[k][1], 0).setColor(0xFFFFFFFF).setUv(k == 1 || k == 2 ? 1 : 0, k >= 2 ? 0 : 1)
                        .setOverlay(0).setLight(state.lightCoords).setNormal(pose, 0, 0, 1);
        });
    }
}
