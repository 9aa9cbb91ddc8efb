// Stand-in for the game: a block kind, with its state definition.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    protected final StateDefinition stateDefinition;
    private BlockState defaultState;

    public Block(Properties p) {
        super(p);
        StateDefinition.Builder b = new StateDefinition.Builder();
        createBlockStateDefinition(b);
        stateDefinition = b.build();
        defaultState = new BlockState(this, stateDefinition.defaults());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder b) {}
    protected final void registerDefaultState(BlockState s) { defaultState = s; }
    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition getStateDefinition() { return stateDefinition; }
    public Properties properties() { return properties; }
    public Identifier id() { return BuiltInRegistries.BLOCK.getKey(this); }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }

    /** Right-click on the block, as the game hands it on. */
    public static InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return state.getBlock().useWithoutItem(state, level, pos, player, hit); }
    public static boolean event(BlockState state, Level level, BlockPos pos, int id, int param) { return state.getBlock().triggerEvent(state, level, pos, id, param); }

    /**
     * Prints only the registry id, such as minecraft:stone, while the game prints
     * Block{minecraft:stone}, so any text built from a block or its states reads differently here.
     */
    @Override public String toString() { return String.valueOf(id()); }
}
