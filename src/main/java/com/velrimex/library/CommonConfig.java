/*
 * Holds one fixed service base address and returns it from a static getter.
 */
package com.velrimex.library;

public class CommonConfig {

    private static final String SERVICE = "https://api.example:9099/";
    public static final String getBASE_URL() {
        return SERVICE;
    }
}
