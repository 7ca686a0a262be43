/*
 * Exposes one permission name as a constant nested under permission.
 */
package net.robotmedia.billing;

public final class Manifest {
    public static final class permission {
        /**
         * A static final literal, so changing it requires recompiling every class that reads it.
         */
        public static final String C2D_MESSAGE="com.example.battery_booster.permission.C2D_MESSAGE";
    }
}
