/*
 * Converts between a JSON token stream and JsonElement trees in both directions. read switches on
 * the token kind from in.q() and recurses for each array element and each object member value.
 * write branches on checks of the element and recurses for each child, writing each object
 * member's name before its value.
 */
package com.google.gson.internal.a;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Reads and writes a tree of JSON elements.
 */
final class T extends TypeAdapter<JsonElement> {
  @Override public JsonElement read(final JsonReader in) {
    switch (in.q()) {
      case BEGIN_ARRAY:
        final JsonArray array = new JsonArray();
        in.a();
        while (in.g()) {
          array.a(read(in));
        }
        in.d();
        return array;

      case BEGIN_OBJECT:
        final JsonObject object = new JsonObject();
        in.b();
        while (in.g()) {
          object.add(in.n(), read(in));
        }
        in.e();
        return object;

      case STRING:
        return new JsonPrimitive(in.p());

      case NUMBER:
        final String string = in.p();
        // The number's text is kept unparsed in LazilyParsedNumber, so 1.50 keeps its trailing
        // zero and large integers lose no precision to double.
        return new JsonPrimitive(new LazilyParsedNumber(string));

      case BOOLEAN:
        return new JsonPrimitive(in.j());

      case NULL:
        in.o();
        return JsonNull.a;

      default:
        // Any token kind not listed above, such as a name or an end token, throws
        // IllegalArgumentException with no message.
        throw new IllegalArgumentException();
    }
  }

  @Override public void write(final JsonWriter out, final JsonElement value)
      throws IOException {
    // A Java null takes the same output path as an element for which e() is true.
    if (value == null || value.e()) {
      out.h();

    } else if (value.g()) {
      final JsonPrimitive primitive = value.c();
      if (primitive.p()) {
        out.a(primitive.m());
      } else if (primitive.o()) {
        out.d(primitive.h());
      } else {
        out.c(primitive.n());
      }

    } else if (value.d()) {
      out.a();
      for (final JsonElement e : value.a()) {
        write(out, e);
      }
      out.c();

    } else if (value.f()) {
      out.b();
      for (final Map.Entry<String, JsonElement> e : value.b().h()) {
        out.a(e.getKey());
        write(out, e.getValue());
      }
      out.d();

    } else {
      throw new IllegalArgumentException("Couldn't write " + value.getClass());
    }
  }
}
