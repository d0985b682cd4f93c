/*
 * Boots a themed, page-based MIDP application on top of GameMidlet and draws its shared chrome.
 * The constructor loads the static config first. loadResources then runs staged loading: splash
 * image, strings, header images, sounds, spacing, overlays, commands and screens, then a timed
 * splash wait and the background. onAfterInit derives the cell styles from config colours. The
 * draw callbacks paint the title bar, header animation, soft-key bar and background from those
 * styles and the shared imageCache. onPageOpened reloads a page's header image and sets
 * needsRedraw, so the next drawTextLayout rebuilds the animated header.
 */
package com.veltenia.brochure;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.Bitmap;
import unnamed.BaseForm;
import unnamed.CellStyle;
import unnamed.IconLoader;
import unnamed.ImageCache;
import unnamed.LoadingScreen;
import unnamed.Messages;
import unnamed.MenuModel;
import unnamed.MenuScreen;
import unnamed.PageScreen;
import unnamed.PixelKeyer;
import unnamed.Painter;
import unnamed.Overlay;
import unnamed.Screen;
import unnamed.ScreenBase;
import unnamed.Section;
import unnamed.SettingsScreen;
import unnamed.SoundBank;
import unnamed.StringTable;
import unnamed.Strings;
import unnamed.TaggedCommand;
import unnamed.TextBoxItem;
import unnamed.TextFont;
import unnamed.TextLayout;
import unnamed.GameMidlet;
import unnamed.SplashScreen;
import unnamed.ThemeFactory;
import unnamed.VideoItem;

public class MIDlet extends GameMidlet {
    /**
     * Percent shown by the loading screen. updateProgress caps it by the fraction of the 3-second
     * load window that has elapsed.
     */
    public int loadProgress = 0;
    /**
     * Zero means loading has not started. The first updateProgress call only records the time
     * here.
     */
    private long startTime = 0L;
    public LoadingScreen loadingScreen;

    /**
     * Gap between items derived from screen width by computeItemSpacing, always in 1..10 after it
     * runs.
     */
    public int itemSpacing = 1;
    
    /**
     * Set by the constructor before anything else runs. Static so that applyThemeStyles and
     * getConfig can read it without an instance.
     */
    public static MenuModel config;
    
    
    public Image splashImage = null;
    /**
     * The splash wait in loadResources can end early only when this is true and config has neither
     * header nor footer.
     */
    public boolean splashSkipped = false;
    public SoundBank sounds;
    private ImageCache imageCache;
    
    /**
     * Built in onAfterInit. When styleType is 2, drawLabel and drawTitleBar copy its fontFactory
     * onto the title-bar theme.
     */
    public static CellStyle primaryStyle;
    public static CellStyle secondaryStyle;
    
    /**
     * Assigned in the constructor after config is loaded.
     */
    public static MIDlet instance;

    public static String lastContentKind;

    
    public static Hashtable registry = new Hashtable();

	public static boolean feedImageRequested = false;

	public static boolean usePanelColors = false;

	public static int panelFromColor = 0;

	public static int panelToColor = 0;

	/**
	 * Height of the last soft-key bar drawn, written only by drawSoftKeyBar.
	 */
	public static int softKeyBarHeight = 0;

	/**
	 * Animated header built by drawTextLayout and registered as a tick listener on the current
	 * screen.
	 */
	private TextLayout textLayout = null;

	/**
	 * Header height from the last drawTitleBar call on a page with a header image.
	 */
	public static int headerHeight = 0;

	/**
	 * Subtitle the current textLayout was built for. A change in the page subtitle forces a
	 * rebuild.
	 */
	private String lastSubtitle = "";

	/**
	 * Both commands are created only in createMenuCommands, so they are null unless menuMode is 2.
	 */
	public TaggedCommand helpCommand;

	public TaggedCommand mainMenuCommand;

    
	/**
	 * Ids handed to TaggedCommand so that a command can be told apart by its tag.
	 */
	public static int mainMenuCommandId = 1;
	public static int helpCommandId = 2;
	public static int bluetoothCommandId = 3;
    /**
     * Set by onPageOpened and cleared by drawTextLayout when it rebuilds the header animation.
     */
    public boolean needsRedraw = false;
    /**
     * Resource read through IconLoader when styleType is 2.
     */
    public static String fontPath = "/HelveticaLTStd-Roman.res";
    
	public MIDlet() {
		initConfig();
		instance = this;
	}
	
	public static MenuModel getConfig() {
		return config;
	}
	
    /**
     * Called once loading is complete. It switches to the screen registered under the name "page".
     */
    public final void onReady() {
    	System.out.println("start");
		uiManager.showScreen("page");

    }
    
    /**
     * The first updateProgress(10) only starts the clock, so every later value is limited by
     * elapsed time. At 1500 ms, updateProgress(70) yields min(70, 50) = 50. Messages.loadStrings
     * and the padding below must run before createMenuCommands, which reads Strings. loadImages
     * must run before registerScreens, which hands imageCache to the page screen.
     */
    public final void loadResources() {
        updateProgress(10);
        loadingScreen = new LoadingScreen(GameMidlet.getCurrentScreen());
        
        updateProgress(15);
        String path;
        // The splash image is loaded only when splashImageFor returns a path other than null or "/".
        if ((path = config.splashImageFor(getScreenWidth(), getScreenHeight())) != null && !path.equals("/")) {
            splashImage = GameMidlet.loadImage(path);
        }
        updateProgress(20);
        Screen.ready = true;
        Screen.debug = false;
        Messages.loadStrings();
        
        // With the soft-key bar hidden, each label and prompt is padded with one space on both
        // sides.
        if (isSoftKeyBarHidden()) {
			Strings.leftLabel = new StringBuffer()
					.append(" ").append(Strings.leftLabel)
					.append(" ").toString();
			Strings.rightLabel = new StringBuffer()
					.append(" ").append(Strings.rightLabel)
					.append(" ").toString();
			Strings.quitQuestion = new StringBuffer().append(" ")
					.append(Strings.quitQuestion).append(" ")
					.toString();
			Strings.yesLabel = new StringBuffer().append(" ")
					.append(Strings.yesLabel).append(" ")
					.toString();
			Strings.noLabel = new StringBuffer().append(" ")
					.append(Strings.noLabel).append(" ")
					.toString();
			Strings.backLabel = new StringBuffer().append(" ")
					.append(Strings.backLabel).append(" ")
					.toString();
			Strings.mainMenuLabel = new StringBuffer().append(" ")
					.append(Strings.mainMenuLabel).append(" ")
					.toString();
        }
        
        updateProgress(35);
        updateProgress(50);
        // loadImages creates a fresh imageCache, replacing any earlier one.
        loadImages();
        loadSounds();
        updateProgress(70);
        computeItemSpacing();
        registerOverlays();
        updateProgress(80);
        // The commands are created only for menuMode 2. Otherwise helpCommand and
        // mainMenuCommand stay null.
        if (config.menuMode == 2) {
        	createMenuCommands();
        }
        // Screens are registered only after the loading screen and image cache exist, because
        // PageScreen receives both.
        registerScreens();
        updateProgress(90);
        // keep the splash up until it is tapped, but no longer than 3 seconds
        while ((!splashSkipped || config.hasFooter || config.hasHeader)
                && System.currentTimeMillis() - startTime < 3000L) {
            // When config has a header or footer, tapping the splash does not shorten the wait,
            // and the loop runs the full 3 seconds.
            try {
                Thread.sleep(10L);
            } catch (Exception e) {
            }
            // Each pass lets loadProgress climb with elapsed time toward 100.
            updateProgress(100);
        }
        // The last pass can fall just short of 3000 ms, so the wait ends with one more update.
        updateProgress(100);
        // This runs after the splash wait. It creates the cache if loadImages did not. The fitted
        // full-screen image is stored under backgroundName, the same key drawBackground reads.
        loadBackground();
    }

    /**
     * Labels come from Strings, so this runs after Messages.loadStrings and any padding. Only the
     * help and main-menu commands are kept in fields.
     */
    private void createMenuCommands() {
    	helpCommand = new TaggedCommand(
					  Strings.helpLabel, 
					  	helpCommandId);
    	new TaggedCommand(
    			Strings.bluetoothLabel, 
    			bluetoothCommandId);
    	mainMenuCommand = 
    		new TaggedCommand(
    			Strings.mainMenuLabel, 
    			mainMenuCommandId);
		
	}

	private void computeItemSpacing() {
    	// One pixel per 24 pixels of width, clamped to 1..10. A width of 176 gives 1760 / 240 = 7;
    	// 320 gives 13, clamped to 10; anything under 24 gives 0, raised to 1.
    	itemSpacing = Math.max(1, Math.min(10,
    			(getScreenWidth() * 10) / 240));
	}

    /**
     * Scans every item of every section. An action such as "play:/tone.mid" has its first five
     * characters removed, and "/tone.mid" is loaded into the sound bank.
     */
    private void loadSounds() {
        this.sounds = new SoundBank();
        for (int i = 0; i < config.sections.size(); i++) {
            Section section = (Section) config.sections.elementAt(i);
            for (int j = 0; j < section.items.length; j++) {
                String link;
                if ((link = section.items[j].action) != null
                        && link.startsWith("play")) {
                    String url = link.substring("play:".length());
                    System.out.println(url);
                    this.sounds.load(url);
                }
            }
        }
    }

    /**
     * For each section with a header image, the file is loaded once with a leading slash to read
     * its width. It is then stored under its bare name. Images at least 240 pixels wide, or wider
     * than the screen, are stored with the screen width as target. Others pass 0, 0. A missing
     * file stores nothing.
     */
    private void loadImages() {
        imageCache = new ImageCache();
        for (int i = 0; i < config.sections.size(); i++) {
            Section section = (Section) config.sections.elementAt(i);
            // Sections with a null or empty headerImage get no image.
            if (section.headerImage != null
                    && !"".equals(section.headerImage)) {
                Image image;
                if ((image = GameMidlet.loadImage(new StringBuffer().append("/").append(
						section.headerImage).toString())) != null) {
                    if (image.getWidth() >= 240
                            || image.getWidth() > getScreenWidth()) {
                        imageCache.store(
                        		section.headerImage,
                        		new StringBuffer().append("/").append(
        								section.headerImage).toString(),
                                getScreenWidth(), 0);                        
                    } else {
                        imageCache.store(section.headerImage, new StringBuffer().append("/").append(
								section.headerImage).toString(), 0, 0);                        
                    }
                }
            }
        }
    }

    /**
     * Loads the background with a leading slash and fits it to the full screen size.
     * drawBackground falls back to a placeholder when no image is found under this key.
     */
    private void loadBackground() {
        if (this.imageCache == null) {
            this.imageCache = new ImageCache();
        }

        if (!"".equals(config.backgroundName)
                && config.backgroundName != null) {
            Image backgroundImage = GameMidlet
                    .loadImage(new StringBuffer().append("/").append(
							config.backgroundName).toString());
            backgroundImage = Bitmap.fit(backgroundImage, getScreenWidth(),
                    getScreenHeight(), 0);
            imageCache.put(config.backgroundName,
                    backgroundImage);
        }
    }

    /**
     * primaryStyle is copied from defaultStyle before defaultStyle is recoloured with header
     * colours, so it starts from the untouched defaults. menuStyle is copied afterwards and
     * inherits the header recolouring before its bar colours are set. applyThemeStyles must come
     * last, because it copies the recoloured defaultStyle.
     */
    public final void onAfterInit() {
        primaryStyle = new CellStyle(ScreenBase.defaultStyle);
        // Style type 2 loads the font resource through IconLoader and makes it the font source of
        // primaryStyle.
        if (config.styleType == 2) {
			IconLoader iconLoader;
            (iconLoader = new IconLoader(super.screenLayout)).load(getClass()
					.getResourceAsStream(fontPath), 0);
            primaryStyle.fontFactory = iconLoader;
        } else if (GameMidlet.isSoftKeyBarHidden()) {
            primaryStyle.setFontId(-1);
        }
        primaryStyle.setTextColors(config.focusTextColor, 0,
                				config.itemTextColor, 0);
        primaryStyle.setBackgroundColors(config.focusColor,
                config.itemBackgroundColor);
        primaryStyle.setBorderColors(config.focusColor,
                config.itemBackgroundColor);

        ScreenBase.defaultStyle.setTextColors(config.headerTextColor,
                0, config.headerTextColor, 0);
        ScreenBase.defaultStyle.setBackgroundColors(
                config.headerColor, config.headerColor);
        ScreenBase.defaultStyle.setBorderColors(
                config.headerColor, config.headerColor);
        CellStyle menuStyle = new CellStyle(ScreenBase.defaultStyle);
        menuStyle.setTextColors(config.barTextColor, 1, config.barTextColor, 1);
        menuStyle.setBackgroundColors(config.barTopColor, config.barBottomColor);
        // Both themes hold the same CellStyle object. drawLabel and drawTitleBar change the font id
        // on titleBarTheme, and drawSoftKeyBar sees that change through softKeyBarTheme.
        super.softKeyBarTheme = menuStyle;
        super.titleBarTheme = menuStyle;
        GameMidlet.fillColor = config.fillColor;
        GameMidlet.accentColor = config.accentColor;
        applyThemeStyles();
    }

	/**
	 * This is static so it can rebuild secondaryStyle without an instance. It reapplies the same
	 * defaultStyle colours as onAfterInit.
	 */
	public static void applyThemeStyles() {
        // When called from onAfterInit, defaultStyle already carries header colours. The copy then
        // takes item and focus colours on top.
        secondaryStyle = new CellStyle(ScreenBase.defaultStyle);
        secondaryStyle.setTextColors(config.focusTextColor, 0,
                config.itemTextColor, 0);
        secondaryStyle.setBackgroundColors(config.focusColor,
                config.itemBackgroundColor);
        secondaryStyle.setBorderColors(config.focusColor,
                config.itemBackgroundColor);

        
		ScreenBase.defaultStyle.setTextColors(config.headerTextColor, 0,
                config.headerTextColor, 0);
        ScreenBase.defaultStyle.setBackgroundColors(
                config.headerColor, config.headerColor);
        ScreenBase.defaultStyle.setBorderColors(
                config.headerColor, config.headerColor);
        
        // Unlike primaryStyle, this font id is reset regardless of styleType or soft-key
        // visibility.
        secondaryStyle.setFontId(-1);

	}
	
    private static void initConfig() {
    	config = ThemeFactory.createDefaultTheme();
    }

    /**
     * Registers a new SplashScreen on each call and returns the name under which it is shown.
     */
    public final String getSplashScreenName() {
        this.uiManager.addScreen(new SplashScreen(this));
        return "splash";
    }

    private void registerScreens() {
    	uiManager.addScreen(new PageScreen(this, config, loadingScreen,
                imageCache));
        uiManager.addScreen(new SettingsScreen(this));
        uiManager.addScreen(new VideoItem(this));
    }

    /**
     * Two overlay screens are installed for all screens through ScreenBase.
     */
    private static void registerOverlays() {
        BaseScreen[] overlays = new BaseScreen[] { new MenuScreen(),
                new TextBoxItem() };
        ScreenBase.setOverlays(overlays);
    }

    /**
     * When the UI manager has no earlier screen to return to, going back turns into the quit
     * prompt.
     */
    public final void goBack() {
        if (!uiManager.goBack()) {
            onExit();
        }
    }

    /**
     * Shows the yes/no quit prompt. With the soft-key bar hidden, closeMessage is called on the
     * current screen right after showing it, then vibration is disabled.
     */
    public final void onExit() {
        Screen.messageBox.showMessage(Strings.quitQuestion,
        		Strings.yesLabel,
        		Strings.noLabel, messageIcon);
        if (GameMidlet.isSoftKeyBarHidden()) {
            GameMidlet.getCurrentScreen().closeMessage();
        }
        setVibrationDisabled(true);
    }

    /**
     * Returns a band twice the font height with the title centred in it. When styleType is 2, the
     * form must be a PageScreen because of the cast. The title may be at most screen width minus
     * 40, so 136 pixels on a 176-pixel screen. Trimming overwrites form.title, and the shortened
     * title plus "..." then fits on later calls, so it is not trimmed again.
     */
    public final int drawLabel(Graphics graphics, BaseForm form) {
        int height = 0;
        CellStyle cellStyle = super.titleBarTheme;

        if (config.styleType == 2) {
            cellStyle.fontFactory = primaryStyle.fontFactory;
            // The font value scales the base height by titleWeight / 12. A titleWeight of 12 keeps
            // it and 6 halves it; e.g. height 14 with titleWeight 6 gives 7.
            cellStyle.setFontId(ScreenBase.defaultStyle.getFontHeight()
                    * ((PageScreen) form).titleWeight / 12);
        } else if (GameMidlet.isSoftKeyBarHidden()) {
            cellStyle.setFontId(-1);
        }

        // The theme object is shared with the soft-key bar, so the font id set above also affects
        // drawSoftKeyBar.
        TextFont textFont = cellStyle.getTextFont(false);
        height = 2 * textFont.height;

        // shorten the title with an ellipsis until it fits
        if (textFont.stringWidth(form.title) > getScreenWidth() - 40) {
            while (textFont.stringWidth(form.title)
                    + textFont.stringWidth("...") > getScreenWidth() - 40) {
                form.title = form.title.substring(0,
                        form.title.length() - 1);
            }
            form.title = form.title.concat("...");
        }
        textFont.drawString(graphics, form.title, getScreenWidth() / 2,
                height / 2, Graphics.HCENTER | Graphics.VCENTER);

        return height;
    }

    /**
     * Returns the height it used below yStart. A non-blank subtitle selects an animation from
     * config.animations keyed by the subtitle text. Otherwise the page's header image is drawn
     * centred at yStart.
     */
    public final int drawTextLayout(Graphics graphics, PageScreen page, int yStart) {
        int height = 0;

        String subtitle;
        if ((subtitle = page.currentPage.subtitle).trim().length() > 0) {
            // The layout is rebuilt only when none exists, the subtitle text changed, or
            // onPageOpened set needsRedraw. The old one is removed from the current screen before
            // a new one is added.
            if (this.textLayout == null || !subtitle.equals(this.lastSubtitle)
                    || this.needsRedraw) {
            	this.needsRedraw = false;
                GameMidlet.getCurrentScreen().removeTickListener(this.textLayout);
                this.lastSubtitle = subtitle;

                StringTable animation;
                if ((animation = (StringTable) config.animations
                        .get(this.lastSubtitle)) != null) {
                    // One frame and one delay per animation row, in row order.
                    int[] delays = new int[animation.cells.length];
                    Bitmap[] frames = new Bitmap[animation.cells.length];
                    for (int i = 0; i < frames.length; i++) {
                        frames[i] = createScaledImage(animation.cells[i][0]);
                        // In each animation row, cell 0 is an image source and cell 1 must be a
                        // decimal integer. A non-numeric value makes parseInt throw
                        // NumberFormatException.
                        delays[i] = Integer
                                .parseInt(animation.cells[i][1]);
                    }
                    this.textLayout = new TextLayout(frames, delays);
                    this.textLayout.graphics = graphics;
                    this.textLayout.x = 0;
                    this.textLayout.y = yStart;
                    this.textLayout.width = getScreenWidth();
                    // The layout takes the height of its current frame, which the caller adds to
                    // the title-bar height.
                    this.textLayout.height = this.textLayout.currentFrame().getHeight();
                    this.textLayout.setStyle(super.titleBarTheme);
                    GameMidlet.getCurrentScreen().addTickListener(this.textLayout);
                }
            }
            this.textLayout.render();
            height = this.textLayout.height;
        } else {
            page.headerImage.draw(graphics, getScreenWidth() / 2, yStart, Graphics.HCENTER | Graphics.TOP);
            height = page.headerImage.getHeight();
        }

        return height;
    }

    /**
     * Returns an empty Bitmap when the image cannot be found. Images at least 240 pixels wide, or
     * wider than the screen, are scaled to screen width with height 0 passed. With equal widths
     * the ratio is 100, so the last argument is 1.
     */
    private Bitmap createScaledImage(String src) {
        Bitmap target = new Bitmap();
        int screenWidth = getScreenWidth();
        Image image;
        if ((image = this.getImage(src)) != null) {
            target = new Bitmap(image);
            if (image.getWidth() >= 240 || image.getWidth() > screenWidth) {
                target = target
                        .scaleTo(
                        		screenWidth,
                                0,
                                screenWidth * 100 / getScreenWidth() > 40
                                        ? 1
                                        : 0);
            }
        }
        return target;
    }

    /**
     * Lazy lookup: a miss loads the image through cacheImage and reads the cache again. imageCache
     * must already exist, which loadImages or loadBackground ensures.
     */
    public final Image getImage(String name) {
        Image image;
        if ((image = this.imageCache.get(name)) == null) {
            this.cacheImage(name);
            image = this.imageCache.get(name);
        }
        return image;
    }
    
    public final void cacheImage(String name) {
        Image image = null;
        // Names work with or without a leading slash. The cache key is the name exactly as
        // given, so "/a" and "a" are separate entries.
        if(name.startsWith("/")) {
        	image = GameMidlet.loadImage(name);
        } else {
        	image = GameMidlet.loadImage(new StringBuffer().append("/")
        			.append(name).toString());
        }
        imageCache.put(name, image);
    }

    /**
     * Synchronized, because it changes the shared titleBarTheme and the static headerHeight. The
     * label is drawn first and returns its height, which then becomes the y position where the
     * header animation or image starts.
     */
    public final synchronized int drawTitleBar(Graphics g, BaseForm form) {
        int heightOffset = 0;

        CellStyle theme = super.titleBarTheme;
        if (config.styleType == 2) {
            theme.fontFactory = primaryStyle.fontFactory;
            theme.setFontId(ScreenBase.defaultStyle.getFontHeight()
                    * ((PageScreen) form).titleWeight / 12);
        } else if (GameMidlet.isSoftKeyBarHidden()) {
            theme.setFontId(-1);
        }
        // Same font selection as drawLabel, so the band height here matches the label height
        // drawLabel returns.
        TextFont f = theme.getTextFont(false);

        // The header band is two font lines when there is a title, plus the page's header
        // image height. For example, font height 14 and a 60-pixel image give 88. It is filled
        // before the label so the label paints over it.
        int bandHeight = 0;
        if (form.title != null && !"".equals(form.title)) {
            bandHeight = 2 * f.height;
        }

        bandHeight += (form instanceof PageScreen && ((PageScreen) form).headerImage != null)
                ? ((PageScreen) form).headerImage.getHeight()
                : 0;
        if (bandHeight > 0) {
            Painter.fillRect(g, 0, 0, getScreenWidth(), bandHeight,
                    theme.getBackgroundColor(false), theme.getBackgroundColor(true));
        }
        if (form.title != null && !"".equals(form.title)) {
            heightOffset = drawLabel(g, form);
        }

        if (form instanceof PageScreen) {
            PageScreen page = (PageScreen) form;
            if (page.headerImage != null) {
                heightOffset += drawTextLayout(g, page, heightOffset);
                // headerHeight is updated only for pages with a header image. Otherwise it
                // keeps its previous value.
                headerHeight = heightOffset;
            }
            // For an Overlay effect, a buffer covering the whole header is filled by PixelKeyer
            // from the page focus colour and drawn on top.
            if (page.effect instanceof Overlay) {
                int colorOverlayWidth;
                // This is one int per pixel of the header, screen width by heightOffset. A 240 by
                // 88 header needs 21120 ints. The image is created with alpha processing and drawn
                // at the top left.
                int[] rgb = new int[(colorOverlayWidth = getScreenWidth())
                        * heightOffset];
                PixelKeyer.applyColorKey(rgb, 150, page.getFocusColor(), -1);
                g.drawImage(Image.createRGBImage(rgb, colorOverlayWidth,
                        heightOffset, true), 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        return heightOffset;
    }

    /**
     * Paints a bar one font line tall at the bottom of the screen. On a 320-pixel screen with a
     * 16-pixel font, it spans y 304 to 319. The labels are inset 4 pixels from each edge.
     */
    public final int drawSoftKeyBar(Graphics graphics, String leftLabel,
            String rightLabel) {
    	// A hidden soft-key bar reserves no height. softKeyBarHeight then keeps its last drawn
    	// value.
    	if(GameMidlet.isSoftKeyBarHidden()) {
    		return 0;
    	}
        CellStyle cellStyle;
        TextFont textFont = (cellStyle = super.softKeyBarTheme).getTextFont(false);

        int barHeight = textFont.height;

        Painter.fillRect(graphics, 0, getScreenHeight() - barHeight, getScreenWidth(),
                barHeight, cellStyle.getBackgroundColor(false),
                cellStyle.getBackgroundColor(true));
        String[] softKeyText = GameMidlet.splitSoftKeyLabels(
                leftLabel, rightLabel, textFont);

        textFont.drawString(graphics, softKeyText[0], 4, getScreenHeight() - barHeight,
                Graphics.TOP | Graphics.LEFT);
        textFont.drawString(graphics, softKeyText[1], getScreenWidth() - 4,
                getScreenHeight() - barHeight, Graphics.TOP | Graphics.RIGHT);

        softKeyBarHeight = barHeight;

        return barHeight;
    }

    /**
     * At 900 ms elapsed, updateProgress(50) gives min(50, 30) = 30. Past 3000 ms the time term
     * reaches 100, so the requested percent wins. Every call after the first triggers a redraw.
     */
    private void updateProgress(int percent) {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        } else {
            loadProgress = Math.min(percent,
                    (int) ((System.currentTimeMillis() - startTime) * 100 / 3000));
            redraw();
        }
    }

    /**
     * With a background name set, y and height are ignored and the whole image or placeholder is
     * drawn. Without one, only the band from y to y + height gets the top-to-bottom gradient.
     * Nothing is drawn while config is null.
     */
    public final void drawBackground(Graphics g, int y, int height) {    
        if (config != null) {
            if (config.backgroundName != null && !config.backgroundName.equals("")) {
                Image backgroundImage = null;
                if (this.imageCache != null) {
                    backgroundImage = this.imageCache
                            .get(config.backgroundName);
                }
                // If there is no cached image for backgroundName, a placeholder sized to the screen
                // is drawn instead.
                if (backgroundImage == null) {
                    Painter.drawPlaceholder(g, getScreenWidth(),
                            getScreenHeight(), config.backgroundName);
                } else {
                    Painter.drawImage(g, backgroundImage);
                }
            } else {
                Painter.fillRect(g, 0, y, getScreenWidth(), height,
                        config.backgroundTopColor,
                        config.backgroundBottomColor);
            }
        }
    }

    /**
     * needsRedraw is set for every form. Only a PageScreen with content has its current page's
     * header image reloaded.
     */
    public final void onPageOpened(BaseForm form) {
        this.needsRedraw = true;

        if (form instanceof PageScreen && form.content != null) {
            PageScreen page = (PageScreen) form;
            Image image;
            if ((image = GameMidlet.loadImage(new StringBuffer().append("/").append(
					page.currentPage.headerImage).toString())) != null) {

                // The old entry is removed only when the new file loads, and it is re-stored with
                // the same width rule as loadImages. If loading fails, fetch returns whatever was
                // cached before.
                this.imageCache.remove(page.currentPage.headerImage);
                if (image.getWidth() >= 240
                        || image.getWidth() > getScreenWidth()) {
                    this.imageCache.store(page.currentPage.headerImage, new StringBuffer().append(
							"/").append(page.currentPage.headerImage).toString(),
                            getScreenWidth(), 0);
                } else {
                    this.imageCache.store(page.currentPage.headerImage, new StringBuffer().append(
							"/").append(page.currentPage.headerImage).toString(), 0,
                            0);
                }
            }
            page.headerImage = this.imageCache.fetch(page.currentPage.headerImage);

            // The loading screen is cleared while the form is shown, and the transition is set to
            // -1. Then the loading screen is restored for later navigation.
            this.uiManager.setLoadingScreen(null);
            this.uiManager.showScreen(form.name);
            this.uiManager.setTransition(-1);
            this.uiManager.setLoadingScreen(this.loadingScreen);
        }
    }

}
