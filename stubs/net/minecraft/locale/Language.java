// Stand-in for the game: translations from assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> map = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                // every mod's lang file sits at assets/<ns>/lang; the loader's mod list names the namespaces
                for (String ns : net.fabricmc.loader.api.FabricLoader.getInstance().namespaces()) {
                    // Only en_us is read, and only once. The game's client loads the selected
                    // language from its resource packs and reloads it when they change.
                    Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (var r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> instance.map.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) { return map.getOrDefault(key, key); }
    public boolean has(String key) { return map.containsKey(key); }
}
