/*
 * Wraps the read and write of owner.b.b with a type check on reads: writing passes straight
 * through, while a read result that is not an instance of the bound class throws
 * JsonSyntaxException naming both classes.
 */
package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class Z extends TypeAdapter {

    final aa b;
    final Class a;

    Z(final aa owner, final Class boundType) {
        super();
        this.b = owner;
        this.a = boundType;
    }

    @Override
    public void write(final JsonWriter out, final Object value)
            throws IOException {
        b.b.write(out, value);
    }

    @Override
    public Object read(final JsonReader in) {
        final Object object = b.b.read(in);
        // A null result skips the check, so JSON null still reads as null.
        if (object != null && !a.isInstance(object)) {
            throw new JsonSyntaxException("Expected a " + a.getName() + " but was " + object.getClass().getName());
        }
        return object;
    }
}
