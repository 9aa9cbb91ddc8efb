// Stand-in for the game: common consumables.
package net.minecraft.world.item.component;

public final class Consumables {
    public static Consumable.Builder defaultFood() { return Consumable.builder().consumeSeconds(1.6F); }

    private Consumables() {}
}
