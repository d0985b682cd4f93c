package unnamed;

/**
 * The <code>SmsSenderFactory</code> creates an <code>SmsSender</code> instance for
 * sending SMS on devices that support it. Devices which don't allow SMS
 * sending return null.
 */
public final class SmsSenderFactory
{
	public static SmsSender newSmsSender()
	{
		SmsSender sender = null;

		try
		{
			// If the messaging API is absent, this throws and the factory returns null.
			Class testClass = Class.forName("javax.wireless.messaging.Message");

			if (testClass == null)
			{
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}

		try
		{
			// SmsSender is loaded by name, and only after the probe succeeds. On failure the trace is
			// printed and null is returned.
			sender = (SmsSender) Class.forName("unnamed.SmsSender").newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return sender;
	}
}
