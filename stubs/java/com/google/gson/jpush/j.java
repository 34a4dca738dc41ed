// 替身：极光推送自带的 gson 的字段命名策略（对应 gson 的 FieldNamingStrategy）
package com.google.gson.jpush;

import java.lang.reflect.Field;

/**
 * 字段在 JSON 里的名字；可直接用 gson 的 FieldNamingPolicy::translateName
 */
public interface j {
    String a(Field field);
}
