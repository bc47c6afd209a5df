/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package quadalin.hype;

// ========= permission to receive messages ======
public final class Manifest {

    public static final class permission{
        public static final String C2D_MESSAGE="quadalin.hype.permission.C2D_MESSAGE";
    }

}
