/*
 * Hands out one lazily built proxy per request interface, each made by ApiFactory from a
 * HostProvider host, a fixed host, or a base URL kept in the edu and ark URL records. Callers
 * reach the proxies through the accessors of the getInstance object. A built proxy keeps the URL
 * it was made with. Changing environment therefore takes resetApiWithChangeEnv, which clears every
 * cached proxy and empties both records. ArkApiMapManager later writes fresh domains through
 * refreshArkApi and refreshNormalApi, and proxies built after that use them.
 */
package com.fendadex.obberen.pad.http;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.download.DownloadApiService;
import com.fendadex.common.function.Singleton;
import com.fendadex.obberen.pad.bean.ApiUrlRecordDoKV;
import com.fendadex.obberen.pad.bean.ArkUrlRecordDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.creater.ApiFactory;

import okhttp3.Response;

public class ApiService {
    /**
     * The private constructor leaves creation to SingletonHolder, so getInstance always returns
     * the same object.
     */
    private ApiService() {
    }

    //--------------------------------------------------------------
    //
    // 定义请求服务
    //
    //--------------------------------------------------------------
    private static final Singleton<ArkEduApiRequest> ARK_EDU_SERVICE = new Singleton<ArkEduApiRequest>() {
        @Override
        protected ArkEduApiRequest create() {
            // The stored ark URL is read only when the proxy is built, so later refreshArkApi calls
            // do not reach an existing instance. An empty ark record falls back to the edu record.
            // In release builds an empty value then falls back to the fixed edu host. Debug builds
            // pass the empty value to ApiFactory as is.
            String url = ArkUrlRecordDoKV.newInstance().getUrl();
            if (StringUtils.isEmpty(url)) {
                url = ApiUrlRecordDoKV.newInstance().getUrl();
            }
            if (StringUtils.isEmpty(url) && !KLConfigs.isDebug()) {
                url = "https://edu.app.example";
            }
            return ApiFactory.create(url, ArkEduApiRequest.class);

        }
    };

    /**
     * PUSH_SERVICE and CHECK_NET_SERVICE both use host 1 but are separate proxies, each cached and
     * cleared on its own.
     */
    private static final Singleton<PushApiRequest> PUSH_SERVICE = new Singleton<PushApiRequest>() {
        @Override
        protected PushApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(1), PushApiRequest.class);
        }
    };
    private static final Singleton<PushConfigApiRequest> PUSH_CONFIG_SERVICE = new Singleton<PushConfigApiRequest>() {
        @Override
        protected PushConfigApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(16), PushConfigApiRequest.class);
        }
    };
    private static final Singleton<PbApiRequest> PB_SERVICE = new Singleton<PbApiRequest>() {
        @Override
        protected PbApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(6), PbApiRequest.class);
        }
    };

    /**
     * The download proxy is typed by DownloadApiService from the common module but is still built
     * and cleared here.
     */
    private static final Singleton<DownloadApiService> DOWN_SERVICE = new Singleton<DownloadApiService>() {
        @Override
        protected DownloadApiService create() {
            return ApiFactory.create(HostProvider.getHost(89), DownloadApiService.class);
        }
    };

    /**
     * The BI event proxy has a fixed host, so a reset rebuilds it with the same URL.
     */
    private static final Singleton<BIEventService> BI_EVENT_SERVICE = new Singleton<BIEventService>() {
        @Override
        protected BIEventService create() {
            return ApiFactory.create("https://et.app.example", BIEventService.class);
        }
    };
    /**
     * GATEWAY_UPLOAD_SERVICE and GATEWAY_SERVICE share host 12. PbUploadApi returns the upload
     * one.
     */
    private static final Singleton<GatewayUploadApi> GATEWAY_UPLOAD_SERVICE = new Singleton<GatewayUploadApi>() {
        @Override
        protected GatewayUploadApi create() {
            return ApiFactory.create(HostProvider.getHost(12), GatewayUploadApi.class);
        }
    };

    private static final Singleton<GatewayApi> GATEWAY_SERVICE = new Singleton<GatewayApi>() {
        @Override
        protected GatewayApi create() {
            return ApiFactory.create(HostProvider.getHost(12), GatewayApi.class);
        }
    };

    private static final Singleton<WorkOrderApiRequest> WORK_ORDER_SERVICE = new Singleton<WorkOrderApiRequest>() {
        @Override
        protected WorkOrderApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(11), WorkOrderApiRequest.class);
        }
    };

    private static final Singleton<AiReportApiRequest> AIREPORT_SERVICE = new Singleton<AiReportApiRequest>() {
        @Override
        protected AiReportApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(14), AiReportApiRequest.class);
        }
    };

    private static final Singleton<LearningDataApiRequest> LEARNING_DATA_SERVICE = new Singleton<LearningDataApiRequest>() {
        @Override
        protected LearningDataApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(15), LearningDataApiRequest.class);
        }
    };

    private static final Singleton<CheckNetApiRequest> CHECK_NET_SERVICE = new Singleton<CheckNetApiRequest>() {
        @Override
        protected CheckNetApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(1), CheckNetApiRequest.class);
        }
    };

    private static final Singleton<HighDefenseApi> HIGH_DEFENSE_SERVICE = new Singleton<HighDefenseApi>() {
        @Override
        protected HighDefenseApi create() {
            return ApiFactory.create(HostProvider.getHost(10), HighDefenseApi.class);
        }
    };

    private static final Singleton<UserCenterApiRequest> USER_CENTER_SERVICE = new Singleton<UserCenterApiRequest>() {
        @Override
        protected UserCenterApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(18), UserCenterApiRequest.class);
        }
    };

    /**
     * Both edu proxies read only the edu record and never fall back to the ark record. A debug
     * build hands an empty record to ApiFactory unchanged, while a release build swaps in the
     * fixed edu host.
     */
    private static final Singleton<ApiRequest> EDU_SERVICE = new Singleton<ApiRequest>() {
        @Override
        protected ApiRequest create() {

            String url = ApiUrlRecordDoKV.newInstance().getUrl();
            if (StringUtils.isEmpty(url) && !KLConfigs.isDebug()) {
                url = "https://edu.app.example";
            }
            return ApiFactory.create(url, ApiRequest.class);
        }
    };
    /**
     * Follows the same URL rule as EDU_SERVICE but is a separate proxy for SecondApiRequest. Both
     * are cleared together on reset.
     */
    private static final Singleton<SecondApiRequest> EDU_2_SERVICE = new Singleton<SecondApiRequest>() {
        @Override
        protected SecondApiRequest create() {
            String url = ApiUrlRecordDoKV.newInstance().getUrl();
            if (StringUtils.isEmpty(url) && !KLConfigs.isDebug()) {
                url = "https://edu.app.example";
            }
            return ApiFactory.create(url, SecondApiRequest.class);
        }
    };

    private static final Singleton<OnlineWorkApiRequest> ONLINE_WORK_SERVICE = new Singleton<OnlineWorkApiRequest>() {
        @Override
        protected OnlineWorkApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(19), OnlineWorkApiRequest.class);
        }
    };
    private static final Singleton<AttchUploadApiRequest> ATTCH_UPLOAD_SERVICE = new Singleton<AttchUploadApiRequest>() {
        @Override
        protected AttchUploadApiRequest create() {
            return ApiFactory.create(HostProvider.getHost(20), AttchUploadApiRequest.class);
        }
    };

    /**
     * Each accessor returns the cached proxy, building it on the first call after start or after
     * resetApiWithChangeEnv has cleared it.
     */
    public AttchUploadApiRequest AttchUploadApi() {
        return ATTCH_UPLOAD_SERVICE.get();
    }

    public OnlineWorkApiRequest OnlineWorkApi() {
        return ONLINE_WORK_SERVICE.get();
    }

    public PbApiRequest PbApi() {
        return PB_SERVICE.get();
    }

    /**
     * PbUploadApi hands out the gateway upload proxy on host 12, not a proxy on PB_SERVICE's host
     * 6.
     */
    public GatewayUploadApi PbUploadApi() {
        return GATEWAY_UPLOAD_SERVICE.get();
    }

    public UserCenterApiRequest UserCenterApi() {
        return USER_CENTER_SERVICE.get();
    }

    public AiReportApiRequest aiReportApi() {
        return AIREPORT_SERVICE.get();
    }

    public ArkEduApiRequest arkEduApi() {
        return ARK_EDU_SERVICE.get();
    }

    public CheckNetApiRequest checkNetApi() {
        return CHECK_NET_SERVICE.get();
    }

    public DownloadApiService downApi() {
        return DOWN_SERVICE.get();
    }

    public GatewayApi gatewayApi() {
        return GATEWAY_SERVICE.get();
    }

    public LearningDataApiRequest learningDataApi() {
        return LEARNING_DATA_SERVICE.get();
    }

    /**
     * normalApi is the EDU_SERVICE proxy, and it keeps its URL until it is cleared.
     */
    public ApiRequest normalApi() {
        return EDU_SERVICE.get();
    }

    public PushApiRequest pushApi() {
        return PUSH_SERVICE.get();
    }

    public PushConfigApiRequest pushConfigApi() {
        return PUSH_CONFIG_SERVICE.get();
    }


    @Log(tag = "net")
    public void refreshArkApi(String eduDomain) {
        // ARK_EDU_SERVICE is built from this record. Writing here does not rebuild any proxy.
        ArkUrlRecordDoKV.newInstance().setUrl(eduDomain);
    }

    /**
     * Writes the edu record that EDU_SERVICE and EDU_2_SERVICE read, and that ARK_EDU_SERVICE
     * falls back to when the ark record is empty. Proxies that already exist keep their old URL.
     */
    @Log(tag = "net")
    public void refreshNormalApi(String eduDomain) {
        ApiUrlRecordDoKV.newInstance().setUrl(eduDomain);
    }

    /**
     * Every singleton is cleared, so each is rebuilt with the current host on next use.
     */
    public void resetApiWithChangeEnv() {
        ARK_EDU_SERVICE.clear();
        PUSH_SERVICE.clear();
        PUSH_CONFIG_SERVICE.clear();
        GATEWAY_UPLOAD_SERVICE.clear();
        GATEWAY_SERVICE.clear();
        CHECK_NET_SERVICE.clear();
        HIGH_DEFENSE_SERVICE.clear();
        PB_SERVICE.clear();
        DOWN_SERVICE.clear();
        BI_EVENT_SERVICE.clear();


        EDU_SERVICE.clear();
        EDU_2_SERVICE.clear();
        WORK_ORDER_SERVICE.clear();
        AIREPORT_SERVICE.clear();
        LEARNING_DATA_SERVICE.clear();
        USER_CENTER_SERVICE.clear();
        // This empties the edu and ark URLs, so proxies rebuilt next do not pick up the previous
        // environment's domain. They use it only once a new domain is stored.
        ApiUrlRecordDoKV.newInstance().setUrl("");
        ArkUrlRecordDoKV.newInstance().setUrl("");
        // Only ArkApiMapManager's cache-expiry sweep is stopped. Its ready flag and key map stay
        // as they are, and the edu proxies get a non-empty URL again only once a fetch stores new
        // domains.
        ArkApiMapManager.stopExecutor();
        ONLINE_WORK_SERVICE.clear();
        ATTCH_UPLOAD_SERVICE.clear();

    }

    public SecondApiRequest secondApi() {
        return EDU_2_SERVICE.get();
    }

    /**
     * The holder class loads on the first getInstance call, so the JVM creates the instance lazily
     * and exactly once.
     */
    private static class SingletonHolder {
        private static final ApiService INSTANCE = new ApiService();
    }

    public static ApiService getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Any status outside 200 to 206 counts as an error, so 204 passes while 199, 207 and 304 fail.
     */
    public static boolean isErrorCode(Response response) {
        return response.code() < 200 || response.code() > 206;
    }

}
