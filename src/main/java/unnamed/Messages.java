/*
 * Holds English interface texts: two static strings are set when the class loads, and loadStrings
 * assigns the button labels, quit prompt, loading text and send status texts inherited from
 * Strings.
 */
package unnamed;

public final class Messages extends Strings {
	public static String waitMessage = "Wait for it!";
	
    /**
     * Fills in the shared texts inherited from Strings; call this before those texts are shown.
     */
    public static void loadStrings() {
    	okLabel = "OK";
        backLabel = "Back";
        quitQuestion = "Are you sure you want to quit?";
        yesLabel = "Yes";
        noLabel = "No";
        exitLabel = "Quit";
        
        // Both menu label fields receive the same text.
        menuLabel = mainMenuLabel = "Main Menu";
        readMore = "Read More";
        loadingText = "Please wait.......information loading";
        messageSentText = "Message sent";
        sendFailedText = "Sending failed";
        
        helpLabel = "Help";
        bluetoothLabel = "Send via bluetooth";
    }

	public static String trialText = "TRIAL VERSION";
}
