/*
 * Wraps a failure as an id, a user-facing message and the original Throwable.
 */
package com.fast.vpn.model;

import java.net.SocketTimeoutException;

public class ErrorModel {

    public static final int TIMEOUT = 1;
    public int id;
    public Throwable throwable;
    public String msg = "Failed to connect to server";

    /**
     * Leaves id at 0 and msg at its default text.
     */
    public ErrorModel() {
    }

    /**
     * Every throwable, SocketTimeoutException or not, ends with id TIMEOUT (1) and the same
     * message, so the id does not single out timeouts.
     */
    public ErrorModel(Throwable throwable) {
        this.throwable = throwable;
        msg = "Failed to connect to server";
        if (throwable instanceof SocketTimeoutException) {
            id = TIMEOUT;
            msg = "Failed to connect to server";
        } else {
            msg = "Failed to connect to server";
            id = TIMEOUT;
        }
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Leaves the throwable out, so the text shows only the id and the message.
     */
    @Override
    public String toString() {
        return "ErrorModel{" +
                "id=" + id +
                ", msg='" + msg + '\'' +
                '}';
    }
}
