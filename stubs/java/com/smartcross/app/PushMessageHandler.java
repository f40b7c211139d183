// Stand-in for the cross-promotion SDK (com.smartcross.app), which is outside code: only the
// members this app calls. A push handler is handed each push payload as a JSON string.
package com.smartcross.app;

public interface PushMessageHandler {
    /**
     * @return true when the handler took the message.
     */
    boolean handleMessage(String message);
}
