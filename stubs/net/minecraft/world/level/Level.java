// Stand-in for the game: a level of blocks (flat ground, edits kept), block entities and
// entities, ticked together.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(net.minecraft.resources.Identifier.withDefaultNamespace("dimension"), net.minecraft.resources.Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(net.minecraft.resources.Identifier.withDefaultNamespace("dimension"), net.minecraft.resources.Identifier.withDefaultNamespace("the_nether"));
    protected final ResourceKey<Level> dimension;
    protected final DimensionType type;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.type = dimension == NETHER ? new DimensionType(false, true, 0, 256) : new DimensionType(true, false, -64, 384);
    }

    public abstract boolean isClientSide();

    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return type; }
    public int getMinY() { return type.minY(); }
    public int getMaxY() { return type.minY() + type.height() - 1; }
    public int getSeaLevel() { return dimension == NETHER ? 32 : 63; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
    public boolean isLoaded(BlockPos p) { return p.getY() >= getMinY() && p.getY() <= getMaxY(); }
    /**
     * Always empty; the game reads the fluid from the block state.
     */
    public FluidState getFluidState(BlockPos p) { return FluidState.EMPTY; }
    public List<Entity> getEntities() { return entities; }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
    public Map<BlockPos, BlockState> getChangedBlocks() { return blocks; }

    /** Ground: the overworld is solid up to y 63; the nether up to y 31 with a ceiling from y 120. */
    public BlockState getBlockState(BlockPos p) {
        if (p.getY() < getMinY() || p.getY() > getMaxY()) return Bootstrap.AIR.defaultBlockState();
        BlockState s = blocks.get(p);
        if (s != null) return s;
        if (dimension == NETHER) return (p.getY() <= 31 || p.getY() >= 120 ? Bootstrap.NETHERRACK : Bootstrap.AIR).defaultBlockState();
        return (p.getY() == 63 ? Bootstrap.GRASS_BLOCK : p.getY() < 63 ? Bootstrap.STONE : Bootstrap.AIR).defaultBlockState();
    }

    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }

    /** Places a state; a new block kind drops the old block entity and makes its own. */
    public boolean setBlock(BlockPos p, BlockState s, int flags) {
        // The flags are ignored: no neighbour updates or client sync, which the game's flags
        // select.
        if (!isLoaded(p)) return false;
        BlockState old = getBlockState(p);
        if (old.equals(s)) return false;
        BlockEntity oldBe = blockEntities.get(p);
        if (oldBe != null && old.getBlock() != s.getBlock()) {
            oldBe.preRemoveSideEffects(p, old);
            oldBe.setRemoved();
            blockEntities.remove(p);
        }
        blocks.put(p, s);
        if (blockEntities.containsKey(p)) blockEntities.get(p).setBlockState(s);
        else if (s.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(p, s);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(p, be);
            }
        }
        blockChanged(p, old, s);
        return true;
    }

    protected void blockChanged(BlockPos p, BlockState old, BlockState s) {}

    /**
     * Always air and ignores moving; the game places the spot's fluid block and passes moving on
     * in its flags.
     */
    public boolean removeBlock(BlockPos p, boolean moving) { return setBlock(p, Bootstrap.AIR.defaultBlockState(), 3); }

    /** The column's top motion-blocking block plus one, or the bottom when it has none. */
    public int getHeight(Heightmap.Types t, int x, int z) {
        // The heightmap type is ignored; in the game each type counts different blocks.
        for (int y = getMaxY(); y >= getMinY(); y--) if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) return y + 1;
        return getMinY();
    }

    public boolean canSeeSky(BlockPos p) {
        if (!type.hasSkyLight()) return false;
        // Any non-air block above blocks the sky here, glass included; the game compares sky
        // light.
        for (int y = p.getY(); y <= getMaxY(); y++) if (!getBlockState(new BlockPos(p.getX(), y, p.getZ())).isAir()) return false;
        return true;
    }

    public boolean addFreshEntity(Entity e) {
        e.setLevel(this);
        entities.add(e);
        return true;
    }

    /**
     * Empty here; the game sends these updates, events, sounds and particles on to clients.
     */
    public void sendBlockUpdated(BlockPos p, BlockState old, BlockState now, int flags) {}
    public void blockEvent(BlockPos p, Block block, int id, int param) {}
    public void playSound(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch) {}
    public void playSound(Player except, BlockPos p, SoundEvent s, SoundSource src, float volume, float pitch) { playSound(except, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, s, src, volume, pitch); }
    public void playLocalSound(double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch, boolean distanceDelay) {}
    public void addParticle(ParticleOptions o, double x, double y, double z, double dx, double dy, double dz) {}

    /** One game tick: block entity tickers, then entities; removed entities leave. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // Block entities tick before entities here; the game's server level ticks entities first.
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker t = eb.getTicker(this, be.getBlockState(), be.getType());
            if (t != null) t.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(e -> {
            if (e.isRemoved()) entityRemoved(e);
            return e.isRemoved();
        });
    }

    protected void entityRemoved(Entity e) {}
}
