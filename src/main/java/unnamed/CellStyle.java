/*
 * Holds colour and style pairs for a normal and a focused state, plus a font id and factory, and
 * lazily builds five TextFont objects from them. Setters for text, icon and spacing drop the
 * cached fonts they affect. ensureFonts rebuilds any null ones through fontFactory on the next
 * font getter call, so fontFactory must be set before any getter that reads a font. Background and
 * border colours are plain values that never touch the cache.
 */
package unnamed;

public final class CellStyle {
	private int textColor, focusTextColor, textStyle, focusTextStyle;
	private int iconColor = 0, focusIconColor = 0, iconStyle, focusIconStyle;
	private int backgroundColor = 0, focusBackgroundColor = 0, borderColor = 0, focusBorderColor = 0;
	public int primaryWidth = 0, spacingColor = 0;
	
	
	/**
	 * Changing it through setFontId clears all five cached fonts, because every font is built from
	 * this id.
	 */
	private int fontId;
	public FontFactory fontFactory;
	/**
	 * A null in any of these font fields means that font is created again on the next call to
	 * ensureFonts.
	 */
	private TextFont textFont;
	private TextFont focusTextFont;
	private TextFont spacingFont;
	private TextFont iconFont;
	private TextFont focusIconFont;

	public CellStyle() {
		
	}
	
	/**
	 * Copies settings and the shared fontFactory reference but leaves the font cache null, so the
	 * copy builds its own fonts on first use.
	 */
	public CellStyle(CellStyle o) {
		this.textColor = o.textColor;
		this.focusTextColor = o.focusTextColor;
		this.textStyle = o.textStyle;
		this.focusTextStyle = o.focusTextStyle;
		this.iconColor = o.iconColor;
		this.focusIconColor = o.focusIconColor;
		this.iconStyle = o.iconStyle;
		this.focusIconStyle = o.focusIconStyle;
		this.backgroundColor = o.backgroundColor;
		this.focusBackgroundColor = o.focusBackgroundColor;
		this.borderColor = o.borderColor;
		this.focusBorderColor = o.focusBorderColor;
		this.primaryWidth = o.primaryWidth;
		this.spacingColor = o.spacingColor;
		this.fontId = o.fontId;
		this.fontFactory = o.fontFactory;
 	}
	
	/**
	 * Builds all five fonts if any are missing, even though only the text font's height is read.
	 */
	public int getFontHeight() {
		ensureFonts();
		return textFont.height;
	}
	
	public void setFontId(int id) {
		// Setting the same id keeps the cache; a different id clears every cached font.
		if (id != fontId) {
			iconFont = focusIconFont = textFont = focusTextFont = spacingFont = null;
			fontId = id;
		}
	}
	
	private void ensureFonts() {
		if (iconFont == null)  {
			iconFont = fontFactory.createFont(fontId, iconColor, iconStyle);
		}
		if (focusIconFont == null)  {
			focusIconFont = fontFactory.createFont(fontId, focusIconColor, focusIconStyle);
		}
		if (textFont == null)  {
			textFont = fontFactory.createFont(fontId, textColor, textStyle);
		}
		if (focusTextFont == null) {
			focusTextFont = fontFactory.createFont(fontId, focusTextColor, focusTextStyle);
		}
		if (spacingFont == null) {
			// The spacing font takes spacingColor with focusTextStyle, not a style of its own.
			spacingFont = fontFactory.createFont(fontId, spacingColor, focusTextStyle);
		}
	}
	
	public void setTextColors(int focusColor, int focusStyle, int color, int style) {
		this.textColor = color;
		this.focusTextColor = focusColor;
		this.focusTextStyle = focusStyle;
		this.textStyle = style;
		// spacingFont is cleared too, because it is built from focusTextStyle.
		textFont = focusTextFont = spacingFont = null;
	}
	
	public int getTextColor(boolean focused) {
		return focused ? focusTextColor : textColor;
	}
	
	public void setBackgroundColors(int focusColor, int color) {
		this.backgroundColor = color;
		this.focusBackgroundColor = focusColor;
	}
	
	public int getBackgroundColor(boolean focused) {
		return focused ? focusBackgroundColor : backgroundColor;
	}
	
	public void setBorderColors(int focusColor, int color) {
		this.borderColor = color;
		this.focusBorderColor = focusColor;
	}
	
	public int getBorderColor(boolean focused) {
		return focused ? focusBorderColor : borderColor;
	}
	
	public void setIconColors(int focusColor, int focusStyle, int color, int style) {
		this.iconColor = color;
		this.iconStyle = style;
		this.focusIconColor = focusColor;
		this.focusIconStyle = focusStyle;

		iconFont = focusIconFont = null;
	}
	
	public void setSpacing(int color) {
		spacingFont = null;
		this.spacingColor = color;
	}
	
	public TextFont getTextFont(boolean focused) {
		ensureFonts();
		return focused ? focusTextFont : textFont;
	}
	
	public TextFont getIconFont(boolean focused) {
		ensureFonts();
		return focused ? focusIconFont : iconFont;
	}
		
	/**
	 * Bypasses the cache: each call asks the factory for a new font.
	 */
	public TextFont getFont(int color, int style) {
		return fontFactory.createFont(fontId, color, style);
	}
	
	/**
	 * Returns the same value as getFontHeight, the normal text font's height.
	 */
	public int getBaseline() {
		ensureFonts();
		return textFont.height;
	}
}
