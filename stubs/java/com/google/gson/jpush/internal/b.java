// 替身：极光推送自带的 gson 的类型工具（对应 gson 的 $Gson$Types），交给 gson
package com.google.gson.jpush.internal;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class b {

    /** 在 context 类型里解析 toResolve 中的类型变量 */
    public static Type a(Type context, Class<?> contextRawType, Type toResolve) {
        return $Gson$Types.resolve(context, contextRawType, toResolve);
    }
}
