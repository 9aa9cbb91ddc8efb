// Stand-in for the game: a kind of block entity and the blocks that may hold it.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> blocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> blocks) { this.factory = factory; this.blocks = blocks; }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return blocks.contains(state.getBlock()); }
    public Identifier id() { return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
