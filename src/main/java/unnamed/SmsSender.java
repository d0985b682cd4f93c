package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message through the Wireless Messaging API on a background
 * thread. Instances are created by name from <code>SmsSenderFactory</code>.
 */
public class SmsSender
{
    private String address;
    private String messageText;
    private ScrollListener callback;

    /**
     * Returns at once. The new thread reports onMessageSent on success or onSendFailed on any
     * exception, each only when a listener was given.
     */
    public final void send(ScrollListener listener, String phoneNumber,
            String message)
    {
        this.callback = listener;
        this.address = "sms://" + phoneNumber;
        this.messageText = message;

        new Thread()
        {
            private final SmsSender sender;

            {
                this.sender = SmsSender.this;
            }

            public final void run()
            {
                SmsSender.runSend(this.sender);
            }
        }.start();
    }

    private void sendMessage()
    {
        MessageConnection conn = null;
        try
        {
            // If the API is missing, this throws into the catch below, so the failure callback
            // runs.
            Class.forName("javax.wireless.messaging.Message");

            TextMessage textMsg;

            conn = (MessageConnection) Connector.open(address);
            textMsg = (TextMessage) conn.newMessage("text");
            textMsg.setPayloadText(messageText);
            conn.send(textMsg);
            conn.close();

            if (this.callback != null)
            {
                this.callback.onMessageSent();
            }

        }
        catch (Exception e)
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (IOException closeFailure)
                {
                }
            }
            if (this.callback != null)
            {
                this.callback.onSendFailed();
            }
        }
    }

    public static void runSend(SmsSender sender)
    {
        sender.sendMessage();
    }
}
