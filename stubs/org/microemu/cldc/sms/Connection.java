// Stand-in for the phone's SMS service. MicroEmulator's Connector opens the scheme "sms" with
// this class. Instead of sending, it records each message: one line on stdout and, when the
// system property sms.log names a file, the same line appended to that file.
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

	public javax.microedition.io.Connection open(String name) throws IOException {
		int start = name.indexOf("://");
		return new Sender(start < 0 ? name : name.substring(start + 3));
	}

	/** Records sent messages for one number */
	private static final class Sender implements MessageConnection {

		private final String number;

		Sender(String number) {
			this.number = number;
		}

		public Message newMessage(String type) {
			return new Text();
		}

		public void send(Message message) throws IOException {
			String line = "SMS to " + number + ": " + ((TextMessage) message).getPayloadText();
			System.out.println(line);
			String log = System.getProperty("sms.log");
			if (log != null) {
				OutputStream out = new FileOutputStream(log, true);
				try {
					out.write((line + "\n").getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
		}

		public void close() {
		}
	}

	/** A text message's body */
	private static final class Text implements TextMessage {

		private String text;

		public void setPayloadText(String text) {
			this.text = text;
		}

		public String getPayloadText() {
			return text;
		}
	}
}
