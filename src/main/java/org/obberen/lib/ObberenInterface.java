/*
 * Declares one native call that returns the native library's version string; this class loads no
 * library itself.
 */
package org.obberen.lib;

public class ObberenInterface {
    /**
     * 获取libvipthink.so 版本
     */
    public static native String getObberenLibVersion();
}
