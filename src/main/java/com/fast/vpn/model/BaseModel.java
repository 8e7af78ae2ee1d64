/*
 * Serializable base whose only state is the transient select flag, so the flag also resets to
 * false whenever an instance is Java-deserialized, for example from an Intent extra.
 */
package com.fast.vpn.model;

import java.io.Serializable;

/**
 * Base of the list models. The select flag only marks the row chosen in the server list, so it
 * is transient and never goes into the JSON bodies.
 */
public class BaseModel implements Serializable {
    private transient boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
