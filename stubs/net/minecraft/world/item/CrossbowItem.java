// Stand-in for the game: a crossbow.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties p) { super(p); }
}
