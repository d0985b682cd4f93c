/*
 * Plain holder of a page's display options: the constructor copies its eighteen arguments,
 * unchecked, into the same-named public fields, so null texts and any int colour pass straight
 * through. The fields stay public and mutable, so a later assignment is seen by every reader of
 * the same instance.
 */
package unnamed;

/**
 * The style of a page, read through PageScreen's getters
 */
public final class Style {

	public boolean showTitle, showSubtitle, showBorder;
	public String titleText;
	public boolean wrapText, showIcon, animated;
	public String subtitleText;
	public boolean usePanelColors;
	public int panelFromColor, panelToColor;
	public boolean showFeedImages, bottomLine, italic, underlined;
	public String feedLayout, footerText;
	public int lineColor;

	/**
	 * Many neighbouring parameters share a type (runs of booleans, the two panel ints, the three
	 * Strings), so a swapped argument still compiles; callers must follow this exact order.
	 */
	public Style(boolean showTitle, boolean showSubtitle, boolean showBorder, String titleText,
			boolean wrapText, boolean showIcon, boolean animated, String subtitleText,
			boolean usePanelColors, int panelFromColor, int panelToColor, boolean showFeedImages, boolean bottomLine,
			boolean italic, boolean underlined, String feedLayout, String footerText, int lineColor) {
		this.showTitle = showTitle;
		this.showSubtitle = showSubtitle;
		this.showBorder = showBorder;
		this.titleText = titleText;
		this.wrapText = wrapText;
		this.showIcon = showIcon;
		this.animated = animated;
		this.subtitleText = subtitleText;
		this.usePanelColors = usePanelColors;
		this.panelFromColor = panelFromColor;
		this.panelToColor = panelToColor;
		this.showFeedImages = showFeedImages;
		this.bottomLine = bottomLine;
		this.italic = italic;
		this.underlined = underlined;
		this.feedLayout = feedLayout;
		this.footerText = footerText;
		this.lineColor = lineColor;
	}
}
