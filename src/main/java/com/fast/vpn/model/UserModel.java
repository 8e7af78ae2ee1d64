/*
 * Declares a user type that holds no fields and defines no behaviour.
 */
package com.fast.vpn.model;

public class UserModel {
}
