// Stand-in for AndroidAutoSize: the unit that xdpi is scaled for (pt, in or mm), or none.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
