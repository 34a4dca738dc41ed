// 替身：极光推送自带的 gson 的排除规则（对应 gson 的 Excluder），交给 gson 的默认 Excluder（不写 static、transient 字段等）
package com.google.gson.jpush.internal;

import com.google.gson.internal.Excluder;

import java.lang.reflect.Field;

public final class s {

    /** 该类型的字段是否不参与（写出时 serialize 为 true） */
    public boolean a(Class<?> clazz, boolean serialize) {
        return Excluder.DEFAULT.excludeClass(clazz, serialize);
    }

    /** 该字段是否不参与 */
    public boolean a(Field field, boolean serialize) {
        return Excluder.DEFAULT.excludeField(field, serialize);
    }
}
