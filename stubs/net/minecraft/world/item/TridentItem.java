// Stand-in for the game: a trident.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties p) { super(p); }
}
