/*
 * Singleton that decides when each PriorityDialog appears, keeping queued and showing dialogs in a
 * DialogQueueImpl. show() either queues the dialog and tries showNext, or asks the dialog to show
 * itself after checking for dialogs of equal or higher priority. addShowing records a dialog that
 * has appeared and hides the previously visible one. dealDialogDismiss must follow a dismissal, so
 * the dialog leaves the queue and the next one appears or is unhidden.
 */
package com.belrotec.android.yosemite.base.dialog;

import com.fendadex.common.log.LoggerWriter;

public class PriorityDialogManager {

    private static volatile PriorityDialogManager instance;
    private PriorityDialogManager() {}

    /**
     * Dialogs whose priority is below this are forced into the queue and not promoted by showNext;
     * at -1, any priority of -1 or more passes.
     */
    private int waitingPriority = -1;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads before they skip the lock.
     */
    public static PriorityDialogManager getInstance() {
        if (instance == null) {
            synchronized (PriorityDialogManager.class) {
                if (instance == null) {
                    instance = new PriorityDialogManager();
                }
            }
        }
        return instance;
    }

    private final DialogQueue dialogQueue = new DialogQueueImpl();

    /**
     * 显示下一个对话框
     */
    private void showNext() {
        PriorityDialog sDialog = dialogQueue.currentShowing();
        // The queue's next candidate is promoted only when no non-pausing dialog is visible; for
        // example, a ready dialog of priority 2 stays queued while waitingPriority is 5.
        if (sDialog == null) {
            PriorityDialog nDialog = dialogQueue.next();
            if (nDialog != null && nDialog.getPriority() < waitingPriority) {
                LoggerWriter.i("waiting for priority " + waitingPriority + ", do nothing");
                return;
            }

            if (nDialog != null) {
                // A candidate that is already showing is not re-added or shown again; only its
                // hidden state is cleared below.
                if (!nDialog.isShowing()) {
                    LoggerWriter.i("next dialog is " + nDialog.getPriority() + ", show that");
                    dialogQueue.addShowingDialog(nDialog);
                    nDialog.show(PriorityDialog.Timing.IMMEDIATE);
                }
                if (nDialog.isHiding()) {
                    nDialog.updateHideState(false);
                }
            } else {
                LoggerWriter.i("no more dialogs in queue");
            }
        } else {
            LoggerWriter.i("a dialog is showing :" + sDialog.getPriority());
            if (sDialog.isHiding()) {
                LoggerWriter.i("update current dialog hidden state :" + sDialog.getPriority());
                sDialog.updateHideState(false);
            }
        }
    }


    public void addShowing(PriorityDialog dialog) {
        if (dialog == null) {
            return ;
        }
        PriorityDialog sDialog = dialogQueue.currentShowing();
        if (sDialog != null) {
            // A different visible dialog is hidden rather than dismissed, and it goes through
            // dealDialogDismiss only if its owner is destroyed.
            if (sDialog != dialog) {
                LoggerWriter.i("hide " + sDialog.getClass().getSimpleName());
                sDialog.updateHideState(true);
                if (sDialog.ownerDestroyed()) {
                    dealDialogDismiss((sDialog));
                }
            }
        }
        dialogQueue.addShowingDialog(dialog);
        LoggerWriter.i("add showing " + dialog.getClass().getSimpleName());
        if (dialog.isHiding()) {
            dialog.updateHideState(false);
        }
    }

    /**
     * 1.只有当前的dialog消失后才调用这个方法
     * 2.从队列中删除消失了的对话框
     * 3.显示下一个对话框
     */
    public void dealDialogDismiss(PriorityDialog dialog) {
        if (dialog != null) {
            LoggerWriter.i("deal with dialog dismiss " + dialog.getPriority());
            if (dialogQueue.remove(dialog)) {
                if (dialog.isHiding()) {
                    dialog.updateHideState(false);
                }
            } else {
                LoggerWriter.i("dialog is not exists in queue");
            }
        }
        // Runs even for a null or unknown dialog, so any call also retries showing the next queued
        // dialog.
        showNext();
    }

    public void show(PriorityDialog.Timing timing, PriorityDialog dialog) {
        LoggerWriter.i("show dialog timing = " + timing.name() + ",priority = " + dialog.getPriority());
        // 小于等待优先级的都放入队列
        if (waitingPriority > dialog.getPriority()) {
            timing = PriorityDialog.Timing.IN_QUEUE;
        }

        switch (timing) {
            // Only logs; the dialog is neither added to the queue nor shown here.
            case IMMEDIATE:
                LoggerWriter.i("PriorityDialogManager", dialog.getClass().getSimpleName() + " showing");
                break;
            case WHEN_EMPTY:
                // When anything is showing or queued, the dialog is dropped and nothing happens.
                if (dialogQueue.size() == 0) {
                    dialogQueue.add(dialog);
                    showNext();
                }
                break;
            case IN_QUEUE:
                dialogQueue.add(dialog);
                showNext();
                break;
            case NO_HIGHER:
                // priorityHigherExist counts equal priority too, so a priority-5 dialog is not
                // shown while a non-pausing priority-5 dialog is queued or showing.
                if (!dialogQueue.priorityHigherExist(dialog.getPriority())) {
                    dialog.show(PriorityDialog.Timing.IMMEDIATE);
                } else {
                    LoggerWriter.i("a higher priority dialog exists in queue");
                }
                break;
            case BELOW_PRIORITY:
                // Compares against the priority set on the Timing through specifyPriority instead
                // of the dialog's own priority.
                if (!dialogQueue.priorityHigherExist(timing.getRelatePriority())) {
                    dialog.show(PriorityDialog.Timing.IMMEDIATE);
                } else {
                    LoggerWriter.i("a higher priority dialog exists in queue");
                }
                break;
            case NO_HIGHER_OR_IN_QUEUE:
                boolean hasHigher = dialogQueue.priorityHigherExist(dialog.getPriority());
                LoggerWriter.i("higher exists " + hasHigher);
                // The choice is handed back to the dialog's own show(), passing IN_QUEUE when a
                // dialog of equal or higher priority exists.
                dialog.show(hasHigher ? PriorityDialog.Timing.IN_QUEUE : PriorityDialog.Timing.IMMEDIATE);
                break;
            default:
                break;

        }
    }



}
