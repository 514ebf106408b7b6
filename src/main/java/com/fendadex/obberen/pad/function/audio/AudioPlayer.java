package com.fendadex.obberen.pad.function.audio;

import androidx.annotation.RawRes;

/**
 * Playback contract shared by music and sound effects. Volumes are MediaPlayer-style scalars, and
 * seek positions are in milliseconds.
 */
public interface AudioPlayer {

    /**
     * 停止所有播放，包括音乐，音效
     */
    void allStop();
    /**
     * 释放资源
     */
    void destroy();
    /**
     * 是否正在播放音乐
     *
     * @return boolean
     */
    boolean isMusicPlaying();
    /**
     * 是否正在播放音效
     *
     * @return boolean
     */
    boolean isSoundPlaying();
    /**
     * 播放音效
     *
     * @param aliUrl 语音url
     */
    void loadPlaySoundEffects(String aliUrl);

    /**
     * 播放音效
     *
     * @param aliUrl 语音url
     * @param studentAudio 学生语音
     */
    void loadPlaySoundEffects(String aliUrl, String studentAudio);

    /**
     * 播放音效
     *
     * @param aliUrl 语音url
     * @param studentAudio 学生语音
     * @param onListener 播放监听
     */
    void loadPlaySoundEffects(String aliUrl, String studentAudio, OnAudioCompletionListener onListener);

    /**
     * 播放音效
     *
     * @param rowId 音频资源id
     */
    void loadPlaySoundEffects(@RawRes int rowId);

    /**
     * 播放音效
     *
     * @param rowId 音频资源id
     * @param isloop 是否循环播放
     * @param onListener 播放回调
     */
    void loadPlaySoundEffects(@RawRes int rowId, boolean isloop, OnAudioCompletionListener onListener);

    /**
     * 加载音乐
     *
     * @param url 音乐url
     */
    void loadMusic(String url);

    /**
     * 播放音乐
     */
    void startMusic();

    /**
     * 播放音乐
     *
     * @param url 音频路径
     * @param volume 音量
     */
    void startPlayMusic(String url, float volume);

    /**
     * 播放音乐
     *
     * @param url 音频路径
     * @param volume 音量
     * @param onListener 监听
     */
    void startPlayMusic(String url, float volume, OnAudioCompletionListener onListener);

    /**
     * 播放音乐
     *
     * @param url 音频路径
     * @param seek seek
     * @param volume volume
     * @param loop loop
     */
    void startPlayMusic(String url, int seek, float volume, boolean loop);

    /**
     * 停止所有音效
     */
    void stopAllSoundEffects();

    /**
     * 停止播放音乐
     */
    void stopMusic();

    /**
     * 暂停音乐
     */
    void pauseMusic();
    /**
     * seek音乐
     *
     * @param seek seek
     * @param loop loop
     */
    void seekMusic(int seek, boolean loop);
    /**
     * 设置音乐音量
     *
     * @param volume volume
     */
    void setMusicVolume(float volume);
}
