package com.belrotec.android.yosemite.exception;

/**
 * An error of the speech scoring engine, reported to crash collection.
 */
public class MagicEarSoundEvaException extends Exception {

    private MagicEarSoundEvaException(String message) {
        super(message);
    }

    public static MagicEarSoundEvaException newInstance(String msg) {
        return new MagicEarSoundEvaException(msg);
    }
}
