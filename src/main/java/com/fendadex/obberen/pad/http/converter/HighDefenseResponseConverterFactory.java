package com.fendadex.obberen.pad.http.converter;

import com.google.gson.Gson;

/**
 * The converter of the high-defense (member service) APIs.
 */
public class HighDefenseResponseConverterFactory extends ResponseConverterFactory {
    public HighDefenseResponseConverterFactory(Gson gson) {
        super(gson);
    }
}
