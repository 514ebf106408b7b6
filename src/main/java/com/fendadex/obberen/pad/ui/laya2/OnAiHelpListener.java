package com.fendadex.obberen.pad.ui.laya2;

import com.google.gson.JsonArray;

/**
 * The AI helper commands of the courseware (the AI spirit, page and lock state) that a course
 * page handles; the page implements the ones it shows.
 */
public interface OnAiHelpListener {
    default void showAISpirit(String act, JsonArray page) {
    }

    default void pageStatusChange(JsonArray page) {
    }

    default void lockStatusChange(String act) {
    }

    default void pageReset() {
    }
}
