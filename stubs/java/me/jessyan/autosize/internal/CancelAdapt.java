// Stand-in for AndroidAutoSize: marks an activity that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
