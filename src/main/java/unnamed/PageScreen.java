/*
 * Shows one section of a MenuModel as a page and moves between sections. showPage clears the page,
 * picks a layout from the first item's action (carousel for "pageCarousel", grid for "pageGrid",
 * otherwise a list of ContentPanel rows), sets the soft-key labels and copies the section's style
 * into MIDlet statics, then setPage fills the chosen view. Key presses, pointer taps and item
 * actions change currentPage, push or pop a HistoryEntry and ask game.uiManager to open the next
 * page. The state these share is currentPage, pageSettings, lastHistoryEntry and scrollOffset, and
 * the style getters work only after showPage has set pageSettings.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class PageScreen extends ScreenBase implements ScrollListener {

    /**
     * The list layout's view, created in the constructor and again by showPage in list mode;
     * pushHistory, setPage and refresh read it whatever the layout is.
     */
    private CellScreen listView;

    // site style
    public MenuModel siteModel;
    /**
     * Registered with game.uiManager on each showPage and given a slide direction before each
     * move: RIGHT for goBack and goPrevious, LEFT for goNext.
     */
    private LoadingScreen loadingScreen;

    // page style
    public Section currentPage;
    /**
     * Style of the shown section, copied from currentPage.style in showPage; it is null when the
     * section has none, and setPage checks for that before laying out the panel cells.
     */
    private Style pageSettings;
    public Bitmap headerImage; //used for page header
    
    /**
     * Created on first use by ensureFetcher together with its own imageCache, so fetchNews and
     * fetchImage share one fetcher.
     */
    private NewsFetcher newsFetcher;
    private ImageCache imageCache;

    /**
     * Comes from the constructor and holds the header images and the icon images under keys such
     * as "icon0", "icon0_s" and "Grid_icon0".
     */
    private ImageCache resourceCache = null;

    /**
     * Used as a stack of HistoryEntry objects: pushHistory appends and goBack takes the last
     * element, so going back visits sections in the reverse order they were left.
     */
    private Vector history = new Vector();
    /**
     * When non-null, setPage restores the list selection and scrollOffset from it; goPrevious and
     * goNext set it to null so that a forward move starts at the top.
     */
    private HistoryEntry lastHistoryEntry = null;

    /**
     * When set, setPage selects the last list item whose action ends with this name, unless a
     * history entry gives an index.
     */
    private String targetPageName;

    private CarouselItem[] icons;
    private CarouselScreen carousel;
    private String[] iconLabels;

    /**
     * Assigned only when menuMode is 2; otherwise it stays null, and setMenu(menuItems) in list
     * mode then passes null.
     */
    private TaggedCommand[] menuItems;
    
    public GridMenuScreen gridView;
    
    /**
     * Copied from the section's textSize in setPage.
     */
    public int titleWeight;

    // cached class references, resolved by name
    public static Class listClass;
    /**
     * Each of these is filled on first use through loadClass and reused afterwards; a class that
     * cannot be found ends in NoClassDefFoundError.
     */
    public static Class readMoreClass;
    public static Class carouselClass;
    public static Class gridClass;

    /**
     * Creates the list view straight away so that pushHistory and setPage have a view before any
     * layout is chosen, and builds the popup menu items only in menuMode 2.
     */
    public PageScreen(
            final MIDlet game,
            final MenuModel menuModel,
            final LoadingScreen loadingScreen,
            final ImageCache resourceCache)
    {
        super(game);

        this.resourceCache = resourceCache;

        listView =
                (CellScreen) createPart(
                        (listClass == null) ? (listClass = loadClass("unnamed.CellScreen")) : listClass,
                        MIDlet.primaryStyle);
        title = "";

        setAliases(new String[]{"page"}, new String[]{"p"}); /*aliases for page and p*/

        this.siteModel = menuModel;
        this.loadingScreen = loadingScreen;

        /*
         * Menu style
         */
        if (menuModel.menuMode == 2) {
            menuItems = new TaggedCommand[]{game.mainMenuCommand, game.helpCommand};
        }
    }

    /**
     * Ids 0 to 3 are handled here: 0 exits, 1 and 2 change currentPage without opening a page, and
     * 3 is ignored; any other id goes to the base class.
     */
    public final void runAction(final int id) {
        if (id == 0) {
            game.onExit();
        } else if (id == 1) {
            currentPage = siteModel.secondSection();
        } else if (id == 2) {
            currentPage = siteModel.firstSection();
        } else if (id == 3) {
            return;
        } else {
            super.runAction(id);
        }
    }

    public final void forwardEvent(final String name, final Object previous, final Object arg) {
        super.forwardEvent(name, previous, arg);
    }

    public final void resetScroll() {
        super.resetScroll();
        scrollOffset = 0;
    }

    /**
     * Rebuilds the screen for currentPage; when none is set yet it takes the first section in
     * two-column mode and the second section otherwise.
     */
    public final void showPage() {
        // clear existing content
        clearPage();

        if (currentPage == null) { /*if there's no currentPage*/
            if (siteModel.twoColumns) {
                currentPage = siteModel.firstSection();
            } else {
                currentPage = siteModel.secondSection();
            }
        }

        // A section marked selected also gets a ReadMoreItem part; while that part has focus,
        // handleKeyEvent moves focus to the layout view or follows currentPage.link.
        if (currentPage.selected) {
            createPart(
                    (readMoreClass == null) ? (readMoreClass = loadClass("unnamed.ReadMoreItem")) : readMoreClass,
                    MIDlet.primaryStyle);
        }

        // decide layout mode
        if (isCarousel()) {
            // Carousel and grid layouts have no menu; only the list layout gets menuItems.
            setMenu(null);
            carousel = (CarouselScreen) createPart(
                    (carouselClass == null) ? (carouselClass = loadClass("unnamed.CarouselScreen")) : carouselClass,
                    MIDlet.primaryStyle);
        } else if (isGrid()) {
            gridView = (GridMenuScreen) createPart(
                    (gridClass == null) ? (gridClass = loadClass("unnamed.GridMenuScreen")) : gridClass,
                    MIDlet.primaryStyle);
            // The grid selection is a static index, reset to 0 for each new grid page;
            // openSelected reads it back.
            GridMenuScreen.setSelectedIndex(0);
            gridView.getHeight();
            setMenu(null);
        } else {
            setMenu(menuItems);
            listView = (CellScreen) createPart(
                    (listClass == null) ? (listClass = loadClass("unnamed.CellScreen")) : listClass,
                    MIDlet.primaryStyle);
        }

        super.showPage();

        // Both labels are cleared first because the two-column home branch below sets only the
        // left one.
        leftSoftKey = "";
        rightSoftKey = "";

        // In two-column mode the home page shows only OK and has no right soft key.
        if (siteModel.twoColumns && currentPage == siteModel.firstSection()) {
            leftSoftKey = Strings.okLabel;
        } else {
            leftSoftKey = Strings.menuLabel;
            if (siteModel.menuMode == 2) {
                if (GameMidlet.isSoftKeyBarHidden()) {
                    // With the soft-key bar hidden the label is padded with spaces. It then no
                    // longer equals Strings.menuLabel, which changes how handleKeyEvent treats the
                    // left soft key.
                    leftSoftKey = " Menu ";
                } else {
                    leftSoftKey = "Menu";
                }
            }

            // The second section works as the root: its right label reads Exit and action -7 there
            // calls onExit, while every other page shows Back.
            if (currentPage == siteModel.secondSection()) {
                rightSoftKey = Strings.exitLabel;
            } else {
                rightSoftKey = Strings.backLabel;
            }
        }

        /*
         * Page styling
         */
        pageSettings = currentPage.style;

        // When the new section has no style, the panel colours in MIDlet keep the values of the
        // previous page.
        if (pageSettings != null) {
            MIDlet.usePanelColors = pageSettings.usePanelColors;
            MIDlet.panelFromColor = pageSettings.panelFromColor;
            MIDlet.panelToColor = pageSettings.panelToColor;
        }

        // setPage needs the layout part created above; it fills that part and restores the history
        // position.
        setPage(currentPage);

        game.uiManager.setLoadingScreen(loadingScreen);
    }

    /**
     * Records the selection, the section id and the scroll offset so goBack and setPage can restore all
     * three.
     */
    public final void pushHistory() {
        // The list selection is stored even in carousel and grid layouts, where setPage does not
        // use it; the scroll offset is restored in every layout.
        HistoryEntry entry = new HistoryEntry(listView.selectedIndex, currentPage.id);
        entry.scrollOffset = scrollOffset;
        history.addElement(entry);
    }

    public final void handleKeyEvent(final int raw, final int action) {

        // keep sound playing for these events while the soft-key bar is hidden
        if (!(GameMidlet.isSoftKeyBarHidden() && (raw == -150 || raw == -151))) {
            MIDlet.instance.sounds.stopAll();
        }

        // While the ReadMoreItem has focus, UP goes back to the list only in list layout when the
        // list has items, DOWN moves to the layout's view, and FIRE follows the section's own link
        // rather than an item's.
        if (focusedPart instanceof ReadMoreItem) {
            if (action == Canvas.UP) {
                if (!(isGrid() || isCarousel()) && !( listView.isEmpty())) {
                    focusPart(listView);
                }
            } else if (action == Canvas.DOWN) {
                if (isCarousel()) {
                    focusPart(carousel);
                } else if (isGrid()) {
                    focusPart(gridView);
                }else {
                    focusPart(listView);
                }
            } else if(action == Canvas.FIRE){
                String link = currentPage.link;

                // isSupportedLink has already shown its message for an unsupported link, so
                // nothing more is done.
                if (isSupportedLink(link) == false) return ;

                // handle external http: links
                if (link.toLowerCase().startsWith("http://")) {
                    try {
                        // Under MIDP, platformRequest returning true means the request waits until
                        // the MIDlet exits, so the app destroys itself; a
                        // ConnectionNotFoundException is only printed.
                        if (game.platformRequest(link)) {
                            game.destroyApp(false);
                            game.notifyDestroyed();
                        }
                    } catch (ConnectionNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (link.toLowerCase().startsWith("page:")) {
                    // History is pushed before currentPage changes, so the entry records the page
                    // being left; the text after the five characters of "page:" is the target
                    // section id.
                    pushHistory();
                    currentPage = siteModel.findSection(link.substring(5));
                    game.uiManager.openPage("page", link.substring(5));
                }
            }
        } else {
            // custom menu style: LSK opens the popup menu, except on the first section
            if (siteModel.menuMode == 2 && action == -6 && (siteModel.firstSection() != currentPage)) {
                game.uiManager.showPopup("popup", menuItems);
                return;

            } else if (action == -6 &&
                    (siteModel.firstSection() != currentPage &&
                            currentPage != siteModel.secondSection())) {
                // Reached when menuMode is not 2: on any page other than the first and second
                // sections, action -6 jumps straight to the second section without pushing
                // history.
                currentPage = siteModel.secondSection();
                game.uiManager.openPage("page", currentPage.id);
            } else if ((action == -6 || action == Canvas.FIRE) == false) {
                // Action -7 exits from the second section and calls goBack anywhere else.
                if (action == -7) {
                    // back on the home page is ignored
                    if (!siteModel.twoColumns || siteModel.firstSection() != currentPage) {
                        if (siteModel.secondSection() == currentPage) {
                            game.onExit();
                        } else {
                            goBack();
                        }
                    }
                    // default actions
                } else if (action == Canvas.RIGHT && isCarousel() == false && isGrid() == false) {
                    // RIGHT and LEFT page through sections only in list layout; in carousel and
                    // grid layouts they fall through to the base class.
                    goNext();
                } else if (action == Canvas.LEFT && isCarousel() == false && isGrid() == false) {
                    goPrevious();
                } else {
                    super.handleKeyEvent(raw, action);
                }
            } else {

                // Reached only for keys -6 and FIRE. On the two-column home page either key advances,
                // and -6 goes to the base class only when the left label is not the plain menu
                // label.
                if (siteModel.twoColumns && siteModel.firstSection() == currentPage) {
                    goNext();
                } else if (Canvas.FIRE == action) {
                    super.handleKeyEvent(raw, action);
                } else {
                    if (!Strings.menuLabel.equals(leftSoftKey)) super.handleKeyEvent(raw, action);
                }
            }
        }
    }

    /**
     * Taps in the left tenth of the area beside the scrollbar go to the previous section and taps
     * in its right tenth go to the next. Example: a 240 px screen with a 6 px scrollbar gives w
     * 234, so x below 23 calls goPrevious and x from 211 to 233 calls goNext; taps on the
     * scrollbar and everywhere else go to the base class.
     */
    public final void handlePointerPress(int x, int y) {
        /*
         * on leftside tap move to previous
         * on rightside tap move to next item
         */
        int w = GameMidlet.getScreenWidth() - GameMidlet.getScrollbarWidthPx();
        if (x < 10 * w / 100) {
            goPrevious();
        } else if (x > 90 * w / 100 && x < w) {
            goNext();
        } else {
            super.handlePointerPress(x, y);
        }
    }

    /**
     * Restores the last history entry, or falls back to the second section when there is none.
     * The entry is cleared once restored, so the next page opened starts at its top.
     */
    private void goBack() { /*Set currentPage from the last history entry */
        // Every other assignment sets lastHistoryEntry to null, so with an empty history the
        // second-section fallback below is taken.
        if (!history.isEmpty()) {
            lastHistoryEntry = (HistoryEntry) history.lastElement();
        }

        if (lastHistoryEntry != null) {
            currentPage = siteModel.findSection(lastHistoryEntry.sectionId);
            history.removeElement(lastHistoryEntry);
        } else {
            currentPage = siteModel.secondSection();
        }
        loadingScreen.setDirection(
                0,
                Canvas.RIGHT,
                0,
                Canvas.RIGHT);
        game.uiManager.openPage("page", currentPage.id);
        lastHistoryEntry = null;
    }

    private void goPrevious() {
        // The second section is the lower bound for goPrevious and lastSection the upper bound for
        // goNext; at either end the key does nothing.
        if (currentPage != siteModel.secondSection()) {
            pushHistory();
            lastHistoryEntry = null;
            currentPage = siteModel.previousSection(currentPage);
            loadingScreen.setDirection(
                    0,
                    Canvas.RIGHT,
                    0,
                    Canvas.RIGHT);
            game.uiManager.openPage("page", currentPage.id);
        }
    }

    private void goNext() {
        if (currentPage != siteModel.lastSection()) {
            pushHistory();
            lastHistoryEntry = null;
            currentPage = siteModel.nextSection(currentPage);
            loadingScreen.setDirection(
                    0,
                    Canvas.LEFT,
                    0,
                    Canvas.LEFT);
            game.uiManager.openPage("page", currentPage.id);
        }
    }

    private boolean isSupportedLink(String link) {
        boolean valid = true;

        // MicroEmulator can not open sms, http, tel and video links
        String lowerCaseLink = link.toLowerCase();

        if ((lowerCaseLink.startsWith("sms:") ||
                lowerCaseLink.startsWith("http://") ||
                lowerCaseLink.startsWith("tel:") ||
                lowerCaseLink.startsWith("video:")) &&
                "MICROEMULATOR".equalsIgnoreCase(GameMidlet.getPlatformName())) {
            // emulator specific
            valid = false;
            // display verbose information
            showMessage(
                    new StringBuffer().append("MicroEmulator Device can not access to ").append(lowerCaseLink).toString(),
                    Strings.okLabel,
                    "",
                    GameMidlet.messageIcon);
        }

        return valid;
    }

    /**
     * Runs the action of the selected item. In list layout the link and the message body come from
     * the panel, otherwise from the item at the current index. A null link does nothing.
     */
    public final void openSelected() {
        String link;
        String body;
        if (isCarousel()) {
            // Carousel and grid keep their selection as static indexes on their classes, and these
            // index currentPage.items directly.
            link = currentPage.items[CarouselScreen.getCurrentIndex()].action;
            body = currentPage.items[CarouselScreen.getCurrentIndex()].body;
        } else if (isGrid()) {
            link = currentPage.items[GridMenuScreen.getSelectedIndex()].action;
            body = currentPage.items[GridMenuScreen.getSelectedIndex()].body;
        } else {
            link = ((ContentPanel) listView.getSelectedItem()).action;
            body = ((ContentPanel) listView.getSelectedItem()).body;
        }

        if (link != null) {
            if (isSupportedLink(link) == false) return ;

            // handle sms: links
            if (link.toLowerCase().startsWith("sms:")) {
                showMessage(
                        "sending message ...",
                        Strings.okLabel,
                        "",
                        GameMidlet.messageIcon);

                // The redraw comes before send so that the sending notice is on screen before
                // sending starts.
                BaseForm.game.redraw();
                // The number is the text after "sms:", and the message body is the selected
                // item's body.
                SmsSenderFactory.newSmsSender().send(this,
                        link.substring("sms:".length()),
                        body);
                // handle external http: links
            } else if (link.toLowerCase().startsWith("http://") ||
                    link.toLowerCase().startsWith("tel:")) {
                try {
                    if (game.platformRequest(link)) {
                        game.destroyApp(false);
                        game.notifyDestroyed();
                    }
                } catch (ConnectionNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (link.toLowerCase().startsWith("page:")) {
                pushHistory();
                currentPage = siteModel.findSection(link.substring(5));
                game.uiManager.openPage("page", link.substring(5));
                // handle sounds playback
            } else if (link.toLowerCase().startsWith("play:")) {
                String nameReference = link.substring("play:".length());
                // The message appears only when the sound cannot be played and nothing is
                // playing.
                if (!MIDlet.instance.sounds.play(nameReference) && MIDlet.instance.sounds.activeCount() == 0) {
                    showMessage("Your device doesn't support audio playback for this sound.", "", "Back", messageIcon);
                }
            } else if (link.toLowerCase().startsWith("video:")) {
                String videoLink = link.substring("video:".length());
                // The video page gets the path with a leading slash, so "video:clip.3gp" opens
                // "/clip.3gp".
                game.uiManager.openPage("video", new StringBuffer().append("/").append(videoLink).toString());
            } else if (link.toLowerCase().startsWith("pagecarousel")) {
                // The prefix is matched on the lower-cased link, and substring(13) skips the 13
                // characters of "pageCarousel:", so "pageCarousel:news" opens section "news"; the
                // grid branch below skips the 9 characters of "pagegrid:" in the same way.
                pushHistory();
                currentPage = siteModel.findSection(link.substring(13));
                game.uiManager.openPage("page", link.substring(13));
            } else if (link.toLowerCase().startsWith("pagegrid")) {
                pushHistory();
                currentPage = siteModel.findSection(link.substring("pagegrid:".length()));
                game.uiManager.openPage("page", link.substring("pagegrid:".length()));
            }
        }
    }

    /**
     * Fills the layout chosen by showPage with the section's items and sets the title, the header
     * image and the scroll position; the carousel and grid branches repeat the prefix test that
     * isCarousel and isGrid already passed.
     */
    private void setPage(final Section page) {
        currentPage = page;
        listView.reset();
        title = page.title;
        titleWeight = page.textSize;

        // large header images are cached scaled to the screen width
        if (page.headerImage != null && page.headerImage.length() > 0) {
            // Example: on a 176 px screen a 200 px image is wider than the screen, so it is stored
            // again scaled to 176 px wide; narrower images are only fetched.
            Image image = GameMidlet.loadImage("/" + page.headerImage);
            if ((image != null) && (image.getWidth() >= 240 || image.getWidth() > GameMidlet.getScreenWidth())) {
                resourceCache.remove(page.id);
                resourceCache.store(page.headerImage, "/" + page.headerImage, GameMidlet.getScreenWidth(), 0);
            }
            headerImage = resourceCache.fetch(page.headerImage);
        } else {
            headerImage = null;
        }
        titleVisible = title != null || headerImage != null;

        if (isCarousel()) {
            if (currentPage.items[0].action.startsWith("pageCarousel")) {
                layoutCarousel(page);
                focusPart(carousel);
            }
        } else if (isGrid()) {
            if (currentPage.items[0].action.startsWith("pageGrid")) {
                layoutGrid(page);
                focusPart(gridView);
            }
        } else {
            // Starts at -1 and is replaced by a target-name match or, taking priority, by the
            // history entry's index.
            int selectedIndex = -1;

            // configure page
            Container[] items = new Container[page.items.length];
            for (int i = 0; i < page.items.length; i++) {
                ContentPanel panel = new ContentPanel();
                panel.screen = this.listView;
                panel.setMargin(0, 0, MIDlet.instance.itemSpacing / 4, 0);
                panel.setPadding(3, 3, 0, 0);
                panel.setup(this, page.items[i], i);

                // styleType 2 gives each panel its own CellStyle with the site's focus and item
                // colours and a font size scaled by the item's weight.
                if (siteModel.styleType == 2) {

                    CellStyle cellStyle = new CellStyle(defaultStyle);
                    cellStyle.fontFactory = MIDlet.primaryStyle.fontFactory;
                    // Example: font height 12 and item weight 18 give 12 * 18 / 12 = 18, and a
                    // weight of 12 keeps the default height.
                    cellStyle.setFontId(defaultStyle.getFontHeight() * page.items[i].weight / 12);
                    cellStyle.setTextColors(siteModel.focusTextColor, 0, siteModel.itemTextColor, 0);
                    cellStyle.setBackgroundColors(
                            siteModel.focusColor,
                            siteModel.itemBackgroundColor);

                    cellStyle.setBorderColors(
                            siteModel.focusColor,
                            siteModel.itemBackgroundColor);
                    panel.style = cellStyle;

                }

                items[i] = panel;

                // default cursor position
                if (targetPageName != null) {
                    if (page.items[i].action != null) {
                        if (page.items[i].action.endsWith(targetPageName)) {
                            selectedIndex = i;
                        }
                    }
                }
            }

            listView.setChildren(items);

            // re-select previous menu item
            if (lastHistoryEntry != null) {
                selectedIndex = lastHistoryEntry.index;
            }

            listView.selectIndex(selectedIndex);

            setMenu(null);

            focusPart(listView);

            // scrollOffset is zeroed before refreshContent and set from the history entry at the
            // end of setPage, so the restored offset applies to the freshly laid-out content.
            scrollOffset = 0;
            refreshContent();

            // adjust the cell layout of the panels

            for (int i = 0; i < items.length; i++) {

                ContentPanel panel = (ContentPanel) items[i];
                final Widget[] cells = panel.children;

                // In two-cell panels the top inset shrinks by 4 px and the bottom one grows by 5,
                // and one of the two cells gets a top gap. For j = 0 the size comparison is always
                // true, so cells[0] receives the gap.
                if (cells.length == 2) {
                    for (int j = 0; j < cells.length; j++) {

                        Widget cell = cells[j];

                        // With a page style, insets change only when showFeedImages is set and
                        // gaps only when feedImageRequested is false; feedLayout "1" uses a gap of
                        // 20 and "2" a gap of 24.
                        if (pageSettings != null) { /*if theres a page style element*/
                            if (pageSettings.showFeedImages) {
                                if (cell instanceof Cell) {
                                    //Change the Widget Bounds of Cells
                                    cell.setInsets(cell.getInset(0) - 4, cell.getInset(1) + 5, cell.getInset(2), cell.getInset(3));
                                }
                            }
                            if (MIDlet.feedImageRequested != true) {
                                if (cells[0].getOuterHeight() >= cell.getOuterHeight() && pageSettings.feedLayout.equals("1")) {
                                    cell.topGap = 20;
                                } else if (pageSettings.feedLayout.equals("1")) {
                                    cells[0].topGap = 20;
                                }
                                if (cells[0].getOuterHeight() >= cell.getOuterHeight() && pageSettings.feedLayout.equals("2")) {
                                    cell.topGap = 24;
                                } else if (pageSettings.feedLayout.equals("2")) {
                                    cells[0].topGap = 24;
                                }

                            }
                        } else {
                            // Without a style, both Cell and Label children get the inset change;
                            // for j = 1, cells[1] gets a gap of 6 when cells[0] is at least as
                            // tall, otherwise cells[0] gets 24 in place of the 6 it received for j
                            // = 0.
                            if (cell instanceof Cell || cell instanceof Label) {
                                cell.setInsets(cell.getInset(0) - 4, cell.getInset(1) + 5, cell.getInset(2), cell.getInset(3));
                            }

                            if (cells[0].getOuterHeight() >= cell.getOuterHeight()) {
                                cell.topGap = 6;
                            } else {
                                cells[0].topGap = 24;
                            }
                        }
                    }
                } else {

                    // Panels that do not have exactly two cells change only when compactImages is
                    // set, which centres cells[0] on the screen width.
                    if (panel.compactImages) {
                        // Example: screen 240 and content width 100 give 120 - 50 = 70 as the
                        // left inset.
                        int leftInset = (GameMidlet.getScreenWidth() / 2) - (cells[0].contentWidth / 2);
                        cells[0].setInsets(cells[0].getInset(0) - 4, cells[0].getInset(1) + 5, leftInset, cells[0].getInset(3));
                    }
                }
            }
        }

        // restore position
        if (lastHistoryEntry != null) {
            scrollOffset = lastHistoryEntry.scrollOffset;
        }

        // relayout the current screen while the soft-key bar is hidden
        if (GameMidlet.isSoftKeyBarHidden()) {
            GameMidlet.getCurrentScreen().relayout();
        }

    }

    /**
     * Both fetch methods create the fetcher on first call and pass this screen along with the feed
     * id.
     */
    public final Slots fetchNews(final String feedId) {
        ensureFetcher();
        return newsFetcher.fetch(feedId, false, this, null);
    }

    private void ensureFetcher() {
        if (newsFetcher == null) {
            imageCache = new ImageCache();
            newsFetcher = new NewsFetcher(
                    imageCache,
                    "http://news.example/service/news.do",
                    game);
        }
    }

    public final void refresh() {
        System.out.println("Refreshing!");
        // The list is rebuilt and gets focus even when the page uses the carousel or grid layout.
        listView.rebuild();
        refreshContent();
        // The offset is read before focusPart and written back after it, so a rebuild keeps the
        // reader's position.
        int savedOffset = scrollOffset;
        focusPart(listView);
        scrollOffset = savedOffset;
        game.redraw();
    }

    public final Bitmap fetchImage(final String feedId, final String imageUrl, final int size) {
        ensureFetcher();
        return newsFetcher.fetch(feedId, imageUrl, size, 0, this, null);
    }

    public final int getBackgroundTopColor() {
        return siteModel.backgroundTopColor;
    }

    public final int getBackgroundBottomColor() {
        return siteModel.backgroundBottomColor;
    }

    public final int getFocusColor() {
        return siteModel.focusColor;
    }

    public final int getItemTextColor() {
        return siteModel.itemTextColor;
    }

    /**
     * These getters read pageSettings, which is set only in showPage from currentPage.style. They
     * need a shown page that has a style.
     */
    public final boolean isShowTitle() {
        return pageSettings.showTitle;
    }

    public final boolean isShowSubtitle() {
        return pageSettings.showSubtitle;
    }

    public final boolean isShowBorder() {
        return pageSettings.showBorder;
    }

    public final boolean isWrapText() {
        return pageSettings.wrapText;
    }


    public final boolean isShowIcon() {
        return pageSettings.showIcon;
    }

    public final boolean isAnimated() {
        return pageSettings.animated;
    }

    public final boolean usesPanelColors() {
        return pageSettings.usePanelColors;
    }

    public final int getPanelToColor() {
        return pageSettings.panelToColor;
    }

    public final boolean hasBottomLine() {
        return pageSettings.bottomLine;
    }

    public final boolean isItalic() {
        return pageSettings.italic;
    }

    public final boolean isUnderlined() {
        return pageSettings.underlined;
    }

    public final boolean showsFeedImages() {
        return pageSettings.showFeedImages;
    }

    public final String getFeedLayout() {
        return pageSettings.feedLayout;
    }

    public final String getTitleText() {
        return pageSettings.titleText;
    }

    public final String getSubtitleText() {
        return pageSettings.subtitleText;
    }

    public final String getFooterText() {
        return pageSettings.footerText;
    }

    public final int getLineColor() {
        return pageSettings.lineColor;
    }

    /**
     * Builds one CarouselItem per section item from the cache entries prepareIconImages has just
     * stored; rows[1][1] is the label and rows[0][1] the image path, and a null label becomes ""
     * in iconLabels while the item itself keeps null.
     */
    private void layoutCarousel(final Section page) {

        icons = new CarouselItem[page.items.length];
        prepareIconImages(page);
        for (int i = 0; i < page.items.length; i++) {
            icons[i] = new CarouselItem(page.items[i].rows[1][1], resourceCache.fetch("icon" + i), resourceCache.fetch("icon" + i + "_s"));
        }
        iconLabels = new String[page.items.length];
        for (int i = 0; i < page.items.length; i++) {
            if (page.items[i].rows[1][1] != null) {
                iconLabels[i] = page.items[i].rows[1][1];
            } else {
                iconLabels[i] = "";
            }
        }
        carousel.setItems(icons, iconLabels);
    }

    /**
     * Works like layoutCarousel but uses "Grid_icon" keys and grid sizes, builds everything in one
     * loop and keeps the arrays local.
     */
    private void layoutGrid(final Section page) {

        CarouselItem[] items = new CarouselItem[page.items.length];
        String[] labels = new String[page.items.length];
        prepareGridImages(page);
        for (int i = 0; i < page.items.length; i++) {
            items[i] = new CarouselItem(page.items[i].rows[1][1], resourceCache.fetch("Grid_icon" + i), resourceCache.fetch("Grid_icon" + i + "_s"));
            if (page.items[i].rows[1][1] != null) {
                labels[i] = page.items[i].rows[1][1];
            } else {
                labels[i] = "";
            }
        }

        gridView.setItems(items, labels);
    }

    private void prepareGridImages(final Section page) {
        // Example: a screen height of 320 gives large 53 and small (53 / 5) * 3 = 30, because the
        // division rounds down before the multiplication.
        int largeSize = (GameMidlet.getScreenHeight() / 6);
        int smallSize = (largeSize / 5) * 3;
        for (int i = 0; i < page.items.length; i++) {
                resourceCache.store("Grid_icon" + i,
                        page.items[i].rows[0][1], 0, largeSize);
                resourceCache.store("Grid_icon" + i + "_s",
                        page.items[i].rows[0][1], 0, smallSize);
        }
    }

    private void prepareIconImages(final Section page) {
        // The size is capped at 60: font height 14 gives min(60, 70) = 60 and small 36, and font
        // height 10 gives 50 and 30.
        int largeSize = Math.min(60, defaultStyle.getFontHeight() * 5);
        int smallSize = (largeSize / 5) * 3;
        for (int i = 0; i < page.items.length; i++) {
            resourceCache.store("icon" + i,
                    page.items[i].rows[0][1], 0, largeSize);
        }
        for (int i = 0; i < page.items.length; i++) {
            resourceCache.store("icon" + i + "_s",
                    page.items[i].rows[0][1], 0, smallSize);
        }
    }

    public final void onSendFailed() {
        showMessage(
                Strings.sendFailedText,
                Strings.okLabel,
                "",
                GameMidlet.messageIcon);
        game.redraw();
    }

    public final void onMessageSent() {
        showMessage(
                Strings.messageSentText,
                Strings.okLabel,
                "",
                GameMidlet.messageIcon);
        game.redraw();
    }
    /**
     * The layout depends only on the first item's action, matched case-sensitively, so a page with
     * no items or a null first action is laid out as a list.
     */
    private boolean isCarousel() {

        if (currentPage.items.length > 0) {
            if (currentPage.items[0].action != null) {
                if (currentPage.items[0].action.startsWith("pageCarousel")) {
                    return true;
                }
            }
        }
        return false;
    }
    private boolean isGrid() {

        if (currentPage.items.length > 0) {
            if (currentPage.items[0].action != null) {
                if (currentPage.items[0].action.startsWith("pageGrid")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
     * can use it inside expressions without a try block.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
