// Stand-in for the game: smooths a client entity towards the positions the server sends.
package net.minecraft.world.entity;

public class InterpolationHandler {
    protected final Entity entity;
    private int steps;
    private double x, y, z;

    public InterpolationHandler(Entity entity) { this.entity = entity; }

    public void interpolateTo(double x, double y, double z, int steps) { this.x = x; this.y = y; this.z = z; this.steps = steps; }

    public void interpolate() {
        if (steps <= 0) return;
        entity.setPos(entity.getX() + (x - entity.getX()) / steps, entity.getY() + (y - entity.getY()) / steps, entity.getZ() + (z - entity.getZ()) / steps);
        steps--;
    }
}
