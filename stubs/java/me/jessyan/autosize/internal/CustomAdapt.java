// Stand-in for AndroidAutoSize: an activity or fragment that adapts to its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /**
     * @return true to scale to the screen width, false to the height
     */
    boolean isBaseOnWidth();

    /**
     * @return the design size in dp along the chosen side
     */
    float getSizeInDp();
}
