package com.evrivo;

/**  Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built from the app package for cloud-to-device messaging.
         */
        public static final String C2D_MESSAGE="com.evrivo.permission.C2D_MESSAGE";
    }
}
