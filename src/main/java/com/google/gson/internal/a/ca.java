package com.google.gson.internal.a;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapt a Boolean to a JSON Reader/Writer pair. This adapter accepts boolean and string values when
 * deserializing, and it always writes JSON booleans when serializing.
 */
final class ca extends TypeAdapter<Boolean> {
    /**
     * Accepts JSON booleans and strings. A string is true only if it equals "true" ignoring case,
     * so "yes" gives false. A JSON null gives null.
     */
    @Override
    public Boolean read(final JsonReader in) {
        final JsonToken peek = in.q();
        if (peek == JsonToken.NULL) {
            in.o();
            return null;
        }
        if (peek == JsonToken.STRING) {
            return Boolean.parseBoolean(in.p());
        }
        return in.j();
    }

    @Override
    public void write(final JsonWriter out, final Boolean value)
            throws IOException {
        out.value(value);
    }
}
