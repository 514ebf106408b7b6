package com.fendadex.obberen.pad.http.converter;

import com.google.gson.Gson;

/**
 * The converter of the app's own APIs.
 */
public class KlzzResponseConverterFactory extends ResponseConverterFactory {
    public KlzzResponseConverterFactory(Gson gson) {
        super(gson);
    }
}
