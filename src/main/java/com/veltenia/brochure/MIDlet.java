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
    public int loadProgress = 0;
    private long startTime = 0L;
    public LoadingScreen screen;

    public int itemsPerRow = 1;
    
    public static MenuModel config;
    
    
    public Image backgroundImage = null;
    public boolean loaded = false;
    public SoundBank sounds;
    private ImageCache imageCache;
    
    public static CellStyle primaryStyle;
    public static CellStyle secondaryStyle;
    
    public static MIDlet instance;

    public static String label;

    
    public static Hashtable registry = new Hashtable();

	public static boolean paused = false;

	public static boolean finished2 = false;

	public static int stage = 0;

	public static int frameCount = 0;

	public static int softKeyBarHeight = 0;

	private TextLayout textLayout = null;

	public static int contentHeight = 0;

	private String lastText = "";

	public TaggedCommand primaryButton;

	public TaggedCommand secondaryButton;

    
	public static int modeFirst = 1;
	public static int modeSecond = 2;
	public static int modeThird = 3;
    public boolean needsRedraw = false;
    public static String fontPath = "/HelveticaLTStd-Roman.res";
    
	/**
	 * config is static and shared by all code that reads MIDlet.config. It is set before instance
	 * is published.
	 */
	public MIDlet() {
		initConfig();
		instance = this;
	}
	
	public static MenuModel runMainLoop() {
		return config;
	}
	
    public final void onReady() {
    	System.out.println("start");
		uiManager.showScreen("page");

    }
    
    public final void loadResources() {
        // This first call only starts the clock, so the 10 is ignored. It must come before the
        // wait loop below, which measures from startTime.
        updateProgress(10);
        screen = new LoadingScreen(GameMidlet.getCurrentScreen());
        
        updateProgress(15);
        String path;
        // The background is loaded only when labelFor returns a path other than null or "/".
        if ((path = config.labelFor(getScreenWidth(), getScreenHeight())) != null && !path.equals("/")) {
            backgroundImage = GameMidlet.loadImage(path);
        }
        updateProgress(20);
        Screen.ready = true;
        Screen.debug = false;
        Messages.loadStrings();
        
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
        loadImages();
        loadSounds();
        updateProgress(70);
        resumeGame();
        registerHandlers();
        updateProgress(80);
        // The buttons are created only for layoutStyle 2. Otherwise primaryButton and
        // secondaryButton stay null.
        if (config.menuMode == 2) {
        	updateSessionStats();
        }
        registerScreens();
        updateProgress(90);
        // keep the splash up until loading is done, but no longer than 3 seconds
        while ((!loaded || config.hasFooter || config.hasHeader)
                && System.currentTimeMillis() - startTime < 3000L) {
            try {
                Thread.sleep(10L);
            } catch (Exception e) {
            }
            // Calling with 100 lets the shown progress climb with elapsed time alone, reaching 100
            // at 3000 ms.
            updateProgress(100);
        }
        // The last pass can fall just short of 3000 ms, so the wait ends with one more update.
        updateProgress(100);
        // This runs after the splash wait. It creates the cache if loadImages did not. The fitted
        // full-screen image is stored under subtitleText, the same key drawBackground reads.
        loadBackground();
    }

    private void updateSessionStats() {
    	primaryButton = new TaggedCommand(
					  Strings.helpLabel, 
					  	modeSecond);
    	new TaggedCommand(
    			Strings.bluetoothLabel, 
    			modeThird);
    	secondaryButton = 
    		new TaggedCommand(
    			Strings.mainMenuLabel, 
    			modeFirst);
		
	}

	private void resumeGame() {
    	// One item per 24 pixels of width, clamped to 1..10. A width of 176 gives 1760 / 240 = 7;
    	// 320 gives 13, clamped to 10; anything under 24 gives 0, raised to 1.
    	itemsPerRow = Math.max(1, Math.min(10,
    			(getScreenWidth() * 10) / 240));
	}

    private void loadSounds() {
        this.sounds = new SoundBank();
        for (int i = 0; i < config.sections.size(); i++) {
            Section section = (Section) config.sections.elementAt(i);
            for (int j = 0; j < section.items.length; j++) {
                String hint;
                // The sound location is whatever follows the five-character prefix "play:".
                if ((hint = section.items[j].action) != null
                        && hint.startsWith("play")) {
                    String url = hint.substring("play:".length());
                    System.out.println(url);
                    this.sounds.load(url);
                }
            }
        }
    }

    private void loadImages() {
        imageCache = new ImageCache();
        for (int i = 0; i < config.sections.size(); i++) {
            Section section = (Section) config.sections.elementAt(i);
            // Sections with a null or empty label get no image.
            if (section.headerImage != null
                    && !"".equals(section.headerImage)) {
                Image image;
                if ((image = GameMidlet.loadImage(new StringBuffer().append("/").append(
						section.headerImage).toString())) != null) {
                    // The image is loaded once only to measure its width. Images at least 240
                    // wide, or wider than the screen, are loaded into the cache with the screen
                    // width as target width; others are loaded with 0, 0.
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

    private void loadBackground() {
        if (this.imageCache == null) {
            this.imageCache = new ImageCache();
        }

        if (!"".equals(config.subtitleText)
                && config.subtitleText != null) {
            Image backgroundImage = GameMidlet
                    .loadImage(new StringBuffer().append("/").append(
							config.subtitleText).toString());
            backgroundImage = Bitmap.fit(backgroundImage, getScreenWidth(),
                    getScreenHeight(), 0);
            imageCache.put(config.subtitleText,
                    backgroundImage);
        }
    }

    public final void onAfterInit() {
        primaryStyle = new CellStyle(ScreenBase.defaultStyle);
        if (config.styleType == 2) {
			IconLoader iconLoader;
            (iconLoader = new IconLoader(super.screenLayout)).load(getClass()
					.getResourceAsStream(fontPath), 0);
            primaryStyle.fontFactory = iconLoader;
        } else if (GameMidlet.isSoftKeyBarHidden()) {
            primaryStyle.setFontId(-1);
        }
        primaryStyle.setTextColors(config.primaryLeft, 0,
                				config.primaryRight, 0);
        primaryStyle.setBackgroundColors(config.textPadX,
                config.textPadY);
        primaryStyle.setBorderColors(config.textPadX,
                config.textPadY);

        ScreenBase.defaultStyle.setTextColors(config.iconPad,
                0, config.iconPad, 0);
        ScreenBase.defaultStyle.setBackgroundColors(
                config.iconSize, config.iconSize);
        ScreenBase.defaultStyle.setBorderColors(
                config.iconSize, config.iconSize);
        CellStyle menuStyle = new CellStyle(ScreenBase.defaultStyle);
        menuStyle.setTextColors(config.edgeInset, 1, config.edgeInset, 1);
        menuStyle.setBackgroundColors(config.topInset, config.bottomInset);
        // Both themes hold the same CellStyle object. drawLabel and drawTitleBar change the font id
        // on titleBarTheme, and drawSoftKeyBar sees that change through softKeyBarTheme.
        super.softKeyBarTheme = menuStyle;
        super.titleBarTheme = menuStyle;
        GameMidlet.fillColor = config.fillColor;
        GameMidlet.accentColor = config.accentColor;
        initGameView();
    }

	/**
	 * This is static so it can rebuild secondaryStyle without an instance. It reapplies the same
	 * baseStyle bounds and padding as onAfterInit.
	 */
	public static void initGameView() {
        secondaryStyle = new CellStyle(ScreenBase.defaultStyle);
        secondaryStyle.setTextColors(config.primaryLeft, 0,
                config.primaryRight, 0);
        secondaryStyle.setBackgroundColors(config.textPadX,
                config.textPadY);
        secondaryStyle.setBorderColors(config.textPadX,
                config.textPadY);

        
		ScreenBase.defaultStyle.setTextColors(config.iconPad, 0,
                config.iconPad, 0);
        ScreenBase.defaultStyle.setBackgroundColors(
                config.iconSize, config.iconSize);
        ScreenBase.defaultStyle.setBorderColors(
                config.iconSize, config.iconSize);
        
        secondaryStyle.setFontId(-1);

	}
	
    private static void initConfig() {
    	config = ThemeFactory.createDefaultTheme();
    }

    public final String getSplashScreenName() {
        this.uiManager.addScreen(new SplashScreen(this));
        return "splash";
    }

    private void registerScreens() {
    	uiManager.addScreen(new PageScreen(this, config, screen,
                imageCache));
        uiManager.addScreen(new SettingsScreen(this));
        uiManager.addScreen(new VideoItem(this));
    }

    private static void registerHandlers() {
        BaseScreen[] screens = new BaseScreen[] { new MenuScreen(),
                new TextBoxItem() };
        ScreenBase.setScreens(screens);
    }

    public final void goBack() {
        // When goBack returns false, the exit path runs instead.
        if (!uiManager.goBack()) {
            onExit();
        }
    }

    public final void onExit() {
        Screen.keyboard.show(Strings.quitQuestion,
        		Strings.yesLabel,
        		Strings.noLabel, messageIcon);
        if (GameMidlet.isSoftKeyBarHidden()) {
            GameMidlet.getCurrentScreen().clear();
        }
        setVibrationDisabled(true);
    }

    public final int drawLabel(Graphics graphics, BaseForm baseForm) {
        int ySize2 = 0;
        CellStyle cellStyle = super.titleBarTheme;

        if (config.styleType == 2) {
            cellStyle.fontFactory = primaryStyle.fontFactory;
            // The font value scales the base height by layoutMode / 12. A layoutMode of 12 keeps
            // it and 6 halves it; e.g. height 14 with mode 6 gives 7.
            cellStyle.setFontId(ScreenBase.defaultStyle.getFontHeight()
                    * ((PageScreen) baseForm).layoutMode / 12);
        } else if (GameMidlet.isSoftKeyBarHidden()) {
            cellStyle.setFontId(-1);
        }

        TextFont textFont = cellStyle.getPrimaryFont(false);
        // The title band is two font lines tall, and the title is drawn at half that height.
        ySize2 = 2 * textFont.height;

        // shorten the title with an ellipsis until it fits
        if (textFont.stringWidth(baseForm.title) > getScreenWidth() - 40) {
            while (textFont.stringWidth(baseForm.title)
                    + textFont.stringWidth("...") > getScreenWidth() - 40) {
                baseForm.title = baseForm.title.substring(0,
                        baseForm.title.length() - 1);
            }
            baseForm.title = baseForm.title.concat("...");
        }
        textFont.drawString(graphics, baseForm.title, getScreenWidth() / 2,
                ySize2 / 2, Graphics.HCENTER | Graphics.VCENTER);

        return ySize2;
    }

    public final int drawTextLayout(Graphics graphics, PageScreen page, int yStart) {
        int ySize2 = 0;

        String subtitle;
        if ((subtitle = page.currentPage.subtitle).trim().length() > 0) {
            // The layout is rebuilt only when none exists, the subtitle text changed, or
            // onPageOpened set needsRedraw. The old one is removed from the current screen before
            // a new one is added.
            if (this.textLayout == null || !subtitle.equals(this.lastText)
                    || this.needsRedraw) {
            	this.needsRedraw = false;
                GameMidlet.getCurrentScreen().removeTickListener(this.textLayout);
                this.lastText = subtitle;

                StringTable colorMap;
                if ((colorMap = (StringTable) config.colorMap
                        .get(this.lastText)) != null) {
                    int[] colors = new int[colorMap.cells.length];
                    Bitmap[] bitmaps = new Bitmap[colorMap.cells.length];
                    for (int i = 0; i < bitmaps.length; i++) {
                        bitmaps[i] = createScaledImage(colorMap.cells[i][0]);
                        // In each colorMap row, cell 0 is an image source and cell 1 must be a
                        // decimal integer. A non-numeric value makes parseInt throw
                        // NumberFormatException.
                        colors[i] = Integer
                                .parseInt(colorMap.cells[i][1]);
                    }
                    this.textLayout = new TextLayout(bitmaps, colors);
                    this.textLayout.graphics = graphics;
                    this.textLayout.x = 0;
                    this.textLayout.y = yStart;
                    this.textLayout.width = getScreenWidth();
                    this.textLayout.height = this.textLayout.getFont().getHeight();
                    this.textLayout.setStyle(super.titleBarTheme);
                    GameMidlet.getCurrentScreen().addTickListener(this.textLayout);
                }
            }
            this.textLayout.render();
            ySize2 = this.textLayout.height;
        } else {
            page.backgroundImage.draw(graphics, getScreenWidth() / 2, yStart, Graphics.HCENTER | Graphics.TOP);
            ySize2 = page.backgroundImage.getHeight();
        }

        return ySize2;
    }

    private Bitmap createScaledImage(String src) {
        // When the image cannot be found, an empty Bitmap is returned, so callers never receive
        // null.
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

    public final Image getImage(String label) {
        Image image;
        if ((image = this.imageCache.get(label)) == null) {
            this.cacheImage(label);
            image = this.imageCache.get(label);
        }
        return image;
    }
    
    public final void cacheImage(String label) {
        Image image = null;
        // Labels work with or without a leading slash. The cache key is the label exactly as
        // given, so "/a" and "a" are separate entries.
        if(label.startsWith("/")) {
        	image = GameMidlet.loadImage(label);
        } else {
        	image = GameMidlet.loadImage(new StringBuffer().append("/")
        			.append(label).toString());
        }
        imageCache.put(label, image);
    }

    public final synchronized int drawTitleBar(Graphics g, BaseForm context) {
        int heightOffset = 0;

        CellStyle theme = super.titleBarTheme;
        if (config.styleType == 2) {
            theme.fontFactory = primaryStyle.fontFactory;
            theme.setFontId(ScreenBase.defaultStyle.getFontHeight()
                    * ((PageScreen) context).layoutMode / 12);
        } else if (GameMidlet.isSoftKeyBarHidden()) {
            theme.setFontId(-1);
        }
        TextFont f = theme.getPrimaryFont(false);

        // The header band is two font lines when there is a title, plus the page's background
        // image height. For example, font height 14 and a 60-pixel image give 88. It is filled
        // before the label so the label paints over it.
        int maxHeight = 0;
        if (context.title != null && !"".equals(context.title)) {
            maxHeight = 2 * f.height;
        }

        maxHeight += (context instanceof PageScreen && ((PageScreen) context).backgroundImage != null)
                ? ((PageScreen) context).backgroundImage.getHeight()
                : 0;
        if (maxHeight > 0) {
            Painter.fillRect(g, 0, 0, getScreenWidth(), maxHeight,
                    theme.getBackgroundColor(false), theme.getBackgroundColor(true));
        }
        if (context.title != null && !"".equals(context.title)) {
            heightOffset = drawLabel(g, context);
        }

        if (context instanceof PageScreen) {
            PageScreen page = (PageScreen) context;
            if (page.backgroundImage != null) {
                heightOffset += drawTextLayout(g, page, heightOffset);
                // contentHeight is updated only for pages with a background image. Otherwise it
                // keeps its previous value.
                contentHeight = heightOffset;
            }
            if (page.effect instanceof Overlay) {
                int colorOverlayWidth;
                // This is one int per pixel of the header, screen width by heightOffset. A 240 by
                // 88 header needs 21120 ints. The image is created with alpha processing and drawn
                // at the top left.
                int[] rgb = new int[(colorOverlayWidth = getScreenWidth())
                        * heightOffset];
                PixelKeyer.applyColorKey(rgb, 150, page.getSpacing(), -1);
                g.drawImage(Image.createRGBImage(rgb, colorOverlayWidth,
                        heightOffset, true), 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        return heightOffset;
    }

    public final int drawSoftKeyBar(Graphics graphics, String leftLabel,
            String rightLabel) {
    	// A hidden soft-key bar reserves no height. softKeyBarHeight then keeps its last drawn
    	// value.
    	if(GameMidlet.isSoftKeyBarHidden()) {
    		return 0;
    	}
        CellStyle cellStyle;
        TextFont textFont = (cellStyle = super.softKeyBarTheme).getPrimaryFont(false);

        // The bar is one font line tall at the bottom of the screen, with labels inset 4 pixels
        // from each side.
        int y = textFont.height;

        Painter.fillRect(graphics, 0, getScreenHeight() - y, getScreenWidth(),
                y, cellStyle.getBackgroundColor(false),
                cellStyle.getBackgroundColor(true));
        String[] softKeyText = GameMidlet.splitSoftKeyLabels(
                leftLabel, rightLabel, textFont);

        textFont.drawString(graphics, softKeyText[0], 4, getScreenHeight() - y,
                Graphics.TOP | Graphics.LEFT);
        textFont.drawString(graphics, softKeyText[1], getScreenWidth() - 4,
                getScreenHeight() - y, Graphics.TOP | Graphics.RIGHT);

        softKeyBarHeight = y;

        return y;
    }

    /**
     * The first call only records the start time and reports nothing. Later calls cap progress at
     * the elapsed share of 3000 ms. For example, updateProgress(90) at 1500 ms reports min(90, 50)
     * = 50.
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

    public final void drawBackground(Graphics g, int x, int y) {    
        if (config != null) {
            if (config.subtitleText != null && !config.subtitleText.equals("")) {
                Image backgroundImage = null;
                if (this.imageCache != null) {
                    backgroundImage = this.imageCache
                            .get(config.subtitleText);
                }
                // If there is no cached image for the subtitle, a placeholder sized to the screen
                // is drawn instead.
                if (backgroundImage == null) {
                    Painter.drawPlaceholder(g, getScreenWidth(),
                            getScreenHeight(), config.subtitleText);
                } else {
                    Painter.drawImage(g, backgroundImage);
                }
            } else {
                // Here x is used as the top edge and y as the height of the filled band.
                Painter.fillRect(g, 0, x, getScreenWidth(), y,
                        config.selectedIndex,
                        config.borderColor);
            }
        }
    }

    public final void onPageOpened(BaseForm form) {
        // Forces drawTextLayout to rebuild on the next draw even when the subtitle text is
        // unchanged.
        this.needsRedraw = true;

        if (form instanceof PageScreen && form.content != null) {
            PageScreen page = (PageScreen) form;
            Image image;
            if ((image = GameMidlet.loadImage(new StringBuffer().append("/").append(
					page.currentPage.headerImage).toString())) != null) {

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
            page.backgroundImage = this.imageCache.fetch(page.currentPage.headerImage);

            // The loading screen is detached only for this switch and reattached right after, so
            // later screen changes use it again.
            this.uiManager.setLoadingScreen(null);
            this.uiManager.showScreen(form.nextScreen);
            this.uiManager.setTransition(-1);
            this.uiManager.setLoadingScreen(this.screen);
        }
    }

}
