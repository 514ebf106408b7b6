// Stand-in for Cling (UPnP/DLNA, org.fourthline.cling): a service action (by name).
package org.fourthline.cling.model.meta;

public class Action {
    private final String name;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
