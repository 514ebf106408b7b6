/*
 * Implements AudioPlayer with every method doing nothing: play, stop, seek and volume calls have
 * no effect, and both playing queries return false, so callers can hold it wherever a player is
 * required.
 */
package com.fendadex.obberen.pad.function.audio;

public class AudioPlayerEmptyImpl implements AudioPlayer {

    @Override
    public void allStop() {
    }

    @Override
    public void destroy() {

    }

    /**
     * Always false because nothing is ever played, so callers that check this before stopping will
     * skip the stop.
     */
    @Override
    public boolean isMusicPlaying() {
        return false;
    }

    @Override
    public boolean isSoundPlaying() {
        return false;
    }

    @Override
    public void loadPlaySoundEffects(String aliUrl) {

    }

    @Override
    public void loadPlaySoundEffects(String aliUrl, String studentAudio) {

    }

    @Override
    public void loadPlaySoundEffects(String aliUrl, String studentAudio, OnAudioCompletionListener onListener) {

    }

    @Override
    public void loadPlaySoundEffects(int rowId) {

    }

    /**
     * Even when loop is true, onListener is never called back.
     */
    @Override
    public void loadPlaySoundEffects(int rowId, boolean loop,OnAudioCompletionListener onListener) {
    }

    @Override
    public void loadMusic(String url) {

    }

    @Override
    public void startMusic() {

    }

    @Override
    public void startPlayMusic(String url, float volume) {

    }

    @Override
    public void startPlayMusic(String url, float volume, OnAudioCompletionListener onListener) {

    }

    @Override
    public void startPlayMusic(String url, int seek, float volume, boolean loop) {

    }

    @Override
    public void stopAllSoundEffects() {

    }

    @Override
    public void stopMusic() {

    }

    @Override
    public void pauseMusic() {

    }

    @Override
    public void seekMusic(int seek, boolean loop) {

    }

    @Override
    public void setMusicVolume(float volume) {

    }
}
