/*
 * Holds one process-wide Laya game engine wrapper and relays its lifecycle state to listeners. The
 * first LayaManageActivity passed to getInstance builds the GameEngine, and the on-disk Laya cache
 * is cleared when the stored version key differs from the layaVersion resource. Activities then
 * forward pause, resume and destroy, and setUrl starts the engine once per load cycle. States
 * posted to the single-event LiveData are set on the plain LiveData, and the started and released
 * states are also passed to callbacks registered through subLayaLife.
 */
package layaair.game;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.obberen.core.livedata.SingleEventLiveDate;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.H5UeSwitchBean;
import com.fendadex.obberen.pad.bean.H5UeSwitchBeanDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import java.io.File;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchCanvas;
import layaair.game.browser.ConchTextureCanvas;

public class LayaInstance {
    private static final String     TAG_LIFE=          "laya_life";
    public               IPlugin    mPlugin      =           null;
    boolean isLoad      =false;
    public  boolean isInit      = false;
    private static SparseArray<LifeCallBack> lifeList;
    /**
     * Write side for engine states. The observer added in getInstance copies each state into
     * STATE_LIVE_DATA and notifies lifeList.
     */
    private static final MutableLiveData<LayaState> STATE_SINGLE_LIVE_DATA = new SingleEventLiveDate<>();
    public synchronized static MutableLiveData<LayaState> getSingleLiveData() {
        return STATE_SINGLE_LIVE_DATA;
    }
    private static final MutableLiveData<LayaState> STATE_LIVE_DATA = new MutableLiveData<>();
    public synchronized static MutableLiveData<LayaState> getLiveData() {
        return STATE_LIVE_DATA;
    }
    private static LayaInstance INSTANCE;
    /**
     * Only the first caller's owner builds the instance. The state observer is bound to an owner:
     * once that owner is destroyed, the next owner that asks binds it again.
     */
    public static LayaInstance getInstance(LayaManageActivity owner){
        // Later owners never rebuild the engine, so mInitActivity and the engine's context stay
        // the first activity.
        if(INSTANCE==null){
            INSTANCE = new LayaInstance(owner);
        }
        // Registration is skipped while any observer is still attached, so at most one relay
        // observer exists at a time.
        if(!STATE_SINGLE_LIVE_DATA.hasObservers()){
            STATE_SINGLE_LIVE_DATA.removeObservers(owner);
            STATE_SINGLE_LIVE_DATA.observe(owner, state -> {
                KlzzLogWriter.i(TAG_LIFE," "+state);
                STATE_LIVE_DATA.setValue(state);
                if(lifeList!=null && lifeList.size()>0){
                    for (int i = 0; i < lifeList.size(); i++) {
                        LifeCallBack callBack = lifeList.valueAt(i);
                        if(callBack!=null){
                            // Only these two states reach LifeCallBack. Any other state is visible
                            // only through STATE_LIVE_DATA.
                            if(state==LayaState.STATE_STARTED){
                                callBack.onStarted();
                            }else if(state==LayaState.STATE_RELEASED){
                                callBack.onRelease();
                            }
                        }
                    }
                }
            });
        }
        return INSTANCE;
    }
    /**
     * Returns false when there is no top activity or the layaVersion resource is empty. For
     * example, "2.5" gives true and "3.0" gives false.
     */
    public static boolean isLaya2xVersion() {
        boolean isLaya2x = false;
        Context topActivity = ActivityUtils.getTopActivity();
        if(topActivity!=null) {
            String layaVersion = topActivity.getString(R.string.layaVersion);
            if (!StringUtils.isEmpty(layaVersion)) {
                if (layaVersion.startsWith("2.")) {
                    isLaya2x = true;
                }
            }
        }
        return isLaya2x;
    }
    private Activity mInitActivity;
    private LayaInstance(Activity context) {
        this.mInitActivity = context;
        mPlugin =new GameEngine(context);
        mPlugin.game_plugin_set_runtime_proxy(new RuntimeProxy(context));
        mPlugin.game_plugin_set_option("localize","false");
        String layaVersion = mInitActivity.getString(R.string.layaVersion);
        String ctKey = KlzzSpUtils.getLayaVersionKey();
        // If the stored key is "2.9" and the resource is "2.10", the cache is deleted and "2.10"
        // stored, so the cleanup runs once per version change.
        if(!ctKey.equals(layaVersion)){
            cleanLayaCache(mPlugin);
            KlzzSpUtils.setLayaVersionKey(layaVersion);
        }
        // Gates onPause and onResume until onDestroy clears it.
        isLoad =true;
    }

    public boolean checkActivity(Activity activity){
        // Compares by identity, so only the exact activity that built the instance matches.
        if (mInitActivity==activity){
            return true;
        }
        return false;
    }


    public View getGameView(){
        return mPlugin!=null?mPlugin.game_plugin_get_view():null;
    }


    public void onDestroy(){
        if (mPlugin!=null){
            ((GameEngine) mPlugin).game_plugin_onDestory();
            // The singleton stays alive after destroy. Clearing isInit lets a later setUrl run
            // game_plugin_init again on the same engine.
            isLoad = false;
            isInit = false;
        }
    }
    public void onPause(Activity activity) {
        if (isLoad) {
            if (mPlugin != null) {
                mPlugin.game_plugin_onPause();
                System.out.println("LayaE.actionConchJNI.onDrawFrame()-----------------------------------onPause");
                KlzzLogWriter.i("laya.work:["+(activity==null?"":activity.getLocalClassName())+"]onPause()");
            }
        }
    }
    public void onResume(Activity activity) {
        if(isLoad) {
            if (mPlugin != null) {
                mPlugin.game_plugin_onResume();
                KlzzLogWriter.i("laya.work:["+(activity==null?"":activity.getLocalClassName())+"]onResume()");
            }
        }
    }

    public void removeParent(View view){
        if (view!=null){
            ViewParent parent = view.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(view);
            }
        }
    }

    /**
     * Only the first call after construction or onDestroy sets gameUrl and starts the engine.
     * Later URLs are ignored until isInit is reset.
     */
    public void setUrl(String url){
        if (mPlugin !=null ) {
            if (!isInit){
                mPlugin.game_plugin_set_option("gameUrl", url);
                mPlugin.game_plugin_init(3);
            }
            isInit = true;
        }
    }


    /**
     * 设置是否消费拖动事件
     * @param isConsume isConsume
     */
    public static void setLayaConsumeTouchEvent(boolean isConsume){
        // Both canvas implementations are set, so the setting holds whichever one the engine uses.
        ConchTextureCanvas.setConsumeTouchEvent(isConsume);
        ConchCanvas.setConsumeTouchEvent(isConsume);
    }


    public void cleanLayaCache(IPlugin plugin){
        if (plugin!=null){
            IPluginRuntimeProxy runtimeProxy = ((GameEngine) plugin).getRuntimeProxy();
            if(runtimeProxy!=null) {
                String sdcardPath = (String) runtimeProxy.laya_get_value("CacheDirInSdcard");
                // Falls back only on null. An empty sdcard path is not replaced and skips the
                // cleanup below.
                if (sdcardPath==null) {
                    sdcardPath = (String) runtimeProxy.laya_get_value("CacheDir");
                }
                if (!StringUtils.isEmpty(sdcardPath)) {
                    sdcardPath += "/LayaCache";
                    boolean exists;
                    try {
                        exists = new File(sdcardPath).exists();
                        if (exists) {
                            KlzzLogWriter.c("clean layaCache"+sdcardPath);
                            FileUtils.delete(sdcardPath);
                        }
                    } catch (Exception e) {
                        // Deletion failures are logged and swallowed, so construction continues
                        // with the old cache.
                        KlzzLogWriter.e("clean layaCache.error" + e.getMessage());
                    }
                }
            }
        }
    }
    /**
     * Always returns 0 outside debug builds. In debug it returns the switch's UE type id only when
     * the stored switch exists and is open.
     */
    public static int getH5UeVersion(){
        int ueVersion = 0;
        if(KLConfigs.isDebug()) {
            H5UeSwitchBeanDoKV h5UeSwitchBeanDoKV = H5UeSwitchBeanDoKV.newInstance();
            H5UeSwitchBean h5UeSwitchBean = h5UeSwitchBeanDoKV.getH5UeSwitchBean();
            if (h5UeSwitchBean != null
                    && h5UeSwitchBean.isOpen()) {
                ueVersion = h5UeSwitchBean.getUeTypeId();
            }
        }
        return ueVersion;
    }
    public interface LifeCallBack {
        void onStarted();
        void onRelease();
    }
    public static void subLayaLife(Object o,LifeCallBack callBack){
        if(lifeList==null){
            lifeList = new SparseArray<>();
        }
        // Keyed by hashCode, so subscribing the same object again replaces its callback, and
        // objects sharing a hash code share one slot. A null object throws NullPointerException.
        lifeList.put(o.hashCode(),callBack);
    }
    public static void unSubLayaLife(Object o){
        if(lifeList!=null){
            // Must be passed the same object, or one with the same hash code, that was used in
            // subLayaLife.
            lifeList.remove(o.hashCode());
        }
    }
}
