package com.hm.kids.webview.viewmodel;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hm.kids.webview.HmWebViewRouteItem;
import com.hm.kids.webview.repository.HmWebViewRepository;
import com.hm.kids.webview.video.ImageMenuModel;
import com.hm.kids.webview.video.utils.ScratchVideoUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the editor page: the route item it was opened with and the image menus of tip videos.
 */
public class HmWebViewModel extends ViewModel {

    private final HmWebViewRepository repository = new HmWebViewRepository();
    private final MutableLiveData<HmWebViewRouteItem> routeLiveData = new MutableLiveData<>();

    public LiveData<HmWebViewRouteItem> getRouteLiveData(Intent intent) {
        routeLiveData.setValue(repository.loadRouteItem(intent));
        return routeLiveData;
    }

    /**
     * @return the pictures that go with a tip video (see ScratchVideoUrlUtil.getLinkImageList)
     */
    public List<ImageMenuModel> loadImageMenuData(String tipVideoUrl) {
        List<ImageMenuModel> models = new ArrayList<>();
        for (String imageUrl : ScratchVideoUrlUtil.getLinkImageList(tipVideoUrl)) {
            models.add(new ImageMenuModel(imageUrl));
        }
        return models;
    }
}
