/*
 * Keeps a SoundPool of up to five streams and a map from caller-chosen names to the sound IDs that
 * SoundPool.load returns. Sounds are loaded by name through the chainable load and played by name;
 * unknown names are ignored. release frees the pool and runs init again, giving a fresh empty
 * pool, map and load budget.
 */
package com.belrotec.android.yosemite.base.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;

import java.util.HashMap;
import java.util.Map;

public  class  SoundPoolHelper {
    private static Singleton<SoundPoolHelper> sHelper = new Singleton<SoundPoolHelper>() {
        @Override
        protected SoundPoolHelper create() {
            return new SoundPoolHelper();
        }
    };

    private SoundPool soundPool;//声音池
    private Map<String,Integer> ringtoneIds;//用于保存加载的铃声
    /**
     * Set to STREAM_ALARM by init and changed by setRingtoneType; the pool itself is built on
     * STREAM_MUSIC.
     */
    private int NOW_RINGTONE_TYPE=AudioManager.STREAM_RING;
    /**
     * Counts remaining loads from 5; every load call uses one, even when it reuses a name and
     * replaces its ID.
     */
    private int maxStream;

    private void init(){
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        maxStream=5;
        setRingtoneType(AudioManager.STREAM_ALARM);
        ringtoneIds=new HashMap<>();
    }

    public static SoundPoolHelper inst() {
        return sHelper.get();
    }

    private SoundPoolHelper() {
        init();
    }

    /**
     * 加载铃声
     * @param context 上下文
     * @param rawId 铃声ID
     * @param ringtoneName 铃声名称 用于以后播放使用
     */
    public SoundPoolHelper load(Context context, @NonNull String ringtoneName, @RawRes int rawId){
        if(maxStream==0){
            LoggerWriter.d("SoundPool","maxStream is 0, can not load more");
            return this;
        }
        maxStream--;
        LoggerWriter.d("SoundPool","load the ringtone");
        // SoundPool returns the ID at once while decoding continues, so the name is playable only
        // once decoding finishes.
        ringtoneIds.put(ringtoneName,soundPool.load(context, rawId, 1));
        return this;
    }

    /**
     * 播放
     * @param ringtoneName 铃声名称
     */
    public void play(@NonNull String ringtoneName, boolean loop){
        LoggerWriter.d("SoundPool","play...ringtone:" + ringtoneName);
        if (ringtoneIds.containsKey(ringtoneName)) {
            LoggerWriter.d("SoundPool","play...ringtone, has loaded, do play:" + ringtoneName);
            // Full volume on both channels, priority 1, rate 1; loop -1 repeats forever and 0
            // plays once.
            soundPool.play(ringtoneIds.get(ringtoneName),1,1,1,loop?-1:0,1);
        }
    }

    public void playOnce(String ringtoneName, float volume) {
        LoggerWriter.d("SoundPool","play...ringtone:" + ringtoneName + ",volume:" + volume);
        if (ringtoneIds.containsKey(ringtoneName)) {
            LoggerWriter.d("SoundPool","play...ringtone, has loaded, do play:" + ringtoneName);
            // volume, expected between 0 and 1, is applied to both channels and the sound plays
            // once.
            soundPool.play(ringtoneIds.get(ringtoneName),volume, volume,1,0,1);
        }
    }

    /**
     * 回收
     */
    public void release(){
        if(soundPool!=null){
            soundPool.release();
        }
        // Re-initialising keeps the helper usable after release; sounds must be loaded again.
        init();
    }

    /**
     * 设置铃声的类型
     */
    public SoundPoolHelper setRingtoneType(int type){
        NOW_RINGTONE_TYPE=type;
        return this;
    }
}
