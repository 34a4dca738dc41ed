/*
 * Runs each HTTP call on a new background thread with HttpURLConnection and reports back through
 * ReqCallBack on the main thread. requestAsyn builds a form-encoded query or body, and upLoadFile
 * builds a multipart body. Both then get a connection from open and pass it to answer, which reads
 * the reply and picks successCallBack or failedCallBack. The single instance holds only the
 * main-thread Handler, and any exception along the way becomes a fixed failure message.
 */
package com.velrimex.smartdoor.kehu.xwutils.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrimex.smartdoor.kehu.xwutils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 异步网络请求：在后台线程请求，结果回到主线程的回调。
 * requestAsyn 的 type：0 为 GET，1 为 POST 表单；upLoadFile 用 multipart 上传文件和文字。
 */
public class RequestManager {
    public static final int TYPE_GET = 0;
    /**
     * Any requestType other than TYPE_GET takes the POST branch.
     */
    public static final int TYPE_POST_FORM = 1;
    private static final String TAG = "RequestManager";
    private static RequestManager mInstance;
    private Handler okHttpHandler;

    private RequestManager(Context context) {
        // Callbacks are posted to this main-looper Handler, so they can update views directly.
        okHttpHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call creates the instance; any Context passed after that is ignored.
     */
    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Both methods run on the main thread. onReqSuccess receives the response body as a String, so
     * callers should use ReqCallBack<String>.
     */
    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }

    /**
     * 参数按表单编码：GET 拼在地址后，POST 放在正文里
     */
    public <T> void requestAsyn(final String actionUrl, final int requestType, final HashMap<String, String> paramsMap,
                                final ReqCallBack<T> callBack) {
        // Each call gets a fresh thread, with no pool, queue or cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder params = new StringBuilder();
                    // Pairs are joined in HashMap order and encoded with URLEncoder in UTF-8, e.g.
                    // {"a": "x y"} gives "a=x+y". A null value becomes the text "null", and a null
                    // map throws and ends in the failure callback.
                    for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                        if (params.length() > 0) params.append('&');
                        params.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn;
                    if (requestType == TYPE_GET) {
                        // The "?" is added only when there are parameters.
                        conn = open(actionUrl + (params.length() > 0 ? "?" + params : ""), "GET");
                    } else {
                        conn = open(actionUrl, "POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(params.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    answer(conn, callBack);
                } catch (Exception e) {
                    // Bad URLs, timeouts and I/O errors all reach the caller as this same text;
                    // the detail is only logged.
                    failedCallBack("访问失败", callBack);
                    LogUtil.d(TAG, e.toString());
                }
            }
        }).start();
    }

    /**
     * multipart 上传：值为 File 的参数作为文件，其余作为文字
     */
    public <T> void upLoadFile(final String actionUrl, final HashMap<String, Object> paramsMap, final ReqCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A random UUID boundary is unlikely to appear inside the content of any part.
                    String boundary = UUID.randomUUID().toString();
                    HttpURLConnection conn = open(actionUrl, "POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = conn.getOutputStream();
                    for (Map.Entry<String, Object> e : paramsMap.entrySet()) {
                        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                                .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append('"');
                        // File values become file parts, streamed in 4 KB chunks with the file's
                        // name and a generic binary type. Other values are written as their
                        // String.valueOf text.
                        if (e.getValue() instanceof File) {
                            File file = (File) e.getValue();
                            head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                                    .append("Content-Type: application/octet-stream\r\n\r\n");
                            out.write(head.toString().getBytes("UTF-8"));
                            InputStream in = new FileInputStream(file);
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                            in.close();
                        } else {
                            head.append("\r\n\r\n").append(e.getValue());
                            out.write(head.toString().getBytes("UTF-8"));
                        }
                        // A CRLF closes each part before the next boundary line.
                        out.write("\r\n".getBytes());
                    }
                    // The closing boundary has a trailing "--" that ends the body.
                    out.write(("--" + boundary + "--\r\n").getBytes());
                    out.close();
                    answer(conn, callBack);
                } catch (Exception e) {
                    failedCallBack("上传失败", callBack);
                    LogUtil.d(TAG, e.toString());
                }
            }
        }).start();
    }

    private HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method);
        // Output is enabled only for POST, because only POST writes a body.
        conn.setDoOutput("POST".equals(method));
        return conn;
    }

    /**
     * 200 时把正文交给 onReqSuccess，否则把正文（服务的出错说明）交给 onReqFailed
     */
    private <T> void answer(HttpURLConnection conn, ReqCallBack<T> callBack) throws Exception {
        // getResponseCode sends the request. Only 200 counts as success, so another 2xx code such
        // as 204 goes to onReqFailed.
        int code = conn.getResponseCode();
        // getErrorStream may be null, for example when there is no error body, and the failure
        // text is then "".
        InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        String text = body.toString("UTF-8");
        LogUtil.d(TAG, code + " " + text);
        if (code == 200) {
            // T is erased, so the String passes through this cast unchecked.
            successCallBack((T) text, callBack);
        } else {
            failedCallBack(text, callBack);
        }
    }

    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }

    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }
}
