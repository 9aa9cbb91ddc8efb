// Stand-in for Fabric Loader: finds every fabric.mod.json on the classpath and calls the
// entrypoints it names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

/**
 * Reads each fabric.mod.json on the classpath, then runs every main entrypoint and, on a client,
 * every client one. Unlike Fabric Loader, it checks no dependencies, and each entrypoint must be a
 * plain class-name string with a no-argument constructor, where Fabric also accepts objects and
 * method references.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private EnvType env = EnvType.SERVER;
    private Path configDir = Path.of("config");
    private final List<JsonObject> mods = new ArrayList<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public EnvType getEnvironmentType() { return env; }
    public Path getConfigDir() { return configDir; }
    public List<String> namespaces() { List<String> n = new ArrayList<>(List.of("minecraft")); for (JsonObject m : mods) n.add(m.get("id").getAsString()); return n; }

    /** Reads the mods, then runs every main entrypoint, and on a client every client one. */
    public void launch(EnvType env, Path configDir) {
        this.env = env;
        this.configDir = configDir;
        net.minecraft.server.Bootstrap.bootStrap();
        mods.clear();
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (var r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
            for (JsonObject m : mods) System.out.println("Loading mod " + m.get("id").getAsString() + " " + m.get("version").getAsString());
            for (JsonObject m : mods) for (Object o : entrypoints(m, "main")) ((ModInitializer) o).onInitialize();
            if (env == EnvType.CLIENT) for (JsonObject m : mods) for (Object o : entrypoints(m, "client")) ((ClientModInitializer) o).onInitializeClient();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String key) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        JsonObject eps = mod.getAsJsonObject("entrypoints");
        if (eps == null || !eps.has(key)) return out;
        for (JsonElement e : eps.getAsJsonArray(key)) out.add(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance());
        return out;
    }
}
