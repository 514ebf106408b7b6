package com.fendadex.obberen.pad.bean;

import java.io.Serializable;

/**
 * The course data of a playback that the home page hands to the playback page.
 */
public class PlayBackCourseData implements Serializable {
}
