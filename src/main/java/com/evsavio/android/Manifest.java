/*
 * Exposes one permission name as a constant nested under permission.
 */
package com.evsavio.android;

public final class Manifest {
    public static final class permission {
        /**
         * A compile-time constant, so Java inlines this value into classes that reference it.
         */
        public static final String C2D_MESSAGE="com.example.battery_booster.permission.C2D_MESSAGE";
    }
}
