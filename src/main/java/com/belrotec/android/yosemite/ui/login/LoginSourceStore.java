/*
 * Declares an empty public class in the login package, with no members.
 */
package com.belrotec.android.yosemite.ui.login;

public class LoginSourceStore {
}
