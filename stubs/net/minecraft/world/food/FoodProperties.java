// Stand-in for the game: what eating an item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    public static class Builder {
        private int nutrition;
        private float modifier;
        private boolean always;

        public Builder nutrition(int n) { nutrition = n; return this; }
        public Builder saturationModifier(float m) { modifier = m; return this; }
        public Builder alwaysEdible() { always = true; return this; }
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * modifier * 2.0F, always); }
    }
}
