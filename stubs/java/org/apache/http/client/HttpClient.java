// 替身：Android 平台的 Apache HTTP 旧库（org.apache.http.legacy）里的 HttpClient 接口。Robolectric 的 android-all 没有这个库，
// 而 Volley 的类在字节码里提到它的几个接口（旧系统才走的分支），JVM 校验这些类时要加载它们；本项目没有代码调用其成员。
package org.apache.http.client;

public interface HttpClient {
}
