package unnamed;

/**
 * Applies device-specific workarounds
 */
public final class PlatformCheck {
	
	/**
	 * Enables compatibility mode on platforms other than Sony Ericsson and Nokia
	 */
	public static void check(GameMidlet game, Screen screen) {
		checkRuntime(game, screen);
		// Case-insensitive substring match; the platform name must be non-null.
		if (GameMidlet.getPlatformName().toUpperCase().indexOf("SONYERICSSON") < 0 &&
				GameMidlet.getPlatformName().toUpperCase().indexOf("NOKIA") < 0) {
			screen.enableCompatibilityMode();
		}
	}

	/**
	 * Applies workarounds for certain Samsung and Sony Ericsson platforms
	 */
	private static void checkRuntime(GameMidlet game, Screen screen) {
		if ("j2me".equals(System.getProperty("microedition.platform"))) {
			try {
				// Class.forName throws rather than returning null. So compatibility mode is
				// enabled only through the catch, when the M3G Loader class is absent.
				if (Class.forName("com.samsung.util.Vibration") != null) {
					try {
						if (Class.forName("javax.microedition.m3g.Loader") == null) {
							screen.enableCompatibilityMode();
						}
					} catch (Throwable t) {
						screen.enableCompatibilityMode();
					}
				}
			} catch (ClassNotFoundException cnfe) {
			}
		}
		// Only this exact platform string makes the application exit.
		if ("JP-8.3.2".equals(System.getProperty("com.sonyericsson.java.platform"))) {
			GameMidlet.requestExit();
		}
	}

}
