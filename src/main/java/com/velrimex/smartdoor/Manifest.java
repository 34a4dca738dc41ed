/*
 * Exposes the custom JPush message permission name as a constant.
 */
package com.velrimex.smartdoor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.velrimex.smartdoor.permission.JPUSH_MESSAGE";
    }
}
