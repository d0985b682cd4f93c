/*
 * Holds dialog button labels, which stay assignable, and one fixed style number.
 */
package unnamed;

public final class Constants {
    public static String OK_LABEL = "OK";
    public static String CANCEL_LABEL = "Cancel";
    public static final int VIDEO_STYLE = 1;
}
