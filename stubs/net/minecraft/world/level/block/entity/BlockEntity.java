// Stand-in for the game: extra data and behaviour at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    private boolean removed;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos; this.blockState = state; }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState s) { blockState = s; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }
    /**
     * Does nothing in this stub, unlike the game, which tells the level that the block entity
     * changed so the chunk is saved and nearby comparators update.
     */
    public void setChanged() {}
    protected void saveAdditional(ValueOutput out) {}
    protected void loadAdditional(ValueInput in) {}
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
    public boolean triggerEvent(int id, int param) { return false; }
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}

    public final void saveWithId(ValueOutput out) {
        out.putString("id", type.id().toString());
        saveAdditional(out);
    }

    public final void loadWithComponents(ValueInput in) { loadAdditional(in); }
}
