// 替身：极光推送自带的 gson 的适配器基类（对应 gson 的 TypeAdapter），读写交给 gson 的 JsonWriter/JsonReader
package com.google.gson.jpush;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 把一种类型的值写成 JSON、从 JSON 读回
 */
public abstract class al<T> {

    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;
}
