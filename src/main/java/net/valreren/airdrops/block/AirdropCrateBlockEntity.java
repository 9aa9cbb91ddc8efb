/*
 * Keeps a crate's 27 item slots, tier and opened flag, and fills them from the loot sources the
 * first time a player opens it. open() triggers unpackLoot() and the chest menu, then the inner
 * container's startOpen and stopOpen calls drive opening() and closing(). Those two count viewers,
 * play the one-time open effect, and may remove an emptied crate. Only tier and opened go to
 * clients, through sync() and triggerEvent(). clientTick() turns that flag into lid motion and,
 * while unopened, ambient particles.
 */
package net.valreren.airdrops.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.AirdropConfig;
import net.valreren.airdrops.Airdrops;
import net.valreren.airdrops.CustomLoot;
import net.valreren.airdrops.Data;
import net.valreren.airdrops.ModdedLoot;
import net.valreren.airdrops.Tier;
import net.valreren.tonicore.Ids;
import net.valreren.tonicore.Text;

/**
 * The loot container. Holds the items, tracks whether it has been opened (which drives the lid
 * animation), fills its loot table lazily on first open, plays the open effect and, if configured,
 * removes itself once it has been emptied.
 */
public class AirdropCrateBlockEntity extends BlockEntity {
    /**
     * The container that the chest menu shows; its setChanged also marks this block entity dirty.
     */
    private final Inv items = new Inv();
    private Tier tier = Tier.SUPPLY;
    /**
     * Name of the table still to roll; null means the loot has already been unpacked, or there was
     * none to add.
     */
    private Identifier lootTable;
    /**
     * Base seed from setup(). Loot fills combine it with the block position, so equal seeds at
     * different positions give different loot.
     */
    private long lootSeed;
    private boolean opened;
    /**
     * Players with the menu open right now, spectators excluded; never persisted.
     */
    private int viewers;
    /** Lid open progress 0..1 (client) and its previous-tick value, for interpolation. */
    public float lid;
    /**
     * lid and lidO are written only by clientTick and read by the renderer's interpolation.
     */
    public float lidO;

    public AirdropCrateBlockEntity(BlockPos pos, BlockState state) {
        super(Airdrops.CRATE_BE.get(), pos, state);
    }

    // --- lifecycle ---------------------------------------------------------------------------

    public void setup(Tier tier, long seed) {
        // The loot table comes from the tier here, so a later change to the tier does not change a
        // pending table.
        this.tier = tier;
        this.lootTable = tier.loot;
        this.lootSeed = seed;
        setChanged();
        // Pushes the new tier to clients at once so the renderer shows the right colour.
        sync();
    }

    public Tier tier() {
        return tier;
    }

    public boolean opened() {
        return opened;
    }

    public SimpleContainer items() {
        return items;
    }

    /** Open the crate for a player: fill loot (server, once) and open the chest menu. */
    public void open(Player player) {
        // On the client this does nothing; the server opens the menu and syncs the result.
        if (level == null || level.isClientSide()) {
            return;
        }
        unpackLoot(player);
        // Three rows of nine match the 27 slots of Inv; the title is the translated tier name.
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> ChestMenu.threeRows(id, inv, items),
                Text.tr(tier.langKey())));
    }

    private void unpackLoot(Player player) {
        // A crate that was already unpacked, or that is not on a server level, keeps whatever
        // items it has.
        if (lootTable == null || !(level instanceof ServerLevel server)) {
            return;
        }
        Identifier table = lootTable;
        // Cleared before any filling, so a table that throws is still not rolled again on the next
        // open.
        lootTable = null;
        // Full takeover: only the mod's own tiered pools fill the crate; the loot table is never rolled.
        if (CustomLoot.replaces(tier)) {
            // `*` binds tighter than `^`, so the seed is lootSeed ^ (pos * 31). It is the same
            // expression as the final CustomLoot fill below, so both paths seed it alike.
            CustomLoot.fill(items, tier, server, lootSeed ^ worldPosition.asLong() * 31L);
            setChanged();
            return;
        }
        try {
            LootTable tbl = server.getServer().reloadableRegistries()
                    .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, table));
            LootParams.Builder params = new LootParams.Builder(server)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(worldPosition));
            if (player != null) {
                // The player's luck and the player as context entity, for the table's conditions.
                params.withLuck(player.getLuck()).withParameter(LootContextParams.THIS_ENTITY, player);
            }
            // Rolls into the 27 slots with the stored seed combined with the position, so a given
            // seed, position and context always reproduce the same table roll.
            tbl.fill(items, params.create(LootContextParamSets.CHEST), lootSeed ^ worldPosition.asLong());
        } catch (RuntimeException e) {
            // A table that is missing or broken only logs; modded and custom loot below still run.
            Airdrops.LOG.error("Airdrop crate loot " + table + " failed: " + e);
        }
        // Modded loot, when enabled in the config.
        if (AirdropConfig.MODDED_LOOT.get()) {
            // Uses lootSeed ^ pos without the *31, so this stream differs from the CustomLoot one.
            ModdedLoot.fill(items, tier, server, lootSeed ^ worldPosition.asLong());
        }
        // The mod's own tiered loot on top of the table's.
        CustomLoot.fill(items, tier, server, lootSeed ^ worldPosition.asLong() * 31L);
        setChanged();
    }

    private void opening(Player player) {
        // Spectators can look inside without counting as viewers or setting off the open effect.
        if (player.isSpectator() || level == null) {
            return;
        }
        viewers++;
        // The effect runs once in the crate's life, since opened is persisted and never reset.
        if (!opened) {
            opened = true;
            setChanged();
            sync(); // opened flag drives the lid animation
            level.playSound(null, worldPosition, Airdrops.CRATE_OPEN.get(), SoundSource.BLOCKS, 1.2f, 1f);
            if (level instanceof ServerLevel server) {
                // Top centre of the block, where the particles burst out.
                double x = worldPosition.getX() + 0.5, y = worldPosition.getY() + 1.0, z = worldPosition.getZ() + 0.5;
                server.sendParticles(ParticleTypes.FIREWORK, x, y, z, 30, 0.3, 0.2, 0.3, 0.12);
                if (tier == Tier.LEGENDARY) {
                    server.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 60, 0.4, 0.4, 0.4, 0.4);
                    level.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 1f, 0.8f);
                }
            }
        }
    }

    private void closing(Player player) {
        if (player.isSpectator() || level == null) {
            return;
        }
        // Clamped at zero so an unmatched close cannot drive the count negative.
        viewers = Math.max(0, viewers - 1);
        // All five conditions must hold: no viewers left, opened once, loot already unpacked,
        // every slot empty, and the config allowing removal.
        boolean remove = viewers == 0 && opened && lootTable == null && items.isEmpty()
                && AirdropConfig.REMOVE_EMPTY.get();
        if (remove && level instanceof ServerLevel server) {
            double x = worldPosition.getX() + 0.5, y = worldPosition.getY() + 0.5, z = worldPosition.getZ() + 0.5;
            server.sendParticles(ParticleTypes.POOF, x, y, z, 20, 0.35, 0.35, 0.35, 0.03);
            level.playSound(null, worldPosition, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1f, 0.8f);
            // Removing the block triggers preRemoveSideEffects. The container is empty at this
            // point, so nothing drops.
            level.removeBlock(worldPosition, false);
        }
    }

    // --- container ---------------------------------------------------------------------------

    private final class Inv extends SimpleContainer {
        Inv() {
            super(27);
        }

        @Override
        public void setChanged() {
            super.setChanged();
            AirdropCrateBlockEntity.this.setChanged();
        }

        @Override
        public boolean stillValid(Player player) {
            // The menu closes once the crate is removed, replaced at its position, or the player
            // is more than 8 blocks from its centre (64 is 8 squared).
            return !AirdropCrateBlockEntity.this.isRemoved()
                    && AirdropCrateBlockEntity.this.level != null
                    && AirdropCrateBlockEntity.this.level.getBlockEntity(AirdropCrateBlockEntity.this.worldPosition)
                    == AirdropCrateBlockEntity.this
                    && player.distanceToSqr(
                    AirdropCrateBlockEntity.this.worldPosition.getX() + 0.5,
                    AirdropCrateBlockEntity.this.worldPosition.getY() + 0.5,
                    AirdropCrateBlockEntity.this.worldPosition.getZ() + 0.5) <= 64.0;
        }

        @Override
        public void startOpen(ContainerUser user) {
            // Non-player users are ignored, so only players count as viewers.
            if (user.getLivingEntity() instanceof Player p) {
                opening(p);
            }
        }

        @Override
        public void stopOpen(ContainerUser user) {
            if (user.getLivingEntity() instanceof Player p) {
                closing(p);
            }
        }
    }

    // --- persistence -------------------------------------------------------------------------

    private void write(Data.Out out) {
        // Tier and opened are always saved. The table and seed are saved only while loot is still
        // pending.
        out.putString("Tier", tier.id);
        out.putBool("Opened", opened);
        if (lootTable != null) {
            out.putString("LootTable", lootTable.toString());
            // Stored as a string; read() parses it back and falls back to 0 if it is absent or
            // malformed.
            out.putString("LootSeed", Long.toString(lootSeed));
        }
        // Copies the slots into a fixed list of 27 so the item codec writes them all together.
        NonNullList<ItemStack> list = NonNullList.withSize(27, ItemStack.EMPTY);
        for (int i = 0; i < 27; i++) {
            list.set(i, items.getItem(i));
        }
        out.items(list);
    }

    private void read(Data.In in) {
        // Whatever tier name is stored here is resolved through Tier.byName.
        tier = Tier.byName(in.getString("Tier"));
        opened = in.getBool("Opened", false);
        String table = in.getString("LootTable");
        // An empty name leaves lootTable null, so the loaded crate counts as already unpacked.
        lootTable = table.isEmpty() ? null : Ids.parse(table);
        try {
            lootSeed = Long.parseLong(in.getString("LootSeed"));
        } catch (NumberFormatException e) {
            lootSeed = 0L;
        }
        NonNullList<ItemStack> list = NonNullList.withSize(27, ItemStack.EMPTY);
        in.items(list);
        for (int i = 0; i < 27; i++) {
            // Goes through setItem, so a load also marks the entity changed through
            // Inv.setChanged.
            items.setItem(i, list.get(i));
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        write(Data.out(output));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        read(Data.in(input));
    }

    /** Client-sync payload: just what the renderer needs (tier + opened), not the contents. */
    private CompoundTag clientTag() {
        // Only two fields are sent, so clients never learn the loot before opening.
        CompoundTag tag = new CompoundTag();
        tag.putString("Tier", tier.id);
        tag.putBoolean("Opened", opened);
        return tag;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return clientTag();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The standard packet built from getUpdateTag, so clients receive only the clientTag
        // fields.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Push state to clients: a block update plus a block event carrying the tier and the opened flag. */
    private void sync() {
        if (level == null || level.isClientSide()) {
            return;
        }
        // UPDATE_ALL makes the server send the block update, which carries the update packet to
        // clients.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        // Packs tier and opened into one int: the ordinal in bits 0–2 and opened in bit 3. For
        // example, ordinal 2 when opened gives 2 | 8 = 10. This holds only while tier ordinals
        // stay below 8.
        level.blockEvent(worldPosition, getBlockState().getBlock(), 1, tier.ordinal() | (opened ? 8 : 0));
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == 1) {
            // Decodes the sync() packing: 10 & 0b111 = 2 gives the tier, and 10 & 0b1000 = 8 sets
            // opened.
            tier = Tier.byId(param & 0b111);
            opened = (param & 0b1000) != 0;
            return true;
        }
        return super.triggerEvent(id, param);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Drop the contents when the block is removed; an emptied crate drops nothing.
        if (level != null) {
            // Spills every remaining stack at the position, whether the block is broken by a
            // player or by closing().
            Containers.dropContents(level, pos, items);
        }
    }

    public AABB getRenderBoundingBox() {
        // Extend upward so the beam column isn't culled at the block's own bounds.
        return new AABB(worldPosition).expandTowards(0, 320, 0).inflate(1);
    }

    /** Client ticker: animates the lid and, until the crate is opened, emits signal smoke and
     *  sparks (plus end rods for legendary crates). */
    public static void clientTick(Level level, BlockPos pos, BlockState state, AirdropCrateBlockEntity crate) {
        crate.lidO = crate.lid;
        // Adds 0.08 per tick while opened, so the lid reaches 1 after 13 ticks (0.08 × 13 = 1.04,
        // capped). It snaps back to 0 if opened is false.
        crate.lid = Math.min(1f, crate.opened ? crate.lid + 0.08f : 0f);
        if (crate.opened) {
            return; // no ambient effects once opened
        }

        RandomSource rnd = level.getRandom();
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 0.95; // just below the crate's top
        double z = pos.getZ() + 0.5;

        // One smoke request every 5 game ticks; spawn() then keeps only about a third of these.
        if (level.getGameTime() % 5L == 0L) {
            // Signal smoke rising from the crate.
            Airdrops.client.fx(level, Airdrops.SMOKE, x + (rnd.nextDouble() - 0.5) * 0.2, y,
                    z + (rnd.nextDouble() - 0.5) * 0.2,
                    0, 0.12 + rnd.nextDouble() * 0.04, 0);
        }
        // Sparks appear on about one tick in three.
        if (rnd.nextInt(3) == 0) {
            // Sparks.
            Airdrops.client.fx(level, Airdrops.SPARK, x, y, z,
                    (rnd.nextDouble() - 0.5) * 0.1, 0.1 + rnd.nextDouble() * 0.1, (rnd.nextDouble() - 0.5) * 0.1);
        }
        // Legendary crates also scatter end-rod particles at random points inside the block, on
        // about one tick in four.
        if (crate.tier == Tier.LEGENDARY && rnd.nextInt(4) == 0) {
            level.addParticle(ParticleTypes.END_ROD, pos.getX() + rnd.nextDouble(),
                    pos.getY() + rnd.nextDouble(), pos.getZ() + rnd.nextDouble(), 0, 0.02, 0);
        }
    }
}
