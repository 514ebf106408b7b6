/*
 * Keeps dialogs in two lists: a ready list waiting to be shown, and a showing list of dialogs
 * shown but not yet dismissed, whose front entry is the most recently shown. add puts a dialog in
 * the ready list, addShowingDialog moves it to the front of the showing list, and remove takes it
 * out again, so these methods keep each dialog in at most one list. next prefers the front showing
 * dialog and otherwise the highest-priority ready one.
 */
package com.belrotec.android.yosemite.base.dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DialogQueueImpl implements DialogQueue {
    final String TAG = "DialogQueueImpl";

    /**
     * 待弹出的对话框列表
     */
    private final List<PriorityDialog> readyDialogs = Collections.synchronizedList(new ArrayList<PriorityDialog>());

    /**
     * 已弹出的， 未消失的对话框列表
     */
    private final List<PriorityDialog> showingDialogs = Collections.synchronizedList(new ArrayList<PriorityDialog>());

    /**
     * Orders by descending priority; for priorities 3 and 7 the result is 4, so 7 sorts first.
     */
    Comparator<PriorityDialog> comparator = (lhs, rhs) -> rhs.getPriority() - lhs.getPriority();

    private PriorityDialog promoteNext() {
        if (showingDialogs.size() > 0) {
            return showingDialogs.get(0);
        }
        // Sorting reorders the ready list in place, and the sort is stable, so equal priorities
        // keep insertion order.
        Collections.sort(readyDialogs, comparator);
        return readyDialogs.size() > 0 ? readyDialogs.get(0) : null;
    }

    @Override
    public void add(PriorityDialog dialog) {
        if (!readyDialogs.contains(dialog) && !showingDialogs.contains(dialog)) {
            readyDialogs.add(dialog);
        }
    }

    @Override
    public void addShowingDialog(PriorityDialog dialog) {
        // Puts the dialog at the front unless it is already there; an entry further down is moved
        // to the front.
        if (!showingDialogs.contains(dialog) || showingDialogs.indexOf(dialog) != 0) {
            showingDialogs.remove(dialog);
            showingDialogs.add(0, dialog);
        }
        if (dialog != null) {
            readyDialogs.remove(dialog);
        }
    }

    @Override
    public PriorityDialog currentShowing() {
        if (showingDialogs.size() == 0) {
            return null;
        }

        // Scans from front to back and returns the first entry that is not a pausing fragment; if
        // every entry is pausing, the result is null.
        for (int iDialog = 0; iDialog < showingDialogs.size(); iDialog++) {
            PriorityDialog pDialog = showingDialogs.get(iDialog);
            if (pDialog instanceof PriorityDialogFragment) {
                if (!((PriorityDialogFragment) pDialog).isPausing()) {
                    return pDialog;
                }
            } else {
                return pDialog;
            }
        }
        return null;
    }

    @Override
    public PriorityDialog next() {
        return promoteNext();
    }

    @Override
    public boolean priorityHigherExist(int priority) {

        // Equal priority counts as higher here, and pausing fragments are ignored in both lists.
        for (int iDialog = 0; iDialog < showingDialogs.size(); iDialog++) {
            PriorityDialog pDialog = showingDialogs.get(iDialog);
            if (pDialog instanceof PriorityDialogFragment) {
                if (((PriorityDialogFragment) pDialog).isPausing()) {
                    continue;
                }
            }
            if (pDialog.getPriority() >= priority) {
                return true;
            }
        }

        for (int iDialog = 0; iDialog < readyDialogs.size(); iDialog++) {
            PriorityDialog pDialog = readyDialogs.get(iDialog);
            if (pDialog instanceof PriorityDialogFragment) {
                if (((PriorityDialogFragment) pDialog).isPausing()) {
                    continue;
                }
            }
            if (pDialog.getPriority() >= priority) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(PriorityDialog dialog) {
        // A null dialog returns true without touching either list; otherwise the ready list is
        // checked only when the dialog was not in the showing list.
        boolean removed = dialog != null ? showingDialogs.remove(dialog) : true;
        return removed || readyDialogs.remove(dialog);
    }

    @Override
    public int size() {
        return showingDialogs.size() + readyDialogs.size();
    }
}
