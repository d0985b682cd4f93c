package unnamed;

/**
 * Fonts are built lazily and cached. Each setter clears only the fonts built from the fields it
 * changes.
 */
public final class CellStyle {
	private int leftX, rightX, leftY, rightY;
	private int leftPad = 0, rightPad = 0, leftBottom, rightBottom;
	private int primaryPadX = 0, primaryPadY = 0, tertiaryPadX = 0, tertiaryPadY = 0;
	public int primaryWidth = 0, spacing = 0;
	
	
	private int fontId;
	public FontFactory iconCell;
	private TextFont primaryFont;
	private TextFont secondaryFont;
	private TextFont spacingFont;
	private TextFont leftFont;
	private TextFont rightFont;

	public CellStyle() {
		
	}
	
	/**
	 * Fonts are not copied, so the copy builds its own on first use.
	 */
	public CellStyle(CellStyle o) {
		this.leftX = o.leftX;
		this.rightX = o.rightX;
		this.leftY = o.leftY;
		this.rightY = o.rightY;
		this.leftPad = o.leftPad;
		this.rightPad = o.rightPad;
		this.leftBottom = o.leftBottom;
		this.rightBottom = o.rightBottom;
		this.primaryPadX = o.primaryPadX;
		this.primaryPadY = o.primaryPadY;
		this.tertiaryPadX = o.tertiaryPadX;
		this.tertiaryPadY = o.tertiaryPadY;
		this.primaryWidth = o.primaryWidth;
		this.spacing = o.spacing;
		this.fontId = o.fontId;
		this.iconCell = o.iconCell;
 	}
	
	public int getFontHeight() {
		ensureFonts();
		return primaryFont.height;
	}
	
	public void setFontId(int id) {
		if (id != fontId) {
			leftFont = rightFont = primaryFont = secondaryFont = spacingFont = null;
			fontId = id;
		}
	}
	
	private void ensureFonts() {
		if (leftFont == null)  {
			leftFont = iconCell.createFont(fontId, leftPad, leftBottom);
		}
		if (rightFont == null)  {
			rightFont = iconCell.createFont(fontId, rightPad, rightBottom);
		}
		if (primaryFont == null)  {
			primaryFont = iconCell.createFont(fontId, leftX, leftY);
		}
		if (secondaryFont == null) {
			secondaryFont = iconCell.createFont(fontId, rightX, rightY);
		}
		if (spacingFont == null) {
			spacingFont = iconCell.createFont(fontId, spacing, rightY);
		}
	}
	
	/**
	 * getPrimaryX(true) later returns lx, and getPrimaryX(false) returns rx. The y values go to
	 * leftY and rightY in the same crossed way.
	 */
	public void setPrimaryBounds(int lx, int ly, int rx, int ry) {
		this.leftX = rx;
		this.rightX = lx;
		this.rightY = ly;
		this.leftY = ry;
		primaryFont = secondaryFont = spacingFont = null;
	}
	
	public int getPrimaryX(boolean right) {
		return right ? rightX : leftX;
	}
	
	/**
	 * getSecondaryX(true) returns rx and getSecondaryX(false) returns ry.
	 */
	public void setTextPadding(int rx, int ry) {
		this.primaryPadX = ry;
		this.primaryPadY = rx;
	}
	
	public int getSecondaryX(boolean right) {
		return right ? primaryPadY : primaryPadX;
	}
	
	/**
	 * getTertiaryX(true) returns lx and getTertiaryX(false) returns ly.
	 */
	public void setTertiaryBounds(int lx, int ly) {
		this.tertiaryPadX = ly;
		this.tertiaryPadY = lx;
	}
	
	public int getTertiaryX(boolean right) {
		return right ? tertiaryPadY : tertiaryPadX;
	}
	
	public void setIconBounds(int lx, int ly, int rx, int ry) {
		this.leftPad = rx;
		this.leftBottom = ry;
		this.rightPad = lx;
		this.rightBottom = ly;

		leftFont = rightFont = null;
	}
	
	public void setSpacing(int lx) {
		spacingFont = null;
		this.spacing = lx;
	}
	
	public TextFont getPrimaryFont(boolean secondary) {
		ensureFonts();
		return secondary ? secondaryFont : primaryFont;
	}
	
	public TextFont getIconFont(boolean right) {
		ensureFonts();
		return right ? rightFont : leftFont;
	}
		
	/**
	 * Not cached; every call creates a new font.
	 */
	public TextFont getFont(int align, int height) {
		return iconCell.createFont(fontId, align, height);
	}
	
	public int getBaseline() {
		ensureFonts();
		return primaryFont.height;
	}
}
