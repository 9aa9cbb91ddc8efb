/*
 * What the loader says about the running game: the side, and the config folder.
 */
package net.valreren.tonicore;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public final class Platform {
    private Platform() {}

    public static boolean isClient() { return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT; }

    public static Path configDir() { return FabricLoader.getInstance().getConfigDir(); }
}
