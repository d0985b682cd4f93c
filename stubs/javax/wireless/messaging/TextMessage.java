// Stand-in for the Wireless Messaging API text message, which MicroEmulator 2.0.4 lacks.
package javax.wireless.messaging;

public interface TextMessage extends Message {

	void setPayloadText(String text);

	String getPayloadText();
}
