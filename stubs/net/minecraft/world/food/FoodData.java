// Stand-in for the game: a player's hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 6; // players start hungry here, so eating shows
    private float saturation;

    public void eat(FoodProperties f) {
        foodLevel = Math.min(20, foodLevel + f.nutrition());
        saturation = Math.min(foodLevel, saturation + f.saturation());
    }

    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturation; }
}
