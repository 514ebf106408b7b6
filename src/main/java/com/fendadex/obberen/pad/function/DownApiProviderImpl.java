package com.fendadex.obberen.pad.function;

import androidx.annotation.Keep;

import com.fendadex.common.download.DownloadApiService;
import com.fendadex.obberen.pad.http.ApiService;

/**
 * Kept through code shrinking. Each call fetches the download API from the ApiService singleton.
 */
@Keep
public class DownApiProviderImpl
{
    public DownloadApiService get()
    {
        return ApiService.getInstance().downApi();
    }
}
