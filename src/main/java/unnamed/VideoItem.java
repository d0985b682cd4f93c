package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * Media player that checks the supported protocols and content types.
 */
public final class VideoItem extends BaseForm implements TickListener,
		PlayerListener {
	private Player player;

	private VideoControl videoControl;

	private String protocols[];

	// video status mesages
	private String statusLog = null;

	// video URL
	private String mediaUrl = "";

	// flag to enable or disable MM canvas
	private boolean videoSupported = false;

	// content types treated as video
	public static final String[] VIDEO_TYPES = { "video/3gpp", "video/mpeg" };

	// padding of MM canvas
	public static int PADDING = 5;

	// constructor for videoitem class
	public VideoItem(MIDlet midlet) {

		super(midlet);
		// this array checks the incoming type
		super.setAliases(new String[] { "video" },
				new String[] { "vid" });
		super.style = Constants.VIDEO_STYLE;
		// Support is decided from the protocols available for video/3gpp; see checkSupport.
		protocols = Manager.getSupportedProtocols("video/3gpp");
		checkSupport();
	}

	// Receives the payload: the media URL
	public final void forwardEvent(String name, Object previous, Object arg) {

		super.forwardEvent(name, previous, arg);
		// arg must be a String; it becomes the media URL.
		mediaUrl = (String) arg;
	}

	// Dispose form datas
	public final void dispose() {

		super.dispose();
		if (player != null) {
			player.close();
		}
		player = null;
		GameMidlet.getCurrentScreen().removeTickListener(this);
	}

	// Shows the video, either in the native media player or on the current
	// screen

	public final void showPage() {

		super.showPage();
		if (!(videoSupported)) {
			// alert message shown for confirmation
			BaseForm
					.showDialog(
							"The application will open your media player to display the video. Click Ok to proceed.",
							Constants.OK_LABEL, Constants.CANCEL_LABEL,
							new ConfirmListener() {

								public final void onChoice(int choice) {

									if (choice == 1) {
										//when user clicks confirm button releted to native media player     
										System.err
												.println("Download video from: "
														+ mediaUrl);
										try {
											// platformRequest returning true means the MIDlet must
											// exit before the request is served, hence destroyApp.
											if (BaseForm.game.platformRequest(mediaUrl)) {
												BaseForm.game
														.destroyApp(true);
											}

										} catch (ConnectionNotFoundException e) {
										}
									}
								}
							}, null);

		} else {

			// The player is created and started off the UI thread. Any failure is only appended to
			// statusLog.
			new Thread() {
				public final void run() {

					try {
						player = openPlayer(mediaUrl);
						player.realize();

						videoControl = (VideoControl) player.getControl("VideoControl");
						// Set the display properties
						videoControl.initDisplayMode(
								VideoControl.USE_DIRECT_VIDEO,
								GameMidlet.getCurrentScreen());
						int height = videoControl.getDisplayHeight();
						// The display height is never below 144 px.
						if (height <= 144) {
							height = 144;
						}
						videoControl.setDisplayFullScreen(false);
						player.start();
						videoControl.setVisible(true);
						videoControl.setDisplaySize(GameMidlet
								.getScreenWidth()
								- PADDING * 2, height);
						// Centers the video. For example, a 230 px wide display on a 240 px screen
						// starts at x = 5.
						videoControl.setDisplayLocation(
								(GameMidlet.getScreenWidth() - videoControl
										.getDisplayWidth()) / 2,
								(GameMidlet.getScreenHeight() - videoControl
										.getDisplayHeight()) / 2);

					} catch (Throwable t) {
						statusLog = statusLog + " " + t.toString();
					}
				}
			}.start();
		}
		super.setMenu(null);
	}

	// Creates a player for the given resource
	private Player openPlayer(String mediaName) throws Exception {

		Player p;
		GameMidlet.getCurrentScreen().addTickListener(this);
		// The media is read as a class resource and always created as video/3gpp, whatever its
		// actual type.
		p = Manager.createPlayer(getClass().getResourceAsStream(mediaName), "video/3gpp");
		p.addPlayerListener(this);
		GameMidlet.getCurrentScreen().removeTickListener(this);
		return p;
	}

	// Method to check for the player status
	public final void playerUpdate(Player p, String event, Object eventData) {
		//event = endOfMedia,stopped,started
		System.err.println("Event: " + event + ", " + eventData);
		// The left soft key shows the next action for the user: REPLAY after the end, PLAY when stopped,
		// PAUSE while playing.
		if (event.equals(PlayerListener.END_OF_MEDIA))
		{
			super.leftSoftKey = "REPLAY";
		}
		else if (event.equals(PlayerListener.STOPPED))
		{
			super.leftSoftKey = "PLAY";
		}
		else if (event.equals(PlayerListener.STARTED))
		{
			super.leftSoftKey = "PAUSE";
		}
		GameMidlet.refreshScreen();

	}

	public final long getNextTickTime() {
		// Asks for a tick every 700 ms.
		return System.currentTimeMillis() + 700;
	}

	// Check whether supported format or not
	private void checkSupport() {
		for (int i = 0; i < protocols.length; i++) {
			// Also checking videoSupported lets the inner break end the scan on the next outer
			// pass.
			if (isVideoType(protocols[i]) || videoSupported) {
				videoSupported = true;
				return;
			}
			String[] contentTypes = Manager.getSupportedContentTypes(protocols[i]);
			for (int j = 0; j < contentTypes.length; j++) {
				if (isVideoType(contentTypes[j])) {
					videoSupported = true;
					break;
				}
			}
		}

	}

	// Method for checking a particular video type is supported or not
	private static boolean isVideoType(String contentType) {
		for (int j = 0; j < VIDEO_TYPES.length; j++) {
			// This is a substring match, so types with parameters, such as "video/3gpp;
			// codecs=...", also count.
			if (contentType.indexOf(VIDEO_TYPES[j]) >= 0) {
				return true;
			}
		}
		return false;
	}

	//method for handling input events while in videoitem class
	public final void onInput(int inputSource, int inputCode) {
		super.onInput( inputSource, inputCode);
	}

	// method for a key was down or up.
	public final void handleKeyEvent(int raw, int action) {

		switch (action) {

		// Stops, deallocates and closes the player. A failure in any step is printed, and the form
		// goes back in every case.
		case -7:
			try {
				player.stop();
				player.deallocate();
				player.close();
			} catch (MediaException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			BaseForm.game.goBack();
			break;
			//player statuses handled here
		case -6:
		case Canvas.FIRE:
			if (player == null) {
				break;
			}
			try {
				if (player.getState() == Player.STARTED) {
					player.stop();
				} else {
					// Returns after starting, so the path without goBack ends here; stopping falls
					// through to break.
					player.start();
					return;
				}
			} catch (MediaException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;

		}

	}

	public final void onEvent(int eventType, int event) {
		super.onEvent(eventType, event);
		if ((event == -6)
				|| (event == -7)) {
			BaseForm.game.goBack();
		}
	}
}
