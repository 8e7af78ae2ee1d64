/*
 * Generic wrapper whose data field is filled by deserialization; getData returns null when the
 * answer lacks it.
 */
package com.fast.vpn.data.server;

/**
 * Envelope of the backend's answers; callers read only "data".
 */
public class ItemBaseResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
