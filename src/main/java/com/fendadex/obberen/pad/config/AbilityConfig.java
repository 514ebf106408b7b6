/*
 * Lazily created singleton that exposes capability flags as bits.
 */
package com.fendadex.obberen.pad.config;

/**
 * 能力配置，能力支持在这个类里控制
 */
public class AbilityConfig {
    private static AbilityConfig mInstance = null;
    private int supportAgora = 1;//支持声网
    private int supportTxCloud = 2;//支持腾讯云
    /**
     * 1 | 2 evaluates to 3, a mask with both flags set, so a check such as (mask & supportAgora)
     * != 0 passes.
     */
    private int supportAbility = 1 | 2;


    public static AbilityConfig getInstance() {
        if (mInstance == null) {
            mInstance = new AbilityConfig();
        }
        return mInstance;
    }

    public int getSupportAbility() {
        return supportAbility;
    }

    public int getSupportAgora() {
        return supportAgora;
    }
}
