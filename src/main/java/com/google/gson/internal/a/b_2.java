/*
 * Converts between JSON arrays and Java arrays whose component class is fixed at construction.
 * Each element is read and written through the component adapter wrapped in w with that class.
 * Reading collects elements in a list first because the length is unknown until the array ends,
 * then copies them into an array made by reflection.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapt an array of objects.
 */
public final class b_2<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory a = new a_2();

    private final Class<E> b;
    private final TypeAdapter<E> c;

    public b_2(final Gson context, final TypeAdapter<E> componentType, final Class<E> componentTypeToken) {
        this.c = (new w<E>(context, componentType, componentTypeToken));
        this.b = componentTypeToken;
    }

    @Override
    public Object read(final JsonReader in) {
        if (in.q() == JsonToken.NULL) {
            in.o();
            return null;
        }

        final List<E> list = new ArrayList<>();
        //遍历整个JSON Array
        in.a();
        while (in.g()) {
            //每遍历出的一个元素放入列表中
            final E instance = c.read(in);
            list.add(instance);
        }
        in.d();
        //赋值转换为数组
        //利用反射创建数组
        final Object array = Array.newInstance(b, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(final JsonWriter out, final Object array)
            throws IOException {
        if (array == null) {
            out.h();
            return;
        }
        // 遍历member->添加元素
        out.a();
        final int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            final Object element = Array.get(array, i);
            // Array.get boxes primitive elements, so an int[] reaches c as Integer values.
            c.write(out, (E) element);
        }
        out.c();
    }

}
