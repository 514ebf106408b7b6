package com.fendadex.obberen.audio_record.listener;

/** The loudness of the sound being recorded, in dB, several times a second. */
public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
