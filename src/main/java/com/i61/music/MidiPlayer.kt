/*
 * Plays single notes through a native synthesizer called over JNI, using an SF2 sound font copied
 * out of the app's assets. Construction initializes the engine, loads the font and registers a
 * headset-plug receiver. On each such broadcast, and on every activity resume, reInit destroys the
 * engine and builds it again. The isInit flag makes initPlayer run only once per destroy. Because
 * every playback call goes to the external functions, loadSo must have returned true before an
 * instance is created.
 */
package com.i61.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.braririo.log.LogUtil
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File

class MidiPlayer(val activity: AppCompatActivity) {
    var receiver: BroadcastReceiver? = null
    companion object {
        /**
         * Catching Throwable turns an UnsatisfiedLinkError or any other load failure into false,
         * so the caller can fall back instead of crashing.
         */
        fun loadSo(): Boolean {
            try {
                System.loadLibrary("fluidsynth")
                System.loadLibrary("midi")
                return true
            } catch (e: Throwable) {
                LogUtil.log("load midi so file failed, message : ${e.message}")
                return false
            }
        }
    }

    /**
     * True from initPlayer until the next destroyPlayer, so a repeated initPlayer does not
     * initialize the native engine twice.
     */
    private var isInit: Boolean = false
    private fun initPlayer() {
        if (isInit.not()) {
            isInit = true
            init()
            loadDefaultSoundFont(activity)
        }

    }

    /**
     * The asset is copied to internal storage only when no copy exists yet, and later runs reuse
     * that copy, because the native loader takes a file path rather than a stream.
     */
    private fun loadDefaultSoundFont(context: Context) {
        val sf2 = File(context.filesDir, "temp-SC55_Piano_V2.sf2")
        if (sf2.exists().not()) {
            context.assets.open("SC55_Piano_V2.sf2").use {
                FileIOUtils.writeFileFromIS(sf2, it)
            }
        }
        loadSF(sf2.path)
    }

    private fun loadSF(sf2: String) {
        loadSoundFont(sf2)
    }

    /**
     * destroyPlayer(false) clears isInit so that initPlayer runs again, while the headset receiver
     * stays registered.
     */
    private fun reInit() {
        destroyPlayer(false)
        initPlayer()
    }

    init {
        initPlayer()
        registerBroadcast()
        // An observer added to a lifecycle is brought up to the current state, so ON_RESUME, and
        // with it reInit, can follow construction right away.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                reInit()
            }
        })
    }

    private fun registerBroadcast() {
        val filter = IntentFilter()
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG)

        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering also delivers the current
        // headset state and causes one reInit at once.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(
                    this,
                    context,
                    intent
                ) //sensors SDK埋点

                when (intent?.action) {
                    AudioManager.ACTION_HEADSET_PLUG -> {
                        reInit()
                    }
                }

            }
        }
        activity.registerReceiver(receiver, filter)
    }

    /**
     * With the default argument the receiver is unregistered and cleared too; reInit passes false
     * to keep it.
     */
    fun destroyPlayer(unregister: Boolean = true) {
        isInit = false
        destroy()
        if (unregister) {
            receiver?.let { activity.unregisterReceiver(it) }
            receiver = null
        }
    }


    /**
     * Channel 0 is used, and noteOff is posted to the UI thread after duration milliseconds, e.g.
     * play(60, 500, 100) sounds note 60 for half a second.
     */
    fun play(note: Int, duration: Long, velocity: Int) {
        noteOn(0, note, velocity)
        ThreadUtils.runOnUiThreadDelayed({
            noteOff(0, note)
        }, duration)
    }

    /**
     * Implemented in the native libraries, so calling any of these needs loadSo to have returned
     * true first.
     */
    external fun init()

    external fun destroy()

    external fun loadSoundFont(path: String)

    external fun noteOn(channel: Int, note: Int, velocity: Int)

    external fun noteOff(channel: Int, note: Int)


}
