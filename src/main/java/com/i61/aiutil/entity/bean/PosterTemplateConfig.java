/*
 * Holds server-supplied study-report poster URLs and template ids for three report kinds, each in
 * landscape and portrait, and turns them into a concrete page URL. Both getters choose a URL and
 * id by courseType and fall back to a built-in default when the server URL is empty. They then
 * substitute the {posterTemplateId} and {userCourseId} placeholders, and an unknown courseType
 * gives an empty string.
 */
package com.i61.aiutil.entity.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PosterTemplateConfig {

    /**
     * The built-in defaults carry a literal posterTemplateId=0 and only the {userCourseId}
     * placeholder, so the configured id is never put into them. The three landscape defaults are
     * identical strings, and so are the three portrait ones.
     */
    private static final String DEFAULT_LANDSCAPE_URL = "https://webapp.example/app_static/web/study-report-landscape?openWKSchemeURLProtocol=2&hiddenNavBar=1&hiddenStatusBar=1&needLandscape=1&posterTemplateId=0&userCourseId={userCourseId}";
    private static final String DEFAULT_PORTRAIT_URL = "https://webapp.example/app_static/web/study-report-portrait?openWKSchemeURLProtocol=2&posterTemplateId=0&userCourseId={userCourseId}";

    private static final String DEFAULT_WRITING_LANDSCAPE_URL = "https://webapp.example/app_static/web/study-report-landscape?openWKSchemeURLProtocol=2&hiddenNavBar=1&hiddenStatusBar=1&needLandscape=1&posterTemplateId=0&userCourseId={userCourseId}";
    private static final String DEFAULT_WRITING_PORTRAIT_URL = "https://webapp.example/app_static/web/study-report-portrait?openWKSchemeURLProtocol=2&posterTemplateId=0&userCourseId={userCourseId}";

    private static final String DEFAULT_MUSIC_LANDSCAPE_URL = "https://webapp.example/app_static/web/study-report-landscape?openWKSchemeURLProtocol=2&hiddenNavBar=1&hiddenStatusBar=1&needLandscape=1&posterTemplateId=0&userCourseId={userCourseId}";
    private static final String DEFAULT_MUSIC_PORTRAIT_URL = "https://webapp.example/app_static/web/study-report-portrait?openWKSchemeURLProtocol=2&posterTemplateId=0&userCourseId={userCourseId}";

    /**
     * Gson fills these by their serialized names; a missing id stays 0 and a missing URL stays
     * null, which the getters treat as empty.
     */
    @SerializedName("studyReportLandscapeUrl")
    public String mLandscapeUrl;
    @SerializedName("studyReportLandscapeTemplateId")
    public long mLandscapeId;
    @SerializedName("studyReportPortraitUrl")
    public String mPortraitUrl;
    @SerializedName("studyReportPortraitTemplateId")
    public long mPortraitId;

    @SerializedName("writingStudyReportLandscapeUrl")
    public String mWritingLandscapeUrl;
    @SerializedName("writingStudyReportLandscapeTemplateId")
    public long mWritingLandscapeId;
    @SerializedName("writingStudyReportPortraitUrl")
    public String mWritingPortraitUrl;
    @SerializedName("writingStudyReportPortraitTemplateId")
    public long mWritingPortraitId;

    @SerializedName("musicStudyReportLandscapeUrl")
    public String mMusicLandscapeUrl;
    @SerializedName("musicStudyReportLandscapeTemplateId")
    public long mMusicLandscapeId;
    @SerializedName("musicStudyReportPortraitUrl")
    public String mMusicPortraitUrl;
    @SerializedName("musicStudyReportPortraitTemplateId")
    public long mMusicPortraitId;


    // courseType 1: default report, 2: writing report, 3: music report; anything else yields ""
    public String getLandscapeUrl(long courseType, String userCourseId) {
        String url = DEFAULT_LANDSCAPE_URL;
        long id = 0;
        if (courseType == 1L) {
            // TextUtils.isEmpty treats both null and "" as missing, so a field that Gson left null
            // falls back to the default.
            url = TextUtils.isEmpty(mLandscapeUrl) ? DEFAULT_LANDSCAPE_URL : mLandscapeUrl;
            id = mLandscapeId;
        } else if (courseType == 2L) {
            url = TextUtils.isEmpty(mWritingLandscapeUrl) ? DEFAULT_WRITING_LANDSCAPE_URL : mWritingLandscapeUrl;
            id = mWritingLandscapeId;
        } else if (courseType == 3L) {
            url = TextUtils.isEmpty(mMusicLandscapeUrl) ? DEFAULT_MUSIC_LANDSCAPE_URL : mMusicLandscapeUrl;
            id = mMusicLandscapeId;
        } else {
            url = "";
        }

        // Example: courseType 1, a server URL containing {posterTemplateId}, mLandscapeId 7 and
        // userCourseId "42" give that URL with 7 and 42 in place. With mLandscapeUrl empty, the
        // default is used and only 42 is inserted. userCourseId must be non-null, because
        // String.replace throws NullPointerException on a null replacement.
        return url.replace("{posterTemplateId}", String.valueOf(id)).replace("{userCourseId}", userCourseId);
    }


    // courseType 1: default report, 2: writing report, 3: music report; anything else yields ""
    public String getPortraitUrl(long courseType, String userCourseId) {
        String url = DEFAULT_PORTRAIT_URL;
        long id = 0;
        if (courseType == 1L) {
            url = TextUtils.isEmpty(mPortraitUrl) ? DEFAULT_PORTRAIT_URL : mPortraitUrl;
            id = mPortraitId;
        } else if (courseType == 2L) {
            url = TextUtils.isEmpty(mWritingPortraitUrl) ? DEFAULT_WRITING_PORTRAIT_URL : mWritingPortraitUrl;
            id = mWritingPortraitId;
        } else if (courseType == 3L) {
            url = TextUtils.isEmpty(mMusicPortraitUrl) ? DEFAULT_MUSIC_PORTRAIT_URL : mMusicPortraitUrl;
            id = mMusicPortraitId;
        } else {
            url = "";
        }

        // Does the same substitution as the landscape getter; for an unknown type, "" stays ""
        // because replace finds nothing to change.
        return url.replace("{posterTemplateId}", String.valueOf(id)).replace("{userCourseId}", userCourseId);
    }
}
