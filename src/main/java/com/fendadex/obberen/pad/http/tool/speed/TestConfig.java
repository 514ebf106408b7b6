/*
 * Holds one speed test's inputs, set only in the constructor: the flag host that keys saved
 * results, the CDNs to probe, the probe path, and a map from CDN URL to name.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TestConfig {
    private List<String> cdns;
    private String flagHost;
    private String testPath;
    private HashMap<String,String> cdnNamesMap;

    public TestConfig(String flagHost, List<String> cdns, HashMap<String,String> cdnNamesMap,String testPath) {
        this.flagHost = flagHost;
        this.cdns = cdns;
        this.testPath = testPath;
        this.cdnNamesMap = cdnNamesMap;
    }

    public HashMap<String,String> getCdnNamesMap() {
        return cdnNamesMap;
    }

    public List<String> getCdns() {
        return cdns;
    }

    public String getFlagHost() {
        return flagHost;
    }

    public String getTestPath() {
        return testPath;
    }

    /**
     * Order-insensitive comparison: true for the same instance, or for equal sizes where the old
     * list contains every new element, so [a, b] vs [b, a] is true. A null list counts as equal to
     * an empty one.
     */
    public static <E> boolean isListEqual(List<E> oldList, List<E> newList) {
        if(oldList == newList) return true;
        if(oldList != null) {
            if (newList != null) {
                if(oldList.size() != newList.size()) return false;
                if(!oldList.containsAll(newList)) return false;
            } else {
                return oldList.size() == 0;
            }
        } else {
            return newList.size() == 0;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses flag host, CDN list and probe path only; cdnNamesMap is left out.
        return Objects.hash(getFlagHost(), getCdns(), getTestPath());
    }

    @Override
    public String toString() {
        return "TestConfig{" +
                "baseHost='" + flagHost + '\'' +
                ", cdns=" + cdns +
                ", testPath='" + testPath + '\'' +
                '}';
    }
}
