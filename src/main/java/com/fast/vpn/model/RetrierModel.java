/*
 * Counts retry attempts against a limit that defaults to 5.
 */
package com.fast.vpn.model;

import java.io.Serializable;

public class RetrierModel implements Serializable {
    public int maxRetry = 5;
    public int retryCount = 0;

    public RetrierModel() {
    }

    public RetrierModel(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Only increments; nothing here stops the count at maxRetry. With the default of 5, a sixth
     * call leaves retryCount at 6, so callers must make the comparison themselves.
     */
    public void inCrease() {
        retryCount += 1;
    }
}
