// 替身：Android 旧版 Apache HTTP 库（org.apache.http.legacy）的 HttpEntity 接口，只为 Volley 的类校验而有（见 client/HttpClient.java）；没有成员。
package org.apache.http;

public interface HttpEntity {
}
