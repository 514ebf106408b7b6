/*
 * Represents any track that is neither video nor audio, carrying just index and MIME.
 */
package com.fendadex.think.homework.video;

import androidx.annotation.NonNull;

public class GenericTrackFormat extends MediaTrackFormat {
    public GenericTrackFormat(int index, @NonNull String mime) {
        super(index, mime);
    }
}
