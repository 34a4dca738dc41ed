// 替身：极光推送自带的 gson 的类型记号（对应 gson 的 TypeToken），包着 gson 的 TypeToken
package com.google.gson.jpush.a;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class a<T> {

    private final TypeToken<T> token;

    a(TypeToken<T> token) {
        this.token = token;
    }

    /** 原始类 */
    public final Class<? super T> a() {
        return token.getRawType();
    }

    /** 完整类型（带泛型参数） */
    public final Type b() {
        return token.getType();
    }

    public static a<?> a(Type type) {
        return new a<>(TypeToken.get(type));
    }
}
