/*
 * Lazily created process-wide singleton, using double-checked locking on a volatile field, that
 * lets callers share the openFourCardCmd string.
 */
package com.fendadex.obberen.pad.utils;

public class GroupManager {
    private static volatile GroupManager singleton;

    public static GroupManager getInstance() {
        if (singleton == null) {
            synchronized (GroupManager.class) {
                if (singleton == null) {
                    singleton = new GroupManager();
                }
            }
        }
        return singleton;
    }
    /**
     * Public and unsynchronized; readers see the last assigned value, or null if it was never set.
     */
    public String openFourCardCmd;

}
