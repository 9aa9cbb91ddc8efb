// Stand-in for the game: attribute modifiers an item gives in equipment slots.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {}

    public static Builder builder() { return new Builder(); }

    public void forEach(EquipmentSlotGroup group, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (Entry e : modifiers) if (e.slot == group) action.accept(e.attribute, e.modifier);
    }

    public static class Builder {
        private final List<Entry> list = new ArrayList<>();

        public Builder add(Holder<Attribute> a, AttributeModifier m, EquipmentSlotGroup g) { list.add(new Entry(a, m, g)); return this; }
        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(list)); }
    }
}
