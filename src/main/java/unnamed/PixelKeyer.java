package unnamed;

/**
 * Sets the alpha byte of each ARGB pixel in place by color key.
 */
public final class PixelKeyer {

    /**
     * uses array of RGB colors to set the alpha of selected colors to
     * transparent and opaque. If the fillerColor parameter is greater than
     * zero, it is used as the alpha of all other colors.
     * @param rgb the array of colors
     * @param fillerColor if the parameter is greater than zero, it is used as
     * the alpha of colors that match neither maskedColor nor backgroundColor
     * @param maskedColor color which will be converted to transparent
     * @param backgroundColor color which will be converted to opaque
     */
    public static void applyColorKey(int [] rgb, int fillerColor,
            int maskedColor, int backgroundColor) {
        int alphaValue, colorValue;
        for (int i = 0; i < rgb.length; i++) {
            alphaValue = 0;   // default to transparent
            // mask out any previous alpha value from conversion
            colorValue = (rgb[i] & 0xFFFFFF);

            // The masked color is tested first, so when it equals backgroundColor the pixel ends
            // transparent. Any source alpha is dropped.
            if (maskedColor == colorValue) {
                alphaValue = 0x00;  // transparent
            } else if (backgroundColor == colorValue) {
                alphaValue = 0xFF;  // opaque
            } else {
                if (fillerColor > 0) {
                    alphaValue = fillerColor;
                }
            }
            // 0x80FF00FF with maskedColor 0xFF00FF becomes 0x00FF00FF. Other colors get
            // fillerColor as alpha, or 0 when fillerColor is 0 or less.
            rgb[i] = (colorValue + (alphaValue << 24));
        }
    }
}
