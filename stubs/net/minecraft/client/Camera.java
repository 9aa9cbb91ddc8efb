// Stand-in for the game: the camera the world is seen from.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public Vec3 position() { return position; }
    public void setPosition(Vec3 p) { position = p; }
}
