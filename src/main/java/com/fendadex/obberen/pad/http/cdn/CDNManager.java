/*
 * Turns the app configuration into the runtime switches and host lists used by the CDN and
 * high-defense handlers. init reads the CDN switch from the module config. When the switch is on,
 * it builds one HostHolder per configured CDN list, keyed by the matching HostProvider host, and
 * publishes them to HostStorage. In every case it then clears the cached high-defense key map,
 * registers the AIC high-defense endpoint list, and finally sets the high-defense switch through
 * configurationHD. Any exception inside that block turns CDN off.
 */
package com.fendadex.obberen.pad.http.cdn;

import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.bean.ApiUrlRecordDoKV;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.HostProvider;

import java.util.ArrayList;
import java.util.List;

public class CDNManager {
    /**
     * Starts true, so CDN handling is active before init runs. After reset it stays off until init
     * runs again.
     */
    private static volatile boolean CDNEnable = true;

    public static boolean isCDNEnable() {
        return CDNEnable;
    }

    private static void setIsOpenCDN(boolean isOpen) {
        CDNEnable = isOpen;
    }


    public static void reset() {
        // Disables CDN only; the HostStorage contents and the high-defense switch are left
        // untouched.
        CDNEnable = false;
    }

    public static void init(AppConfigBean appConfigBean) {
        AppConfigBean.IntValueConfig cdnSwitch = appConfigBean.getModule_config().getCdn_enable();

        ArrayList<HostStorage.HostHolder> hostHolders = new ArrayList<>();
        boolean isOpenCDN = false;
        try {
            AppConfigBean.ModuleConfigBean moduleConfigBean = appConfigBean.getModule_config();
            //内网cdn处理逻辑
            if (cdnSwitch == null || cdnSwitch.getValue() == 0) {
                KlzzLogWriter.i("配置:CDN不启动");
                setIsOpenCDN(isOpenCDN);
            } else {
                addHolder(moduleConfigBean.getCdn_edu(), ApiUrlRecordDoKV.newInstance().getUrl(), hostHolders);
                addHolder(moduleConfigBean.getCdn_fz(), HostProvider.getHost(2), hostHolders);

                // 回放资源的oss
                addHolder(moduleConfigBean.getCdn_playbackRes(), HostProvider.getHost(6), hostHolders);

                // 回放 ppt 的oss
                addHolder(moduleConfigBean.getCdn_pbOSS(), HostProvider.getHost(4), hostHolders);

                addHolder(moduleConfigBean.getCdn_photo(), HostProvider.getHost(8), hostHolders);
                addHolder(moduleConfigBean.getCdn_game(), HostProvider.getHost(7), hostHolders);
                addHolder(moduleConfigBean.getCdn_gameOSS_test(), HostProvider.getHost(13), hostHolders);
                addHolder(moduleConfigBean.getCdn_aicGw(), HostProvider.getHost(12), hostHolders);

                // Only lists present in config get a holder, so a host with no list falls through
                // CDNHandler untouched.
                HostStorage.getInstance().buildMap(hostHolders);
                // 如果配置表开启了 CDN 模式，那么直接认为启动了 CDN模式。 因为后续步骤可能失败不影响
                isOpenCDN = true;
                setIsOpenCDN(isOpenCDN);
                KlzzLogWriter.i("CDN模式初始化成功");

            }

            // Dropping the cached singleton makes the next getHDKeyMap rebuild the domain-to-key
            // map from the stored config.
            HighDefenseManager.HD_KEY_MAP_GETTER.clear();
            addHighDefenseHolder(moduleConfigBean);
        } catch (Exception e) {
            KlzzLogWriter.e("CDN初始化失败2", e);
            setIsOpenCDN(false);
        }

        //判断高防是否打开
        configurationHD(appConfigBean, hostHolders, isOpenCDN);
    }


    /**
     * 配置高防
     */
    private static void configurationHD(AppConfigBean appConfigBean, List<HostStorage.HostHolder> hostHolders, boolean isOpenCDN) {
        // High defense is on only when CDN is enabled and the HD switch is either absent or
        // non-zero. For example, CDN 1 with HD absent gives on, and CDN 1 with HD 0 gives off.
        AppConfigBean.IntValueConfig cdnSwitch = appConfigBean.getModule_config().getCdn_enable();
        AppConfigBean.IntValueConfig hdSwitch = appConfigBean.getModule_config().getHd_enable();

        if (cdnSwitch == null || cdnSwitch.getValue() == 0) {
            //如果cdn没启动,则也无法进入高防,直接赋值高防不启动
            HighDefenseManager.setHDSwitch(false);
            return;
        } else if (hdSwitch != null && hdSwitch.getValue() == 0) {
            HighDefenseManager.setHDSwitch(false);
            return;
        } else {
            HighDefenseManager.setHDSwitch(true);
        }
    }


    private static void addHighDefenseHolder(AppConfigBean.ModuleConfigBean moduleConfigBean) {
        // AIC 中台 - 高防
        AppConfigBean.ListValueConfig list = moduleConfigBean.getHighDefenseInterfaceList();
        if (list != null) {
            List<String> aicHightDefenseList = list.getValue();
            if (aicHightDefenseList != null) {
                // The default AIC endpoint is appended to the configured list itself, so it is
                // always the last candidate in the host-10 holder.
                aicHightDefenseList.add(HighDefenseManager.getDefaultAicUrl());
                HostStorage.getInstance().addHolder(new HostStorage.HostHolder(HostProvider.getHost(10), aicHightDefenseList));
            }
        }
    }

    private static void addHolder(@Nullable AppConfigBean.ListValueConfig listValueConfig, String firstHost, List<HostStorage.HostHolder> hostHolders) {
        // A null config entry is skipped. Only the list itself is stored, paired with the primary
        // host.
        if (listValueConfig == null) {
            return;
        }
        List<String> ipList = listValueConfig.getValue();
        hostHolders.add(new HostStorage.HostHolder(firstHost, ipList));
    }

}
