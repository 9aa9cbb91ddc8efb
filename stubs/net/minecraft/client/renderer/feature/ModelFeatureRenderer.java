// Stand-in for the game: renders models; only its crumbling-overlay type is used.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {}

    public static class CrumblingOverlay {}
}
