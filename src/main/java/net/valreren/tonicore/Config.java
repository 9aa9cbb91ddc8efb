/*
 * A properties file in the config folder with typed values. Each value has a key, a default and a
 * description; integers are clamped to their range. load() reads the file into the values and
 * writes it back with every key, its description and its current value.
 */
package net.valreren.tonicore;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

public final class Config {
    private static final Log LOG = Log.of("tonicore");
    private final String name;
    private final List<Value<?>> values = new ArrayList<>();

    private Config(String name) { this.name = name; }

    public static Config of(String name) { return new Config(name); }

    public Value<Boolean> bool(String key, boolean def, String desc) { return add(new Value<>(key, def, desc, Boolean::parseBoolean)); }

    public Value<Integer> integer(String key, int def, int min, int max, String desc) {
        return add(new Value<>(key, def, desc + " (" + min + "-" + max + ")", s -> Math.max(min, Math.min(max, Integer.parseInt(s.trim())))));
    }

    public Value<String> string(String key, String def, String desc) { return add(new Value<>(key, def, desc, s -> s)); }

    private <T> Value<T> add(Value<T> v) { values.add(v); return v; }

    /** Reads config/<name>.properties, keeping defaults for missing or bad values, then writes it back. */
    public void load() {
        Path f = Platform.configDir().resolve(name + ".properties");
        Properties p = new Properties();
        if (Files.isRegularFile(f)) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                p.load(r);
            } catch (IOException e) {
                LOG.warn("Could not read {}: {}", f, e.toString());
            }
        }
        for (Value<?> v : values) v.read(p.getProperty(v.key));
        try {
            Files.createDirectories(f.getParent());
            try (Writer w = Files.newBufferedWriter(f, StandardCharsets.UTF_8)) {
                for (Value<?> v : values) w.write("# " + v.desc + "\n# default: " + v.def + "\n" + v.key + "=" + v.value + "\n\n");
            }
        } catch (IOException e) {
            LOG.warn("Could not write {}: {}", f, e.toString());
        }
    }

    public static final class Value<T> {
        private final String key, desc;
        private final T def;
        private final Function<String, T> parse;
        private T value;

        Value(String key, T def, String desc, Function<String, T> parse) {
            this.key = key;
            this.def = def;
            this.desc = desc;
            this.parse = parse;
            this.value = def;
        }

        public T get() { return value; }

        void read(String s) {
            try {
                value = s == null ? def : parse.apply(s.trim());
            } catch (RuntimeException e) {
                value = def;
                LOG.warn("Bad value for {}: {}", key, s);
            }
        }
    }
}
