/*
 * Storage for priority dialogs that are waiting to be shown or already showing, queried when
 * picking the next one.
 */
package com.belrotec.android.yosemite.base.dialog;

public interface DialogQueue {

    void add(PriorityDialog dialog);

    void addShowingDialog(PriorityDialog dialog);

    PriorityDialog currentShowing();

    PriorityDialog next();

    boolean priorityHigherExist(int priority);

    boolean remove(PriorityDialog dialog);

    int size();
}
