// Stand-in for the game: a keyed data tag, as sent to clients.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void putString(String k, String v) { map.put(k, v); }
    public void putBoolean(String k, boolean v) { map.put(k, v); }
    public String getStringOr(String k, String d) { return map.get(k) instanceof String s ? s : d; }
    public boolean getBooleanOr(String k, boolean d) { return map.get(k) instanceof Boolean b ? b : d; }
    /** The tag as JSON, as the stand-in ValueInput reads it. */
    public com.google.gson.JsonObject toJson() { return new com.google.gson.Gson().toJsonTree(map).getAsJsonObject(); }
    @Override public String toString() { return map.toString(); }
}
