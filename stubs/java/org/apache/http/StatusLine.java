// 替身：Android 平台库 org.apache.http.legacy 里的 StatusLine 接口，只为 Volley 的类校验能找到这个类型（见 client/HttpClient.java）。
package org.apache.http;

public interface StatusLine {
}
