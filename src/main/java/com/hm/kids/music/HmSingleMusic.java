/*
 * Keeps one shared current HmMusicAgent and forwards play, pause, replay, stop and destroy to it,
 * each doing nothing while no agent is set. play also remembers the agent it last started, and
 * when a different agent is played next, it destroys the previous one first.
 */
package com.hm.kids.music;

public class HmSingleMusic {

    private static final String TAG = "HmSingleMusic->";

    private volatile static HmSingleMusic INSTANCE;

    private HmMusicAgent musicAgent;

    private HmMusicAgent lastMusicAgent;

    public static HmSingleMusic get() {
        if (INSTANCE == null) {
            INSTANCE = new HmSingleMusic();
        }
        return INSTANCE;
    }

    public void destroy() {
        if (musicAgent == null) return;
        musicAgent.onDestroy();
    }

    public HmMusicAgent getMusicAgent() {
        return musicAgent;
    }

    public boolean isPlaying() {
        if (musicAgent == null) return false;

        return musicAgent.isPlaying();
    }

    public void pause() {
        if (musicAgent == null) return;
        musicAgent.pause();
    }

    public void play() {
        if (musicAgent == null) return;
        // 只销毁之前的播放器，不销毁将要播放的这个
        if (lastMusicAgent != null && lastMusicAgent != musicAgent) {
            lastMusicAgent.onDestroy();
        }
        musicAgent.play();
        lastMusicAgent = musicAgent;
    }

    public void replay() {
        if (musicAgent == null) return;
        musicAgent.replay();
    }

    public HmSingleMusic setMusicAgent(HmMusicAgent musicAgent) {
        // Only swaps the reference; the replaced agent keeps playing until play() destroys it or
        // it is stopped directly.
        this.musicAgent = musicAgent;
        return this;
    }

    public void stop() {
        if (musicAgent == null) return;
        musicAgent.stop();
    }
}
