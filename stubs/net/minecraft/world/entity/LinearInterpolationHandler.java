// Stand-in for the game: linear interpolation of a client entity.
package net.minecraft.world.entity;

public final class LinearInterpolationHandler {
    private LinearInterpolationHandler() {}

    public static InterpolationHandler create(Entity e) { return new InterpolationHandler(e); }
}
