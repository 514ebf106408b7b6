/*
 * Holds a screenshot outcome as a success flag and a file path; until set they stay false and
 * null.
 */
package com.fendadex.obberen.pad.bean.mate;

public class CaptureScreenData {
    /**
     * result : true
     * filePath : /storage/emulated/0/DCIM/Screenshots/1574326158355.png
     */

    private boolean result;
    private String  filePath;

    public String getFilePath() {
        return filePath;
    }

    public boolean isResult() {
        return result;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
