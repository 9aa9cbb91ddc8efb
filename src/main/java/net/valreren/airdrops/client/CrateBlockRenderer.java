/*
 * Renders a placed crate through the two-stage render-state API. extractRenderState copies facing,
 * interpolated lid, tier, beam flag and game time into a State. submit then builds the crate Mesh
 * from that State and adds a beacon beam in the tier's colour while the crate is unopened. The
 * bounding box and view distance are widened so the tall beam stays visible from far away.
 */
package net.valreren.airdrops.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.AirdropConfig;
import net.valreren.airdrops.Tier;
import net.valreren.airdrops.block.AirdropCrateBlock;
import net.valreren.airdrops.block.AirdropCrateBlockEntity;

/** Renders the crate model with its lid, plus a beacon beam while the crate is unopened. */
public class CrateBlockRenderer implements BlockEntityRenderer<AirdropCrateBlockEntity, CrateBlockRenderer.State> {

    public static class State extends BlockEntityRenderState {
        float yaw;
        float lid;           // lid open progress 0..1 (drives the opening animation)
        float partial;       // partial tick, for the beam animation
        /**
         * The default covers a State that is drawn before any extraction.
         */
        Tier tier = Tier.SUPPLY;
        boolean beam;
        long gameTime;
    }

    static State state(AirdropCrateBlockEntity be, float partial, State s) {
        s.yaw = be.getBlockState().getValue(AirdropCrateBlock.FACING).toYRot();
        // Blends last tick's lid with the current one, so the lid moves smoothly between the 0.08
        // steps of clientTick.
        s.lid = Mth.lerp(partial, be.lidO, be.lid);
        s.tier = be.tier();
        // The beam stops as soon as the synced opened flag arrives, or whenever the config turns
        // it off.
        s.beam = !be.opened() && AirdropConfig.BEAM.get() && be.getLevel() != null;
        s.gameTime = be.getLevel() != null ? be.getLevel().getGameTime() : 0L;
        s.partial = partial;
        return s;
    }

    static Mesh build(State s, int light) {
        Mesh mesh = new Mesh(light);
        // Moves to the block's horizontal centre before the rotation, so the crate turns in place
        // instead of swinging around a corner.
        mesh.translate(0.5f, 0.0f, 0.5f);
        // Negated so the model faces the block's FACING direction.
        mesh.rotY(-s.yaw);
        // The last argument is false for a placed crate, where the entity renderer passes true
        // while it tumbles.
        CrateModel.crate(mesh, s.tier, s.lid, false);
        return mesh;
    }

    public CrateBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(AirdropCrateBlockEntity be, State s, float partial, Vec3 camera, ModelFeatureRenderer.CrumblingOverlay crumble) {
        BlockEntityRenderState.extractBase(be, s, crumble);
        state(be, partial, s);
    }

    @Override
    public void submit(State s, PoseStack poseStack, SubmitNodeCollector nodes, CameraRenderState camera) {
        Draw.submit(build(s, s.lightCoords), poseStack, nodes);
        // Vanilla's beacon beam, in the tier's colour.
        if (s.beam) {
            BeaconRenderer.submitBeaconBeam(poseStack, nodes, BeaconRenderer.BEAM_LOCATION, 1.0f,
                    Math.floorMod(s.gameTime, 40) + s.partial, 1, 320, s.tier.beam, 0.12f, 0.2f);
        }
    }

    // Keep rendering the beam while the block itself is off screen.
    public boolean shouldRenderOffScreen() {
        return true;
    }

    public int getViewDistance() {
        // Draws from up to 256 blocks away, so the beam can be spotted from a distance.
        return 256;
    }

    @Override
    public AABB getRenderBoundingBox(AirdropCrateBlockEntity be) {
        // Same extent as the block entity's own getRenderBoundingBox, covering the beam column.
        return new AABB(be.getBlockPos()).expandTowards(0, 320, 0).inflate(1);
    }
}
