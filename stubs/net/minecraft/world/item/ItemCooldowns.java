// Stand-in for the game: a player's item cooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> left = new HashMap<>();

    /**
     * Keyed by item; the game keys cooldowns by group, which a stack's use-cooldown component can
     * set.
     */
    public void addCooldown(ItemStack stack, int ticks) { left.put(stack.getItem(), ticks); }
    public boolean isOnCooldown(ItemStack stack) { return left.getOrDefault(stack.getItem(), 0) > 0; }
    public void tick() { left.replaceAll((i, t) -> t - 1); left.values().removeIf(t -> t <= 0); }
}
