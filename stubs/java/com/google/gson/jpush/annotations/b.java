// 替身：极光推送自带的 gson 的字段适配器注解（对应 gson 的 @JsonAdapter）
package com.google.gson.jpush.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定该字段用的适配器类（al 或 am 的子类，须有无参构造）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b {
    Class<?> a();
}
