package com.fendadex.obberen.rtc.agora.openlive.model;

/**
 * The thread that runs the Agora engine calls; the Agora log aspect logs the dialogs it answers.
 */
public class WorkerThread extends Thread {
}
