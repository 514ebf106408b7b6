/*
 * Carries a channel id plus an optional robot id and nickname; the fields are set only by the
 * constructor and have no accessors.
 */
package com.fendadex.obberen.pad.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class RobotRequest {
    private int channel_id;
    private Integer robot_id;
    private String nickname;

    public RobotRequest( int channel_id, @Nullable Integer robot_id,@Nullable String nickname) {
        this.channel_id = channel_id;
        this.robot_id = robot_id;
        this.nickname = nickname;
    }
}
