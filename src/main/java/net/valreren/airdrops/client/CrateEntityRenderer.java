/*
 * Draws the falling crate entity from a snapshot of its state taken each frame. state() copies the
 * phase number, ticks since that phase began, total age, yaw, tier and two sway angles. build()
 * applies the pose for the phase, then adds the crate and, in phases 1 and 2, the parachute.
 * Culling is turned off so the crate stays drawn while it falls far from the camera's view.
 */
package net.valreren.airdrops.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.valreren.airdrops.Mc;
import net.valreren.airdrops.Tier;
import net.valreren.airdrops.entity.SupplyCrateEntity;

/** Renders the airdrop crate entity and its parachute as a custom cuboid Mesh. */
public class CrateEntityRenderer extends EntityRenderer<SupplyCrateEntity, CrateEntityRenderer.State> {

    public static class State extends EntityRenderState {
        /**
         * Phase number from the entity: 0 tumbles, 1 sways under the chute, and 2 draws the chute
         * with a second, rising progress value.
         */
        int state;
        /**
         * Ticks since the current phase started, including the partial tick; all eased values
         * derive from it.
         */
        float since;
        float t;
        float yaw;
        float swayX;
        float swayZ;
        Tier tier = Tier.SUPPLY;
    }

    static State state(SupplyCrateEntity e, float partial, State s) {
        s.state = e.state();
        s.since = e.tickCount - e.stateStart + partial;
        s.t = e.tickCount + partial;
        s.yaw = Mc.yRot(e);
        s.tier = e.tier();
        s.swayX = e.sway(partial, 0.0f);
        // The second call uses offset 1.7 so the two axes do not sway in step.
        s.swayZ = e.sway(partial, 1.7f);
        return s;
    }

    static Mesh build(State s, int light) {
        Mesh mesh = new Mesh(light);
        mesh.rotY(-s.yaw);
        if (s.state == SupplyCrateEntity.CHUTE) {
            // Wind sway, eased in over the first second.
            float ease = Mth.clamp(s.since / 20f, 0f, 1f);
            float pivot = 6f; // lean about the parachute so the crate hangs naturally below it
            mesh.translate(0, pivot, 0);
            mesh.rotX(s.swayX * ease);
            // The Z sway is scaled to 70% of X, so the lean is not symmetric.
            mesh.rotZ(s.swayZ * 0.7f * ease);
            mesh.translate(0, -pivot, 0);
        } else if (s.state == SupplyCrateEntity.FREEFALL) {
            final float ORIGIN = 0.5f;
            mesh.translate(0, ORIGIN, 0);
            // Rocks with a period of about 10.5 ticks (2π / 0.6) and an amplitude of 10.
            mesh.rotX(Mth.sin(s.t * 0.6f) * 10f);
            // Grows by 0.9 per tick and wraps every 40 ticks, because t × 9 reaches 360 at t = 40.
            // The value therefore climbs from 0 to 36 and drops back.
            mesh.rotZ((s.t * 9f) % 360f * 0.1f);
            mesh.translate(0, -ORIGIN, 0);
        }
        CrateModel.crate(mesh, s.tier, 0, s.state == SupplyCrateEntity.FREEFALL);
        if (s.state == SupplyCrateEntity.CHUTE) {
            // The first value is since / 14, which is not clamped here, so it passes 1 after 14
            // ticks.
            CrateModel.chute(mesh, s.tier, s.since / 14f, 0f, s.t);
        } else if (s.state == SupplyCrateEntity.LANDED) {
            // The second value runs from 0 to 1 over the first COLLAPSE_TICKS (34) ticks of phase 2
            // and then stays at 1.
            CrateModel.chute(mesh, s.tier, 1f, Mth.clamp(s.since / SupplyCrateEntity.COLLAPSE_TICKS, 0f, 1f), s.t);
        }
        return mesh;
    }

    public CrateEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A fixed shadow radius of 0.6.
        this.shadowRadius = 0.6f;
    }

    @Override
    protected boolean affectedByCulling(SupplyCrateEntity entity) {
        // Returning false skips the view-frustum check, so the crate is drawn even when its
        // bounding box lies outside the view.
        return false;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(SupplyCrateEntity entity, State s, float partial) {
        super.extractRenderState(entity, s, partial);
        state(entity, partial, s);
    }

    @Override
    public void submit(State s, PoseStack poseStack, SubmitNodeCollector nodes, CameraRenderState camera) {
        Draw.submit(build(s, s.lightCoords), poseStack, nodes);
        super.submit(s, poseStack, nodes, camera); // name tag and leash, as vanilla does
    }
}
