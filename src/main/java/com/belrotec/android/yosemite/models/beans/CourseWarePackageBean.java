/*
 * Models a courseware package made of a content package (course) and a code package (code), each
 * named by its md5 as a zip and unpacked under the course path in a folder named by clul. Once
 * both are assigned, setClul fixes that folder and setCheckInfo gives each package its JSON list
 * of expected file md5s. coursePrepared then hashes every listed file and stores a result per
 * package. isPrepared only reads those stored results, so it stays false until coursePrepared has
 * run.
 */
package com.belrotec.android.yosemite.models.beans;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.models.ApiResult;

import java.io.File;

/**
 * 课件相关
 */
public class CourseWarePackageBean extends ApiResult {

    /**
     * The JSON key courseware maps to this field, while the other fields use their own names.
     */
    @SerializedName("courseware")
    protected CourseBean course;
    protected  CodeBean code;
    protected PasterResourceBean pasterResource;
    protected String tag;
    protected CoursewareCheckInfoBean checkInfo;

    public TeacherDTO teacher;
    public ResourceDTO resource;
    @SerializedName("size")
    public AllSize size;

    public CoursewareCheckInfoBean getCheckInfo() {
        return checkInfo;
    }

    /**
     * Checks course first and code second, storing each result, then combines them through
     * isPrepared. Both packages must be set, and every call hashes all listed files again.
     */
    public boolean coursePrepared() {
        getCourse().checkCoursewarePrepared();
        getCode().checkCoursewarePrepared();
        return isPrepared();
    }

    public CodeBean getCode() {
        return code;
    }

    public CourseBean getCourse() {
        return course;
    }

    public PasterResourceBean getPasterResource() {
        return pasterResource;
    }

    public ResourceDTO getResource() {
        return resource;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Reads only the flags stored by checkCoursewarePrepared and does no disk work; for example,
     * course passing and code failing gives false.
     */
    public boolean isPrepared() {
        return code.isPrepared() && course.isPrepared();
    }

    /**
     * Splits the combined check data: codeVersionBo goes to code and versionBo goes to course.
     * This means code and course must already be set and both parts must be present.
     */
    public void setCheckInfo(CoursewareCheckInfoBean checkInfo) {
        this.checkInfo = checkInfo;
        this.code.setCheckInfo(checkInfo.getCodeVersionBo().getCheckInfo());
        this.course.setCheckInfo(checkInfo.getVersionBo().getCheckInfo());
    }

    /**
     * Gives both packages the same clul, so both are unpacked into, and checked in, the same
     * folder under the course path.
     */
    public void setClul(String clul){
        getCode().setClul(clul);
        getCourse().setClul(clul);
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public void setPasterResource(PasterResourceBean pasterResource) {

    }

    public void setResource(ResourceDTO resource) {
        this.resource = resource;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class CourseBean extends packageBean {
        private String topic;
        private String tag;
        private String version;

        public String getTag() {
            return tag;
        }

        public String getTopic() {
            return topic;
        }

        public String getVersion() {
            return version;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class CodeBean extends packageBean {
        private String codeVersion;

        public CodeBean() {
        }

        public String getCodeVersion() {
            return codeVersion;
        }

        public void setCodeVersion(String codeVersion) {
            this.codeVersion = codeVersion;
        }
    }

    /**
     * Shared base for the course, code and resource packages. It adds the unpack folder name clul,
     * the JSON check list and the stored result of the last md5 check.
     */
    public static class packageBean extends DownloadInfoBean {
        private String clul;
        private String checkInfo;
        private boolean prepared;

        public packageBean() {
        }

        /**
         * Parses checkInfo as a JSON array of objects holding file_path and md5. A null or empty
         * result counts as failure, so a package without check data is never prepared. Stops at
         * the first missing or mismatching file.
         */
        private boolean checkMd5() {
            Gson gson = new Gson();
            JsonArray files = gson.fromJson(checkInfo, JsonArray.class);
            if (files == null || files.size() == 0) {
                LoggerWriter.e("Courseware", String.format("md5 check is off : %s", checkInfo));
                return false;
            }
            for (JsonElement file : files) {
                JsonObject fileInfo = file.getAsJsonObject();
                String filePath = fileInfo.get("file_path").getAsString();
                String remoteMd5 = fileInfo.get("md5").getAsString();//服务器返回的md5

                // file_path is appended with no separator added, so it needs its own leading one:
                // unpack path /c/abc plus /index.html gives /c/abc/index.html.
                String realPath = getUnzipPath() + filePath;//需要校验的
                if (!FileUtils.isFileExists(realPath)) {
                    LoggerWriter.e("Courseware", String.format("checkPackage failed,file:%s, dont exsit", realPath));

                    return false;
                }

                String localMd5 = EncryptUtils.encryptMD5File2String(realPath);//本地计算返回的md5
                // Compares the two hex digests ignoring letter case, so only a real digest
                // difference fails.
                if (remoteMd5.compareToIgnoreCase(localMd5) != 0) {
                    LoggerWriter.e("Courseware", String.format("checkPackage failed,file:%s, localMd5:%s, remoteMd5:%s", realPath, localMd5, remoteMd5));

                    return false;
                }
            }
            LoggerWriter.i("Courseware", "checkMd5: all files are completed");
            return true;
        }

        /**
         * Must run after the zip is unpacked into getUnzipPath and after setCheckInfo and setClul;
         * until then prepared stays false.
         */
        public void checkCoursewarePrepared() {
            prepared = checkMd5();
        }

        public String getClul() {
            return clul;
        }

        @Override
        public String getDownloadPath() {
            return BelrotecUtil.getCoursePath();
        }

        /**
         * Names the zip after the package md5, so md5 ab12 gives ab12.zip and a null md5 gives
         * null.zip.
         */
        public String getFileName() {
            //课件zip包名
            return getMd5() + ".zip";
        }

        /**
         * Joins the course path, a separator and clul; if setClul was never called, the folder
         * name reads null.
         */
        @Override
        public String getUnzipPath() {
            //课件解压路径
            return getDownloadPath() + File.separator + clul;
        }

        public boolean isPrepared() {
            return prepared;
        }

        public void setCheckInfo(String checkInfo) {
            this.checkInfo = checkInfo;
        }

        public void setClul(String clul) {
            this.clul = clul;
        }
    }

    /**
     * Reuses the package handling, but neither coursePrepared nor isPrepared checks it.
     */
    public static class ResourceDTO extends packageBean {

    }

    public static class PasterResourceBean{

    }

    public static class TeacherDTO implements IKeep {
        public int teacherId;
        public String teacherName;

        @Override
        public String toString() {
            return "TeacherDTO{" +
                    "teacherId=" + teacherId +
                    ", teacherName='" + teacherName + '\'' +
                    '}';
        }
    }

    public static class AllSize implements IKeep {
        public int codeSize;
        public int coursewareSize;
        public int countSize;
        public int videoSize;
    }
}
