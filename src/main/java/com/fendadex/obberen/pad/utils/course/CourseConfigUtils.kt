/*
 * Converts course chapter configuration beans into flat lists of ResourceConfigBean download
 * entries. aiMakeup2ResourceConfig builds one COURSE_RECORD entry from the chapter's main config.
 * It then passes each library bean to checkAddSdk, which adds a COURSE_RECORD_LIBS entry for it
 * under the same publicVersion directory. getOtherResourceConfigs builds one COURSE_NOLAYA entry
 * per extra resource. Both paths keep an item only when its url, md5 and version are all
 * non-empty, so incomplete items are skipped and the result is an empty list rather than null.
 */
package com.fendadex.obberen.pad.utils.course

import com.blankj.utilcode.util.StringUtils
import com.fendadex.common.download.ChapterConfigEnum
import com.fendadex.common.download.ResourceConfigBean
import com.fendadex.obberen.pad.bean.CourseMainBean
import com.fendadex.obberen.pad.bean.course.AIMakeupChapterConfigBean
import com.fendadex.obberen.pad.bean.course.BaseResourceBean
import com.fendadex.obberen.pad.manager.download.DownloadDirManager
import java.io.File

class CourseConfigUtils {

    companion object {

        /**
         * 填充aimakeup 章节
         */
        @JvmStatic
        public fun aiMakeup2ResourceConfig(resourceId:String?,config: AIMakeupChapterConfigBean?): MutableList<ResourceConfigBean> {
            // The list stays empty when the main config is null or incomplete, because the library
            // entries are only checked after the record entry passes, so a chapter without a valid
            // main config yields no libraries either.
            val configLists = ArrayList<ResourceConfigBean>()
            //课程录播资源配置
            val thisConfig = config?.thisConfig
            if (checkRecourseOk(thisConfig)) {
                val record: ResourceConfigBean = ResourceConfigBean()
                record.resourceType = "courseResource"
                record.url = thisConfig!!.url
                record.md5 = thisConfig.md5
                record.resourceKey = resourceId
                record.chapterConfigEnum = ChapterConfigEnum.COURSE_RECORD
                // The record's directory starts with its publicVersion, and checkAddSdk gives each
                // library entry the directory separator + that same publicVersion, so all entries
                // of one chapter share one version root.
                record.tagetDir =
                    File.separator + thisConfig.publicVersion + DownloadDirManager.getRecordPathDirs(
                        thisConfig.url
                    )
                record.setVersion(thisConfig.version)
                configLists.add(record)

                //1.courseSdk
                checkAddSdk(resourceId!!,configLists, thisConfig.courseSdk, "courseSdk",thisConfig.publicVersion)
                //2.课程共享版本
                checkAddSdk(resourceId,configLists, thisConfig.courseShare, "courseShare",thisConfig.publicVersion)
                //课程录播版本
                checkAddSdk(resourceId,configLists, thisConfig.courseVersion, "courseVersion",thisConfig.publicVersion)
            }
            return configLists
        }


        /**
         * Adds one library entry only when the bean passes checkRecourseOk; the key is used as
         * both downloadKey and resourceType, and resourceKey joins the id and key, e.g. id "42"
         * with "courseSdk" gives "42_courseSdk", distinct from the record's plain "42".
         */
        private fun checkAddSdk(
            resourceId: String,
            lists: MutableList<ResourceConfigBean>,
            courseSdk: BaseResourceBean?,
            courseSdkKey: String,
            targetVersion: String
        ){
            if (checkRecourseOk(courseSdk)) {
                val config = ResourceConfigBean()
                config.downloadKey = courseSdkKey
                config.resourceType = courseSdkKey
                config.url = courseSdk!!.url
                config.md5 = courseSdk.md5
                config.resourceKey = resourceId + "_" + courseSdkKey
                config.chapterConfigEnum = ChapterConfigEnum.COURSE_RECORD_LIBS
                config.tagetDir = File.separator + targetVersion
                config.setVersion(courseSdk.version)
                lists.add(config)
            }
        }

        /**
         * True only for a non-null bean whose url, md5 and version are all non-empty according to
         * StringUtils.isEmpty.
         */
        private fun checkRecourseOk(resourceBean: BaseResourceBean?): Boolean {
            return resourceBean != null &&
                    !StringUtils.isEmpty(resourceBean.url) &&
                    !StringUtils.isEmpty(resourceBean.md5)
                    && !StringUtils.isEmpty(resourceBean.version)
        }

        /**
         * 获得课外资源列表
         * @param courseResourceId String
         * @param courseResourceList List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean?>?
         * @return ArrayList<ResourceConfigBean>
         */
        @JvmStatic
        fun getOtherResourceConfigs(
            courseResourceId: String,
            courseResourceList: List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean?>?
        ): ArrayList<ResourceConfigBean> {
            // A null list, an empty list, null items and items missing url, md5 or version all
            // just add nothing to the result.
            val configlists = ArrayList<ResourceConfigBean>()
            // 课外资源配置
            if (courseResourceList != null && courseResourceList.size > 0) {
                for (resourceBean in courseResourceList) {
                    if (resourceBean == null) continue
                    val url = resourceBean.downloadUrl
                    val md5 = resourceBean.md5
                    val versionNum = resourceBean.version
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(
                            versionNum
                        )
                    ) {
                        val config = ResourceConfigBean()
                        config.resourceType = "courseOtherResource"
                        config.url = url
                        config.md5 = md5
                        config.resourceKey = resourceBean.resourceId.toString()
                        config.chapterConfigEnum = ChapterConfigEnum.COURSE_NOLAYA
                        config.setVersion(versionNum)
                        // Each resource gets its own folder under the course id, e.g. course "7"
                        // and resource 3 give "/7/3" where the separator is "/".
                        config.tagetDir =
                            File.separator + courseResourceId + File.separator + resourceBean.resourceId
                        // Zip handling is chosen only by a case-sensitive ".zip" suffix on the
                        // url.
                        if (url.endsWith(".zip")) {
                            config.isUseZip(true)
                        } else {
                            config.isUseZip(false)
                        }
                        configlists.add(config)
                    }
                }
            }
            return configlists
        }
    }

}
