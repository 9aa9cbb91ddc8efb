/*
 * Fabric mod entry point; on initialization it delegates all setup to Airdrops.init.
 */
package net.valreren.airdrops.fabric;

import net.fabricmc.api.ModInitializer;
import net.valreren.airdrops.Airdrops;

public final class AirdropsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Airdrops.init();
    }
}
