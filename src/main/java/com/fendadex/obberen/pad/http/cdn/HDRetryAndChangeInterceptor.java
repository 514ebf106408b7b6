/*
 * Builds a RetryAndChangeIpInterceptor whose factory yields a new HDCDNHandler for each create
 * call.
 */
package com.fendadex.obberen.pad.http.cdn;

public class HDRetryAndChangeInterceptor extends RetryAndChangeIpInterceptor {

    public HDRetryAndChangeInterceptor() {
        super(new Factory());
    }


    private static class Factory implements HandlerFactory {

        @Override
        public ResponseHandler create() {
            return new HDCDNHandler();
        }
    }
}
