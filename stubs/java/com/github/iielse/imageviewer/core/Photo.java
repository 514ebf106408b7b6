// Stand-in for iielse ImageViewer: an item the viewer can show (only the bean contract is used here).
package com.github.iielse.imageviewer.core;

public interface Photo {
    long id();

    int itemType();
}
