package unnamed;

/**
 * A value moving from one number to another over a time. Type 1 eases out (fast, then slow);
 * type 2 holds the start value until the end; any other type is linear.
 */
public final class Animator {

	public long startTime;
	public int duration;
	private int type, from, to;

	public Animator(int type, int ms) {
		this(type, ms, 0, 0);
	}

	public Animator(int type, int ms, int from, int to) {
		setup(type, ms, from, to);
	}

	public void setup(int type, int ms, int from, int to) {
		this.type = type;
		this.duration = ms;
		this.from = from;
		this.to = to;
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * The start value before startTime, the end value once the duration has passed.
	 */
	public int getValue() {
		long t = System.currentTimeMillis() - startTime;
		if (t >= duration) {
			return to;
		}
		if (t <= 0 || type == 2) {
			return from;
		}
		if (type == 1) {
			long left = duration - t;
			return to - (int) ((to - from) * left * left / ((long) duration * duration));
		}
		return from + (int) ((to - from) * t / duration);
	}

	/**
	 * True before the first start(), as startTime is then 0.
	 */
	public boolean isFinished() {
		return System.currentTimeMillis() - startTime >= duration;
	}
}
