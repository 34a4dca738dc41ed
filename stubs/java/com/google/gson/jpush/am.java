// 替身：极光推送自带的 gson 的适配器工厂接口（对应 gson 的 TypeAdapterFactory）
package com.google.gson.jpush;

import com.google.gson.jpush.a.a;

/**
 * 能处理该类型时返回适配器，否则返回 null
 */
public interface am {
    <T> al<T> a(k gson, a<T> type);
}
