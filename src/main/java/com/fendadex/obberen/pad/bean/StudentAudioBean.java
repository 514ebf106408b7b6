/*
 * Wraps one list of StudentAudioStatus entries; the setter stores the given reference and the
 * getter returns it, null until set.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

public class StudentAudioBean {
    private List<StudentAudioStatus> students;

    public List<StudentAudioStatus> getStudents() {
        return students;
    }

    public void setStudents(List<StudentAudioStatus> students) {
        this.students = students;
    }
}
