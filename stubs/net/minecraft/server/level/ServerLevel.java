// Stand-in for the game: a level on the server; what players would see or hear is printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** What the clients are told; the client stand-in listens here. */
    public final List<Listener> listeners = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }

    @Override public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return players; }
    public String name() { return dimension.location().getPath(); }

    static void out(String s) { System.out.println(s); }

    /**
     * Always returns true; the game returns false when the entity cannot be added, such as when
     * one with the same UUID already exists.
     */
    @Override public boolean addFreshEntity(Entity e) {
        super.addFreshEntity(e);
        if (e instanceof ServerPlayer p) players.add(p);
        else out("[" + name() + "] spawned " + e);
        return true;
    }

    @Override protected void entityRemoved(Entity e) {
        if (e instanceof ServerPlayer p) players.remove(p);
        else out("[" + name() + "] removed " + e);
        for (Listener l : listeners) l.entityRemoved(e);
    }

    @Override protected void blockChanged(BlockPos p, BlockState old, BlockState s) { out("[" + name() + "] block " + p + " " + old + " -> " + s); }

    @Override public void sendBlockUpdated(BlockPos p, BlockState old, BlockState now, int flags) {
        var be = getBlockEntity(p);
        if (be != null && be.getUpdatePacket() != null) for (Listener l : listeners) l.blockEntityData(p, be.getUpdateTag(registryAccess()));
    }

    /** Runs the event on the server's block; when it is handled there, the clients get it too. */
    @Override public void blockEvent(BlockPos p, Block block, int id, int param) {
        BlockState s = getBlockState(p);
        if (s.is(block) && Block.event(s, this, p, id, param)) for (Listener l : listeners) l.blockEvent(p, block, id, param);
    }

    @Override public void playSound(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch) {
        // The except player is ignored; in the game, that player is left out of the sound sent to
        // clients.
        out(String.format(Locale.ROOT, "[%s] sound %s at %.1f %.1f %.1f (volume %.1f, pitch %.2f)", name(), s, x, y, z, volume, pitch));
    }

    public int sendParticles(ParticleOptions o, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        out(String.format(Locale.ROOT, "[%s] particles %s x%d at %.1f %.1f %.1f", name(), o instanceof net.minecraft.core.particles.BlockParticleOption b ? b : o.getType(), count, x, y, z));
        // Returns the requested count, whereas the game returns how many players the particles
        // were sent to.
        return count;
    }

    @Override public void tick() {
        super.tick();
        for (Listener l : listeners) l.ticked(this);
    }

    /** A client's view of this level. */
    public interface Listener {
        void blockEntityData(BlockPos p, net.minecraft.nbt.CompoundTag tag);
        void blockEvent(BlockPos p, Block block, int id, int param);
        void entityRemoved(Entity e);
        void ticked(ServerLevel level);
    }
}
