// 替身：Android 平台自带的 Apache HTTP 类型 HttpEntity（宿主 JVM 上没有）。
// Volley 的 BaseHttpStack 里给旧接口用的方法引用它，JVM 校验 Volley 的类时要加载这个类型；应用从不调用它的成员。
package org.apache.http;

public interface HttpEntity {
}
