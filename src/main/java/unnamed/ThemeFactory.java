/*
 * Builds one fixed menu theme and hands it back: first the colours, layout flags and splash images
 * are set on a new MenuModel, then seven sections are added with addSection in a set order. The
 * sections are an instruction page, a menu of five entries, four feed pages and a page of three
 * outside links. Sections refer to one another by string ids: the menu's "page:" targets match the
 * ids of later sections, and each section's second-to-last string argument names the id of the
 * section added after it. No state is shared between calls.
 */
package unnamed;

public final class ThemeFactory extends MenuModel {

	/**
	 * Each call creates and fills a new MenuModel, so a caller may change the returned theme
	 * without affecting themes returned by other calls.
	 */
	public static MenuModel createDefaultTheme() {
		// The theme is a plain MenuModel, not a ThemeFactory, even though this class extends
		// MenuModel.
		MenuModel theme = new MenuModel();

		// Each size pair goes with the splash image at the same index, and the file names carry the
		// first number of their pair: 128, 176 and 240.
		theme.splashSizes = new int[][] { { 128, 160 }, { 176, 220 }, { 240, 320 } };
		// To add a screen size, add a row to splashSizes and a name here at the same index.
		// Otherwise the two arrays no longer line up.
		theme.splashImages = new String[] { "71641_128.png", "71641_176.png",
				"71641_240.png" };

		// The top and bottom background colours are both white, as are the top and bottom bar
		// colours a few lines down, so each pair holds one colour.
		theme.backgroundTopColor = 0xFFFFFF;

		theme.backgroundBottomColor = 0xFFFFFF;
		// Item text is white, the same value given to itemBackgroundColor below.
		theme.itemTextColor = 0xFFFFFF;
		theme.headerTextColor = 0xFFFFFF;
		// The chained assignment gives headerColor and barTopColor the same value, which is also
		// used for focusColor.
		theme.headerColor = theme.barTopColor = 0x1E88A8;
		theme.barBottomColor = 0x1E88A8;

		// accentColor is the only yellow in the palette. Every other colour here is white, grey or
		// the shared blue.
		theme.accentColor = 0xF9FF42;
		theme.barTextColor = 0xFFFFFF;
		theme.fillColor = 0xCFCFCF;
		theme.itemBackgroundColor = 0xFFFFFF;
		theme.focusTextColor = 0xFFFFFF;
		theme.focusColor = 0x1E88A8;
		theme.scrollbarColor = 0xFFFFFF;

		// Header and footer are both turned off, although headerColor and headerTextColor are
		// still set above.
		theme.hasFooter = false;
		theme.hasHeader = false;
		// titleText holds an image file name, not display text.
		theme.titleText = "test_sample.png";
		theme.twoColumns = true;
		theme.backgroundName = "71639.png";
		theme.menuMode = 1;
		theme.styleType = 1;

		// The instruction section has id "ins-876" and holds one Element whose text runs three
		// hints together, joined with <br> tags. It passes no Style (null), and its second-to-last
		// string is "1", which matches none of the section ids given in this method.
		theme.addSection(new Section(false, null, "", "ins-876",
				"71656.png", false, new Element[] {

				new Element(new String[][] { { "text",
						"- To navigate between pages use the joystick, left/right buttons or touch the left or right part of the screen."
								+ "<br><br>"
								+ "<br>"
								+ "- To navigate up and down use the joystick or up/down buttons."
								+ "<br><br>"
								+ "<br>"
								+ "- To quit go back to the main menu and select quit.", } },
						null, null, -1, false, false, 12) },
				null, "1", 12));

		// Section "6623" is the menu, and it is the only section that passes true as the sixth
		// argument. Each of its five elements pairs the same small image with bold text and points
		// at "page:" plus a section id. The targets 6619, 6579, 6580, 6621 and 6622 are all added
		// below, though the menu lists 6619 before 6579 while the sections are added in the other
		// order. Its chain string "6579" names the first feed section.
		theme.addSection(new Section(false, null, "", "6623", "71656.png",
				true, new Element[] {

				new Element(new String[][] { { "image", "/71640.png", "15" },
						{ "text", "<b>Volcano Ash News </b>" } }, "page:6619",
						null, -1, false, false, 12),
						
				new Element(new String[][] { { "image", "/71640.png", "15" },
						{ "text", "<b>Volcanic News from the BBC</b>" } },
						"page:6579", null, -1, false, false, 12),
						
				new Element(new String[][] { { "image", "/71640.png", "15" },
						{ "text", "<b>Airport News</b>" } }, "page:6580", null,
						-1, false, false, 12),
						
				new Element(new String[][] { { "image", "/71640.png", "15" },
						{ "text", "<b>Weather News </b>" } }, "page:6621", null,
						-1, false, false, 12),
						
				new Element(new String[][] { { "image", "/71640.png", "15" },
						{ "text", "<b>Volcano video </b>" } }, "page:6622", null,
						-1, false, false, 12)
						
				}, null, "6579", 12));

		// The first feed section holds 20 elements. Ten items each pair an "rssimage" and an "rss"
		// entry with the same feed id, 1638, and an index from 0 to 9. An empty element (new
		// String[0][]) sits between each two neighbouring items, nine in all. A last element shows
		// an image and text and carries a web address where the menu entries carry "page:"
		// targets. The Style's colour string "1E88A8" and its final int 0x1E88A8 hold the same
		// value.
		theme.addSection(new Section(false, null, "", "6579", "71656.png",
				false, new Element[] {

				new Element(new String[][] { { "rssimage", "1638", "0" },
						{ "rss", "1638", "0" } }, null, null, -1, false,
						false, 12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "1" },
						{ "rss", "1638", "1" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "2" },
						{ "rss", "1638", "2" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "3" },
						{ "rss", "1638", "3" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "4" },
						{ "rss", "1638", "4" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "5" },
						{ "rss", "1638", "5" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "6" },
						{ "rss", "1638", "6" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "7" },
						{ "rss", "1638", "7" } }, null, null, -1, false, false,
						12),
				
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "8" },
						{ "rss", "1638", "8" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1638", "9" },
						{ "rss", "1638", "9" } }, null, null, -1, false, false,
						12),
				new Element(
						new String[][] { { "image", "/71640.png", "15" },
								{ "text", "BBC website" } },
						"http://news.bbc.co.uk/1/hi/in_depth/europe/2010/iceland_volcano/default.stm",
						null, -1, false, false, 12)

				}, new Style(false, true, false, "1E88A8", false, false, false,
						"FF0000", false, 0xFFFFFF, 0xFFFFFF, true, true, true,
						false, "1", "8B9136", 0x1E88A8), "6619", 12));

		// Section "6619" repeats the layout of section "6579" with feed id 1639, a different link
		// element and a different olive colour string in its Style. It chains on to "6580".
		theme.addSection(new Section(
				false,
				null,
				"",
				"6619",
				"71656.png",
				false,
				new Element[] {

				new Element(new String[][] { { "rssimage", "1639", "0" },
						{ "rss", "1639", "0" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "1" },
						{ "rss", "1639", "1" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "2" },
						{ "rss", "1639", "2" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "3" },
						{ "rss", "1639", "3" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "4" },
						{ "rss", "1639", "4" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "5" },
						{ "rss", "1639", "5" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "6" },
						{ "rss", "1639", "6" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "7" },
						{ "rss", "1639", "7" } }, null, null, -1, false, false,
						12),
				
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "8" },
						{ "rss", "1639", "8" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1639", "9" },
						{ "rss", "1639", "9" } }, null, null, -1, false, false,
						12),
				new Element(
						new String[][] { { "image", "/71640.png", "15" },
								{ "text", "Link to Volcano Help" } },
						"http://volcanohelp.eu/", null, -1, false, false,
						12) }, new Style(false, true, false,
						"1E88A8", false, false, false, "FF0000", false,
						0xFFFFFF, 0xFFFFFF, true, true, true, false, "1",
						"878F21", 0x1E88A8), "6580", 12));

		// Section "6580" uses feed id 1640 and a different section image from the first two feed
		// pages. Otherwise it follows the same 20-element pattern and Style shape, and it chains
		// on to "6621".
		theme.addSection(new Section(
				false,
				null,
				"",
				"6580",
				"71642.png",
				false,
				new Element[] {

				new Element(new String[][] { { "rssimage", "1640", "0" },
						{ "rss", "1640", "0" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "1" },
						{ "rss", "1640", "1" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "2" },
						{ "rss", "1640", "2" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "3" },
						{ "rss", "1640", "3" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "4" },
						{ "rss", "1640", "4" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "5" },
						{ "rss", "1640", "5" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "6" },
						{ "rss", "1640", "6" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "7" },
						{ "rss", "1640", "7" } }, null, null, -1, false, false,
						12),
				
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "8" },
						{ "rss", "1640", "8" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1640", "9" },
						{ "rss", "1640", "9" } }, null, null, -1, false, false,
						12),
				new Element(
						new String[][] { { "image", "/71640.png", "15" },
								{ "text", "Link to Airport News" } },
						"http://www.airport-int.com/news/", null, -1, false,
						false, 12) }, new Style(false, true, false,
						"1E88A8", false, false, false, "FF0000", false,
						0xFFFFFF, 0xFFFFFF, true, true, true, false, "1",
						"828C2A", 0x1E88A8), "6621", 12));
		
		// Section "6621" uses feed id 1641. Its Style swaps the shared blue for "3586B5" in both
		// the colour string and the final int, so a change to one should be matched in the other.
		// It chains on to "6622".
		theme.addSection(new Section(
				false,
				null,
				"",
				"6621",
				"71653.png",
				false,
				new Element[] {

				new Element(new String[][] { { "rssimage", "1641", "0" },
						{ "rss", "1641", "0" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "1" },
						{ "rss", "1641", "1" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "2" },
						{ "rss", "1641", "2" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "3" },
						{ "rss", "1641", "3" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "4" },
						{ "rss", "1641", "4" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "5" },
						{ "rss", "1641", "5" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "6" },
						{ "rss", "1641", "6" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "7" },
						{ "rss", "1641", "7" } }, null, null, -1, false, false,
						12),
				
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "8" },
						{ "rss", "1641", "8" } }, null, null, -1, false, false,
						12),
						
				new Element(new String[0][], null, null, -1, false, false,
						12),
				new Element(new String[][] { { "rssimage", "1641", "9" },
						{ "rss", "1641", "9" } }, null, null, -1, false, false,
						12),
				new Element(
						new String[][] { { "image", "/71640.png", "15" },
								{ "text", "Link to BBC Weather" } },
						"http://news.bbc.co.uk/weather/", null, -1, false,
						false, 12) }, new Style(false, true, false,
						"3586B5", false, false, false, "FF0000", false,
						0xFFFFFF, 0xFFFFFF, true, true, true, false, "1",
						"99A128", 0x3586B5), "6622", 12));

		// The link section has three elements, each an image and text with a video address. Unlike
		// the feed pages it has no empty separator elements and passes a null Style. Its chain
		// string "7" matches none of the ids used in this method.
		theme.addSection(new Section(
				false,
				null,
				"",
				"6622",
				"71654.png",
				false,
				new Element[] {
				
				new Element(
				   new String[][] { { "image", "/71640.png", "15" },
								{ "text", "The Eyjafjallajokull eruption video on You Tube" },
				   },
						"http://www.youtube.com/watch?v=G97CfuWMPpA ", null, -1, false,
						false, 12),
				new Element(
				   new String[][] { { "image", "/71640.png", "15" },
								{ "text", "Effects of Volcanic Ash" },
				   },
						"http://www.youtube.com/watch?v=kS-T_jnRycM", null, -1, false,
						false, 12),		
				new Element(
				   new String[][] { { "image", "/71640.png", "15" },
								{ "text", "Further footage of eruptions" },
				   },
						"http://www.youtube.com/watch?v=bcUa_g_XVrQ", null, -1, false,
						false, 12),		
			},
					null, "7", 12));
					
    	// The caller gets the theme with all seven sections already added, in the order they
    	// appear above.
    	return theme;
    }



}
