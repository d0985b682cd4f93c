/*
 * Plays a sequence of Animator frames back to back and reports the value of the current frame.
 * start must run first: it records the start time, stamps each frame with its offset and sums the
 * durations, which currentIndex and isFinished then measure the clock against.
 */
package unnamed;

public final class FrameTimer
{
	public Animator frames[];
	private long startTime;
	private long totalDuration;

	public FrameTimer(Animator[] frames)
	{
		super();
		this.frames = frames;
	}

	public final int currentValue()
	{
		return frames[currentIndex()].getValue();
	}

	public final void start()
	{
		totalDuration = 0;
		startTime = System.currentTimeMillis();

		for (int i = 0; i < frames.length; i++)
		{
			frames[i].startTime = startTime + totalDuration;
			totalDuration += frames[i].duration;
		}
	}

	public final boolean isFinished()
	{
		// True only once strictly more than totalDuration milliseconds have passed since start.
		if (startTime < System.currentTimeMillis() - totalDuration)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private int currentIndex()
	{
		long now = System.currentTimeMillis();

		// Subtracts each duration in turn from the current time. With durations 800 and 1000 and
		// 900 ms elapsed, frame 0 fails the test and frame 1 is returned.
		for (int i = 0; i < frames.length; i++)
		{
			now -= frames[i].duration;
			if (now <= startTime)
			{
				return i;
			}
		}

		// Once the sequence has run past its end, the last frame stays current.
		return frames.length - 1;
	}
}
