/*
 * Loads native-lib once, when the class is first initialised, and gives each instance its own new
 * MacosHelper.
 */
package com.fast.vpn.util;

import support.MacosHelper;

public class MacosUtils {
    public MacosHelper helper = new MacosHelper();

    static {
        System.loadLibrary("native-lib");
    }
}
