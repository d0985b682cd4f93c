package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Container which contains widgets and lays them out according to a given
 * Element bean.
 * */

public final class ContentPanel extends Container {

	// Loads an image from local resources and caches it for subsequent
	// requests.
	private Image loadImage(String name) {
		Image image = imageCache.get(name);
		if (image == null) {
			cacheImage(name);
			image = imageCache.get(name);
		}
		return image;
	}

	// Put an image into the cache. After this method is finished the given
	// image can be retrieved from the cache using the given name.
	private void cacheImage(String name) {
		Image img = null;
		if (name.startsWith("/"))
			img = GameMidlet.loadImage(name);
		else
			img = GameMidlet.loadImage("/" + name);
		imageCache.put(name, img);
	}

	// Cache of loaded images by name.
	private ImageCache imageCache = new ImageCache();

	// The link of this container.

	public String action;

	// The message body of this container, sent with an sms link.

	public String body;

	// Whether images should be scaled down to at most half the screen height.
	public boolean compactImages = false;

	// Reference to the PageScreen which contains this ContentPanel.
	private PageScreen page;

	// Initializes this ContentPanel from a given Element bean.
	public final boolean setup(PageScreen owner, Element source, int spacing) {

		this.spacing = spacing;
		this.action = source.action;
		this.body = source.body;
		this.compactImages = source.compactImages;
		this.page = owner;

		// A first-row type starting with "rss" (including "rssimage") selects the feed layout
		// instead of the row layout. source.rows must hold at least one row with at least one
		// entry.
		if (!source.rows[0][0].startsWith("rss")) {
			// create the row of children which will make up the content
			// panel.
			children = new Widget[source.rows.length];

			// Widgets without a fixed size; they share the space left over
			// by the fixed-size widgets.
			Widget[] flexible = new Widget[source.rows.length];
			// totalWidth sums the fixedWidth of fixed-size widgets. flexibleCount counts the
			// entries filled in flexible.
			int totalWidth = 0, flexibleCount = 0;

			for (int i = 0; i < source.rows.length; i++) {
				// build the child row and add it to the row container
				children[i] = createItem(owner, source, source.rows[i], spacing);
				children[i].setInsets(MIDlet.instance.itemSpacing, 0,
						MIDlet.instance.itemSpacing / 2,
						MIDlet.instance.itemSpacing / 2);

				if (children[i] instanceof RssImageCell
						|| children[i] instanceof Cell) {
					// Fixed-size widgets reduce the space left for the
					// others.
					totalWidth += children[i].fixedWidth;
				} else {
					// Collect all items that do not have a fixed size set in
					// the panel.
					flexible[flexibleCount++] = children[i];
				}
			}

			
			// Share the space left after the fixed-size widgets among the
			// widgets collected above.
			for (int i = 0; i < flexibleCount; i++) {
				// For example, a 240 px screen with 40 px of fixed widgets and 2 flexible widgets
				// gives each 100 px. Any remainder of the division is dropped. With no flexible
				// widgets this loop never runs, so there is no division by zero.
				flexible[i].shareWidth = (GameMidlet.getScreenWidth() - totalWidth)
						/ flexibleCount;
			}
		} else {
			
			// display subscribed feeds
			if (owner.showsFeedImages()) {
				// The two-column feed layout reads source.rows[0] and source.rows[1], so at least
				// two rows are required. Feed layout "2" swaps which widget comes first and which
				// slot and anchor each gets.
				children = new Widget[2];
				if(page.getFeedLayout().equals("2")){
					children[0] = createRssFeed(owner, source.rows[1]);					
				
					children[1] = createRssImage(owner, source.rows[0]);
					children[0].alignment = Graphics.LEFT;
					children[1].setInsets(0, 0, 0, GameMidlet
							.getRightMargin() / 4);
					children[0].priority = 0;
					children[1].priority = 1;
					children[1].alignment = Graphics.RIGHT | Graphics.TOP;
					children[1].setInsets(0, 0, 0, GameMidlet
							.getLeftMargin() / 4);	
				}
				else
				{
					children[0] = createRssImage(owner, source.rows[0]);
					children[1] = createRssFeed(owner, source.rows[1]);
					
					children[0].priority = 1;
					children[0].alignment = Graphics.LEFT | Graphics.TOP;
					children[0].setInsets(0, 0, 0, GameMidlet.getLeftMargin() / 4);
					children[1].alignment = Graphics.RIGHT;
					children[1].priority = 0;
				}
								
			} else {
				// display single column
				children = new Widget[1];
				// Only the first row is used; further rows are ignored.
				children[0] = createRssFeed(owner, source.rows[0]);
			}
		}

		return true;
	}

	// Creates a new child from the given item description.
	private Widget createItem(PageScreen owner, Element element, String[] item,
			int spacing) {
		// item[0] is the type tag. Text, image, animation, feed and button items read more fields
		// from item, while textbox and checkbox read id and text from the Element itself.
		if (item[0].equals("text")) {
			// create a text-lable (Label)
			return createTextLabel(item);
		} else if (item[0].equals("image")) {
			// create a image (Cell)
			return createImage(item);
		} else if (item[0].equals("imageAnimation")) {
			// create a image budnle (Carousel)
			return createAnimation(owner, item);
		} else if (item[0].equals("rss")) {
			// display a subscribed rss feed
			return createRssFeed(owner, item);
		} else if (item[0].equals("rssimage")) {
			// display a feed containing just heading and image render
			return createRssImage(owner, item);
		} else if (item[0].equals("textbox")) {
			// Create a textbox to input text (TextBoxItem)
			return createTextBox(owner, element, spacing);
		} else if (item[0].equals("checkbox")) {
			// Create a checkbox
			return createCheckbox(element);
		} else if (item[0].equals("button")) {
			// Create a button
			return createButton(item);
		}
		return null;
	}

	// Creates a new button
	private Widget createButton(String[] item) {
		// create button
		ButtonItem button = new ButtonItem(item[1]);
		button.parent = this;
		return button;
	}

	// Creates a new checkbox
	private Widget createCheckbox(Element element) {

		// create toggle button
		PersistentToggle toggle = new PersistentToggle(false, String
				.valueOf(element.id), element.text);
		toggle.parent = this;

		return toggle;
	}

	// Create TextBox item
	private Widget createTextBox(PageScreen owner, Element element, int spacing) {

		// create textBox item
		TextBoxItem textBox = new TextBoxItem(owner, String.valueOf(element.id),
				element.text, spacing);
		textBox.parent = this;

		return textBox;
	}

	/**
	 * Returns true when any child is an input widget, or when the link is non-empty. The link is
	 * only checked inside the loop, so with no children this returns false even if a link is set.
	 */
	public final boolean isSelectable() {

		// True if any child is an input widget (toggle, text box or button),
		// or if the link of this container is set.

		boolean selectable = false;

		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof PersistentToggle
					| children[i] instanceof TextBoxItem
					| children[i] instanceof ButtonItem)
				selectable = true;
			else if (action != null && action.length() > 0)
				selectable = true;
			if (selectable)
				break;
		}

		return selectable;
	}

	// Creates a new TextLabel for the given text item.
	private Widget createTextLabel(String[] item) {

		// The text is wrapped in nobr tags. MIDlet.lastContentKind is set to "text", which
		// paintBackground compares against "rss".
		Widget textLabel = new TextLabel("<nobr>" + item[1] + "</nobr>");
		MIDlet.lastContentKind = "text";
		textLabel.parent = this;
		textLabel.priority = 1;
		return textLabel;
	}

	// Factory method for a new image item
	private Cell createImageItem(String name, String[] item) {

		Cell cell = new Cell();
		cell.parent = this;
		int maxWidth = GameMidlet.getScreenWidth()
				- GameMidlet.getScrollbarWidthPx() - paddingLeft - paddingRight
				- marginLeft - marginRight;

		// loadImage can still return null; the item then gets no bitmap but keeps its slot.
		Image image = loadImage(name);
		if (image != null) {
			Bitmap bitmap = new Bitmap(image);

			// item[2], if present, must be an integer percentage. For example, a 200 px limit and
			// "50" give 100 px.
			if (item.length > 2) {
				cell.setInsets(4, 4, 4, 4);
				// set image to percent of the screen width.
				maxWidth = (maxWidth * Integer.parseInt(item[2])) / 100;
			}
			if (image.getWidth() > maxWidth) {
				// The last argument is 1 only when the target is over 40% of the screen width. For
				// example, 100 px on a 240 px screen gives 41, so 1.
				bitmap = bitmap.scaleTo(maxWidth, 0,
						(maxWidth * 100 / GameMidlet.getScreenWidth()) > 40 ? 1
								: 0);
			}
			cell.bitmap = bitmap;
		}
		cell.priority = 2;
		MIDlet.feedImageRequested = false;
		return cell;
	}

	// Creates a new animation from the image table named by the item
	private Widget createAnimation(PageScreen owner, String[] item) {

		// get the table containing the images
		StringTable table = (StringTable) owner.siteModel.animations.get(item[1]);

		// create an array of delays, by default its equal to 0
		int[] delays = new int[table.cells.length];
		// create array of images to be rotated
		Cell[] cells = new Cell[table.cells.length];
		// loop throught the table and generate all images and delays of the
		// list.
		for (int i = 0; i < cells.length; i++) {

			// create the image item
			cells[i] = createImageItem(table.cells[i][0], item);
			// Each table row holds an image name and an integer delay; a non-numeric delay throws
			// NumberFormatException.
			delays[i] = Integer.parseInt(table.cells[i][1]);
		}

		Widget animation = new Carousel(cells, delays);
		animation.parent = this;
		animation.priority = 2;
		MIDlet.feedImageRequested = false;
		return animation;
	}

	// Create and initialize a feed item
	private Widget createRssFeed(PageScreen owner, String[] item) {

		// item[1] is passed as given; item[2] must parse as an integer.
		Widget rssItem = new RssFeedItem(owner, this, item[1], Integer
				.parseInt(item[2]));
		rssItem.parent = this;
		return rssItem;
	}

	// Create and initialize a RssFeed item supporting images and text
	private Widget createRssImage(PageScreen owner, String[] item) {

		Widget rssImage = new RssImageCell(owner, item[1], Integer
				.parseInt(item[2]));
		rssImage.parent = this;
		return rssImage;
	}

	// Create and initialize ImageCell item with compactImages option
	private Widget createImage(String[] item) {

		Cell cell = new Cell();
		cell.parent = this;
		int maxWidth = GameMidlet.getScreenWidth()
				- GameMidlet.getScrollbarWidthPx() - paddingLeft - paddingRight
				- marginLeft - marginRight;

		Image image = loadImage(item[1]);
		if (image != null) {
			Bitmap bitmap = new Bitmap(image);
			boolean fullScreen = false;

			// compactImages takes precedence over any width percentage in item[2].
			if (compactImages) {
				fullScreen = true;
			} else if (item.length > 2) {
				cell.setInsets(4, 4, 4, 4);
				// set image to percent of the screen width.
				int percent = Integer.parseInt(item[2]);
				maxWidth = (maxWidth * percent) / 100;
				fullScreen = (percent == 100);
			}

			if (compactImages) {
				// scale it down to maximum 1/2 screen height and width.
				int maxHeight = (50 * (GameMidlet.getScreenHeight() - MIDlet.softKeyBarHeight)) / 100;
				if (image.getHeight() > maxHeight) {
					bitmap = bitmap.scaleTo(
							bitmap.getWidth() * maxHeight / bitmap.getHeight(),
							0, 1);
				} else if (image.getWidth() > maxWidth) {
					bitmap = bitmap.scaleTo(maxWidth, 0, 1);
				}
			} else if (image.getWidth() > maxWidth) {
				bitmap = bitmap.scaleTo(maxWidth, 0, 1);
			} else if (image.getWidth() >= 240 && fullScreen) {
				bitmap = bitmap.scaleTo(maxWidth, 0, 1);
			}

			cell.bitmap = bitmap;
			cell.fixedWidth = bitmap.getWidth();
		}
		cell.priority = 2;
		MIDlet.feedImageRequested = false;
		return cell;
	}

	// Paints the background which includes the style and spacing.
	public final void paintBackground(Graphics g, int x, int y, int width, int height) {

		// With a background image set, only a focused feed panel gets the highlighted panel.
		// Otherwise unfocused feed panels get one too: with usePanelColors it uses MIDlet
		// panelFromColor and panelToColor, and without it the page's background colours.
		if (MIDlet.config.backgroundName != null && !MIDlet.config.backgroundName.equals("")) {

			if (MIDlet.lastContentKind != null && MIDlet.lastContentKind.equals("rss")) {
				// focus in rss feed
				if (this.focused) {
					Painter
							.paintPanel(g, x, y, width, height, 2, 48,
									page.getFocusColor(), page.getFocusColor(),
									0xB4B4B4, 0, 0, 100, -1, 1);

				}
				// Pages with a bottom line draw a one-pixel line along the bottom edge in the color
				// returned by getLineColor.
				if (page.hasBottomLine()) {
					g.setColor(page.getLineColor());
					for (int i = 0; i < width; i++)
						g.fillRect(x + i, y + height - 1, 1, 1);
				}

			} else {
				this.paintFrame(g, x, y, width, height);
			}

		} else {

			if (MIDlet.lastContentKind != null && MIDlet.lastContentKind.equals("rss")) {
				// focus in rss feed
				if (this.focused) {
					Painter
							.paintPanel(g, x, y, width, height, 2, 48,
									page.getFocusColor(), page.getFocusColor(),
									0xB4B4B4, 0, 0, 100, -1, 1);

				} else if (MIDlet.usePanelColors) {
					Painter
							.paintPanel(g, x, y, width, height, 2, 48,
									MIDlet.panelFromColor, MIDlet.panelToColor, 0xB4B4B4,
									0, 0, 100, -1, 1);

				} else {
					Painter
							.paintPanel(g, x, y, width, height, 2, 48, page
									.getBackgroundTopColor(), page.getBackgroundBottomColor(), 0xB4B4B4, 0,
									0, 100, -1, 1);
				}
				if (page.hasBottomLine()) {
					g.setColor(page.getLineColor());
					for (int i = 0; i < width; i++)
						g.fillRect(x + i, y + height - 1, 1, 1);
				}
			} else
				super.paintBackground(g, x, y, width, height);

		}
	}
}
