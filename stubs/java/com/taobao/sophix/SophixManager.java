// Stand-in for Aliyun Sophix (com.taobao.sophix): no patch service is reachable, so a query loads no
// patch; killProcessSafely ends the process as the SDK does.
package com.taobao.sophix;

import java.util.ArrayList;
import java.util.List;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();
    private final List<String> tags = new ArrayList<>();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        return this;
    }

    public void queryAndLoadNewPatch() {
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
