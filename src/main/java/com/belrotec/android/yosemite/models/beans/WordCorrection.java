/*
 * Holder of a flag, a count and a string.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class WordCorrection implements IKeep {
    /**
     * Read through isShow; there is no getShow.
     */
    private boolean show;
    /**
     * Nothing ties this count to the content of words; each is set separately.
     */
    private int wordCorrectionNum;
    private String words;

    public int getWordCorrectionNum() {
        return wordCorrectionNum;
    }

    public String getWords() {
        return words;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setWordCorrectionNum(int wordCorrectionNum) {
        this.wordCorrectionNum = wordCorrectionNum;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
