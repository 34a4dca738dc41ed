// 替身：极光推送自带的 gson 里按字段注解取适配器（对应 gson 的 JsonAdapterAnnotationTypeAdapterFactory）
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.annotations.b;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.k;

public final class g {

    /** 注解指定的类是 al 就直接用，是 am 就让它为字段类型造一个（可能为 null） */
    @SuppressWarnings("unchecked")
    static al a(f constructorConstructor, k gson, a type, b annotation) {
        Object instance = constructorConstructor.a(a.a(annotation.a())).construct();
        if (instance instanceof al) {
            return (al) instance;
        }
        if (instance instanceof am) {
            return ((am) instance).a(gson, type);
        }
        throw new IllegalArgumentException("@b 的值须是 al 或 am 的子类：" + instance.getClass().getName());
    }
}
