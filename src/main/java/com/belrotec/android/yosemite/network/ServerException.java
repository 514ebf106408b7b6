package com.belrotec.android.yosemite.network;

import com.belrotec.android.yosemite.models.ApiResponse;

/**
 * Thrown inside the Rx chains when the server answers with a non-zero code. The message is the
 * response's tips text.
 */
public class ServerException extends RuntimeException {
    public int code;

    public ServerException(ApiResponse<?> response) {
        super(response.getTipsMessage());
        this.code = response.getCode();
    }
}
