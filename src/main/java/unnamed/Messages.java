package unnamed;

public final class Messages extends BaseTexts {
	public static String waitMessage = "Wait for it!";
	
    /**
     * Fills in the shared texts inherited from BaseTexts; call this before those texts are shown.
     */
    public static void loadStrings() {
    	ok = "OK";
        back = "Back";
        quitConfirm = "Are you sure you want to quit?";
        yes = "Yes";
        no = "No";
        quit = "Quit";
        
        mainMenu = "Main Menu";
        readMore = "Read More";
        loadingText = "Please wait.......information loading";
        messageSent = "Message sent";
        sendingFailed = "Sending failed";
        
        help = "Help";
        sendViaBluetooth = "Send via bluetooth";
    }

	public static String trialText = "TRIAL VERSION";
}
