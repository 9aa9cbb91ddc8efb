// Another mod's items for the modded loot tests: one of each kind, and some that must be kept out.
package testgear;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

/**
 * Entrypoint that registers items under the testgear namespace for the modded loot tests: a
 * weapon, armour, a bow, a tool, a food and a rare item, plus plain items with default properties.
 */
public class TestGear implements ModInitializer {
    @Override public void onInitialize() {
        // One modifier that adds 6 is shared by the cutlass's main-hand attack damage and the
        // plate's chest armor.
        AttributeModifier six = new AttributeModifier(Identifier.fromNamespaceAndPath("testgear", "m"), 6, AttributeModifier.Operation.ADD_VALUE);
        item("cutlass", new Item(new Item.Properties().stacksTo(1).component(DataComponents.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE, six, EquipmentSlotGroup.MAINHAND).build())));
        item("plate", new Item(new Item.Properties().stacksTo(1).component(DataComponents.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.builder().add(Attributes.ARMOR, six, EquipmentSlotGroup.CHEST).build())));
        item("longbow", new BowItem(new Item.Properties().stacksTo(1)));
        item("pick", new Item(new Item.Properties().stacksTo(1).component(DataComponents.TOOL, new Tool(4))));
        // Jerky is the one food: nutrition 4, saturation modifier 0.5, with the default food
        // consumable.
        item("jerky", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.5F).build(), net.minecraft.world.item.component.Consumables.defaultFood().build())));
        // The relic differs from the plain items only by its epic rarity and stack size of one.
        item("relic", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
        // These items carry no components beyond the defaults, so they stack and have no food,
        // tool or attribute data.
        for (String name : new String[] {"ruby", "steel", "pebble", "debug_wand", "cursed_gem", "blocked_gem", "trophy"}) item(name, new Item(new Item.Properties()));
    }

    /**
     * Each item is registered in the game's item registry as testgear:name.
     */
    private static void item(String name, Item item) { Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("testgear", name), item); }
}
