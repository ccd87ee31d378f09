/*
 * Supplies adapters only for Collection types and returns null for any other raw type, which tells
 * Gson this factory does not handle it. For a collection it resolves the element type from the
 * token, asks Gson for that type's adapter, and gets an ObjectConstructor for the collection when
 * the adapter is created. The nested adapter reads a JSON array into a fresh collection element by
 * element and writes a collection as a JSON array; JSON null and a null collection map to each
 * other.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Adapt a homogeneous collection of objects.
 */
public final class c_2 implements TypeAdapterFactory {
    private final ConstructorConstructor a;

    public c_2(final ConstructorConstructor constructorConstructor) {
        this.a = constructorConstructor;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    // we don't define a type parameter for the delegate adapter
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        final Type type = typeToken.b();

        final Class<? super T> rawType = typeToken.a();
        // Assignability lets subtypes such as List, Set or ArrayList through; Map is refused
        // because it does not extend Collection.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        final Type elementType = $Gson$Types.a(type, rawType);
        final TypeAdapter<?> elementTypeAdapter =
                gson.getAdapter(TypeToken.get(elementType));
        final ObjectConstructor<T> constructor = a.get(typeToken);

        return new a_2(gson, elementType, elementTypeAdapter, constructor);
    }

    /**
     * Adapt a homogeneous collection of objects.
     */
    private static final class a_2<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> a;
        private final ObjectConstructor<? extends Collection<E>> b;

        public a_2(final Gson context, final Type elementType,
                   final TypeAdapter<E> elementTypeAdapter,
                   final ObjectConstructor<? extends Collection<E>> collectionCreator) {
            // Every element read or write goes through the wrapper w built from the element
            // adapter and the declared element type.
            this.a =
                    new w<E>(context, elementTypeAdapter, elementType);
            this.b = collectionCreator;
        }

        @Override
        public Collection<E> read(final JsonReader in) {
            if (in.q() == JsonToken.NULL) {
                in.o();
                return null;
            }

            // A new collection is made on each read, so JSON [] yields an empty non-null
            // collection and two reads never share one.
            final Collection<E> collection = b.a();
            //遍历整个JSON Array
            in.a();
            while (in.g()) {
                //每遍历出的一个元素放入列表中
                final E instance = a.read(in);
                collection.add(instance);
            }
            in.d();
            return collection;
        }

        @Override
        public void write(final JsonWriter out, final Collection<E> collection)
                throws IOException {
            if (collection == null) {
                out.h();
                return;
            }

            out.a();
            // Elements are written in the collection's own iteration order.
            for (final E element : collection) {
                a.write(out, element);
            }
            out.c();
        }
    }
}
