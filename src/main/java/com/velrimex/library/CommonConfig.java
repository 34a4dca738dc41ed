package com.velrimex.library;

public class CommonConfig {

    private static final String SERVICE = "";
    public static final String getBASE_URL() {
        return SERVICE;
    }
}
