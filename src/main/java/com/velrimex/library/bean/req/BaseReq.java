/*
 * Wraps a request body together with a key and per-request options: a text encoding, two cache
 * flags and a wait time. Both constructors set the key and body through the setters. The
 * one-argument form installs an empty BaseReqData, so reqData starts non-null.
 */
package com.velrimex.library.bean.req;

public class BaseReq {
    //请求报文body
    private BaseReqData reqData;
    private String key;
    /**
     * Defaults to UTF-8. The two flags start false and waitTime starts at 0 until set.
     */
    private String encoding = "UTF-8";
    private boolean enableCache;
    private boolean getCahe;
    private long waitTime;

    public BaseReq(String key){
        setKey(key);
        setReqData(new BaseReqData());
    }

    /**
     * reqData is stored as given, so passing null here leaves getReqData returning null.
     */
    public BaseReq(String key,BaseReqData reqData){
        setKey(key);
        setReqData(reqData);
    }

    public BaseReqData getReqData() {
        return reqData;
    }

    public void setReqData(BaseReqData reqData) {
        this.reqData = reqData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isGetCahe() {
        return getCahe;
    }

    public void setGetCahe(boolean getCahe) {
        this.getCahe = getCahe;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
