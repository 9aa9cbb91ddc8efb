// Stand-in for the game: a creative inventory tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public final class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final Consumer<Consumer<ItemStack>> items;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, Consumer<Consumer<ItemStack>> items) { this.title = title; this.icon = icon; this.items = items; }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }
    public ItemStack getIconItem() { return icon.get(); }

    /**
     * Runs the generator on every call, while the game fills the list once when the tab's contents
     * are built.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        items.accept(out::add);
        return out;
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private Consumer<Consumer<ItemStack>> items = out -> {};

        public Builder title(Component c) { title = c; return this; }
        public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder displayItems(Consumer<Consumer<ItemStack>> d) { items = d; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, items); }
    }
}
