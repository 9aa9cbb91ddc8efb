// Stand-in for the game: registers the game's own blocks, items and enchantments that the
// stand-in world, the loot tables and the loot template use.
package net.minecraft.server;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registration runs when this class is initialised, so the empty bootStrap only triggers it,
 * whereas the game's bootStrap does the registering itself on its first call.
 */
public final class Bootstrap {
    public static final Block AIR = block("air", BlockBehaviour.Properties.of().air());
    public static final Block STONE = block("stone", BlockBehaviour.Properties.of());
    public static final Block GRASS_BLOCK = block("grass_block", BlockBehaviour.Properties.of());
    public static final Block NETHERRACK = block("netherrack", BlockBehaviour.Properties.of());

    static {
        for (Block b : List.of(STONE, GRASS_BLOCK, NETHERRACK)) item(b.id().getPath(), new BlockItem(b, new Item.Properties()));
        for (String id : List.of("arrow", "torch", "iron_ingot", "gold_ingot", "diamond", "emerald", "netherite_ingot", "experience_bottle")) item(id, new Item(new Item.Properties()));
        item("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
        item("totem_of_undying", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
        food("bread", 5, 0.6F, Rarity.COMMON);
        food("cooked_beef", 8, 0.8F, Rarity.COMMON);
        food("apple", 4, 0.3F, Rarity.COMMON);
        food("golden_apple", 4, 1.2F, Rarity.RARE);
        food("enchanted_golden_apple", 4, 1.2F, Rarity.EPIC);
        // The amounts here are the totals a tooltip shows; in the game, sword and pickaxe attack
        // modifiers are one lower because the player's base damage of 1 is added on top, and those
        // tools also carry an attack speed modifier, which gear never adds.
        gear("iron_sword", EquipmentSlotGroup.MAINHAND, 6, false);
        gear("diamond_sword", EquipmentSlotGroup.MAINHAND, 7, false);
        gear("iron_pickaxe", EquipmentSlotGroup.MAINHAND, 4, true);
        gear("diamond_pickaxe", EquipmentSlotGroup.MAINHAND, 5, true);
        gear("iron_chestplate", EquipmentSlotGroup.CHEST, 6, false);
        gear("diamond_chestplate", EquipmentSlotGroup.CHEST, 8, false);
        item("bow", new BowItem(new Item.Properties().stacksTo(1).enchantable(1)));
        item("crossbow", new CrossbowItem(new Item.Properties().stacksTo(1).enchantable(1)));
        Map.of("sharpness", new Enchantment(5, List.of("sword", "_axe")), "protection", new Enchantment(4, List.of("helmet", "chestplate", "leggings", "boots")),
                "efficiency", new Enchantment(5, List.of("pickaxe", "_axe", "shovel", "hoe")), "power", new Enchantment(5, List.of("bow")),
                "unbreaking", new Enchantment(3, List.<String>of()), "mending", new Enchantment(1, List.<String>of()))
                .forEach((e, ench) -> Registry.register(BuiltInRegistries.ENCHANTMENT, Identifier.withDefaultNamespace(e), ench));
        // mending only comes from trades and loot, as in the game
        BuiltInRegistries.ENCHANTMENT.bindTag(EnchantmentTags.IN_ENCHANTING_TABLE, BuiltInRegistries.ENCHANTMENT.keySet().stream().filter(k -> !k.getPath().equals("mending")).toList());
    }

    private Bootstrap() {}

    /** Loads the class, which registers everything above. */
    public static void bootStrap() {}

    private static Block block(String id, BlockBehaviour.Properties p) { return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(id), new Block(p)); }
    private static void item(String id, Item item) { Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), item); }

    private static void food(String id, int n, float sat, Rarity r) {
        item(id, new Item(new Item.Properties().rarity(r).food(new FoodProperties.Builder().nutrition(n).saturationModifier(sat).build(), Consumables.defaultFood().build())));
    }

    private static void gear(String id, EquipmentSlotGroup slot, double amount, boolean tool) {
        // Every piece gets enchantability 10, which matches diamond gear in the game, where iron
        // tools have 14 and iron armor 9.
        Item.Properties p = new Item.Properties().stacksTo(1).enchantable(10).component(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                .add(slot == EquipmentSlotGroup.MAINHAND ? Attributes.ATTACK_DAMAGE : Attributes.ARMOR, new AttributeModifier(Identifier.withDefaultNamespace(id), amount, AttributeModifier.Operation.ADD_VALUE), slot).build());
        if (tool) p.component(DataComponents.TOOL, new Tool(6));
        item(id, new Item(p));
    }
}
