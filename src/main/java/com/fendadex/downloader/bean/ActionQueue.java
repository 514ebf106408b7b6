/*
 * Pairs a target directory path with the set of Actions to download into it, one group per
 * OkDownloader DownloadContext. The set is kept by reference, and without an equals override each
 * instance counts as distinct in a set.
 */
package com.fendadex.downloader.bean;

import java.util.Set;

public class ActionQueue {
    private String parentFilePath;
    private Set<Action> actionSet;

    public ActionQueue(String parentFilePath, Set<Action> actionSet) {
        this.parentFilePath = parentFilePath;
        this.actionSet = actionSet;
    }

    public Set<Action> getActionSet() {
        return actionSet;
    }

    public String getParentFilePath() {
        return parentFilePath;
    }
}
