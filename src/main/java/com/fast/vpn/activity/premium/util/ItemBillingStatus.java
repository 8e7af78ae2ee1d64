/*
 * Process-wide singleton for the pro-purchase check; isProVersion always returns false, so every
 * caller treats premium content as locked.
 */
package com.fast.vpn.activity.premium.util;

import android.content.Context;

/**
 * Whether the user bought the premium version. No billing store is reachable here, so it answers
 * unpaid.
 */
public class ItemBillingStatus {
    private static ItemBillingStatus instance;

    /**
     * Synchronized so concurrent first calls still create a single instance; the context argument
     * is not used.
     */
    public static synchronized ItemBillingStatus getInstance(Context context) {
        if (instance == null) {
            instance = new ItemBillingStatus();
        }
        return instance;
    }

    public boolean isProVersion() {
        return false;
    }
}
