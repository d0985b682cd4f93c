package unnamed;

/**
 * Sets the alpha byte of each ARGB pixel in place by color key.
 */
public final class PixelKeyer {

    /**
     * uses array of RGB colors to set the alpha of selected colors to
     * transparent and opaque. If the fillerAlpha parameter is greater than
     * zero, it is used as the alpha of all other colors.
     * @param rgb the array of colors
     * @param fillerAlpha if the parameter is greater than zero, it is used as
     * the alpha of colors that match neither maskedColor nor opaqueColor
     * @param maskedColor color which will be converted to transparent
     * @param opaqueColor color which will be converted to opaque
     */
    public static void applyColorKey(int [] rgb, int fillerAlpha,
            int maskedColor, int opaqueColor) {
        int alphaValue, colorValue;
        for (int i = 0; i < rgb.length; i++) {
            alphaValue = 0;   // default to transparent
            // mask out any previous alpha value from conversion
            colorValue = (rgb[i] & 0xFFFFFF);

            // The masked color is tested first, so when it equals opaqueColor the pixel ends
            // transparent. Any source alpha is dropped.
            if (maskedColor == colorValue) {
                alphaValue = 0x00;  // transparent
            } else if (opaqueColor == colorValue) {
                alphaValue = 0xFF;  // opaque
            } else {
                if (fillerAlpha > 0) {
                    alphaValue = fillerAlpha;
                }
            }
            // 0x80FF00FF with maskedColor 0xFF00FF becomes 0x00FF00FF. Other colors get
            // fillerAlpha as alpha, or 0 when fillerAlpha is 0 or less.
            rgb[i] = (colorValue + (alphaValue << 24));
        }
    }
}
