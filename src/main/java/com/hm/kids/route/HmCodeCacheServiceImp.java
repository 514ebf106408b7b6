/*
 * Exposes the programming module's cache cleanup to other modules as an ARouter service. One call
 * reports the two directories holding the shared libraries and the courses. The other wipes the
 * download and local course records that describe the files in those directories.
 */
package com.hm.kids.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.hm.kids.manager.download.HmCourseDownloadManager;
import com.fendadex.obberen.pad.arouter.RouterService;

/**
 * module_scratch 实现 编程缓存清理 接口
 */
@Route(path = "/hm/service/cache_pipeline")
public class HmCodeCacheServiceImp implements RouterService.IHmCodeCacheService {
    @Override
    public void init(Context context) {
    }

    /**
     *
     * @return 编程模块 需要清理的路径列表
     */
    @Override
    public String[] getCodeCachePathList() {
        // The common library directory comes first and the course directory second. The paths are
        // returned as computed by HmCourseHandler at call time.
        return new String[]{HmCourseHandler.getCommonLibDir(), HmCourseHandler.getCourseDir()};
    }

    /**
     * 清除本地下载等记录，需要清理 getCodeCachePathList 下文件
     */
    @Override
    public void cleanDownloadRecord() {
        // Records are cleared in two stores: first the download manager's, then the local course
        // store via a RemoveRecord strategy.
        HmCourseDownloadManager.cleanCourseDownloadRecord();
        HmLocalCourseManager.execute(new HmStrategyCourse.RemoveRecord());
    }

}
