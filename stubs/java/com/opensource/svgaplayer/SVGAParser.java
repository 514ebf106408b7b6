// Stand-in for SVGAPlayer (com.opensource.svgaplayer): reads an .svga asset and hands it over as one still frame.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Reads the asset; a missing or unreadable one is reported through onError. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        byte[] data;
        try (InputStream in = context.getAssets().open(name)) {
            data = in.readAllBytes();
        } catch (IOException e) {
            callback.onError();
            return;
        }
        callback.onComplete(new SVGAVideoEntity(data));
    }
}
