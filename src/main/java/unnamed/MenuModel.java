package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the sections, labels and colours of a menu
 */
public class MenuModel {

	public boolean hasHeader = false, hasFooter = false;
	public String titleText = null;
	public String[] splashImages;
	public int[][] splashSizes;
	public String backgroundName = null;
	public int backgroundTopColor = -1;
	public int backgroundBottomColor = 0xFF000000;
	public int textColor = 0xFFFFFFFF;
	public int titleColor = 0xFF000000;
	public int subtitleColor = 0xFF000000;
	public int footerColor = 0xFF000000;
	public int labelColor = 0xFF000000;
	public int selectedTextColor = 0xFFFFFFFF;
	public int gap = 0;
	public Hashtable animations = new Hashtable();
	public int highlightColor = 0xFF000000;
	public int backgroundColor = 0xFFFFFF, secondaryBackgroundColor = 0xFFFFFF;
	public int scrollOffset = 0;
	public boolean twoColumns = false;
	public Vector sections = new Vector();
	public int minColumns = 1, minRows = 1;
	/**
	 * Colours: item text focused and normal, item background and border focused and normal, title
	 * text and band, soft-key and header text, bar gradient top and bottom, scroll bar track and
	 * thumb; scrollbarColor is not read
	 */
	public int focusTextColor, itemTextColor, focusColor, itemBackgroundColor, headerTextColor,
			headerColor, barTextColor, barTopColor, barBottomColor, fillColor, accentColor,
			scrollbarColor;
	/**
	 * The popup menu mode, and the font mode (2 uses the font resource)
	 */
	public int menuMode, styleType;
	public boolean trialMode = false, showLogo = false;
	public String logoName = null;

	/**
	 * In two-column mode section 0 is the first column; otherwise there is no such section.
	 */
	public final Section firstSection() {
		if (twoColumns) {
			return (Section) sections.elementAt(0);
		} else {
			return null;
		}
	}

	/**
	 * The first content section: index 1 in two-column mode, else index 0. Needs that many
	 * sections.
	 */
	public final Section secondSection() {
		if (twoColumns) {
			return (Section) sections.elementAt(1);
		} else {
			return (Section) sections.elementAt(0);
		}
	}

	public final Section lastSection() {
		return (Section) sections.lastElement();
	}

	/**
	 * Matches on the section id, and skips section 0 in two-column mode. A null or unmatched id
	 * gives secondSection.
	 */
	public final Section findSection(String id) {
		if (id != null) {
			int i = 0;
			if (twoColumns) {
				i = 1;
			}
			for (; i < sections.size(); i++) {
				Section section = (Section) sections.elementAt(i);
				if (id.equals(section.id)) {
					return section;
				}
			}
		}
		return secondSection();
	}

	public final Section previousSection(Section section) {
		// The search starts after the first content section, so that section, or any unknown one,
		// gets secondSection back.
		int i = 1;
		if (twoColumns) {
			i = 2;
		}
		for (; i < sections.size(); i++) {
			if (sections.elementAt(i) == section) {
				return (Section) sections.elementAt(i - 1);
			}
		}
		return secondSection();
	}

	public final Section nextSection(Section section) {
		// The last section, or any unknown one, gets lastSection back.
		for (int i = 0; i < sections.size() - 1; i++) {
			if (sections.elementAt(i) == section) {
				return (Section) sections.elementAt(i + 1);
			}
		}
		return lastSection();
	}

	public final void addSection(Section section) {
		sections.addElement(section);
	}

	/**
	 * Returns the path of the last splash image whose size fits within the given size
	 */
	public final String splashImageFor(int width, int height) {
		if (splashSizes != null && splashImages != null) {
			// Size rows are {width, height} and are scanned from the end. Example: {0,0},
			// {176,208}, {240,320} with 200 by 250 picks index 1. Index 0 is returned when nothing
			// else fits. splashImages needs as many entries as splashSizes.
			int i = splashSizes.length - 1;
			while ((width >= splashSizes[i][0] && height >= splashSizes[i][1]) == false
					&& i > 0) {
				i--;
			}
			return "/" + splashImages[i];
		} else {
			return null;
		}
	}
}
