// 替身：极光推送自带的 gson 的 Gson 对象，只有取适配器一项
package com.google.gson.jpush;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.jpush.a.a;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * 取某类型的适配器：基本类型、字符串、集合等 gson 自有适配器的类型交给 gson；
 * gson 要靠反射处理的普通对象，先问构造时给的工厂（如 ReflectiveAdapterFactory）。
 */
public final class k {

    private final Gson gson = new Gson();
    private final List<am> factories;

    public k(am... factories) {
        this.factories = Arrays.asList(factories);
    }

    @SuppressWarnings("unchecked")
    public <T> al<T> a(a<T> type) {
        final TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type.b()));
        // Registered factories are asked only when gson would otherwise use its reflective
        // adapter, so a factory here cannot take over strings, numbers or collections. gson's own
        // Gson.getAdapter asks registered factories ahead of those built-in adapters.
        if (adapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
            for (am factory : factories) {
                al<T> result = factory.a(this, type);
                if (result != null) {
                    return result;
                }
            }
        }
        return new al<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return adapter.read(in);
            }
        };
    }
}
