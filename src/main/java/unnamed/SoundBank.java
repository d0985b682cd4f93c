package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The sounds of the "play:" links, one Player per resource name, made at start.
 */
public final class SoundBank {
	private Hashtable players = new Hashtable();

	/**
	 * Makes a Player for resource "/" + name. A missing resource or a type the device cannot
	 * play leaves no Player, so play answers false for it.
	 */
	public void load(String name) {
		try {
			InputStream in = getClass().getResourceAsStream("/" + name);
			if (in != null) {
				Player player = Manager.createPlayer(in, contentType(name));
				player.realize();
				players.put(name, player);
			}
		} catch (Throwable e) {
			GameMidlet.log("SoundBank: cannot load " + name);
		}
	}

	/**
	 * Starts the sound from its beginning and says whether that worked.
	 */
	public boolean play(String name) {
		Player player = (Player) players.get(name);
		if (player == null || GameMidlet.isSoundDisabled()) {
			return false;
		}
		try {
			player.stop();
			player.setMediaTime(0);
			player.start();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public int activeCount() {
		int count = 0;
		for (Enumeration e = players.elements(); e.hasMoreElements();) {
			if (((Player) e.nextElement()).getState() == Player.STARTED) {
				count++;
			}
		}
		return count;
	}

	public void stopAll() {
		for (Enumeration e = players.elements(); e.hasMoreElements();) {
			Player player = (Player) e.nextElement();
			try {
				if (player.getState() == Player.STARTED) {
					player.stop();
				}
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * The content type for a file extension; null lets the Manager guess.
	 */
	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".wav")) {
			return "audio/x-wav";
		} else if (n.endsWith(".mid") || n.endsWith(".midi")) {
			return "audio/midi";
		} else if (n.endsWith(".mp3")) {
			return "audio/mpeg";
		} else if (n.endsWith(".amr")) {
			return "audio/amr";
		}
		return null;
	}
}
