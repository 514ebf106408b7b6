package com.fendadex.obberen.pad.manager;

import com.fendadex.obberen.pad.bean.AppConfigBean;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The remote switches of the app config (module_config of {@link AppConfigBean}, kept by
 * {@link MemoryFieldHolder}). A switch that the config lacks takes its default.
 */
public class AppConfigManager {

    /**
     * The value of one module_config entry; the default when there is no config, no entry or no
     * value.
     */
    public static <T> T getConfig(Function<AppConfigBean.ModuleConfigBean, ? extends AppConfigBean.IValue<T>> getter,
                                  Supplier<T> defaultValue) {
        AppConfigBean config = MemoryFieldHolder.getAppConfigBean();
        if (config != null && config.getModule_config() != null) {
            AppConfigBean.IValue<T> value = getter.apply(config.getModule_config());
            if (value != null && value.getValue() != null) {
                return value.getValue();
            }
        }
        return defaultValue.get();
    }

    private static boolean isOn(Function<AppConfigBean.ModuleConfigBean, AppConfigBean.IntValueConfig> getter) {
        return getConfig(getter, () -> 0) == 1;
    }

    public static boolean getSlsLogSwitch() {
        return isOn(AppConfigBean.ModuleConfigBean::getAli_arms_log_switch);
    }

    public static boolean getHotFixSwitch() {
        return isOn(AppConfigBean.ModuleConfigBean::getHot_fix_switch);
    }

    public static boolean getPptLoaderSwitch() {
        return isOn(AppConfigBean.ModuleConfigBean::pptloader_switch);
    }

    /** Where log files go: 0 the log server, 2 COS, else OSS. */
    public static int getOssLogSwitch() {
        return getConfig(AppConfigBean.ModuleConfigBean::getLogs_oss_type, () -> 0);
    }

    public static boolean getLittleTeacherAnimGuideSwitch() {
        return isOn(AppConfigBean.ModuleConfigBean::getVideo_little_teacher_guidence);
    }

    public static boolean getAccountCancelSwitch() {
        return isOn(AppConfigBean.ModuleConfigBean::getAccount_cancel_switch);
    }

    public static int getParentElHomeSwitch() {
        return getConfig(AppConfigBean.ModuleConfigBean::getParent_elfhome, () -> 0);
    }

    public static boolean wandouLittleTeacherShare() {
        return isOn(AppConfigBean.ModuleConfigBean::getVIP_WanDou_little_teacher_share);
    }

    public static boolean yuwenLittleTeacherShareSwitch() {
        return isOn(AppConfigBean.ModuleConfigBean::getVIP_YuWen_little_teacher_share);
    }

    /** The AES key of the config; null without one. */
    public static String getAESKey() {
        AppConfigBean config = MemoryFieldHolder.getAppConfigBean();
        return config != null ? config.getHappyForever() : null;
    }

    /** The AES IV of the config; null without one. */
    public static String getAESIv() {
        AppConfigBean config = MemoryFieldHolder.getAppConfigBean();
        return config != null ? config.getHappyIv() : null;
    }
}
