// 替身：Android 旧版 Apache HTTP 库（org.apache.http.legacy）的 HttpClient 接口。
// Volley.newRequestQueue 里有一条只在 Android 2.3 以前才走的 HttpClientStack 分支，类校验时要找到这个类型；
// 本项目不调用它的任何成员，所以只有一个空接口。
package org.apache.http.client;

public interface HttpClient {
}
