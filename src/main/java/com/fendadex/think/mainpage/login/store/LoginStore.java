/*
 * Declares an empty login store class that holds no state or behavior.
 */
package com.fendadex.think.mainpage.login.store;

public class LoginStore {
}
