package com.alverex.alverex.http;

/**
 * The server's envelope: result 0 is success, message is shown to the user, data is the payload.
 */
public class BaseEntity<T> {
    private int result;
    private String message;
    private T data;

    public boolean isSuccess() {
        return result == 0;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
