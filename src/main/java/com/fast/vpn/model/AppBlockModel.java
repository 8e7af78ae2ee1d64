package com.fast.vpn.model;

/**
 * Element type of the settings' listAppBlock; the app reads none of its fields.
 */
public class AppBlockModel {
}
