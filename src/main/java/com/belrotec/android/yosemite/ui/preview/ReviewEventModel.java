/*
 * Holds one integer data type, set by the constructor and readable as a public field.
 */
package com.belrotec.android.yosemite.ui.preview;

public class ReviewEventModel {
    public int dataType = 0;

    public ReviewEventModel(int dataType) {
        super();
        this.dataType = dataType;
    }


}
