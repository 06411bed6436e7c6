/*
 * Exposes the cloud-to-device message permission name as a string constant.
 */
package com.hs.hssdk;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evrivo.permission.C2D_MESSAGE";
    }
}
