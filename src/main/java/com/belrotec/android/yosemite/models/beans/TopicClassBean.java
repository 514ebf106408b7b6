/*
 * Mutable category record whose fields are public and also mirrored by plain getters and setters,
 * so direct field writes and setter calls have the same effect. A nested static DTO holds three
 * integer status codes and can be created without an outer instance. Nothing validates or derives
 * values: unset ints read as 0 and unset references as null.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

import java.util.List;

public class TopicClassBean implements IKeep {
    public int categoryId;
   public String categoryName;
   public int classCount;
   public CoursewareSpStatusDTO coursewareSpStatus;
   public String img;
   /**
    * level and unit are strings, not numbers, so any text passes through unchanged.
    */
   public String level;
   public List<String> recommendLevel;
   /**
    * Typed as Object, so any value is accepted and callers must check its runtime type before
    * casting.
    */
   public Object specialId;
   public String unit;
   public String znName;
    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getClassCount() {
        return classCount;
    }

    public CoursewareSpStatusDTO getCoursewareSpStatus() {
        return coursewareSpStatus;
    }

    public String getImg() {
        return img;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this bean;
     * it may also be null.
     */
    public List<String> getRecommendLevel() {
        return recommendLevel;
    }

    public Object getSpecialId() {
        return specialId;
    }

    public String getUnit() {
        return unit;
    }

    public String getZnName() {
        return znName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public void setCoursewareSpStatus(CoursewareSpStatusDTO coursewareSpStatus) {
        this.coursewareSpStatus = coursewareSpStatus;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRecommendLevel(List<String> recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    public void setSpecialId(Object specialId) {
        this.specialId = specialId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setZnName(String znName) {
        this.znName = znName;
    }

    /**
     * Static nested, so it needs no TopicClassBean instance; its three ints default to 0 when
     * unset.
     */
    public static  class CoursewareSpStatusDTO implements IKeep {
        public int courseRecord;
        public int courseType;
        public int specialSpType;

        public int getCourseRecord() {
            return courseRecord;
        }

        public int getCourseType() {
            return courseType;
        }

        public int getSpecialSpType() {
            return specialSpType;
        }

        public void setCourseRecord(int courseRecord) {
            this.courseRecord = courseRecord;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setSpecialSpType(int specialSpType) {
            this.specialSpType = specialSpType;
        }
    }
}
