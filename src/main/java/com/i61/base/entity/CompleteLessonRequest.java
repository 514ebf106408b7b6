/*
 * Request body for completing a lesson: a user image string, lists of audio strings and card
 * names, and a learn level, each with a plain getter and setter.
 */
package com.i61.base.entity;

import java.util.List;

public class CompleteLessonRequest {

    private String userImg;
    private List<String> userAudio;
    private List<String> cardNames;
    /**
     * A primitive int, so it reads 0 until set, while the other fields read null.
     */
    private int learnLevel;

    public List<String> getCardNames() {
        return cardNames;
    }

    public int getLearnLevel() {
        return learnLevel;
    }

    public List<String> getUserAudio() {
        return userAudio;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setCardNames(List<String> cardNames) {
        this.cardNames = cardNames;
    }

    public void setLearnLevel(int learnLevel) {
        this.learnLevel = learnLevel;
    }

    public void setUserAudio(List<String> userAudio) {
        this.userAudio = userAudio;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
