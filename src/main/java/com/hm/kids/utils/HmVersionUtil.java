/*
 * Assembles the internal version string from three parts: a course framework version taken by
 * regex out of a fixed resource path, an environment label mapped from HmEnvironment's integer,
 * and a build date read from an embedded Base64 properties text. extractBuildVersion decodes and
 * parses that text into an HmBuildVersion, and getInternalVersion joins the parts with dots.
 * Nothing is cached, so each call decodes and parses again.
 */
package com.hm.kids.utils;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本号工具
 */
public class HmVersionUtil {

    private static final String TAG = "HmVersionUtil>>>";


    /**
     * 提取build版本信息：  git commit、git branch和build date
     */
    public static HmBuildVersion extractBuildVersion() {
        // Base64 text that must decode to properties lines; the keys read below are git.commit,
        // git.branch and build.date.
        String buildVersionText =
                "YnVpbGQuZGF0ZT0yMDI2LTA0LTE2IDE3OjI5CmdpdC5icmFuY2g9CmdpdC5jb21taXQ9ZTY1Y2I5NWJiMTM5N2NiMTY2YjNlNzJmN2M3ZmY5ZDdjMTNiZDk0Mg==";
        byte[] buildVersionBytes = null;
        try {
            // If decoding throws, the bytes stay null and the still-encoded text is parsed as
            // properties, so the three getProperty calls below fall back to their defaults.
            buildVersionBytes = android.util.Base64.decode(buildVersionText, android.util.Base64.NO_WRAP);
        } catch (Exception ignore) {
        }
        if (buildVersionBytes != null) {
            // UTF-8 is tried first and GBK only if building the UTF-8 string throws; if both fail,
            // the error is logged and the encoded text is kept.
            try {
                buildVersionText = new String(buildVersionBytes, Charset.forName("UTF-8"));
            } catch (Exception e) {
                try {
                    buildVersionText = new String(buildVersionBytes, Charset.forName("GBK"));
                } catch (Exception e2) {
                    HmLog.e(TAG, e2);
                }
            }
        }
        HmBuildVersion buildVersion = new HmBuildVersion();
        Properties properties = new Properties();
        try {
            // An IOException leaves buildVersion with its field defaults, which are the same
            // values the getProperty defaults use, so a missing key and a failed parse give the
            // same result.
            properties.load(new StringReader(buildVersionText));
            String gitCommit = properties.getProperty("git.commit", "unknown");
            String gitBranch = properties.getProperty("git.branch", "unknown");
            String buildDate = properties.getProperty("build.date", "1970.1.1 00:00");
            buildVersion.setBuildDate(buildDate);
            buildVersion.setGitBranch(gitBranch);
            buildVersion.setGitCommit(gitCommit);
        } catch (IOException e) {
            HmLog.e(TAG, e);
            return buildVersion;
        }
        return buildVersion;
    }


    /**
     * 从链接提取内置课件版本号
     *
     * @return 课程框架版本
     */
    public static String getCourseVersion() {
        String coursePath = "https://oss.courseware.example/s/platform/interactive/common/interactiveTemplate/wdProj/wdCode/version[1.10.1].json";
        // Group 1 accepts only digits and dots: a path ending in version[1.10.1].json yields
        // 1.10.1, while version[1.10.1-beta].json does not match and gives unknown.
        Matcher matcher = Pattern.compile("/version\\[([.\\d]+)\\]\\.json").matcher(coursePath);
        return matcher.find() ? matcher.group(1) : "unknown";
    }

    /**
     * 获取环境文本
     */
    public static String getEnvText() {
        int env = HmEnvironment.getEnv();
        if (1 == env) {
            return "uat";
        } else if (0 == env) {
            return "dev";
        } else if (2 == env) {
            return "pro";
        }
        return "unknown";
    }


    /**
     * 获取完整的版本号
     *
     * @return 当前app的内置版本号，格式为：课程框架版本号.环境.构建日期
     */
    public static String getInternalVersion() {

        // With env 2 the result is 1.10.1.pro. followed by the build.date text, or by 1970.1.1
        // 00:00 when that key is missing.
        String result = getCourseVersion() + "." + getEnvText();
        result += "." + getShortCommit();
        return result;
    }

    /**
     * 获取版本号末段
     *
     * @return 构建日期
     */
    private static String getShortCommit() {
        String s = extractBuildVersion().getBuildDate();
        return s;
    }


    /**
     * Build版本信息
     */
    public static class HmBuildVersion {

        private String gitCommit = "unknown";
        private String gitBranch = "unknown";
        private String buildDate = "1970.1.1 00:00";

        public String getBuildDate() {
            return buildDate;
        }

        public String getGitBranch() {
            return gitBranch;
        }

        public String getGitCommit() {
            return gitCommit;
        }

        public void setBuildDate(String buildDate) {
            this.buildDate = buildDate;
        }

        public void setGitBranch(String gitBranch) {
            this.gitBranch = gitBranch;
        }

        public void setGitCommit(String gitCommit) {
            this.gitCommit = gitCommit;
        }
    }

}
