package unnamed;

/**
 * The style of a page, read through PageScreen's getters
 */
public final class Style {

	public boolean showTitle, showSubtitle, showBorder;
	public String titleText;
	public boolean wrapText, showIcon, animated;
	public String subtitleText;
	public boolean showDivider;
	public int stage, textSize;
	public boolean centered, bold, italic, underlined;
	public String fontName, footerText;
	public int padding;

	public Style(boolean showTitle, boolean showSubtitle, boolean showBorder, String titleText,
			boolean wrapText, boolean showIcon, boolean animated, String subtitleText,
			boolean showDivider, int stage, int textSize, boolean centered, boolean bold,
			boolean italic, boolean underlined, String fontName, String footerText, int padding) {
		this.showTitle = showTitle;
		this.showSubtitle = showSubtitle;
		this.showBorder = showBorder;
		this.titleText = titleText;
		this.wrapText = wrapText;
		this.showIcon = showIcon;
		this.animated = animated;
		this.subtitleText = subtitleText;
		this.showDivider = showDivider;
		this.stage = stage;
		this.textSize = textSize;
		this.centered = centered;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.fontName = fontName;
		this.footerText = footerText;
		this.padding = padding;
	}
}
