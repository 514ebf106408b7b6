/*
 * Static, stateless helpers that read video names from a route item's URL query. They split the
 * tipVideo parameter into separate entries and sort out entries containing "_explain" from the
 * rest. They also derive companion image URLs from an "_imgN" marker in a video URL.
 * getExplainVideo combines getMixTipVideoList and getExplainVideoList and returns the first match
 * or "".
 */
package com.hm.kids.webview.video.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.hm.kids.utils.HmLog;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.fendadex.common.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ScratchVideoUrlUtil {

    /**
     * 返回url中tipVideo参数带的所有视频列表（以|分隔）
     */
    public static String[] getMixTipVideoList(HmWebViewRouteItem routeItem) {
        String url = routeItem.getUrl();
        Uri uri = Uri.parse(url);
        // getQueryParameter returns the decoded value, so an encoded "%7C" in the URL also splits
        // as a pipe.
        String mixTipVideo = uri.getQueryParameter("tipVideo");
        if (mixTipVideo == null) {
            return new String[0];
        }
        // split takes a regex, so the pipe must be escaped to match literally. Trailing empty
        // entries are dropped, e.g. "a|b|" gives [a, b].
        return mixTipVideo.split("\\|");
    }

    /**
     * 返回url中introVideo参数指定的介绍视频
     */
    public static String getIntroVideo(HmWebViewRouteItem routeItem) {
        String url = routeItem.getUrl();
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("introVideo");
    }

   public static String getExplainVideo(HmWebViewRouteItem routeItem) {
        String[] mixTipVideoList = getMixTipVideoList(routeItem);
        List<String> explainVideoList = getExplainVideoList(mixTipVideoList);
        if (explainVideoList.size() > 0) {
            return explainVideoList.get(0);
        }
        // An empty string, not null, signals that no explain video is configured.
        return "";
    }

    /**
     * 返回说明类视频（_explain）
     */
    public static List<String> getExplainVideoList(String[] videoUrlList) {
        List<String> explainVideoList = new ArrayList<>();
        for (String url : videoUrlList) {
            if (isExplainVideo(url)) {
                explainVideoList.add(url);
            }
        }
        return explainVideoList;
    }

    /**
     * 滤掉所有说明类视频
     */
    public static List<String> getFilterOutExplain(String[] videoUrlList) {
        List<String> videoList = new ArrayList<>();
        for (String url : videoUrlList) {
            if (!isExplainVideo(url)) {
                videoList.add(url);
            }
        }
        return videoList;
    }

    /**
     * 提取同层的图片
     * 如 xxx_img3.png 对应 xxx_0.png、xxx_1.png、xxx_2.png
     */
    public static List<String> getLinkImageList(String tipVideoUrl) {
        List<String> imageList = new ArrayList<>();
        if (TextUtils.isEmpty(tipVideoUrl )) {
            return imageList;
        }
        if (!tipVideoUrl.contains("_img")) {
            return imageList;
        }
        int lastIndex = tipVideoUrl.lastIndexOf("_img");
        int startIndex = lastIndex + 4;
        HmLog.d("videoUrl包含关联图片", tipVideoUrl);

        int picStart = startIndex + 1;
        if (picStart >= tipVideoUrl.length()) {
            HmLog.e("配置有问题以_img结尾，后续没有了。");
            return imageList;
        }
        // Only the single character after "_img" is read as the count, so at most nine images are
        // listed. For example, "x/v_img3.mp4" gives "3", and the loop below produces x/v_0.png,
        // x/v_1.png and x/v_2.png.
        String intCount = tipVideoUrl.substring(startIndex, picStart);
        int picCount = NumberUtils.parserInt(intCount);
        if (picCount == 0) {
            HmLog.w("关联图片解析出0个");
            return imageList;
        }
        // Uses the last "_img" occurrence, so an earlier "_img" in the path stays part of the
        // image prefix.
        String preString = tipVideoUrl.substring(0, lastIndex);
        for (int i = 0; i < picCount; i++) {
             imageList.add(preString + "_" + i + ".png");
        }
        return imageList;
    }

    public static boolean isExplainVideo(String videoUrl) {
        // A null URL counts as not an explain video, so callers may pass null entries.
        return videoUrl != null && videoUrl.contains("_explain");
    }
}
