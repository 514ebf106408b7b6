/*
 * Callback interface with one method that takes a message string.
 */
package com.hm.kids.egret;

public interface IMessageCallback {
    void sendMessage(String message);
}
