// Stand-in for the game: the overlay values (hurt flash and the like) a vertex can carry.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {}
}
