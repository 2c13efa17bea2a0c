/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package renbemex.com.renbemex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "renbemex.com.renbemex.permission.C2D_MESSAGE";
    }
}
