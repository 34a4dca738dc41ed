// 替身：Android 平台自带的 Apache HttpClient 接口（宿主 JVM 上没有）。
// Volley.newRequestQueue 里给旧系统用的分支引用它，JVM 校验该方法时要加载这个类型；应用从不调用它的成员。
package org.apache.http.client;

public interface HttpClient {
}
