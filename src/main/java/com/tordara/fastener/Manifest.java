/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.tordara.fastener;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tordara.fastener.permission.C2D_MESSAGE";
    }
}
