package com.hm.kids.http.cdn;

import androidx.annotation.Nullable;

import com.hm.kids.http.speed.HmSpeedTestManager;
import com.hm.kids.taskbar.bean.AppCommonConfig;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;

import java.util.List;

/**
 * Process-wide CDN switch and host-to-IP registration, all held in static state.
 */
public class HmCDNManager {

    public static String testUrl = "/s/platform/interactive/common/interactiveTemplate/wdProj/moduleRelease/nettest.zip";
    /**
     * Volatile so threads reading isCDNEnable() see changes from init and reset. It starts true,
     * so the switch reads as on before init has run.
     */
    private static volatile boolean CDNEnable = true;

    public static void addHolder(@Nullable String hostName, List<String> ipsList) {
        // 如果hostName 有sheme -》 host
        // domain -》 ip list
        HostStorage.HostHolder hostHolder = new HostStorage.HostHolder(HttpPathUtils.formatSchemeHost(hostName), ipsList);
        HostStorage.getInstance().addHolder(hostHolder);
    }

    /**
     * Only the first entry whose key equals host 17 without its scheme registers its IPs, turns
     * CDN on and starts the speed test. With no match, callBack gets onFinish(null) and the switch
     * is left as it was. Any exception turns CDN off and also gives callBack onFinish(null), so the update
     * chain goes on.
     */
    public static void init(AppCommonConfig.DataEntity mAppCommonConfig, HmSpeedTestManager.TestCallBack callBack) {
        try {
            // Replaced before matching, so the new value stays even when no entry matches or a
            // later step throws.
            testUrl = mAppCommonConfig.getCdnCodeComTestUrl().getValue();
            // 真正CDN的Host
            List<AppCommonConfig.ListValueConfig> hostList = mAppCommonConfig.getCdn();
            String hostKey = HttpPathUtils.removeScheme(HostProvider.getHost(17));
            if (null != hostList && hostList.size() > 0) {
                for (AppCommonConfig.ListValueConfig hostItem : hostList) {
                    HmLog.i("CDN模式初始化ing: key= " + hostItem.getKey() + "   hostName=" + hostKey);
                    if (hostKey.equals(hostItem.getKey())) {
                        addHolder(hostKey, hostItem.getValue());
                        setIsOpenCDN(true);
                        HmLog.i("CDN模式初始化成功");
                        HmSpeedTestManager.startTestIfChanged(callBack);
                        return;
                    }
                }
            }
            if(null != callBack){
                HmLog.e("CDN初始化失败1 因为没有匹配的cdn数组");
                callBack.onFinish(null);
            }
        } catch (Exception e) {
            HmLog.e("CDN初始化失败2", e);
            setIsOpenCDN(false);
            if (null != callBack) {
                callBack.onFinish(null);
            }
        }
    }

    private static void setIsOpenCDN(boolean isOpenCDN) {
        CDNEnable = isOpenCDN;
    }

    public static void removeHolder(String hostName) {
        HostStorage.getInstance().remove(hostName);
    }

    public static boolean isCDNEnable() {
        return CDNEnable;
    }

    /**
     * Same effect as setIsOpenCDN(false). Only a later successful init turns the switch back on.
     */
    public static void reset() {
        CDNEnable = false;
    }

}
