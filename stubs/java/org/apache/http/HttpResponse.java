// 替身：Android 平台的 Apache HTTP 旧库（org.apache.http.legacy）里的 HttpResponse 接口，只为 JVM 校验 Volley 的类时能加载（见 client/HttpClient.java）。
package org.apache.http;

public interface HttpResponse {
}
