/*
 * Registers every block, entity, item and sound the mod adds through one shared registrar, then
 * wires the server events that drive airdrops. init() loads the config first, then registers the
 * three entity types, the crate block and its block entity, three items, a creative tab, the fixed
 * sounds and one voice sound per radio line. After that it hooks commands, the per-tick manager,
 * and the server start and stop events. Registered handles are kept in public static fields that
 * the rest of the mod reads through get(). Client-only work goes through the replaceable client
 * hooks object, so shared code can call it on either side.
 */
package net.valreren.airdrops;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.valreren.airdrops.block.AirdropCrateBlock;
import net.valreren.airdrops.block.AirdropCrateBlockEntity;
import net.valreren.airdrops.client.ClientSetup;
import net.valreren.airdrops.entity.CargoPlaneEntity;
import net.valreren.airdrops.entity.SignalFlareEntity;
import net.valreren.airdrops.entity.SupplyCrateEntity;
import net.valreren.airdrops.item.AirdropCallerItem;
import net.valreren.tonicore.Events;
import net.valreren.tonicore.Log;
import net.valreren.tonicore.Platform;
import net.valreren.tonicore.Ref;
import net.valreren.tonicore.Reg;

/**
 * Mod entry point: registers the entities, crate block, items, sounds and event handlers.
 * Client-only effects are plugged in through ClientHooks.
 */
public final class Airdrops {

    public static final String ID = "toniairdrops";
    public static final Log LOG = Log.of("Skyward Airdrops");
    public static final Reg REG = Reg.of(ID);

    public static void init() {
        AirdropConfig.init();

        // Because of the null check on PLANE, a second init() call skips the three entity types,
        // but everything below this block is registered again.
        if (PLANE == null) {
            // Sizes are width and height in blocks. updateInterval is the number of ticks between
            // position updates sent to clients, so the falling crate (2) is synced more often than
            // the plane (10). noSummon keeps the plane out of the summon command.
            PLANE = REG.entity("cargo_plane", () -> EntityType.Builder
                    .of(CargoPlaneEntity::new, MobCategory.MISC)
                    .sized(6.0F, 4.0F).clientTrackingRange(32).updateInterval(10).fireImmune().noSummon());
            CRATE_ENTITY = REG.entity("supply_crate", () -> EntityType.Builder
                    .of(SupplyCrateEntity::new, MobCategory.MISC)
                    .sized(0.98F, 0.98F).clientTrackingRange(16).updateInterval(2).fireImmune());
            FLARE = REG.entity("signal_flare", () -> EntityType.Builder
                    .of(SignalFlareEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F).clientTrackingRange(12).updateInterval(5));
        }

        // blockOnly registers the crate without a block item; its properties come from crateProps.
        CRATE_BLOCK = REG.blockOnly("airdrop_crate", AirdropCrateBlock::new, Airdrops::crateProps);
        // This must follow the block registration, because the block entity type is built around
        // the CRATE_BLOCK handle, which is still null before it.
        CRATE_BE = REG.blockEntity("airdrop_crate", AirdropCrateBlockEntity::new, CRATE_BLOCK);

        // The caller stacks to 1, while rations and flares stack to 16; the ration's food and
        // effects are added by ration().
        CALLER = REG.item("airdrop_caller", p -> new AirdropCallerItem(p.stacksTo(1).rarity(Rarity.EPIC)));
        RATION = REG.item("military_ration", p -> new Item(ration(p.stacksTo(16).rarity(Rarity.UNCOMMON))));
        SIGNAL_FLARE = REG.item("signal_flare", p -> new Item(p.stacksTo(16)));

        // The icon supplier runs later, so CALLER.get() is only read after the item exists.
        REG.tab("toniairdrops", () -> new ItemStack(CALLER.get()));

        ENGINE = REG.sound("plane.engine");
        CHUTE_OPEN = REG.sound("crate.chute_open");
        CRATE_LAND = REG.sound("crate.land");
        FLARE_IGNITE = REG.sound("flare.ignite");
        CRATE_OPEN = REG.sound("crate.open");
        // Registers one sound per Radio.Line, in enum order, under the id "radio." plus the line's
        // id. voice() depends on this order.
        for (Radio.Line line : Radio.Line.values()) VOICES.add(REG.sound("radio." + line.id));

        Events.onCommands(AirdropCommand::register);
        Events.onServerTick(AirdropManager::tick);
        // drop the parsed loot whenever the server starts, so edited loot files are read again
        Events.onServerStarted(server -> {
            // Invalidating both loaders forces them to reparse on their next use instead of
            // keeping data from an earlier server run.
            ModdedLoot.invalidate();
            CustomLoot.invalidate();
            CustomLoot.entries(); // parse once up front so a typo'd line is reported now
        });
        Events.onServerStopping(AirdropManager::clear);

        // client setup only runs on the client
        if (Platform.isClient()) ClientSetup.init();
    }

    /**
     * Hardness 2.5 with blast resistance 1200. noOcclusion stops the crate from hiding
     * neighbouring faces, and the light lambda gives level 6 for every state.
     */
    private static BlockBehaviour.Properties crateProps(BlockBehaviour.Properties p) {
        return p.mapColor(MapColor.COLOR_GREEN).strength(2.5F, 1200.0F)
                .sound(SoundType.WOOD).noOcclusion().lightLevel(s -> 6);
    }

    private static Item.Properties ration(Item.Properties p) {
        FoodProperties food = new FoodProperties.Builder().nutrition(14).saturationModifier(1.2F).alwaysEdible().build();
        var consumable = Consumables.defaultFood().onConsume(new ApplyStatusEffectsConsumeEffect(List.of(
                new MobEffectInstance(MobEffects.REGENERATION, 200, 1),
                new MobEffectInstance(MobEffects.ABSORPTION, 1200, 1),
                new MobEffectInstance(MobEffects.RESISTANCE, 600, 0))))
                .build();
        return p.food(food, consumable);
    }

    public static Supplier<EntityType<CargoPlaneEntity>> PLANE;
    public static Supplier<EntityType<SupplyCrateEntity>> CRATE_ENTITY;
    public static Supplier<EntityType<SignalFlareEntity>> FLARE;
    public static Ref<AirdropCrateBlock> CRATE_BLOCK;
    public static Supplier<BlockEntityType<AirdropCrateBlockEntity>> CRATE_BE;
    public static Ref<AirdropCallerItem> CALLER;
    public static Ref<Item> RATION;
    public static Ref<Item> SIGNAL_FLARE;
    public static Ref<SimpleParticleType> RED_SMOKE;
    public static Ref<SimpleParticleType> EXHAUST;
    public static Ref<SimpleParticleType> FLARE_SPARK;

    // Effect kinds for ClientHooks.fx.
    public static final int SMOKE = 0, EXHAUST_FX = 1, SPARK = 2;

    public static boolean customParticles;

    public static Ref<SoundEvent> ENGINE, CHUTE_OPEN, CRATE_LAND, FLARE_IGNITE, CRATE_OPEN;
    public static final List<Ref<SoundEvent>> VOICES = new ArrayList<>();
    /**
     * Indexes VOICES by the line's ordinal, which matches the registration loop in init(). Calling
     * it before init() has filled the list throws IndexOutOfBoundsException.
     */
    public static SoundEvent voice(Radio.Line line) { return VOICES.get(line.ordinal()).get(); }

    /** Client callbacks; does nothing unless the client side replaces it. */
    public static ClientHooks client = new ClientHooks() {};
    public interface ClientHooks {
        default void planeAdded(CargoPlaneEntity plane) {}
        default void fx(Level level, int kind, double x, double y, double z, double dx, double dy, double dz) {}
    }

    private Airdrops() {}

}
