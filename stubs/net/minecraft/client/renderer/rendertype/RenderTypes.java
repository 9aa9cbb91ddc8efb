// Stand-in for the game: the render types the mod uses.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {}

    public static RenderType entityTranslucent(Identifier tex) { return new RenderType("entity_translucent", tex); }
    public static RenderType entityCutout(Identifier tex) { return new RenderType("entity_cutout", tex); }
}
