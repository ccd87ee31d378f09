/*
 * Converts Date values to and from JSON strings through a list of DateFormat objects built once in
 * the constructor: the US date-time format, the default-locale format only when the default locale
 * is not US, and a further US format from PreJava9DateFormatProvider when JavaVersion.b() is true.
 * Parsing and formatting hold the instance lock because these DateFormat objects are shared and
 * are not thread-safe.
 */
package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapt a {@link Date}. Parsing tries each known format in turn and then a fallback parser;
 * writing always uses the first format.
 */
public final class e extends TypeAdapter<Date> {
  public static final TypeAdapterFactory a = new d();

  private final List<DateFormat> b = new ArrayList<>();

  public e() {
    b.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US));
    if (!Locale.getDefault().equals(Locale.US)) {
      b.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
    if (JavaVersion.b()) {
      b.add(PreJava9DateFormatProvider.getUSDateTimeFormat(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }
  }

  @Override
  public Date read(final JsonReader in) {
    if (in.q() == JsonToken.NULL) {
      in.o();
      return null;
    }
    return a(in.p());
  }

  private synchronized Date a(final String value) {
    for (final DateFormat format : b) {
      try {
        // DateFormat.parse(String) may stop before the end of the text, so trailing characters
        // after a matching date are ignored rather than rejected.
        return format.parse(value);
      } catch (final ParseException ignored) {
      }
    }
    try {
      return com.google.gson.internal.a.a.a_2.a(value, new ParsePosition(0));
    } catch (final ParseException e) {
      throw new JsonSyntaxException(value, e);
    }
  }

  @Override
  public synchronized void write(final JsonWriter out, final Date value)
      throws IOException {
    if (value == null) {
      out.h();
      return;
    }
    // Written text always uses the US format, which read() tries first whatever the default locale
    // is.
    final DateFormat dateFormat = b.get(0);
    out.c(dateFormat.format(value));
  }

}
