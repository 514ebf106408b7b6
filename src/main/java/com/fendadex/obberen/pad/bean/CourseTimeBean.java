/*
 * Keeps per-course SaveRecordDataBean records in one map, keyed by user id plus course id, and
 * persists that map through CourseTimeBeanDoKV. The setters and remove build the key with
 * coverKey, read the whole map from storage, change one entry and write the whole map back with
 * setCaches. A change to a returned map or bean is not saved until that write. Any exception
 * during these steps deletes the stored map entirely.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

import java.util.HashMap;

public class CourseTimeBean {

    /**
     * Prefixes the course id with the logged-in uid unless it already contains it. For example,
     * with uid "7", cid "c9" gives "7_c9", cid "7_c9" is returned unchanged, and a null or empty
     * cid gives "7_uat000000".
     */
    private static String coverKey(String cid) {

        String uid = RouterQuickAccess.loginService().getUid();

        if (!StringUtils.isEmpty(cid) && !cid.contains(uid)) {
            return uid + "_" + cid;
        }

        return StringUtils.isEmpty(cid) ? uid + "_uat000000" : cid;
    }

    public static SaveRecordDataBean getSaveRecordDataBean(String cid) {

        try {
            String key = coverKey(cid);

            HashMap<String, SaveRecordDataBean> caches = CourseTimeBeanDoKV
                    .newInstance()
                    .getCaches();

            // A missing key returns a fresh bean that is not stored, so changes to it are lost
            // unless saved through one of the setters.
            if ((caches != null) && caches.containsKey(key)) {
                return caches.get(key);
            }

            return new SaveRecordDataBean();
        } catch (Exception e) {
            // A failed read clears the whole stored map, not just this course's entry.
            CourseTimeBeanDoKV.newInstance().remove();
            return new SaveRecordDataBean();
        }
    }

    public static void remove(String cid) {
        try {
            String key = coverKey(cid);

            HashMap<String, SaveRecordDataBean> caches = CourseTimeBeanDoKV
                    .newInstance()
                    .getCaches();

            caches.remove(key);

            CourseTimeBeanDoKV.newInstance().setCaches(caches);

        } catch (Exception e) {
            CourseTimeBeanDoKV.newInstance().remove();
        }

    }

    public static void setSaveRecordDataBean(SaveRecordDataBean saveRecordDataBean) {
        // A null record is ignored; the key comes from the record's own cid.
        if (saveRecordDataBean != null) {
            try {

                String key = coverKey(saveRecordDataBean.getCid());

                HashMap<String, SaveRecordDataBean> caches = CourseTimeBeanDoKV
                        .newInstance()
                        .getCaches();

                caches.put(key, saveRecordDataBean);

                CourseTimeBeanDoKV.newInstance().setCaches(caches);

            } catch (Exception e) {
                CourseTimeBeanDoKV.newInstance().remove();
            }
        }
    }

    public static void setStartDeviceTime(String cid, long startDeviceTime) {

        try {

            // Loads the existing record first so fields saved earlier for this course survive;
            // only the start time is replaced.
            SaveRecordDataBean saveRecordDataBean = getSaveRecordDataBean(cid);

            saveRecordDataBean.setStartDeviceTime(startDeviceTime);

            String key = coverKey(cid);

            HashMap<String, SaveRecordDataBean> caches = CourseTimeBeanDoKV
                    .newInstance()
                    .getCaches();

            caches.put(key, saveRecordDataBean);

            CourseTimeBeanDoKV.newInstance().setCaches(caches);

        } catch (Exception e) {

            CourseTimeBeanDoKV.newInstance().remove();
        }

    }


    public static void setStartRecordBean(String cid, StartRecordBean bean) {

        try {

            SaveRecordDataBean saveRecordDataBean = getSaveRecordDataBean(cid);

            saveRecordDataBean.setUrl_course_version(bean.getUrl_course_version());

            saveRecordDataBean.setUrl_course(bean.getUrl_course());

            saveRecordDataBean.setUrl_course_sdk(bean.getUrl_course_sdk());

            saveRecordDataBean.setUrl_course_share(bean.getUrl_course_share());

            // course_type, cpb_use and is_big_live are stored as text by string concatenation. A
            // null bean throws inside the try and so clears the whole stored map.
            saveRecordDataBean.setCourse_type("" + bean.getCourse_type());

            saveRecordDataBean.setCourse_code(bean.getCourse_code());

            saveRecordDataBean.setCpb_use("" + bean.getCpb_use());

            saveRecordDataBean.setIs_big_live("" + bean.getIs_big_live());

            String key = coverKey(cid);

            HashMap<String, SaveRecordDataBean> caches = CourseTimeBeanDoKV
                    .newInstance()
                    .getCaches();


            caches.put(key, saveRecordDataBean);

            CourseTimeBeanDoKV.newInstance().setCaches(caches);

        } catch (Exception e) {

            CourseTimeBeanDoKV.newInstance().remove();
        }

    }


    /**
     * Lazily created by getCaches, so the base class never hands out null; CourseTimeBeanDoKV
     * overrides both accessors to go through storage instead.
     */
    private HashMap<String, SaveRecordDataBean> caches;

    public HashMap<String, SaveRecordDataBean> getCaches() {

        if (caches == null) {
            caches = new HashMap<>();
        }

        return caches;
    }

    public void setCaches(HashMap<String, SaveRecordDataBean> caches) {
        this.caches = caches;
    }
}
