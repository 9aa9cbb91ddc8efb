// Stand-in for DataFixerUpper: a two-way converter between a value and its saved JSON form.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Double> DOUBLE = of(JsonPrimitive::new, e -> {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("not a number");
        return e.getAsDouble();
    });

    JsonElement encode(A value);

    A decodeOrThrow(JsonElement e);

    /**
     * DataFixerUpper decodes through DynamicOps into a DataResult; here a failure becomes an empty
     * Optional.
     */
    default Optional<A> decode(JsonElement e) {
        try {
            return Optional.ofNullable(decodeOrThrow(e));
        } catch (RuntimeException ex) {
            return Optional.empty();
        }
    }

    static <A> Codec<A> of(Function<A, JsonElement> enc, Function<JsonElement, A> dec) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return enc.apply(value); }
            @Override public A decodeOrThrow(JsonElement e) { return dec.apply(e); }
        };
    }
}
