// 替身：极光推送自带的 gson 里一个对象字段的读写绑定（对应 gson 的 BoundField）
package com.google.gson.jpush.internal.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class t {
    /** JSON 里的名字 */
    final String g;
    final boolean serialized;
    final boolean deserialized;

    protected t(String name, boolean serialized, boolean deserialized) {
        this.g = name;
        this.serialized = serialized;
        this.deserialized = deserialized;
    }

    /** 写出时是否写这个字段 */
    abstract boolean writeField(Object value) throws IOException, IllegalAccessException;

    abstract void write(JsonWriter out, Object value) throws IOException, IllegalAccessException;

    abstract void read(JsonReader in, Object value) throws IOException, IllegalAccessException;
}
