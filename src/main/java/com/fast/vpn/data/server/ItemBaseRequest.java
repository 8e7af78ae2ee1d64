/*
 * Setter-only body: the caller sets type, limit and offset, and the same instance also carries the
 * retry state inherited from RetrierModel.
 */
package com.fast.vpn.data.server;

import com.fast.vpn.model.RetrierModel;

/**
 * Paged list request. Being a RetrierModel, it also counts its own retries.
 */
public class ItemBaseRequest extends RetrierModel {
    private int type;
    private int limit;
    private int offset;

    public void setType(int type) {
        this.type = type;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
