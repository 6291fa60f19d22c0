package com.alverex.alverex.model;

/**
 * A text posted on the bus: the search keyword, or "0" to close the open filter popup.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
