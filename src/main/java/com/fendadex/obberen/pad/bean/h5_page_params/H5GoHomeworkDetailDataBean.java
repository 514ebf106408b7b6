/*
 * Describes a test as a tree of plain mutable objects: top-level test and course fields, a
 * CourseConfigBean holding a live and a record chapter config, and a list of TopicArrayBean items.
 * Each chapter config pairs a version string with one ThisConfigBean and a public config of three
 * md5/url/version triples. No class here computes, validates or links values; getters return the
 * stored field and setters overwrite it. Every nested step can therefore be null, and the list
 * getter returns the stored list itself, not a copy.
 */
package com.fendadex.obberen.pad.bean.h5_page_params;

import java.util.List;

public class H5GoHomeworkDetailDataBean {
    /**
     * courseConfig
     */
    private CourseConfigBean courseConfig;

    private String courseKey;
    private String gameUrl;
    /**
     * index and totalCount are independent ints. Nothing here keeps index within 0..totalCount or
     * checks either against topicArray's size, so a reader must bounds-check before indexing; for
     * example, index 5 with three topics would make get(5) throw IndexOutOfBoundsException.
     */
    private int index;
    private int level;
    /**
     * Held as a String, while TopicArrayBean.testId is an int, so matching a topic to this test
     * needs a conversion. For example, Integer.parseInt on this value throws NumberFormatException
     * if it isn't numeric.
     */
    private String testId;

    private String testName;

    private int totalCount;

    /**
     * topicArray
     */
    private List<TopicArrayBean> topicArray;

    /**
     * Null unless setCourseConfig was called, so getCourseConfig().getLiveChapterConfig() can
     * throw NullPointerException at its first step.
     */
    public CourseConfigBean getCourseConfig() {
        return courseConfig;
    }

    public String getCourseKey() {
        return courseKey;
    }

    /**
     * Returns the URL string as stored; nothing parses or validates it.
     */
    public String getGameUrl() {
        return gameUrl;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean's data; it is null
     * when never set.
     */
    public List<TopicArrayBean> getTopicArray() {
        return topicArray;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Replaces the whole config tree; the previous CourseConfigBean is dropped, not merged.
     */
    public void setCourseConfig(CourseConfigBean courseConfig) {
        this.courseConfig = courseConfig;
    }

    public void setCourseKey(String courseKey) {
        this.courseKey = courseKey;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * Stores any int, negative values included, so callers that index topicArray must check the
     * range themselves.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen here.
     */
    public void setTopicArray(List<TopicArrayBean> topicArray) {
        this.topicArray = topicArray;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Holds two sibling configs, live and record, of nearly the same shape; either may be null
     * independently of the other.
     */
    public static class CourseConfigBean {
        /**
         * liveChapterConfig
         */
        private LiveChapterConfigBean liveChapterConfig;
        /**
         * recordChapterConfig
         */
        private RecordChapterConfigBean recordChapterConfig;

        public LiveChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public RecordChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        /**
         * Replaces only the live config and leaves the record config as it was.
         */
        public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfig) {
            this.liveChapterConfig = liveChapterConfig;
        }

        public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfig) {
            this.recordChapterConfig = recordChapterConfig;
        }

        /**
         * A chapter config made of a version string, this chapter's own md5/url/version triple,
         * and a PublicConfigBean of three such triples.
         */
        public static class LiveChapterConfigBean {
            /**
             * publicConfig
             */
            private PublicConfigBean publicConfig;
            /**
             * thisConfig
             */
            private ThisConfigBean thisConfig;
            /**
             * version
             */
            private String version;

            public PublicConfigBean getPublicConfig() {
                return publicConfig;
            }

            public ThisConfigBean getThisConfig() {
                return thisConfig;
            }

            /**
             * Returns the chapter-level version, which is a separate value from the version inside
             * thisConfig and inside each public triple; nothing here keeps them in step.
             */
            public String getVersion() {
                return version;
            }

            /**
             * Replaces the whole public config, so all three triples change together.
             */
            public void setPublicConfig(PublicConfigBean publicConfig) {
                this.publicConfig = publicConfig;
            }

            public void setThisConfig(ThisConfigBean thisConfig) {
                this.thisConfig = thisConfig;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            /**
             * Holds three triples of the same shape (courseSdk, courseShare and courseVersion),
             * each its own class with identical md5, url and version String fields.
             */
            public static class PublicConfigBean {
                /**
                 * courseSdk
                 */
                private CourseSdkBean courseSdk;
                /**
                 * courseShare
                 */
                private CourseShareBean courseShare;
                /**
                 * courseVersion
                 */
                private CourseVersionBean courseVersion;

                public CourseSdkBean getCourseSdk() {
                    return courseSdk;
                }

                public CourseShareBean getCourseShare() {
                    return courseShare;
                }

                public CourseVersionBean getCourseVersion() {
                    return courseVersion;
                }

                public void setCourseSdk(CourseSdkBean courseSdk) {
                    this.courseSdk = courseSdk;
                }

                public void setCourseShare(CourseShareBean courseShare) {
                    this.courseShare = courseShare;
                }

                public void setCourseVersion(CourseVersionBean courseVersion) {
                    this.courseVersion = courseVersion;
                }

                /**
                 * md5, url and version are stored as given. This class neither computes a hash nor
                 * checks the url, so any comparison of content against md5 must be done by the
                 * caller.
                 */
                public static class CourseSdkBean {
                    /**
                     * md5
                     */
                    private String md5;
                    /**
                     * url
                     */
                    private String url;
                    /**
                     * version
                     */
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }

                /**
                 * Has the same three fields as CourseSdkBean but is a distinct type, so one can't
                 * be assigned to the other without copying each field.
                 */
                public static class CourseShareBean {
                    /**
                     * md5
                     */
                    private String md5;
                    /**
                     * url
                     */
                    private String url;
                    /**
                     * version
                     */
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }

                /**
                 * Also identical in shape to CourseSdkBean; its getters return null for any field
                 * that was never set.
                 */
                public static class CourseVersionBean {
                    /**
                     * md5
                     */
                    private String md5;
                    /**
                     * url
                     */
                    private String url;
                    /**
                     * version
                     */
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }
            }

            /**
             * Holds the chapter's own md5/url/version triple. RecordChapterConfigBean reuses this
             * type for its thisConfig, so adding or renaming a field here changes the shape of
             * both chapter configs.
             */
            public static class ThisConfigBean {
                /**
                 * md5
                 */
                private String md5;
                /**
                 * url
                 */
                private String url;
                /**
                 * version
                 */
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }
        }

        /**
         * Mirrors LiveChapterConfigBean, but its public config uses the parallel X-suffixed
         * classes while thisConfig reuses LiveChapterConfigBean.ThisConfigBean.
         */
        public static class RecordChapterConfigBean {
            /**
             * publicConfig
             */
            private PublicConfigBeanX publicConfig;
            /**
             * thisConfig
             */
            private LiveChapterConfigBean.ThisConfigBean thisConfig;
            /**
             * version
             */
            private String version;

            public PublicConfigBeanX getPublicConfig() {
                return publicConfig;
            }

            /**
             * Returns the same ThisConfigBean type as the live config's getter, so code that
             * handles one chapter's own triple works for both configs.
             */
            public LiveChapterConfigBean.ThisConfigBean getThisConfig() {
                return thisConfig;
            }

            public String getVersion() {
                return version;
            }

            public void setPublicConfig(PublicConfigBeanX publicConfig) {
                this.publicConfig = publicConfig;
            }

            /**
             * Accepts a LiveChapterConfigBean.ThisConfigBean. Passing the live config's instance
             * here makes both configs share one object, so setting md5 through one is visible
             * through the other.
             */
            public void setThisConfig(LiveChapterConfigBean.ThisConfigBean thisConfig) {
                this.thisConfig = thisConfig;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            /**
             * Has the same three fields as PublicConfigBean but uses its own X-suffixed member
             * types, so a PublicConfigBean value can't be stored here; converting one means
             * copying each triple field by field.
             */
            public static class PublicConfigBeanX {
                /**
                 * courseSdk
                 */
                private CourseSdkBeanX courseSdk;
                /**
                 * courseShare
                 */
                private CourseShareBeanX courseShare;
                /**
                 * courseVersion
                 */
                private CourseVersionBeanX courseVersion;

                public CourseSdkBeanX getCourseSdk() {
                    return courseSdk;
                }

                public CourseShareBeanX getCourseShare() {
                    return courseShare;
                }

                public CourseVersionBeanX getCourseVersion() {
                    return courseVersion;
                }

                public void setCourseSdk(CourseSdkBeanX courseSdk) {
                    this.courseSdk = courseSdk;
                }

                public void setCourseShare(CourseShareBeanX courseShare) {
                    this.courseShare = courseShare;
                }

                public void setCourseVersion(CourseVersionBeanX courseVersion) {
                    this.courseVersion = courseVersion;
                }

                /**
                 * Identical in fields to CourseSdkBean yet a separate class, so the two can't be
                 * used in place of each other.
                 */
                public static class CourseSdkBeanX {
                    /**
                     * md5
                     */
                    private String md5;
                    /**
                     * url
                     */
                    private String url;
                    /**
                     * version
                     */
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }

                /**
                 * Parallel to CourseShareBean; its strings are stored without checks and read as
                 * null until set.
                 */
                public static class CourseShareBeanX {
                    /**
                     * md5
                     */
                    private String md5;
                    /**
                     * url
                     */
                    private String url;
                    /**
                     * version
                     */
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }

                /**
                 * Parallel to CourseVersionBean. As with the other triples, md5 is just a String
                 * and is never derived from the url here.
                 */
                public static class CourseVersionBeanX {
                    /**
                     * md5
                     */
                    private String md5;
                    /**
                     * url
                     */
                    private String url;
                    /**
                     * version
                     */
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }
            }
        }
    }

    /**
     * One topic with answer, time and score values plus image and guide-video references, all
     * stored as given. The field types are mixed: answerImgId is an int while trueImgId is a
     * String, and answerScore, timeScore and time are Strings while timeLong is an int, so
     * comparing or summing them needs conversions.
     */
    public static class TopicArrayBean {
        /**
         * answerDesc
         */
        private String answerDesc;
        /**
         * answerImg
         */
        private String answerImg;
        /**
         * answerImgId
         */
        private int answerImgId;
        /**
         * answerScore
         */
        private String answerScore;
        /**
         * guideVideoPath
         */
        private String guideVideoPath;
        /**
         * id
         */
        private int id;
        /**
         * level
         */
        private int level;
        /**
         * status
         */
        private int status;
        /**
         * testId
         */
        private int testId;
        /**
         * time
         */
        private String time;
        /**
         * timeLong
         */
        private int timeLong;
        /**
         * timeScore
         */
        private String timeScore;
        /**
         * trueImg
         */
        private String trueImg;
        /**
         * trueImgId
         */
        private String trueImgId;

        public String getAnswerDesc() {
            return answerDesc;
        }

        public String getAnswerImg() {
            return answerImg;
        }

        /**
         * Returns 0 when never set, which is the same as a stored id of 0.
         */
        public int getAnswerImgId() {
            return answerImgId;
        }

        /**
         * Returns a String, not a number, so summing scores means parsing each one; a null or
         * non-numeric value makes Integer.parseInt throw.
         */
        public String getAnswerScore() {
            return answerScore;
        }

        public String getGuideVideoPath() {
            return guideVideoPath;
        }

        public int getId() {
            return id;
        }

        /**
         * Separate from the outer bean's level, and nothing keeps the two equal.
         */
        public int getLevel() {
            return level;
        }

        /**
         * Reads 0 when never set, and this class attaches no meaning to particular values.
         */
        public int getStatus() {
            return status;
        }

        /**
         * This is an int here but a String on the outer bean; see the note on the outer testId.
         */
        public int getTestId() {
            return testId;
        }

        public String getTime() {
            return time;
        }

        /**
         * A plain int with no unit fixed here. It isn't derived from the time String, so the two
         * can disagree.
         */
        public int getTimeLong() {
            return timeLong;
        }

        public String getTimeScore() {
            return timeScore;
        }

        public String getTrueImg() {
            return trueImg;
        }

        /**
         * Returns a String, while getAnswerImgId returns an int, so comparing the two ids needs a
         * conversion; for example, String.valueOf(12) equals "12".
         */
        public String getTrueImgId() {
            return trueImgId;
        }

        public void setAnswerDesc(String answerDesc) {
            this.answerDesc = answerDesc;
        }

        public void setAnswerImg(String answerImg) {
            this.answerImg = answerImg;
        }

        /**
         * Stores any int, including 0 and negatives, and makes no lookup against an image list.
         */
        public void setAnswerImgId(int answerImgId) {
            this.answerImgId = answerImgId;
        }

        public void setAnswerScore(String answerScore) {
            this.answerScore = answerScore;
        }

        /**
         * Stores the path as given, with no existence check.
         */
        public void setGuideVideoPath(String guideVideoPath) {
            this.guideVideoPath = guideVideoPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTestId(int testId) {
            this.testId = testId;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Takes any int, and a negative value is stored unchanged.
         */
        public void setTimeLong(int timeLong) {
            this.timeLong = timeLong;
        }

        public void setTimeScore(String timeScore) {
            this.timeScore = timeScore;
        }

        public void setTrueImg(String trueImg) {
            this.trueImg = trueImg;
        }

        /**
         * Stored as given, so an id like "07" stays distinct from "7" when compared as strings.
         */
        public void setTrueImgId(String trueImgId) {
            this.trueImgId = trueImgId;
        }
    }
}
