package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.google.gson.JsonElement;
import java.util.List;

/**
 * The live state of a classroom: the room, the teacher, the students and the word correction (raw JSON).
 */
public class ClassroomStatus implements IKeep {
    private ClassroomInfoStatus classroom;
    private TeacherInfoStatus teacher;
    private List<StudentInfoStatus> students;
    private JsonElement wordCorrection;

    public ClassroomInfoStatus getClassroom() {
        return classroom;
    }

    public TeacherInfoStatus getTeacher() {
        return teacher;
    }

    public List<StudentInfoStatus> getStudents() {
        return students;
    }

    public JsonElement getWordCorrection() {
        return wordCorrection;
    }
}
