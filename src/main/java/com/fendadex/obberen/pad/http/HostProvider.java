/*
 * Resolves base URLs for the app's backend services from integer type codes, and maps a URL back
 * to its code. Both directions read the same environment value from environmentSingleton and pass
 * it to small nested providers. Each provider switches on environment values 1, 2 and 3 and falls
 * back to a default host for anything else. getHost looks a code up in a switch, while getType
 * normalizes its input and tries hosts in a fixed if-else order, so when two providers give the
 * same host the earlier check wins. Types 1 and 89 are the only ones whose host is read from a
 * stored record (ApiUrlRecordDoKV) rather than from the environment.
 */
package com.fendadex.obberen.pad.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.function.Singleton;
import com.fendadex.obberen.pad.bean.ApiUrlRecordDoKV;
import com.fendadex.obberen.pad.bean.EnvironmentBeanDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;

public class HostProvider {

    private static Singleton<Integer> environmentSingleton = new Singleton<Integer>() {
        @Override
        protected Integer create() {
           if(KLConfigs.isDebug()){
               return EnvironmentBeanDoKV.newInstance().getEnvironment();
           }else {
               return  0;
           }
        }
    };

    public static String getHost(int type) {
        int environment = environmentSingleton.get();
        switch (type){
            // Types 89 and 1 share this branch. A stored URL that is null or empty is replaced by
            // the fixed default, so this branch never returns an empty string.
            case 89:
            case 1:
                // 外网地址，未记录时使用默认地址
                String host = ApiUrlRecordDoKV.newInstance().getUrl();
                if (StringUtils.isEmpty(host)){
                    host = "https://edu.learning.example";
                }
                return host;

            case 2:
                return ArkHostProvider.getEnvironmentHost(environment);

            // Three codes share the gateway host, but getType maps that host back only to 12, so
            // 14 and 16 do not survive a round trip through getHost and getType.
            case 12:
            case 14:
            case 16:
                return GatewayHostProvider.getEnvironmentHost(environment);

            case 6:
                return PbHostProvider.getEnvironmentHost(environment);

            case 15:
                return LearningDataUrlHostProvider.getEnvironmentHost(environment);

            case 13:
                return "https://test-cdn.learning.example";

            case 4:
                return "https://pb-oss.learning.example";
            case 8:
                return "https://crm-oss.learning.example";
            case 7:
                return "https://game-oss.learning.example";
            case 10:
                return HighDefenseHostProvider.getEnvironmentHost(environment);
            case 11:
                return WorkerHostProvider.getEnvironmentHost(environment);
            case 18:
                return UserCenterHostProvider.getEnvironmentHost(environment);
            case 19:
                return OnlineWorkHostProvider.getEnvironmentHost(environment);
            case 17:
                return HmHostProvider.getEnvironmentHost(environment);
            case 20:
                return AttchUploadHostProvider.getEnvironmentHost(environment);
            default:
                return "";
        }
    }


    /**
     * Reverse of getHost: returns the code of the first host in the chain that equals the
     * normalized input. It returns 0 when the input is empty after normalizing or when nothing
     * matches. Codes 14, 16 and 89 are never returned, since their hosts are claimed by the checks
     * for 12 and 1.
     */
    public static int getType(String host) {
        // Matching uses exact String.equals on this normalized value. The strings returned by the
        // providers therefore have to be in the same form that formatSchemeHost produces.
        host = HttpPathUtils.formatSchemeHost(host);
        int environment = environmentSingleton.get();
        // Handles null or empty input before any equals call. It also stops an empty input from
        // matching the empty strings that several providers return in environments 1 to 3.
        if(TextUtils.isEmpty(host)) return 0;
        // Either the stored URL or the fixed default identifies type 1. A host returned by
        // getHost(1) or getHost(89) therefore maps back here whether or not a URL was recorded.
        if (host.equals(ApiUrlRecordDoKV.newInstance().getUrl()) || host.equals("https://edu.learning.example")) {
            return 1;
        } else if(host.equals(ArkHostProvider.getEnvironmentHost(environment))){
            return 2;
        }else if(host.equals(PbHostProvider.getEnvironmentHost(environment))){
            return 6;
        }else if(host.equals("https://test-cdn.learning.example")){
            return 13;
        }else if(host.equals("https://pb-oss.learning.example")){
            return 4;
        }else if(host.equals("https://crm-oss.learning.example")){
            return 8;
        }else if(host.equals("https://game-oss.learning.example")){
            return 7;
        }
        else if(host.equals(HighDefenseHostProvider.getEnvironmentHost(environment))){
            return 10;
        }
        else if(host.equals(WorkerHostProvider.getEnvironmentHost(environment))){
            return 11;
        }else if(host.equals(GatewayHostProvider.getEnvironmentHost(environment))){
            return 12;
        }else if(host.equals(LearningDataUrlHostProvider.getEnvironmentHost(environment))){
            return 15;
        }else if (host.equals(HmHostProvider.getEnvironmentHost(environment))){
            return 17;
        }
        else if (host.equals(UserCenterHostProvider.getEnvironmentHost(environment))){
            return 18;
        }else if (host.equals(OnlineWorkHostProvider.getEnvironmentHost(environment))){
            return 19;
        }
        else if (host.equals(AttchUploadHostProvider.getEnvironmentHost(environment))){
            return 20;
        }
        else {
            return 0;
        }
    }


    /**
     * 高防DDOS
     */
    private static class HighDefenseHostProvider {
        /**
         * Only the default branch yields a URL. Environments 1, 2 and 3 return an empty string,
         * which getHost passes straight through for type 10.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                    host = "";
                    break;
                case 2:
                    host = "";
                    break;
                case 3:
                    host = "";
                    break;
                default:
                    host = "https://member.learning.example"; // 高防线上的地址
                    break;
            }
            return host;
        }
    }

    private static class WorkerHostProvider {
        /**
         * Same shape as HighDefenseHostProvider: a URL only for environments other than 1 to 3,
         * otherwise an empty string for type 11.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                    host = "";
                    break;
                case 2:
                    host = "";
                    break;
                case 3:
                    host = "";
                    break;
                default:
                    host = "https://workorder.learning.example";
                    break;
            }
            return host;
        }
    }

    /**
     * 网关
     */
    private static class GatewayHostProvider {
        /**
         * Environments 1 to 3 give an empty string, so types 12, 14 and 16 get no host there.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                    host = "";
                    break;
                case 2:
                    host = "";
                    break;
                case 3:
                    host = "";
                    break;
                default:
                    host = "https://aic-gw.learning.example";
                    break;
            }
            return host;
        }
    }

    private static class PbHostProvider {
        /**
         * Returns a URL only outside environments 1 to 3; type 6 resolves to an empty string in
         * those environments.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                    host = "";
                    break;
                case 2:
                    host = "";
                    break;
                case 3:
                    host = "";
                    break;
                default:
                    host = "https://pb.learning.example";
                    break;
            }
            return host;
        }
    }

    private static class ArkHostProvider {
        /**
         * Returns a URL only outside environments 1 to 3; type 2 resolves to an empty string in
         * those environments.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                    host = "";
                    break;
                case 2:
                    host = "";
                    break;
                case 3:
                    host = "";
                    break;
                default:
                    host = "https://fz.learning.example";
                    break;
            }
            return host;
        }
    }

    private static class LearningDataUrlHostProvider {
        /**
         * Unlike the providers above, every environment gets its own non-empty host. Values 1, 2,
         * 3 and the default each map to a different svc-core URL, so type 15 always resolves.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                    host = "https://sht-svc-core.learning.example";
                    break;
                case 2:
                    host = "https://shd-svc-core.learning.example";
                    break;
                case 3:
                    host = "https://preprod-svc-core.learning.example";
                    break;
                default:
                    host = "https://svc-core.learning.example";
                    break;
            }
            return host;
        }
    }


    /**
     * hm oss服务接口
     */
    private static class HmHostProvider {
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 1:
                case 2:
                case 3:
                    host = "https://oss.learn-partner.example";
                    break;
                default:
                    host = "https://oss.code-partner.example";
                    break;
            }
            return host;
        }
    }

    /**
     * 用户中心
     */
    private static class UserCenterHostProvider {
        /**
         * Each of environments 1, 2 and 3 has its own gateway host, listed in the order 3, 2, 1;
         * case order in the switch does not affect the result.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 3:
                    host = "https://gw-c-uat.global-center.example";
                    break;
                case 2:
                    host = "https://gw-c-dev.global-center.example";
                    break;
                case 1:
                    host = "https://gw-c-fat.global-center.example";
                    break;
                default:
                    host = "https://gw-c.global-center.example";
                    break;
            }
            return host;
        }
    }

    /**
     * 查看作业
     */
    private static class OnlineWorkHostProvider {
        /**
         * Environments 2, 3 and 1 each get a prefixed variant of the gateway domain. The default
         * is the unprefixed host that GatewayHostProvider also returns.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 2:
                    host = "https://dev-aic-gw.learning.example";
                    break;
                case 3:
                    host = "https://preprod-aic-gw.learning.example";
                    break;
                case 1:
                    host = "https://uat-aic-gw.learning.example";
                    break;
                default:
                    host = "https://aic-gw.learning.example";
                    break;
            }
            return host;
        }
    }

    /**
     * 作业附件上传
     */
    private static class AttchUploadHostProvider {
        /**
         * Follows the same pattern as OnlineWorkHostProvider, with dev-, preprod- and uat-
         * prefixed hosts for environments 2, 3 and 1 and an unprefixed default.
         */
        static String getEnvironmentHost(int environment) {
            String host;
            switch (environment) {
                case 2:
                    host = "https://dev-attch-api.learning.example";
                    break;
                case 3:
                    host = "https://preprod-attch-api.learning.example";
                    break;
                case 1:
                    host = "https://uat-attch-api.learning.example";
                    break;
                default:
                    host = "https://attch-api.learning.example";
                    break;
            }
            return host;
        }
    }

}
