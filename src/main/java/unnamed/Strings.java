/*
 * Static text slots shared across screens; every field starts null except leftLabel and
 * rightLabel, so any reader that runs before the strings are assigned finds null there.
 */
package unnamed;

/**
 * The app's shared texts. Messages.loadStrings fills them; leftLabel and rightLabel keep these
 * defaults.
 */
public class Strings {
	public static String okLabel;
	public static String backLabel;
	public static String quitQuestion;
	public static String yesLabel;
	public static String noLabel;
	public static String exitLabel;
	public static String menuLabel;
	public static String mainMenuLabel;
	public static String helpLabel;
	public static String bluetoothLabel;
	public static String messageSentText;
	public static String sendFailedText;
	/**
	 * These two carry literal values from class load, so soft-key labels have text even when
	 * nothing assigns them.
	 */
	public static String leftLabel = "OK";
	public static String rightLabel = "Back";
	public static String loadingText;
	public static String readMore;
}
