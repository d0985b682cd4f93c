package unnamed;

public final class Waiter {

	/**
	 * Calls wait() on a null reference and prints the resulting exception
	 */
	public static void await() {
		try {
			Object waitLock = null;
			// This always throws NullPointerException, which is caught below, so nothing ever
			// waits.
			waitLock.wait();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
