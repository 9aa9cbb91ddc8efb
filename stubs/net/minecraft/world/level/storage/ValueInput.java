// Stand-in for the game: the reading side of saved data, over a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Reads a JSON object, whereas the game's ValueInput is an interface over NBT data.
 */
public class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) { this.json = json; }

    private Optional<JsonElement> prim(String k, java.util.function.Predicate<com.google.gson.JsonPrimitive> type) {
        JsonElement e = json.get(k);
        return e != null && e.isJsonPrimitive() && type.test(e.getAsJsonPrimitive()) ? Optional.of(e) : Optional.empty();
    }

    public Optional<String> getString(String k) { return prim(k, p -> p.isString()).map(JsonElement::getAsString); }
    public Optional<Integer> getInt(String k) { return prim(k, p -> p.isNumber()).map(JsonElement::getAsInt); }
    public int getIntOr(String k, int d) { return getInt(k).orElse(d); }
    public boolean getBooleanOr(String k, boolean d) { return prim(k, p -> p.isBoolean()).map(JsonElement::getAsBoolean).orElse(d); }
    public String getStringOr(String k, String d) { return getString(k).orElse(d); }
    public double getDoubleOr(String k, double d) { return prim(k, p -> p.isNumber()).map(JsonElement::getAsDouble).orElse(d); }
    public float getFloatOr(String k, float d) { return (float) getDoubleOr(k, d); }
    public <T> Optional<T> read(String k, Codec<T> codec) { JsonElement e = json.get(k); return e == null ? Optional.empty() : codec.decode(e); }
    public Set<String> keys() { return json.keySet(); }

    public Optional<ValueInput> child(String k) {
        JsonElement e = json.get(k);
        return e != null && e.isJsonObject() ? Optional.of(new ValueInput(e.getAsJsonObject())) : Optional.empty();
    }

    public List<ValueInput> childrenListOrEmpty(String k) {
        List<ValueInput> out = new ArrayList<>();
        JsonElement e = json.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) if (c.isJsonObject()) out.add(new ValueInput(c.getAsJsonObject()));
        return out;
    }
}
