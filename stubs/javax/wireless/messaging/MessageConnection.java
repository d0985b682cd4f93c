// Stand-in for the Wireless Messaging API connection, which MicroEmulator 2.0.4 lacks.
// Connector.open("sms://<number>") returns one (see org.microemu.cldc.sms.Connection).
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {

	/** Makes an empty message of the given type; "text" gives a TextMessage */
	Message newMessage(String type);

	void send(Message message) throws IOException;
}
