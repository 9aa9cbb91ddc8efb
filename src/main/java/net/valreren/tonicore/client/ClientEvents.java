/*
 * Client registrations through Fabric API: block entity and entity renderers.
 */
package net.valreren.tonicore.client;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Passes renderer factories to Fabric API's renderer registries, for block entities and for
 * entities. Each method resolves its Supplier at call time, so the type must already be registered
 * when it runs. The generic bounds tie each provider to the type it is registered for.
 */
public final class ClientEvents {
    private ClientEvents() {}

    /**
     * S is the render state type the provider works with.
     */
    public static <T extends BlockEntity, S extends BlockEntityRenderState> void blockEntityRenderer(Supplier<BlockEntityType<T>> type, BlockEntityRendererProvider<T, S> provider) {
        BlockEntityRendererRegistry.register(type.get(), provider);
    }

    public static <E extends Entity> void entityRenderer(Supplier<EntityType<E>> type, EntityRendererProvider<E> provider) {
        EntityRendererRegistry.register(type.get(), provider);
    }
}
