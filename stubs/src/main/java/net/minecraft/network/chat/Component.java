// Stand-in for Minecraft's Component, written from this project's calls (not the maker's code).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent empty() { return literal(""); }

    // JSON text format: {"text":..} or {"translate":..,"with":[..]}, children under "extra".
    class Serializer {
        /**
         * The registries argument is unused here, while the game's serializer encodes through the
         * registries.
         */
        public static String toJson(Component component, HolderLookup.Provider registries) { return json(component).toString(); }
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e == null || e.isJsonNull() ? null : read(e);
        }

        /**
         * No style such as colour or click events is written or read, and only text and translate
         * content exist, unlike the game's components.
         */
        static JsonElement json(Component c) {
            if (!(c instanceof MutableComponent m)) return new JsonPrimitive(c.getString());
            JsonObject o = new JsonObject();
            if (m.args == null) o.addProperty("text", m.text);
            else {
                o.addProperty("translate", m.text);
                if (m.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args) with.add(a instanceof Component ac ? json(ac) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            }
            if (!m.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                m.siblings.forEach(s -> extra.add(json(s)));
                o.add("extra", extra);
            }
            return o;
        }

        static MutableComponent read(JsonElement e) {
            if (e.isJsonPrimitive()) return literal(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement x : e.getAsJsonArray()) {
                    if (first == null) first = read(x);
                    else first.append(read(x));
                }
                return first == null ? empty() : first;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) o.getAsJsonArray("with").forEach(a -> args.add(a.isJsonPrimitive() ? a.getAsString() : read(a)));
                c = translatable(o.get("translate").getAsString(), args.toArray());
            } else c = literal(o.has("text") ? o.get("text").getAsString() : "");
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(x -> c.append(read(x)));
            return c;
        }
    }
}
