// Stand-in for the Wireless Messaging API message type, which MicroEmulator 2.0.4 lacks.
// SmsSender and SmsSenderFactory probe for it by name before they send a text message.
package javax.wireless.messaging;

public interface Message {
}
