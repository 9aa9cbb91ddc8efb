// Stand-in for the game: the loot context parameters the mod sets.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>("origin");
    public static final LootContextParam<Entity> THIS_ENTITY = new LootContextParam<>("this_entity");

    private LootContextParams() {}
}
