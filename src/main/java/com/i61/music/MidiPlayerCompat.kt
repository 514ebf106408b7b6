/*
 * Chooses one of two note players and puts both behind the same play and destroy calls. The
 * SoundPool path plays one prerecorded raw clip per note. It is used when forceMp3 is set or the
 * device runs below API 23. Otherwise the fluidsynth libraries are loaded and a MidiPlayer is
 * built; if loading fails, forceMp3 is set and the SoundPool path is used instead. Because play
 * re-reads isUseMp3Compat on every call, that fallback sends every later note to SoundPool as
 * well.
 */
package com.i61.music

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import com.braririo.log.LogUtil

class MidiPlayerCompat(private val activity: AppCompatActivity, private var forceMp3: Boolean) {
    companion object

    private fun isUseMp3Compat() = forceMp3 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    fun getForceMp3() = forceMp3

    /**
     * Built on first use; audio goes out as the music stream, and at most four clips sound at the
     * same time.
     */
    private val mSoundPool: SoundPool by lazy {
        val audioAttributes =
            AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(4).build()
    }
    /**
     * Key is the MIDI note number; value is the sound id that SoundPool.load returned for that
     * note's clip.
     */
    private val mSoundIdMap: SparseIntArray by lazy { SparseIntArray() }

    /**
     * Set only when the native libraries loaded; stays null on the SoundPool path.
     */
    private var mMidiPlayer: MidiPlayer? = null

    init {
        //用mp3方案
        if (isUseMp3Compat()) {
            LogUtil.log("midi使用mp3方案")
            loadSounds()
        }
        //用fluidsynth方案
        else {
            LogUtil.log("midi使用fluidsynth方案")
            val result = MidiPlayer.loadSo()
            if (result) {
                mMidiPlayer = MidiPlayer(activity)
            } else {
                LogUtil.log("midi加载fluidsynth so失败，退化为mp3方案")
                // Setting the flag makes isUseMp3Compat return true, so play and getForceMp3
                // report the fallback from now on.
                forceMp3 = true
                loadSounds()
            }
        }

    }


    /**
     * Registers notes 43 through 88, one raw resource each, all at load priority 1. SoundPool
     * loads asynchronously, so a play issued before a clip has finished loading may produce no
     * sound.
     */
    private fun loadSounds() {
        mSoundIdMap.put(43, mSoundPool.load(activity, R.raw.midi_43, 1))
        mSoundIdMap.put(44, mSoundPool.load(activity, R.raw.midi_44, 1))
        mSoundIdMap.put(45, mSoundPool.load(activity, R.raw.midi_45, 1))
        mSoundIdMap.put(46, mSoundPool.load(activity, R.raw.midi_46, 1))
        mSoundIdMap.put(47, mSoundPool.load(activity, R.raw.midi_47, 1))
        mSoundIdMap.put(48, mSoundPool.load(activity, R.raw.midi_48, 1))

        mSoundIdMap.put(49, mSoundPool.load(activity, R.raw.midi_49, 1))
        mSoundIdMap.put(50, mSoundPool.load(activity, R.raw.midi_50, 1))
        mSoundIdMap.put(51, mSoundPool.load(activity, R.raw.midi_51, 1))
        mSoundIdMap.put(52, mSoundPool.load(activity, R.raw.midi_52, 1))
        mSoundIdMap.put(53, mSoundPool.load(activity, R.raw.midi_53, 1))
        mSoundIdMap.put(54, mSoundPool.load(activity, R.raw.midi_54, 1))

        mSoundIdMap.put(55, mSoundPool.load(activity, R.raw.midi_55, 1))
        mSoundIdMap.put(56, mSoundPool.load(activity, R.raw.midi_56, 1))
        mSoundIdMap.put(57, mSoundPool.load(activity, R.raw.midi_57, 1))
        mSoundIdMap.put(58, mSoundPool.load(activity, R.raw.midi_58, 1))
        mSoundIdMap.put(59, mSoundPool.load(activity, R.raw.midi_59, 1))
        mSoundIdMap.put(60, mSoundPool.load(activity, R.raw.midi_60, 1))

        mSoundIdMap.put(61, mSoundPool.load(activity, R.raw.midi_61, 1))
        mSoundIdMap.put(62, mSoundPool.load(activity, R.raw.midi_62, 1))
        mSoundIdMap.put(63, mSoundPool.load(activity, R.raw.midi_63, 1))
        mSoundIdMap.put(64, mSoundPool.load(activity, R.raw.midi_64, 1))
        mSoundIdMap.put(65, mSoundPool.load(activity, R.raw.midi_65, 1))
        mSoundIdMap.put(66, mSoundPool.load(activity, R.raw.midi_66, 1))

        mSoundIdMap.put(67, mSoundPool.load(activity, R.raw.midi_67, 1))
        mSoundIdMap.put(68, mSoundPool.load(activity, R.raw.midi_68, 1))
        mSoundIdMap.put(69, mSoundPool.load(activity, R.raw.midi_69, 1))
        mSoundIdMap.put(70, mSoundPool.load(activity, R.raw.midi_70, 1))
        mSoundIdMap.put(71, mSoundPool.load(activity, R.raw.midi_71, 1))
        mSoundIdMap.put(72, mSoundPool.load(activity, R.raw.midi_72, 1))

        mSoundIdMap.put(73, mSoundPool.load(activity, R.raw.midi_73, 1))
        mSoundIdMap.put(74, mSoundPool.load(activity, R.raw.midi_74, 1))
        mSoundIdMap.put(75, mSoundPool.load(activity, R.raw.midi_75, 1))
        mSoundIdMap.put(76, mSoundPool.load(activity, R.raw.midi_76, 1))
        mSoundIdMap.put(77, mSoundPool.load(activity, R.raw.midi_77, 1))
        mSoundIdMap.put(78, mSoundPool.load(activity, R.raw.midi_78, 1))

        mSoundIdMap.put(79, mSoundPool.load(activity, R.raw.midi_79, 1))
        mSoundIdMap.put(80, mSoundPool.load(activity, R.raw.midi_80, 1))
        mSoundIdMap.put(81, mSoundPool.load(activity, R.raw.midi_81, 1))
        mSoundIdMap.put(82, mSoundPool.load(activity, R.raw.midi_82, 1))
        mSoundIdMap.put(83, mSoundPool.load(activity, R.raw.midi_83, 1))
        mSoundIdMap.put(84, mSoundPool.load(activity, R.raw.midi_84, 1))

        mSoundIdMap.put(85, mSoundPool.load(activity, R.raw.midi_85, 1))
        mSoundIdMap.put(86, mSoundPool.load(activity, R.raw.midi_86, 1))
        mSoundIdMap.put(87, mSoundPool.load(activity, R.raw.midi_87, 1))
        mSoundIdMap.put(88, mSoundPool.load(activity, R.raw.midi_88, 1))
    }

    /**
     * Releases the pool and, if present, the native player; calling destroyPlayer with its default
     * argument also unregisters the headset receiver.
     */
    fun destroy() {
        mSoundPool.release()
        mMidiPlayer?.destroyPlayer()
    }

    fun play(note: Int, duration: Long, velocity: Int) {
        if (isUseMp3Compat()) {
            // Velocity is scaled from the MIDI range 0..127 to a gain of 0..1 and out-of-range
            // values are clamped, e.g. 100 gives about 0.79 and 150 gives 1.
            val volume = (velocity.toFloat() / 127).coerceIn(0F, 1F)
            // A note outside 43..88 is missing from the map, so get returns 0, its default. The
            // remaining arguments mean priority 1, no loop and normal rate. duration is ignored on
            // this path, so each clip plays to its own end.
            mSoundPool.play(
                mSoundIdMap.get(note),
                volume,
                volume,
                1,
                0,
                1F
            )
        } else {
            // In this branch the native libraries loaded, so mMidiPlayer was created in init and
            // handles the timed note-off itself.
            mMidiPlayer?.play(note, duration, velocity)
        }
    }
}
