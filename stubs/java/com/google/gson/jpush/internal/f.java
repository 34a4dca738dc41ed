// 替身：极光推送自带的 gson 的对象构造器（对应 gson 的 ConstructorConstructor），交给 gson 的同名类
package com.google.gson.jpush.internal;

import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.jpush.a.a;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;

public final class f {

    /**
     * Uses no instance creators; gson passes in those registered on it.
     */
    private final ConstructorConstructor constructors =
            new ConstructorConstructor(Collections.emptyMap(), true, Collections.<ReflectionAccessFilter>emptyList());

    /** 能造出该类型新实例的构造器 */
    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> a(a<T> type) {
        return constructors.get((TypeToken<T>) TypeToken.get(type.b()));
    }
}
