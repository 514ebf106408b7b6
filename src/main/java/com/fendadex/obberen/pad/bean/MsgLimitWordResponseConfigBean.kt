/*
 * Wraps one non-null string field, named in snake_case unlike the other beans here.
 */
package com.fendadex.obberen.pad.bean

data class MsgLimitWordResponseConfigBean(
    val live_room_msg_limit_word:  String
)
