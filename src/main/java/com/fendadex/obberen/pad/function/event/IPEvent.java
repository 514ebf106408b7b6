/*
 * Carries one IP address string in a public, mutable field.
 */
package com.fendadex.obberen.pad.function.event;

public class IPEvent {
    public String ip;
    public IPEvent(String ip) {
        this.ip = ip;
    }
}
