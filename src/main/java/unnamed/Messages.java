package unnamed;

public final class Messages extends Strings {
	public static String waitMessage = "Wait for it!";
	
    /**
     * Fills in the shared texts inherited from Strings; call this before those texts are shown.
     */
    public static void loadStrings() {
    	appTitle = "OK";
        backLabel = "Back";
        bottomLabel = "Are you sure you want to quit?";
        helpLabel = "Yes";
        aboutLabel = "No";
        exitLabel = "Quit";
        
        menuLabel = trialLabel = "Main Menu";
        readMore = "Read More";
        loadingText = "Please wait.......information loading";
        noNextMessage = "Message sent";
        noPreviousMessage = "Sending failed";
        
        primaryLabel = "Help";
        secondaryLabel = "Send via bluetooth";
    }

	public static String trialText = "TRIAL VERSION";
}
