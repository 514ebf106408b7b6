/*
 * A priority dialog that can report pausing; pausing ones are skipped when picking the visible
 * dialog.
 */
package com.belrotec.android.yosemite.base.dialog;

public interface PriorityDialogFragment extends PriorityDialog{

    boolean isPausing();
}
