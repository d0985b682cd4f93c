package unnamed;

/**
 * The app's shared texts. Messages.loadStrings fills them; leftLabel and rightLabel keep these
 * defaults.
 */
public class Strings {
	public static String appTitle;
	public static String backLabel;
	public static String bottomLabel;
	public static String helpLabel;
	public static String aboutLabel;
	public static String exitLabel;
	public static String menuLabel;
	public static String trialLabel;
	public static String primaryLabel;
	public static String secondaryLabel;
	public static String noNextMessage;
	public static String noPreviousMessage;
	public static String leftLabel = "OK";
	public static String rightLabel = "Back";
	public static String loadingText;
	public static String readMore;
}
