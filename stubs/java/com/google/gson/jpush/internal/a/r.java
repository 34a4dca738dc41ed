// 替身：极光推送自带的 gson 里 ReflectiveAdapterFactory 为每个字段建的绑定
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.k;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 字段的适配器第一次用到时才向 ReflectiveAdapterFactory 要（对象里套着同类对象时不会无限递归）。
 * 读到 null 时基本类型字段保持原值。
 */
final class r extends t {

    private final ReflectiveAdapterFactory factory;
    private final k gson;
    private final Field field;
    private final a fieldType;
    private final boolean isPrimitive;
    private al adapter;

    r(ReflectiveAdapterFactory factory, String name, boolean serialize, boolean deserialize, k gson, Field field,
      a fieldType, boolean isPrimitive) {
        super(name, serialize, deserialize);
        this.factory = factory;
        this.gson = gson;
        this.field = field;
        this.fieldType = fieldType;
        this.isPrimitive = isPrimitive;
    }

    private al adapter() {
        if (adapter == null) {
            adapter = ReflectiveAdapterFactory.getFieldAdapter(factory, gson, field, fieldType);
        }
        return adapter;
    }

    @Override
    boolean writeField(Object value) throws IllegalAccessException {
        // 字段指回对象自己时不写，免得无限递归
        return serialized && field.get(value) != value;
    }

    @SuppressWarnings("unchecked")
    @Override
    void write(JsonWriter out, Object value) throws IOException, IllegalAccessException {
        adapter().write(out, field.get(value));
    }

    @Override
    void read(JsonReader in, Object value) throws IOException, IllegalAccessException {
        Object fieldValue = adapter().read(in);
        if (fieldValue != null || !isPrimitive) {
            field.set(value, fieldValue);
        }
    }
}
