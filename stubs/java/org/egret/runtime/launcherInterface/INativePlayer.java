// Stand-in for the Egret native runtime: the callback type of a named external interface (game -> native).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
