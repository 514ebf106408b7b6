package com.fendadex.obberen.pad.utils.course;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.io.File;

public class CourseResourceUtils {

  @Nullable
  public static String getCourseResourceLocalPath(@NonNull int typeId, @NonNull int id, String path) {
    // Uses the common course root from KlzzFileUtils.
    return getCourseResourceLocalPath(KlzzFileUtils.getCommonCoursePath(), typeId, id, path);
  }

  @Nullable
  public static String getCourseResourceLocalPath(String commonCoursePath, @NonNull int typeId, @NonNull int id, String path) {
    String resourceLocalPath;
    // 类型 8 指向目录下的 index.html
    if (typeId == 8) {
      resourceLocalPath = "file://" + commonCoursePath + File.separator + path + File.separator + id + File.separator + "index.html";
    } else {
      // 其他类型取目录中的第一个文件
      String needCheckDir = commonCoursePath + File.separator + path + File.separator + id + File.separator;
      File tempFi = new File(needCheckDir);
      if (tempFi.isDirectory()) {
        // listFiles gives no defined order, so with several entries the chosen file is whichever
        // comes first; a missing or empty directory gives null.
        if (tempFi.listFiles().length > 0) {
          resourceLocalPath = "file://" + tempFi.listFiles()[0];
        } else {
          resourceLocalPath = null;
        }
      } else {
        resourceLocalPath = null;
      }
    }
    return resourceLocalPath;
  }

}
