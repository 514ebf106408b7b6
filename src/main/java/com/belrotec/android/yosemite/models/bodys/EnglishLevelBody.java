/*
 * Carries a birth date string and an integer proficiency type, both fixed once in the constructor
 * because the class has no setters or getters.
 */
package com.belrotec.android.yosemite.models.bodys;

import com.belrotec.android.yosemite.base.IKeep;

public class EnglishLevelBody implements IKeep {

    private String birthDate;
    private int proficiencyType;

    public EnglishLevelBody(String birthDate, int proficiencyType) {
        this.birthDate = birthDate;
        this.proficiencyType = proficiencyType;
    }
}
