/*
 * Carries a timeout value and a flag for whether data arrived or the timeout passed. The value is
 * 10000 unless the constructor or setter supplies another. Both fields are public, and the class
 * is Serializable, so the pair can travel as one object.
 */
package com.fast.vpn.model;

import java.io.Serializable;

public class TimeoutModel implements Serializable {
    public int timeout = 10000;
    public boolean gotDataOrTimeout = false;

    public TimeoutModel() {
    }

    public TimeoutModel(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isGotDataOrTimeout() {
        return gotDataOrTimeout;
    }

    public void setGotDataOrTimeout(boolean gotDataOrTimeout) {
        this.gotDataOrTimeout = gotDataOrTimeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
