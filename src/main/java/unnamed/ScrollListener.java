package unnamed;

/**
 * Callbacks for the outcome of sending a text message.
 */
public interface ScrollListener {
   void onMessageSent();

   void onSendFailed();
}
