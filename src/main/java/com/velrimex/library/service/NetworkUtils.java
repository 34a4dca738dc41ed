/*
 * Sends one POST request per call over HttpURLConnection and returns the response body as a
 * string, or null on a non-200 status, an exception or cancellation. sendJsonAndWaitResponse picks
 * the body format and headers. sendAndWaitResponse then opens the connection through
 * creatConnection, writes the body, reads the reply with readByteArrayFromStream and decodes it
 * with the encoding field. The request thread and cancel() share the current connection and the
 * isCanceled flag. Because the finally block calls cancel(), an instance is spent after one
 * request, and later calls on it return null.
 */
package com.velrimex.library.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velrimex.library.bean.req.DevUserOnlineData;
import com.velrimex.library.utils.CodeUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {
    /**
     * Header names for the signed checkOnline request; their values are filled in by
     * sendAndWaitResponse.
     */
    private static final String APPKEY = "RC-App-Key";
    private static final String NONCE = "RC-Nonce";
    private static final String TIMESTAMP = "RC-Timestamp";
    private static final String SIGNATURE = "RC-Signature";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * A static counter shared by all instances; each request takes the next value as a trace
     * number for its log lines, so a logged request can be matched to its logged response.
     */
    private static int reqIndex = 0;
    /**
     * The connection of the request in progress; each creatConnection call replaces it, and
     * cancel() disconnects it.
     */
    private HttpURLConnection httpURLConnection;
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;
    /**
     * Nothing in this class assigns it, so creatConnection takes the direct openConnection()
     * branch.
     */
    private Proxy mProxy = null;
    /**
     * The charset name used both to encode the request bytes and to decode the response, and
     * quoted in the JSON Content-type header.
     */
    public String encoding = "UTF-8";
    private Context mContext;
    /**
     * Once true, it stays true for this instance; it is checked before the generic body write,
     * before reading a 200 reply and again after reading.
     */
    private boolean isCanceled = false;

    public NetworkUtils(Context context) {
        mContext = context;
    }

    public NetworkUtils(Context context, String encoding) {
        mContext = context;
        this.encoding = encoding;
    }

    /**
     * Sets the flag first, so a request thread between steps sees it, then closes the current
     * connection. It is also called from the finally block of sendAndWaitResponse, which releases
     * the connection after every request.
     */
    public void cancel() {
        isCanceled = true;
        try {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建链接
     *
     * @param url
     */
    private void creatConnection(URL url, int reqIndex) throws Exception {
        // Opens a connection without connecting yet. Every request is a POST with output enabled,
        // 30-second connect and read timeouts, and redirects followed.
        if (mProxy != null) {
            httpURLConnection = (HttpURLConnection) url.openConnection(mProxy);
        } else {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        }
        httpURLConnection.setConnectTimeout(connectTimeout);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setReadTimeout(readTimeout);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
    }

    /**
     * The checkOnline URL needs reqData to be a DevUserOnlineData and is sent as a form body; every
     * other request is serialized to JSON by fastjson.
     */
    public String sendJsonAndWaitResponse(Object reqData, String url) {
        String resp = null;
        // Exact string match, so the URL must be Service.key_dev_userOnline unchanged. The body is
        // a one-field form such as userId=u1, and the headers are null because sendAndWaitResponse
        // sets this request's headers itself.
        if (url.equals("https://api.cn.ronghub.com/user/checkOnline.json")) {
            String reqStr = "userId="+((DevUserOnlineData)reqData).getUserId();
            resp = sendAndWaitResponse(reqStr,url, null);
        } else {
            Map<String, String> httpHeads = new HashMap<>();
            // With encoding UTF-8, this gives application/json;charset=UTF-8.
            httpHeads.put("Content-type", "application/json;charset=" + encoding);
            resp = sendAndWaitResponse(JSON.toJSONString(reqData), url, httpHeads);
        }
        return resp;
    }

    /**
     * Synchronized on the instance, so two threads sharing one NetworkUtils run their requests one
     * after the other instead of replacing httpURLConnection mid-request. cancel() is not
     * synchronized and can still reach the connection from another thread.
     */
    private synchronized String sendAndWaitResponse(String sReqData, String sUrl,
                                                    Map<String, String> httpHeads) {
        String sResponse = null;
        // Post-increment, so the first request logs trace 0, the next 1, and so on.
        int trace = reqIndex++;
        try {
            Log.d("网络请求", "请求服务地址[" + trace + "]:" + sUrl);
            URL url = new URL(sUrl);
            creatConnection(url, trace);
            if (httpHeads != null) {
                for (String key : httpHeads.keySet()) {
                    // addRequestProperty adds a value next to any existing one for the same key
                    // rather than replacing it.
                    httpURLConnection.addRequestProperty(key, httpHeads.get(key));
                }
            }
            InputStream is = null;
            if (sUrl.equals("https://api.cn.ronghub.com/user/checkOnline.json")) {
                // The nonce is a random double below 1000000 printed as text, for example
                // 523841.2930431. The timestamp is in Unix seconds.
                final String nonce = String.valueOf(RANDOM.nextDouble() * 1000000);
                final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                final String rongKey = "YOUR_RONG_APP_SECRET";
                // The signature is CodeUtil.hexSHA1 of secret, nonce and timestamp joined in that
                // order; changing the order or the format of either value changes the signature.
                String str = new StringBuilder(rongKey).append(nonce).append(timestamp).toString();
                String sinatrue = CodeUtil.hexSHA1(str);
                httpURLConnection.setRequestProperty(APPKEY, "YOUR_RONG_APP_KEY");
                httpURLConnection.setRequestProperty(NONCE, nonce);
                httpURLConnection.setRequestProperty(TIMESTAMP, timestamp);
                httpURLConnection.setRequestProperty(SIGNATURE, sinatrue);

                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // This branch writes the form body itself and then nulls sReqData, so the generic
                // write below is skipped.
                DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
                wr.writeBytes(sReqData.toString());
                wr.flush();
                wr.close();
                sReqData = null;
            }
            // The generic write runs only when not cancelled and when sReqData is still set, which
            // excludes the checkOnline request.
            if (!isCanceled) {
                if (sReqData != null) {// 发送数据
                    OutputStream out = httpURLConnection.getOutputStream();
                    out.write(sReqData.getBytes(encoding));
                    out.close();
                    Log.d("网络请求", "请求原始参数[" + trace + "]:" + sReqData);
                }
            }
            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives. Any status other than 200, including other 2xx codes, leaves
            // sResponse null.
            int httpCode = httpURLConnection.getResponseCode();
            if (httpCode != HttpURLConnection.HTTP_OK) { // 不等于200 只记录错误信息
                is = httpURLConnection.getErrorStream();
                // The error body is only logged; readByteArrayFromStream closes the stream.
                String j_str_err = new String(readByteArrayFromStream(is), encoding);
                Log.e("网络请求", j_str_err);
            } else if (!isCanceled) {
                is = httpURLConnection.getInputStream();

                // The whole body is read into memory before decoding, so a multi-byte character
                // split across two 1024-byte reads still decodes correctly.
                byte[] sChars = readByteArrayFromStream(is);
                sResponse = new String(sChars, encoding);
                is.close();
                is = null;
            }
            // A cancel() that arrives while the body is being read still discards the result.
            if (isCanceled) {
                sResponse = null;
            }
            Log.d("网络请求", "回应原始数据[" + trace + "]:" + sResponse);
        } catch (Exception e) {
            // Any exception is printed and turns into a null return.
            e.printStackTrace();
        } finally {
            cancel();
        }

        return sResponse;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input. For
     * example, a 2500-byte body takes reads of 1024, 1024 and 452 bytes. An empty stream gives an
     * empty array.
     */
    public static byte[] readByteArrayFromStream(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int i = 0;
        while ((i = in.read(data)) > 0) {
            bos.write(data, 0, i);
        }
        bos.flush();
        in.close();
        in = null;

        data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }


    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
