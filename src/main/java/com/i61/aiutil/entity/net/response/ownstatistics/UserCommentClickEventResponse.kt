/*
 * Declares an empty response type with no fields or behavior.
 */
package com.i61.aiutil.entity.net.response.ownstatistics

class UserCommentClickEventResponse {

}
