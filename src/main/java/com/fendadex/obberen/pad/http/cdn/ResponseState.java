package com.fendadex.obberen.pad.http.cdn;

import java.io.IOException;

import okhttp3.Response;

/**
 * The outcome of one try of a request in the retry chain: the response, or the exception it
 * ended with.
 */
public class ResponseState {
    Response response;
    Exception exception;

    /** The response; else the exception, thrown as an IOException if it is not one. */
    Response responseOrThrow() throws IOException {
        if (response != null) {
            return response;
        }
        if (exception instanceof IOException) {
            throw (IOException) exception;
        }
        throw new IOException(exception);
    }
}
