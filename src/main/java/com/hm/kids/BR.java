package com.hm.kids;

/**
 * A convenient access to all application BR constants for data binding.
 */
@SuppressWarnings("ALL")
public class BR {
    /**
     * Id 0 stands for all properties. The mapper turns it back into "_all".
     */
    public static final int _all = 0;
}
