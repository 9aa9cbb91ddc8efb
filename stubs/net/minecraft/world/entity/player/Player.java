// Stand-in for the game: a player, with inventory, hunger, cooldowns and an open menu.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity implements ContainerUser {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData food = new FoodData();
    public AbstractContainerMenu containerMenu;
    private int menuId;
    private boolean spectator;

    protected Player(EntityType<?> type, Level level, String name) {
        super(type, level);
        this.name = name;
        this.uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override public Component getName() { return Component.literal(name); }
    @Override public LivingEntity getLivingEntity() { return this; }
    /**
     * The off hand is always empty here; the game returns the off-hand slot.
     */
    @Override public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY; }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public FoodData getFoodData() { return food; }
    /**
     * This is always zero here; the game reads the luck attribute.
     */
    public float getLuck() { return 0; }
    public boolean isSpectator() { return spectator; }
    public void setSpectator(boolean s) { spectator = s; }

    public void openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerMenu = provider.createMenu(++menuId, inventory, this);
        System.out.println("[" + getName().getString() + "] opened menu \"" + provider.getDisplayName().getString() + "\"");
    }

    public void closeContainer() {
        if (containerMenu == null) return;
        AbstractContainerMenu m = containerMenu;
        containerMenu = null;
        m.removed(this);
    }

    @Override public void tick() {
        super.tick();
        cooldowns.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }

    @Override public boolean shouldBeSaved() { return false; }
}
