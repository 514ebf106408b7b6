/*
 * Adds a submitAnswerAPI string, with a getter but no setter, to the shared HTTP response.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.common.http.HttpResponse;

/**
 * <p>描述：测评响应bean类 </p>
 */
public class CepingResponse extends HttpResponse {

    private String submitAnswerAPI;

    public String getSubmitAnswerAPI() {
        return submitAnswerAPI;
    }

}
