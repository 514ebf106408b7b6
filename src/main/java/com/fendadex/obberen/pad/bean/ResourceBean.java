/*
 * Keeps an in-memory index of resource configs, one HashMap per resource category, each keyed by a
 * chapter or resource id. saveResourceConfig and getResourceConfig pick the map from the
 * ChapterConfigEnum value and then put, remove or look up the entry, so both must list the same
 * cases for a category to round-trip. The two filterH5Resource helpers compare a remote resource's
 * md5 against a local config map to decide whether it goes on a download list. cleanH5 and
 * cleanAllChapterConfig empty the maps in two disjoint groups.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceBean {
    //h5资源包
    public final static String COURSE_RESOURCE_KEY="courseResource";
    //h5额外资源包
    public final static String COURSE_OTHER_RESOURCE_KEY="courseOtherResource";

    public final static String COURSE_SDK_KEY = "courseSdk";

    public final static String COURSE_SDK_INCREMENT_KEY = "courseSdkIncrement";

    public final static String COURSE_VERSION_KEY="courseVersion";

    public final static String COURSE_SHARE_KEY="courseShare";
    /**
     * All nine maps start empty rather than null, so the switch methods and the clears need no
     * null checks as long as the setters are only given non-null maps.
     */
    private HashMap<String,ResourceConfigBean> h5ResourceConfigMap=new HashMap<>();//h5资源包，js和资源
    private HashMap<String,ResourceConfigBean> h5ExtendResourceConfigMap=new HashMap<>();//h5额外资源包，js和资源

    private HashMap<String,ResourceConfigBean> publicLiveConfigMap=new HashMap<>();//公开课直播执行代码
    private HashMap<String,ResourceConfigBean> publicRecordConfigMap=new HashMap<>();//公开课录播执行代码
    private HashMap<String,ResourceConfigBean> courseLiveConfigMap=new HashMap<>();//直播课直播执行代码
    private HashMap<String,ResourceConfigBean> courseRecordConfigMap=new HashMap<>();//直播课录播执行代码
    /**
     * Backs the COURSE_NOLAYA case in the get and save switches.
     */
    private HashMap<String,ResourceConfigBean> courseOtherResourceConfigMap=new HashMap<>();
    private HashMap<String,ResourceConfigBean> courseRecordLibsConfigMap=new HashMap<>();//直播课录播基础包
    private HashMap<String,ResourceConfigBean> courseReplayConfigMap=new HashMap<>();//课程回看资源包
    /**
     * Set and read only through its accessors; no other method here touches it, so clearing the
     * maps leaves it unchanged.
     */
    private long time;//获取资源包的时间

    /**
     * Empties the seven chapter maps but leaves both H5 maps and time untouched; pair it with
     * cleanH5 to empty all nine.
     */
    public void cleanAllChapterConfig(){
        publicLiveConfigMap.clear();
        publicRecordConfigMap.clear();
        courseLiveConfigMap.clear();
        courseRecordConfigMap.clear();
        courseRecordLibsConfigMap.clear();
        courseReplayConfigMap.clear();
        courseOtherResourceConfigMap.clear();
    }

    /**
     * Clears only the two H5 maps, the complement of cleanAllChapterConfig.
     */
    public void cleanH5(){
        h5ResourceConfigMap.clear();
        h5ExtendResourceConfigMap.clear();
    }

    /**
     * Adds missedResource to list when localConfigMap has no entry under its name or when the md5
     * values differ; null counts as an empty string, so null against "" is a match. For example,
     * local md5 "a1" with remote "a1" adds nothing, while remote "b2" adds it. Uses no field of
     * this object, and any duplicate removal comes from the Set's own equality.
     */
    public void filterH5Resource(Set<AppConfigBean.ResList> list, Map<String, ResourceConfigBean> localConfigMap, AppConfigBean.ResList missedResource) {
        // Lookup is by resource name, while the change test is by md5.
        ResourceConfigBean localResource=localConfigMap.get(missedResource.getName());
        if(localResource==null){
            list.add(missedResource);
        }else{
            // Equal md5 values mean the local copy is current, so the resource is left off the
            // list.
            if(!StringUtils.null2Length0(missedResource.getMd5()).equals(StringUtils.null2Length0(localResource.getMd5()))){
                list.add(missedResource);
            }
        }
    }

    /**
     * Static variant that also dedupes by md5 across calls: md5List records every md5 already
     * queued, must be mutable, and must be passed together with list on each call. If two missing
     * resources share md5 "x", the first is added to both lists and the second is skipped, even
     * under a different name. The membership check uses the raw md5, not the null-to-empty form
     * used in the comparison.
     */
    public static void filterH5Resource(List<String> md5List, List<AppConfigBean.ResList> list, Map<String, ResourceConfigBean> localConfigMap, AppConfigBean.ResList missedResource) {
        ResourceConfigBean localResource=localConfigMap.get(missedResource.getName());
        if(localResource==null){
            if(!md5List.contains(missedResource.getMd5())){
                md5List.add(missedResource.getMd5());
                list.add(missedResource);
            }
        }else{
            // A known name with a new md5 is queued only if that md5 is not already in md5List.
            if(!StringUtils.null2Length0(missedResource.getMd5()).equals(StringUtils.null2Length0(localResource.getMd5())) && !md5List.contains(missedResource.getMd5())){
                md5List.add(missedResource.getMd5());
                list.add(missedResource);
            }
        }
    }

    /**
     * 获取当前章节相关的资源，本地有可能不存在
     */
    public ResourceConfigBean getResourceConfig(ChapterConfigEnum chapterConfigEnum, String chapterId) {
        // Returns null when the chosen map holds no entry for chapterId; a null enum makes the
        // switch throw NullPointerException before any lookup.
        ResourceConfigBean resourceConfigBean=null;
        switch (chapterConfigEnum){
            case H5_JS :
                resourceConfigBean= h5ResourceConfigMap.get(chapterId);
                break;
            case H5_JS_EXTEND:
                resourceConfigBean=h5ExtendResourceConfigMap.get(chapterId);
                break;
            case PUBLIC_LIVE :
                resourceConfigBean=publicLiveConfigMap.get(chapterId);
                break;
            case PUBLIC_RECORD:
                resourceConfigBean=publicRecordConfigMap.get(chapterId);
                break;
            case COURSE_LIVE:
                resourceConfigBean=courseLiveConfigMap.get(chapterId);
                break;
            case COURSE_RECORD:
                resourceConfigBean=courseRecordConfigMap.get(chapterId);
                break;
            case COURSE_RECORD_LIBS:
                resourceConfigBean=courseRecordLibsConfigMap.get(chapterId);
                break;
            case COURSE_REPLAY:
                resourceConfigBean=courseReplayConfigMap.get(chapterId);
                break;
            case COURSE_NOLAYA:
                resourceConfigBean=courseOtherResourceConfigMap.get(chapterId);
                break;
        }
        return resourceConfigBean;
    }

    /**
     * 把章节相关资源包保存到内存中，传入null时移除
     */
    public void saveResourceConfig(ChapterConfigEnum chapterConfigEnum, String chapterId, ResourceConfigBean resourceConfigBean) {
        // A null or empty chapterId makes the whole call a no-op, neither storing nor removing, so
        // this method never saves an entry under an empty key.
        if(!StringUtils.isEmpty(chapterId)){
            // Each case puts a non-null bean, replacing any earlier one for the same id, or
            // removes the id when the bean is null; an enum value not listed here changes nothing.
            switch (chapterConfigEnum){
                case H5_JS :
                    if(resourceConfigBean!=null){
                        h5ResourceConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        h5ResourceConfigMap.remove(chapterId);
                    }
                    break;
                case H5_JS_EXTEND:
                    if(resourceConfigBean!=null){
                        h5ExtendResourceConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        h5ExtendResourceConfigMap.remove(chapterId);
                    }
                    break;
                case PUBLIC_LIVE :
                    if(resourceConfigBean!=null){
                        publicLiveConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        publicLiveConfigMap.remove(chapterId);
                    }
                    break;
                case PUBLIC_RECORD:
                    if(resourceConfigBean!=null){
                        publicRecordConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        publicRecordConfigMap.remove(chapterId);
                    }
                    break;
                case COURSE_LIVE:
                        if(resourceConfigBean!=null){
                            courseLiveConfigMap.put(chapterId,resourceConfigBean);
                        }else{
                            courseLiveConfigMap.remove(chapterId);
                        }
                    break;
                case COURSE_RECORD:
                    if(resourceConfigBean!=null){
                        courseRecordConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        courseRecordConfigMap.remove(chapterId);
                    }
                    break;
                case COURSE_RECORD_LIBS:
                    if(resourceConfigBean!=null){
                        courseRecordLibsConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        courseRecordLibsConfigMap.remove(chapterId);
                    }
                    break;
                case COURSE_REPLAY:
                    if(resourceConfigBean!=null){
                        courseReplayConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        courseReplayConfigMap.remove(chapterId);
                    }
                    break;
                case COURSE_NOLAYA:
                    if(resourceConfigBean!=null){
                        courseOtherResourceConfigMap.put(chapterId,resourceConfigBean);
                    }else{
                        courseOtherResourceConfigMap.remove(chapterId);
                    }
                    break;
            }
        }
    }

    /**
     * Getters hand out the live maps, so changes made by callers show up in later get and save
     * lookups.
     */
    public HashMap<String, ResourceConfigBean> getH5ResourceConfigMap() {
        return h5ResourceConfigMap;
    }

    /**
     * Setters keep the passed map itself, not a copy, so later saves and clears write into the
     * caller's map.
     */
    public void setH5ResourceConfigMap(HashMap<String, ResourceConfigBean> h5ResourceConfigMap) {
        this.h5ResourceConfigMap = h5ResourceConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getPublicLiveConfigMap() {
        return publicLiveConfigMap;
    }

    public void setPublicLiveConfigMap(HashMap<String, ResourceConfigBean> publicLiveConfigMap) {
        this.publicLiveConfigMap = publicLiveConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getPublicRecordConfigMap() {
        return publicRecordConfigMap;
    }

    public void setPublicRecordConfigMap(HashMap<String, ResourceConfigBean> publicRecordConfigMap) {
        this.publicRecordConfigMap = publicRecordConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseLiveConfigMap() {
        return courseLiveConfigMap;
    }

    public void setCourseLiveConfigMap(HashMap<String, ResourceConfigBean> courseLiveConfigMap) {
        this.courseLiveConfigMap = courseLiveConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseRecordConfigMap() {
        return courseRecordConfigMap;
    }

    public void setCourseRecordConfigMap(HashMap<String, ResourceConfigBean> courseRecordConfigMap) {
        this.courseRecordConfigMap = courseRecordConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseOtherResourceConfigMap() {
        return courseOtherResourceConfigMap;
    }

    public void setCourseOtherResourceConfigMap(HashMap<String, ResourceConfigBean> courseOtherResourceConfigMap) {
        this.courseOtherResourceConfigMap = courseOtherResourceConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getH5ExtendResourceConfigMap() {
        return h5ExtendResourceConfigMap;
    }

    public void setH5ExtendResourceConfigMap(HashMap<String, ResourceConfigBean> h5ExtendResourceConfigMap) {
        this.h5ExtendResourceConfigMap = h5ExtendResourceConfigMap;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public HashMap<String, ResourceConfigBean> getCourseRecordLibsConfigMap() {
        return courseRecordLibsConfigMap;
    }

    public void setCourseRecordLibsConfigMap(HashMap<String, ResourceConfigBean> courseRecordLibsConfigMap) {
        this.courseRecordLibsConfigMap = courseRecordLibsConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseReplayConfigMap() {
        return courseReplayConfigMap;
    }

    public void setCourseReplayConfigMap(HashMap<String, ResourceConfigBean> courseReplayConfigMap) {
        this.courseReplayConfigMap = courseReplayConfigMap;
    }
}
