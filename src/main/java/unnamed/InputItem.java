package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item with a caption and a line of text. Subclasses such as ListRow lay out the caption and
 * place the field; this class measures the caption and draws the field's text.
 */
public class InputItem {

	/**
	 * The area holding the item
	 */
	public RowHost container;

	/**
	 * The colours and fonts of the item
	 */
	public CellStyle style;

	/**
	 * The horizontal alignment of the item in an ItemRow: Graphics.LEFT, HCENTER or RIGHT
	 */
	public int anchor = Graphics.LEFT;

	/**
	 * The caption, the text of the field, and what is shown after the text
	 */
	public String caption, text = "", suffix = "";

	/**
	 * Caption layout bits (1: inside the field while it is empty, 4: beside or above the field),
	 * and the caption's width as refreshLayout measured it
	 */
	public int captionLayout, captionWidth;

	/**
	 * The spaces around the field, and the top and bottom ones that refreshLayout restores
	 */
	public int spaceTop, spaceBottom, spaceLeft, spaceRight, defaultSpaceTop, defaultSpaceBottom;

	/**
	 * The top of the item, the top of the field text while painting, and where the field and its
	 * text were last painted
	 */
	public int baseY, controlY, fieldX, textX;

	/**
	 * Whether the item has the focus, and whether its text is being edited on a full screen
	 */
	public boolean isFocused, isFullScreen;

	/**
	 * Measures the caption: the host's fixed caption width if it has one, or the caption's own
	 */
	public void refreshLayout() {
		if (caption == null) {
			captionWidth = 0;
		} else if (container.fixedCaptionWidth > -1) {
			captionWidth = container.fixedCaptionWidth;
		} else {
			captionWidth = getCaptionFont().stringWidth(caption);
		}
	}

	public CellStyle getItemStyle() {
		return style;
	}

	/**
	 * The font of the field's text, in the colour of the focus state
	 */
	public TextFont getTextFont() {
		return style.getTextFont(isFocused);
	}

	public TextFont getCaptionFont() {
		return style.getTextFont(false);
	}

	/**
	 * Returns the text of the field, as it is shown
	 */
	public String getText(boolean shown) {
		return text;
	}

	/**
	 * Draws the field's text and suffix at textX, controlY
	 */
	public void paintLabel(Graphics g, int headerHeight, int bodyHeight, int footerHeight) {
		getTextFont().drawString(g, getText(true) + suffix, textX, controlY, Graphics.TOP | Graphics.LEFT);
	}
}
