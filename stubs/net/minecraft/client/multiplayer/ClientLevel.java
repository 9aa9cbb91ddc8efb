// Stand-in for the game: the client's copy of a server level. It hears what the server would send
// (blocks, block entity update tags, block events, and the entities that have a renderer, with their
// synced data and positions every updateInterval ticks)
// and then runs its own client tick: block entity tickers, entity ticks, particles and sounds.
package net.minecraft.client.multiplayer;

import java.util.IdentityHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueInput;

public class ClientLevel extends Level implements ServerLevel.Listener {
    private final ServerLevel server;
    /** Server entity to its client copy. */
    private final Map<Entity, Entity> copies = new IdentityHashMap<>();

    public ClientLevel(ServerLevel server) {
        super(server.dimension());
        this.server = server;
        server.listeners.add(this);
    }

    @Override public boolean isClientSide() { return true; }

    @Override public void addParticle(ParticleOptions o, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.getInstance().particleEngine.createParticle(o, x, y, z, dx, dy, dz);
    }

    @Override public void playLocalSound(double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch, boolean distanceDelay) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(s, src, volume, pitch, x, y, z));
    }

    /** The server's block at p when it differs, with its block entity's update tag, as a chunk update brings them. */
    private BlockEntity copyBlock(BlockPos p) {
        if (!setBlock(p, server.getBlockState(p), Block.UPDATE_ALL)) return getBlockEntity(p);
        BlockEntity be = getBlockEntity(p), there = server.getBlockEntity(p);
        if (be != null && there != null && there.getUpdatePacket() != null) load(be, there.getUpdateTag(registryAccess()));
        return be;
    }

    private static void load(BlockEntity be, CompoundTag tag) {
        be.loadWithComponents(new ValueInput(tag.toJson()));
    }

    @Override public void blockEntityData(BlockPos p, CompoundTag tag) {
        BlockEntity be = copyBlock(p);
        if (be != null) load(be, tag);
    }

    @Override public void blockEvent(BlockPos p, Block block, int id, int param) {
        copyBlock(p);
        if (getBlockState(p).is(block)) Block.event(getBlockState(p), this, p, id, param);
    }

    @Override public void entityRemoved(Entity e) {
        Entity copy = copies.remove(e);
        if (copy != null) copy.discard();
    }

    /** After each server tick: the changes it sent, then the client tick. */
    @Override public void ticked(ServerLevel level) {
        level.getChangedBlocks().keySet().forEach(this::copyBlock);
        for (Entity e : level.getEntities()) {
            if (!EntityRendererRegistry.PROVIDERS.containsKey(e.getType()) || e.isRemoved()) continue;
            Entity c = copies.get(e);
            if (c == null) {
                c = e.getType().create(this, EntitySpawnReason.LOAD);
                c.setId(e.getId());
                c.snapTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
                c.setDeltaMovement(e.getDeltaMovement());
                c.getEntityData().assignValues(e.getEntityData().getAll());
                copies.put(e, c);
                addFreshEntity(c);
                continue;
            }
            var dirty = e.getEntityData().packDirty();
            if (dirty != null) c.getEntityData().assignValues(dirty);
            if (e.tickCount % e.getType().updateInterval == 0) {
                if (c.getInterpolation() != null) c.getInterpolation().interpolateTo(e.getX(), e.getY(), e.getZ(), 3);
                else c.setPos(e.getX(), e.getY(), e.getZ());
                c.setYRot(e.getYRot());
            }
        }
        for (Entity c : entities) if (c.getInterpolation() != null) c.getInterpolation().interpolate();
        gameTime = level.getGameTime() - 1;
        Minecraft.getInstance().tick();
    }
}
