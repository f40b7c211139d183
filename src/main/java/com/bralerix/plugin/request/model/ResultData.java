package com.bralerix.plugin.request.model;

/**
 * Envelope of the theme server's answers; the payload is in data.
 */
public class ResultData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
