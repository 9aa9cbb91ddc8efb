/*
 * Fabric client entry point; its initialization hook performs no work.
 */
package net.valreren.airdrops.fabric;

import net.fabricmc.api.ClientModInitializer;

public final class AirdropsFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
