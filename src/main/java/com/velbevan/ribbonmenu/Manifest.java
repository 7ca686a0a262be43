/*
 * Exposes one permission name as a constant nested under permission.
 */
package com.velbevan.ribbonmenu;

public final class Manifest {
    public static final class permission {
        /**
         * The same permission string as the other Manifest classes, so checks agree across
         * packages.
         */
        public static final String C2D_MESSAGE="com.example.battery_booster.permission.C2D_MESSAGE";
    }
}
