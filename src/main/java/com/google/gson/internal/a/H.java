package com.google.gson.internal.a;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Adapts a {@link Class}; reading and writing both throw, so a type adapter has to be registered.
 */
final class H extends TypeAdapter<Class> {
    /**
     * Both directions always throw, so a Class field is never silently serialized or read. A
     * custom adapter must handle it.
     */
    @Override
    public void write(final JsonWriter out, final Class value) {
        throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: "
                + value.getName() + ". Forgot to register a type adapter?");
    }

    @Override
    public Class read(final JsonReader in) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. "
                + "Forgot to register a type adapter?");
    }
}
