// Stand-in for the game: the client, with its level (a copy of the server's overworld), sound
// manager, particle engine and a camera at the first player. frame() runs the registered renderers
// and prints what they submit.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Drives a client by hand: start() joins the server with a fresh level mirroring its overworld and
 * routes the frame console line, tick() puts the camera 1.62 above the first server player and
 * then ticks level and sounds, and frame() prints what renderers submit instead of drawing. Unlike
 * the game, every block entity and entity with a registered provider is rendered with no culling
 * or distance check, renderers are made lazily, one per provider, and particles are printed once
 * and cleared each frame instead of ticking through a lifetime. The printed bounds are raw vertex
 * coordinates, since the camera-relative pose is passed but never applied.
 */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer();
    private SoundManager soundManager = new SoundManager();
    public ClientLevel level;
    private MinecraftServer server;
    private final Map<Object, Object> renderers = new HashMap<>();

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }
    public SoundManager getSoundManager() { return soundManager; }

    /** Joins the server: a fresh client level beside its overworld, and the frame console line. */
    public void start(MinecraftServer server) {
        this.server = server;
        soundManager = new SoundManager();
        particleEngine.particles().clear();
        level = new ClientLevel(server.overworld());
        Main.clientLines = a -> {
            if (a[0].equals("frame")) frame(a.length > 1 ? Float.parseFloat(a[1]) : 0);
            else System.out.println("Unknown console line: " + String.join(" ", a));
        };
    }

    /** One client tick: the camera follows the first player, then the level and the sounds tick. */
    public void tick() {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        if (!players.isEmpty()) gameRenderer.mainCamera().setPosition(players.get(0).position().add(0, 1.62, 0));
        level.tick();
        soundManager.tick();
    }

    /** Renders one frame: every block entity and entity with a renderer, then the particles since the last frame. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void frame(float partial) {
        Vec3 cam = gameRenderer.mainCamera().position();
        CameraRenderState camera = new CameraRenderState();
        camera.pos = cam;
        System.out.printf(Locale.ROOT, "[client] frame at partial %.2f, camera (%.2f, %.2f, %.2f)%n", partial, cam.x, cam.y, cam.z);
        for (BlockEntity be : level.getBlockEntities().values()) {
            BlockEntityRendererProvider p = BlockEntityRendererRegistry.PROVIDERS.get(be.getType());
            if (p == null) continue;
            BlockEntityRenderer r = (BlockEntityRenderer) renderers.computeIfAbsent(p, k -> p.create(new BlockEntityRendererProvider.Context()));
            var state = r.createRenderState();
            r.extractRenderState(be, state, partial, cam, null);
            System.out.println("[client] " + be.getType().id() + " at " + be.getBlockPos() + ":");
            r.submit(state, pose(be.getBlockPos().getX(), be.getBlockPos().getY(), be.getBlockPos().getZ(), cam), PRINT, camera);
        }
        for (Entity e : level.getEntities()) {
            EntityRendererProvider p = EntityRendererRegistry.PROVIDERS.get(e.getType());
            if (p == null) continue;
            EntityRenderer r = (EntityRenderer) renderers.computeIfAbsent(p, k -> p.create(new EntityRendererProvider.Context()));
            var state = r.createRenderState();
            r.extractRenderState(e, state, partial);
            System.out.printf(Locale.ROOT, "[client] %s at %.2f %.2f %.2f:%n", e.getType(), e.getX(), e.getY(), e.getZ());
            r.submit(state, pose(e.getX(), e.getY(), e.getZ(), cam), PRINT, camera);
        }
        Map<String, Integer> counts = new TreeMap<>();
        Map<String, Particle> last = new HashMap<>();
        for (Particle p : particleEngine.particles()) {
            String type = p.toString().split(" ")[0];
            counts.merge(type, 1, Integer::sum);
            last.put(type, p);
        }
        counts.forEach((t, n) -> System.out.println("[client] particles " + t + " x" + n + ", last " + last.get(t)));
        particleEngine.particles().clear();
    }

    private static PoseStack pose(double x, double y, double z, Vec3 cam) {
        PoseStack ps = new PoseStack();
        ps.translate(x - cam.x, y - cam.y, z - cam.z);
        return ps;
    }

    /** Prints each submission: its render type, texture, vertex count and the bounds of its vertices in model space. */
    private static final SubmitNodeCollector PRINT = (PoseStack ps, RenderType type, SubmitNodeCollector.CustomGeometryRenderer renderer) -> {
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        int[] n = {0};
        renderer.render(ps.last(), new VertexConsumer() {
            @Override public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                n[0]++;
                float[] v = {x, y, z};
                for (int i = 0; i < 3; i++) { b[i] = Math.min(b[i], v[i]); b[i + 3] = Math.max(b[i + 3], v[i]); }
                return this;
            }
            @Override public VertexConsumer setColor(int argb) { return this; }
            @Override public VertexConsumer setUv(float u, float v) { return this; }
            @Override public VertexConsumer setOverlay(int overlay) { return this; }
            @Override public VertexConsumer setLight(int light) { return this; }
            @Override public VertexConsumer setNormal(PoseStack.Pose pose, float nx, float ny, float nz) { return this; }
        });
        System.out.printf(Locale.ROOT, "  %s %s: %d vertices, x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f%n",
                type.name(), type.texture(), n[0], b[0], b[3], b[1], b[4], b[2], b[5]);
    };
}
