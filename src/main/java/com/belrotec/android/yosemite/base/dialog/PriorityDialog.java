/*
 * Contract for dialogs coordinated by priority, where show takes a Timing that decides when they
 * appear.
 */
package com.belrotec.android.yosemite.base.dialog;

public interface PriorityDialog {

    enum Timing {
        IN_QUEUE, WHEN_EMPTY, NO_HIGHER, NO_HIGHER_OR_IN_QUEUE, BELOW_PRIORITY, IMMEDIATE;

        private int relatePriority;

        public int getRelatePriority() {
            return relatePriority;
        }

        /**
         * Sets the value on the shared enum constant, so it stays for every later use of that
         * constant until set again.
         */
        public Timing specifyPriority(int priority) {
            this.relatePriority = priority;
            return this;
        }

    }

    void show(Timing timing);

    int getPriority();


    /**
     * 切换到另一个dialog
     * 1 allow hidden : true
     *
     * 回退到上一个dialog
     * 1 allow hidden : false
     * 2 is hidden : true/false
     *
     */
    void updateHideState(boolean hide);

    boolean isShowing();

    boolean isHiding();

    boolean ownerDestroyed();
}
