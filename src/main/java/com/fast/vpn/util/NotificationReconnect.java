/*
 * An Android Notification subclass that only adds two int constants: a reconnect flag of 0 and a
 * notification id.
 */
package com.fast.vpn.util;

import android.app.Notification;

public class NotificationReconnect extends Notification {
    public final static int reconnectFlag = 0;
    public final static int NOTIFICATION_ID = 2354;
}
