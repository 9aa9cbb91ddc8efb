// Stand-in for the game: what an entity renderer needs of its entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public int lightCoords;
}
