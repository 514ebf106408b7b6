// Stand-in for Fragmentation (me.yokeyword): global settings; no stack-view debug mode is built here.
package me.yokeyword.fragmentation;

public class Fragmentation {
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static final Fragmentation DEFAULT = new Fragmentation();

    private int mode = NONE;

    public static Fragmentation getDefault() {
        return DEFAULT;
    }

    public int getMode() {
        return mode;
    }
}
