package unnamed;

/**
 * The <code>SmsSenderFactory</code> creates a <code>co</code> instance for
 * sending SMS on devices that support it. Devices which don't allow SMS
 * sending return null.
 */
public final class SmsSenderFactory
{
	public static co newSmsSender()
	{
		co cellIO = null;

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
			// co is loaded by name, and only after the probe succeeds. On failure the trace is
			// printed and null is returned.
			cellIO = (co) Class.forName("unnamed.co").newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return cellIO;
	}
}
