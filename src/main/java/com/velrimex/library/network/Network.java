/*
 * Gives out one lazily created FakeApi whose getFakeData emits a fixed string instead of calling a
 * server.
 */
package com.velrimex.library.network;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 网络接口入口。FakeApi 是假接口：不发请求，直接给出一条列表项文字。
 */
public class Network {
    private static FakeApi fakeApi;

    public static FakeApi getFakeApi() {
        if (fakeApi == null) {
            fakeApi = new FakeApi();
        }
        return fakeApi;
    }

    public static class FakeApi {
        public Observable<String> getFakeData() {
            // fromCallable defers the work, so the string is produced on each subscription and not
            // when getFakeData is called.
            return Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    return "最新";
                }
            });
        }
    }
}
