// Stand-in for the game: the writing side of saved data, over a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

/**
 * Writes into a JSON object rather than the game's NBT tags.
 */
public class ValueOutput {
    final JsonObject json;

    public ValueOutput(JsonObject json) { this.json = json; }

    public JsonObject json() { return json; }
    public void putInt(String k, int v) { json.addProperty(k, v); }
    public void putBoolean(String k, boolean v) { json.addProperty(k, v); }
    public void putString(String k, String v) { json.addProperty(k, v); }
    public void putDouble(String k, double v) { json.addProperty(k, v); }
    public void putFloat(String k, float v) { json.addProperty(k, v); }
    public <T> void store(String k, Codec<T> codec, T v) { json.add(k, codec.encode(v)); }

    public ValueOutput child(String k) {
        JsonObject o = new JsonObject();
        json.add(k, o);
        return new ValueOutput(o);
    }

    public ValueOutputList childrenList(String k) {
        JsonArray a = new JsonArray();
        json.add(k, a);
        return () -> {
            JsonObject o = new JsonObject();
            a.add(o);
            return new ValueOutput(o);
        };
    }

    public interface ValueOutputList {
        ValueOutput addChild();
    }
}
