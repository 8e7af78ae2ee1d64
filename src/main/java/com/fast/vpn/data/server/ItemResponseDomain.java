/*
 * Deserialization target that keeps the domain list in a private field with no accessor.
 */
package com.fast.vpn.data.server;

import com.fast.vpn.model.ItemDomain;

import java.util.List;

/**
 * Answer of appsetting/getListDomain.
 */
public class ItemResponseDomain {
    private List<ItemDomain> data;
}
