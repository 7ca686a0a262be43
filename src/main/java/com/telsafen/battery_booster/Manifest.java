/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.telsafen.battery_booster;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telsafen.battery_booster.permission.C2D_MESSAGE";
    }
}
