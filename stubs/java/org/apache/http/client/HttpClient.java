// 替身：Android 平台库 org.apache.http.legacy 里的 HttpClient 接口（手机上由系统提供，Robolectric 的 android-all 里没有）。
// Volley.newRequestQueue 里只在 Android 2.3 以前才走的分支引用了它，类校验时要能找到这个类型；没有任何代码调用它。
package org.apache.http.client;

public interface HttpClient {
}
