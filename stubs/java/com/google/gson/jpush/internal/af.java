// 替身：极光推送自带的 gson 的基本类型工具（对应 gson 的 Primitives），交给 gson
package com.google.gson.jpush.internal;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class af {

    /** 是否 int、boolean 等基本类型 */
    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}
