// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the parsed animation, kept as its raw bytes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public int getFrames() {
        return data.length > 0 ? 1 : 0;
    }
}
