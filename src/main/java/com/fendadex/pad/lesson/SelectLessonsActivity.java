/*
 * A screen whose only work is to inflate activity_select_lessons once the base onCreate has run.
 */
package com.fendadex.pad.lesson;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.obberen.pad.R;

public class SelectLessonsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lessons);
    }
}
