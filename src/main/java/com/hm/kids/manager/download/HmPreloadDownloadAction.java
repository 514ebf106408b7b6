/*
 * Turns hotfix preload items into download configs. Each item's relative URL is prefixed with the
 * base URL chosen by the current environment. It is then copied into an Egret URL bean with its
 * md5, file id, type and version. Finally it passes through
 * HmCourseDownloadTask.generateDownloadItem, so it gets the same keys and target directory as
 * course resources.
 */
package com.hm.kids.manager.download;

import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.bean.HmHotfixUpdate;
import com.hm.kids.utils.HmEnvironment;
import com.fendadex.common.download.ResourceConfigBean;

import java.util.ArrayList;
import java.util.List;

public class HmPreloadDownloadAction {

    private final String BASE_URL_DEV = "http://oss.assets-one.example/s/platform/interactive/common/interactiveTemplate/wdProj/";
    private final String BASE_URL_TEST = "http://oss.assets-one.example/s/platform/interactive/common/interactiveTemplate/wdProj_uat/";
    private final String BASE_URL_PRO = "http://oss.assets-two.example/s/platform/interactive/common/interactiveTemplate/wdProj/";

    private String genFullUrl(String downUrl){
        int env = HmEnvironment.getEnv();
        String baseUrl;
        // 0: 开发环境, 2: 正式环境, 其他: 测试环境
        switch (env) {
            case 0:
                baseUrl = BASE_URL_DEV;
                break;
            case 2:
                baseUrl = BASE_URL_PRO;
                break;
            default:
                baseUrl = BASE_URL_TEST;
                break;
        }

        // The base already ends in a slash and nothing is inserted, so downUrl should be relative;
        // a leading slash would produce a double slash.
        return baseUrl + downUrl;
    }

    public ArrayList<ResourceConfigBean> genDownloadTask(List<HmHotfixUpdate.PreloadItem> list){
        // A null or empty list yields a fresh empty list rather than null; otherwise the result is
        // presized to the input and keeps its order.
        if (list == null || list.size() == 0){
            return new ArrayList<>();
        }
        ArrayList<ResourceConfigBean> result = new ArrayList<>(list.size());
        for (HmHotfixUpdate.PreloadItem item : list) {
            HmEgretDownloadCourse.DownloadCourse.UrlArrayBean hfItem = new HmEgretDownloadCourse.DownloadCourse.UrlArrayBean();
            hfItem.setUrl(genFullUrl(item.getUrl()));
            hfItem.setMd5(item.getMd5());
            hfItem.setFileID(item.getFileID());
            hfItem.setType(item.getType());
            hfItem.setVersion(item.getVersion());

            ResourceConfigBean task = HmCourseDownloadTask.generateDownloadItem(hfItem);

            result.add(task);
        }

        return result;
    }
}
