/*
 * The placed crate. It faces one of the four horizontal directions, holds an
 * AirdropCrateBlockEntity, hands a right-click on to the block entity's open and block events to
 * its triggerEvent, and on the client ticks the block entity's lid and particles.
 */
package net.valreren.airdrops.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.valreren.airdrops.Airdrops;

/**
 * Ties the crate block to its block entity. Each placed block gets a new AirdropCrateBlockEntity,
 * and a right-click is passed to that entity's open. Block events raised at the position are
 * forwarded to the entity, and a ticker is returned only on the client. The block's own state is
 * just FACING, so every method except createBlockStateDefinition first looks the entity up at pos.
 */
public class AirdropCrateBlock extends Block implements EntityBlock {
    /**
     * Limited to the four horizontal directions; FlightTest reads it from a landed crate's state.
     */
    public static final Property<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public AirdropCrateBlock(Properties props) {
        super(props);
        // North is only the default. The setValue works because super(props) has already built the
        // state definition from createBlockStateDefinition.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder b) {
        b.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AirdropCrateBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The pattern check also covers a missing or different block entity, in which case nothing
        // opens, yet SUCCESS is still returned.
        if (level.getBlockEntity(pos) instanceof AirdropCrateBlockEntity crate) crate.open(player);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) {
        BlockEntity be = level.getBlockEntity(pos);
        // With no block entity the event is reported as unhandled rather than throwing.
        return be != null && be.triggerEvent(id, param);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker exists only on the client and only for the crate's own type; anything else
        // gets null and does not tick. The double cast holds because type was just compared to
        // CRATE_BE, so T is AirdropCrateBlockEntity here.
        return level.isClientSide() && type == Airdrops.CRATE_BE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<AirdropCrateBlockEntity>) AirdropCrateBlockEntity::clientTick : null;
    }
}
