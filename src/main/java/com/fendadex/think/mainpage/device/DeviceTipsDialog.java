/*
 * Shows one of several modal dialogs: permission prompts, a device test question, a QR code
 * download, privacy consent, app exit and account cancellation. The layout comes from the resource
 * id carried in a BuilderBean. initContentView inflates that layout, and afterInit, which needs
 * that content view, runs initView to wire the layout's buttons to onClick. onClick branches on
 * the pair of layout id and clicked view id. It reports outcomes to other screens by posting on
 * RxBus under tags such as "device_tips", "agree_privacy" and "go_cancel_account", often after
 * writing the pressed button's id into the bean's tipsCan. Permission buttons request runtime
 * permissions through XXPermissions and log the answer to two analytics sinks, and the QR layout
 * renders its URL into a bitmap off the main thread and saves it as a PNG.
 */
package com.fendadex.think.mainpage.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.FileUtil;
import com.fendadex.common.utils.ZxingUtils;
import com.fendadex.think.mainpage.MainPageServiceProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.dialog2.ViensDialog;
import com.fendadex.obberen.pad.utils.FileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.PathFromUriUtils;
import com.fendadex.obberen.pad.utils.system.ExitAppUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The layout constants below are the dialog types this class knows how to wire; initView and
 * onClick compare bean.res against them, so a new layout needs a constant, a wiring branch and
 * click branches matching the ids in its XML.
 */
public final class DeviceTipsDialog extends ViensDialog implements View.OnClickListener {
    /**
     * Any other layout id still inflates, but only the close icon gets a listener because no
     * initView branch matches it.
     */
    public static final int res_feed_back = R.layout.dialog_device_feedback;
    public static final int res_qr_code = R.layout.dialog_device_qrcode;
    public static final int res_permission = R.layout.dialog_device_permission;
    public static final int res_permission_camera_record_screen = R.layout.dialog_device_permission_camera_record_screen;
    public static final int res_permission_camera = R.layout.dialog_device_permission_camera;
    public static final int res_permission_record = R.layout.dialog_device_permission_record;
    public static final int res_tips_text = R.layout.dialog_device_tips_text;
    public static final int storage_permission = R.layout.dialog_storage_permission;
    //check 弹窗
    public static final int res_detention = R.layout.dialog_device_detention;
    /**
     * Unlike res_detention, this variant has a cancel button, and its confirm press is reported on
     * RxBus rather than just closing.
     */
    public static final int res_detention_1 = R.layout.dialog_device_detention_1;
    //splash 隐私弹窗
    public static final int res_splash_privacy = R.layout.dialog_splash_privacy;
    /**
     * Phone variant of the splash privacy layout; initView and onClick treat both in exactly the
     * same way.
     */
    public static final int res_splash_privacy_phone = R.layout.dialog_splash_privacy_phone;
    //退出应用
    public static final int res_exit = R.layout.dialog_exit;
    //账号注销
    public static final int res_logout = R.layout.dialog_logout;
    /**
     * Reuses the confirm and cancel ids of res_exit, but confirm posts the bean's tipsType instead
     * of logging out.
     */
    public static final int res_logout_processing = R.layout.dialog_logout_processing;
    /**
     * Assigned only for the splash privacy layouts; read on agree to check whether the user ticked
     * the read box.
     */
    private CheckBox privacyRead;
    /**
     * Hint shown for about one second when agree is pressed without the box ticked; also bound
     * only for the splash layouts.
     */
    private TextView agreeTips;
    /**
     * When true, pressing disagree on the privacy dialog posts an event instead of exiting the
     * app.
     */
    private boolean needCallback = false;
    /**
     * Re-entry guard for saveImageToLocal: set before the delayed save starts and cleared on each
     * exit path, so a second tap while a save is pending is ignored.
     */
    private boolean saveLocalRunning = false;
    /**
     * Used for Glide loading, permission requests, string lookups and the AutoDispose lifecycle
     * scope.
     */
    private AppCompatActivity activity;

    /**
     * Parameters of one dialog instance. res picks both the layout and the click behaviour;
     * tipsCan is filled in by onClick with the pressed button's view id before the bean is posted,
     * so subscribers can tell which choice was made.
     */
    public static final class BuilderBean {
        private final int res;
        private String qrCodeUrl;
        private String tipsText;
        /**
         * Stays 0 until a button writes its view id here; listeners read it through getTipsCan.
         */
        private int tipsCan = 0;
        /**
         * For res_tips_text, values 0, 1 and 2 make afterInit call setDeviceTipsVoice; for
         * res_logout_processing it becomes the payload of go_abort_cancel_account. Only the (res,
         * text, type) constructor sets it, otherwise it is 0.
         */
        private int tipsType;
        private String title;
        /**
         * Picks domestic or overseas wording in the privacy text; only the (res, isChina)
         * constructor sets it, and every other constructor leaves it false.
         */
        private boolean isChina;

        /**
         * Needed by the splash privacy layouts, whose title, labels and links depend on the region
         * flag.
         */
        public BuilderBean(int res,boolean isChina) {
            this.res = res;
            this.isChina = isChina;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public int getRes() {
            return res;
        }

        public int getTipsCan() {
            return tipsCan;
        }

        public String getTipsText() {
            return tipsText;
        }

        public int getTipsType() {
            return tipsType;
        }

        public String getTitle() {
            return title;
        }

        public void setTipsCan(int tipsCan) {
            this.tipsCan = tipsCan;
        }

        /**
         * Leaves every optional field at its default: null strings, zero ints and isChina false.
         */
        public BuilderBean(int res) {
            this.res = res;
        }

        /**
         * For res_qr_code: the URL is loaded into the image view by Glide and also encoded into a
         * QR bitmap when the user downloads.
         */
        public BuilderBean(int res,  String qrCodeUrl) {
            this.res = res;
            this.qrCodeUrl = qrCodeUrl;
        }

        /**
         * The int becomes tipsType, so new BuilderBean(res_tips_text, text, 1) sets the message
         * and also enables the voice prompt in afterInit.
         */
        public BuilderBean(int res, String tipsText, int tipsType) {
            this.res = res;
            this.tipsText = tipsText;
            this.tipsType = tipsType;
        }

        /**
         * Title plus message, as built by getPermissionDialog; initView copies the title into
         * tv_title only for storage_permission.
         */
        public BuilderBean(int res, String title, String tipsText) {
            this.res = res;
            this.title = title;
            this.tipsText = tipsText;
        }
    }

    /**
     * Set once in the constructor, then changed by onClick through setTipsCan before being posted.
     */
    private BuilderBean bean;

    /**
     * Without the callback flag, declining on the privacy dialog exits the app.
     */
    public DeviceTipsDialog(FragmentManager manager, AppCompatActivity activity, BuilderBean bean) {
        this(manager, activity, bean, false);
    }

    /**
     * super receives only the FragmentManager; the activity is kept separately for resources,
     * image loading and permission requests.
     */
    public DeviceTipsDialog(FragmentManager manager, AppCompatActivity activity, BuilderBean bean, boolean needCallback) {
        super(manager);
        this.activity = activity;
        this.bean = bean;
        this.needCallback = needCallback;
    }


    /**
     * @param type 类型
     * @param text message
     * @return 权限交互弹窗
     */
    public static CommonDialog getPermissionDialog(FragmentManager manager, AppCompatActivity activity, String type, String text) {
        // Maps the type string to a layout and title. For example, "camera" gives
        // res_permission_camera, while "camera_record" and any unrecognised type such as "storage"
        // share res_permission with different titles.
        BuilderBean bean;
        switch (type) {
            case "record":
                bean = new DeviceTipsDialog.BuilderBean(
                        DeviceTipsDialog.res_permission_record,
                        activity.getString(R.string.creation_record_title),
                        text);
                break;

            case "camera":
                bean = new DeviceTipsDialog.BuilderBean(
                        DeviceTipsDialog.res_permission_camera,
                        activity.getString(R.string.creation_camera_title),
                        text);
                break;
            case "camera_record":
                bean = new DeviceTipsDialog.BuilderBean(
                        DeviceTipsDialog.res_permission,
                        activity.getString(R.string.creation_camera_record_title),
                        text);
                break;
            case "camera_record_screen":
                bean = new DeviceTipsDialog.BuilderBean(
                        DeviceTipsDialog.res_permission_camera_record_screen,
                        activity.getString(R.string.creation_camera_record_screen_title),
                        text);
                break;
            default:
                bean = new DeviceTipsDialog.BuilderBean(
                        DeviceTipsDialog.res_permission,
                        activity.getString(R.string.creation_storge_camera_title),
                        text);
                break;
        }

        // Returned through the CommonDialog supertype; the text becomes tipsText, which initView
        // shows in tv_tips when it is non-empty.
        return new DeviceTipsDialog(manager, activity, bean);
    }

    /**
     * @return 是否需要协议二次弹框提醒
     */
    private boolean getProtocolAgree() {
        // Reads the cached app config JSON. On first run the cache is empty, so the bundled
        // release_app_config.json is loaded and written back, and later calls skip the file read.
        String appConfig = KlzzSpUtils.getAppConfig();
        if (TextUtils.isEmpty(appConfig)){
            appConfig =  FileUtils.getJson(getContext(),"release_app_config.json");
            KlzzSpUtils.setAppConfig(appConfig);
        }

        // The TypeToken keeps the generic argument, so Gson builds an HttpResponse whose data is
        // an AppConfigBean.
        HttpResponse<AppConfigBean> response = GsonUtils.fromJson(appConfig,new TypeToken<HttpResponse<AppConfigBean>>(){}.getType());
        AppConfigBean bean = response.getData();
        // A missing module_config or switch means no tick is required; only a switch value of
        // exactly 1 turns it on, so 0 or 2 both give false.
        if (bean.getModule_config() != null &&
                bean.getModule_config().getAgreement_agree_switch() != null){
            boolean isOpen = bean.getModule_config().getAgreement_agree_switch().getValue() == 1;
            KlzzLogWriter.d("getProtocolAgree: " + bean.getModule_config().getAgreement_agree_switch().getValue());
            return isOpen;
        }

        return false;
    }

    /**
     * Sets the region-specific title and fills tv_privacy_agreement with a styled notice. Each
     * link opens the named agreement through autoShowProtocol on the current top activity.
     */
    private void setPrivacyContent(boolean isChina) {
        setTitleView(StringUtils.getString(isChina ?
                R.string.domestic_user_related_agreement_confirmation :
                R.string.overseas_user_agreement_confirmation));
        // Read once for the link colour; the final 'here' link uses a different blue instead.
        final int linkColor = getContext().getResources().getColor(R.color.color_33CCB1);
        // SpanUtils appends pieces in order, and setBold, setClickSpan, setForegroundColor and
        // setUnderline style only the piece appended just before them; create() applies the built
        // text to the view.
        SpanUtils.with(getContentView().findViewById(R.id.tv_privacy_agreement))
                .appendLine(StringUtils.getString(R.string.thanks_trust)).setBold()
                .appendLine()
                .append(StringUtils.getString(R.string.privacy_protection))
                .append(StringUtils.getString(R.string.user_agreement)).setBold()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // The string argument names which agreement to open, and isChina selects
                        // the regional version.
                        MainPageServiceProvider.registerService().autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(),
                                "用户协议", isChina);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    // Overriding without calling super drops ClickableSpan's default underline, so
                    // these links show only the colour.
                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setColor(linkColor);
                    }
                })
                .append(StringUtils.getString(R.string.fullwidth_comma))
                .append(StringUtils.getString(R.string.privacy_agreement)).setBold()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        MainPageServiceProvider.registerService().autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(),
                                "隐私协议", isChina);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setColor(linkColor);
                    }
                })
                .append(StringUtils.getString(R.string.fullwidth_comma))
                .append(StringUtils.getString(R.string.child_privacy_agreement)).setBold()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        MainPageServiceProvider.registerService().autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(),
                                "儿童隐私协议政策", isChina);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setColor(linkColor);
                    }
                })
                .append(StringUtils.getString(R.string.fullwidth_period))
                .appendLine().appendLine()
                .append(StringUtils.getString(R.string.no_third_party_sharing))
                .append(StringUtils.getString(R.string.sdk_list)).setBold()
                .setForegroundColor(getContext().getResources().getColor(R.color.color_33CCB1))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        MainPageServiceProvider.registerService().autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(),
                                "备案公示文件", isChina);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setColor(linkColor);
                    }
                })
                .appendLine().appendLine()
                .append(StringUtils.getString(R.string.agree_and_use)).appendLine()
                .appendLine()
                .append(StringUtils.getString(R.string.if_you_are))
                .append(StringUtils.getString(isChina ? R.string.overseas_user : R.string.domestic_user)).setBold()
                .setForegroundColor(getContext().getResources().getColor(R.color.color_33CCB1))
                .append(StringUtils.getString(R.string.fullwidth_dot))
                .append(StringUtils.getString(R.string.click))
                .append(StringUtils.getString(R.string.here)).setBold()
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        // Passes !isChina, so the 'here' link opens the other region's user
                        // agreement, matching the inverted user label before it: a domestic dialog
                        // points overseas users to their version, and the reverse.
                        MainPageServiceProvider.registerService().autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(),
                                "用户协议", !isChina);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        // Unlike the other links, this one keeps an underline by setting it
                        // explicitly, and it looks up its colour on each draw.
                        textPaint.setColor(getContext().getResources().getColor(R.color.color_007BDD));
                        textPaint.setUnderlineText(true);
                    }
                })
                .append(StringUtils.getString(R.string.view_agreement))
                .append(StringUtils.getString(R.string.fullwidth_period))
                .appendLine()
                .create();
    }

    /**
     * Shows the hint, then intervalRange emits 0 at once and 1 a second later and completes, so
     * the hint is hidden after about one second; only completion is used, not the values.
     */
    private void showAgreeTips(){
        agreeTips.setVisibility(View.VISIBLE);
        Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(()->agreeTips.setVisibility(View.INVISIBLE))
                .subscribe();
    }

    /**
     * No extra setup on the base dialog is done here.
     */
    @Override
    protected void setMore(BaseDialog dialog) {
    }

    /**
     * Needs the content view inflated by initContentView, because initView looks up its buttons
     * there.
     */
    @Override
    protected void afterInit() {
        initView(bean);
        setCancelable(true);
        // Only the device test prompt with tipsType 0, 1 or 2 calls setDeviceTipsVoice; with
        // tipsType 3, for example, the text shows without it.
        if (bean.getRes() == res_tips_text) {
            if (bean.getTipsType() == 1 || bean.getTipsType() == 0
                    || bean.getTipsType() == 2) {
                setDeviceTipsVoice();
            }
        }
    }

    @Override
    protected View initContentView(Context mActivity) {
        // Inflated with a null parent, so the inflater ignores layout_ attributes on the root
        // element.
        return LayoutInflater.from(mActivity).inflate(bean.getRes(), null);
    }

    /**
     * Wires click listeners and fills text for the layout named by bean.res. Each branch looks up
     * ids by name, so those ids must exist in that layout, or findViewById returns null and the
     * call throws.
     */
    public void initView(BuilderBean bean) {
        // Wired for every layout, including the splash privacy ones, where setClose(false)
        // follows.
        mIvClose.setOnClickListener(this);
        int res = bean.res;
        if (res == res_detention) {
            getContentView().findViewById(R.id.btn_device_sure).setOnClickListener(this);
        } else if (res == res_detention_1) {
            getContentView().findViewById(R.id.btn_device_sure).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_device_cancel).setOnClickListener(this);
        } else if (res == res_feed_back) {
            getContentView().findViewById(R.id.btn_device_sure).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_device_course).setOnClickListener(this);
        } else if (res == res_qr_code) {
            // Loads the URL straight into the image view; the downloadable bitmap is generated
            // separately from the same URL in saveImageToLocalRunnable.
            Glide.with(activity).load(bean.getQrCodeUrl()).into((ImageView) getContentView().findViewById(R.id.iv_qrCode));
            getContentView().findViewById(R.id.btn_device_download).setOnClickListener(this);
        } else if (res == res_permission || res == res_permission_camera
                || res == res_permission_record || res == res_permission_camera_record_screen) {
            // Empty text keeps whatever tv_tips holds in the XML.
            if (!TextUtils.isEmpty(bean.getTipsText())) {
                ((TextView) getContentView().findViewById(R.id.tv_tips)).setText(bean.getTipsText());
            }
            getContentView().findViewById(R.id.btn_device_sure).setOnClickListener(this);
            // All four permission layouts get the same fixed title here.
            setTitleView(activity.getString(R.string.permissions_not_enabled));

        } else if (res == storage_permission) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                ((TextView) getContentView().findViewById(R.id.tv_title)).setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getTipsText())) {
                ((TextView) getContentView().findViewById(R.id.tv_tips)).setText(bean.getTipsText());
            }
            getContentView().findViewById(R.id.btn_device_sure).setOnClickListener(this);
        } else if (res == res_tips_text) {
            ((TextView) getContentView().findViewById(R.id.tv_tips)).setText(bean.getTipsText());
            getContentView().findViewById(R.id.btn_device_no).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_device_yes).setOnClickListener(this);
        } else if (res == res_splash_privacy || res == res_splash_privacy_phone) {
            // Consent must be answered: close and cancel are turned off, so only agree or disagree
            // can end the dialog.
            setClose(false);
            setBaseDialogCancelable(false);
            getContentView().findViewById(R.id.btn_privacy_agree).setOnClickListener(this);
            privacyRead = getContentView().findViewById(R.id.rb_read_privacy);
            // With the remote switch off the checkbox is hidden, and onClick also skips the tick
            // check because it calls getProtocolAgree again.
            if (!getProtocolAgree()) privacyRead.setVisibility(View.GONE);
            agreeTips = getContentView().findViewById(R.id.tv_agree_tips);
            getContentView().findViewById(R.id.btn_privacy_disagree).setOnClickListener(this);
            // Runs after the view lookups above because it writes into tv_privacy_agreement of the
            // inflated layout.
            setPrivacyContent(bean.isChina);
        } else if (res == res_exit || res == res_logout || res == res_logout_processing) {
            if (!TextUtils.isEmpty(bean.getTipsText())) {
                ((TextView) getContentView().findViewById(R.id.tv_tips)).setText(bean.getTipsText());
            }
            getContentView().findViewById(R.id.btn_exit_confirm).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_exit_cancel).setOnClickListener(this);
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each branch tests both the layout and the view id, because several layouts reuse ids
        // such as btn_device_sure and btn_exit_confirm with different meanings.
        int id = v.getId();
        // Posts the bean with tipsCan left as it is, so a subscriber can tell a close from the
        // button presses that set it.
        if (id == R.id.iv_dialog_ui_close) {
            RxBus.getDefault().post(bean, "device_tips");
            dismiss();
        } else if (bean.res == res_detention && id == R.id.btn_device_sure) {
            dismiss();
        } else if (bean.res == res_detention_1 && id == R.id.btn_device_sure) {
            // The button's own view id is the result code that subscribers read.
            bean.setTipsCan(R.id.btn_device_sure);
            RxBus.getDefault().post(bean, "device_tips");
            dismiss();
        } else if (bean.res == res_detention_1 && id == R.id.btn_device_cancel) {
            dismiss();
        } else if (bean.res == res_feed_back && id == R.id.btn_device_sure) {
            dismiss();
        } else if (bean.res == res_feed_back && id == R.id.btn_device_course) {
            dismiss();
        } else if (bean.res == res_qr_code && id == R.id.btn_device_download) {
            // Does not dismiss, so the code stays on screen while it saves.
            saveImageToLocalRunnable();
        } else if (bean.res == res_permission_camera && id == R.id.btn_device_sure) {
            // The dialog is dismissed right after the request starts; the callback runs later,
            // when the user answers the system prompt.
            XXPermissions.with(activity).permission (PermissionLists.getCameraPermission()
            ).request((grantedPermissions, deniedPermissions) -> {
                String Result;
                // When every requested permission is granted, the plain string "permission" is
                // posted on device_tips rather than the bean, so subscribers to that tag receive
                // two payload types.
                if (deniedPermissions.isEmpty()) {
                    bean.setTipsCan(R.id.btn_device_sure);
                    RxBus.getDefault().post("permission", "device_tips");
                    Result = "允许授权";
                } else {
                    // If the user chose not to be asked again, the prompt cannot reappear, so the
                    // permission settings page is opened instead.
                    if (XXPermissions.isDoNotAskAgainPermissions(activity, deniedPermissions)) {
                        XXPermissions.startPermissionActivity(activity);
                        Result = "拒绝且不再请求";
                    } else {
                        Result = "拒绝授权";
                    }
                }
                //上报授权结果
                SensorsDataNegativeEvent.event(48, "authorization_type", "相机", "authorization_Result", Result);
                // The same result label goes to a second log sink, so both channels record each
                // answer.
                SLSEvent.with("authorization")
                            .putContent("authorization_type", "相机")
                            .putContent("authorization_Result", Result)
                            .send();
            });
            dismiss();

        } else if (bean.res == res_permission_record && id == R.id.btn_device_sure) {
            // Same flow as the camera branch, with the microphone permission and label.
            XXPermissions.with(activity).permission (PermissionLists.getRecordAudioPermission()
            ).request((grantedPermissions, deniedPermissions) -> {
                String Result;
                if (deniedPermissions.isEmpty()) {
                    bean.setTipsCan(R.id.btn_device_sure);
                    RxBus.getDefault().post("permission", "device_tips");
                    Result = "允许授权";
                } else {
                    if (XXPermissions.isDoNotAskAgainPermissions(activity, deniedPermissions)) {
                        XXPermissions.startPermissionActivity(activity);
                        Result = "拒绝且不再请求";

                    } else {
                        Result = "拒绝授权";
                    }
                }
                //上报授权结果
                SensorsDataNegativeEvent.event(48, "authorization_type", "麦克风", "authorization_Result", Result);
                SLSEvent.with("authorization")
                            .putContent("authorization_type", "麦克风")
                            .putContent("authorization_Result", Result)
                            .send();
            });
            dismiss();
        } else if (bean.res == storage_permission && id == R.id.btn_device_sure) {
            // Storage permission is not requested in place; the user is sent to the settings page
            // to grant it.
            XXPermissions.startPermissionActivity(activity);
            dismiss();
        } else if ((bean.res == res_permission || bean.res == res_permission_camera_record_screen)
                && id == R.id.btn_device_sure) {

            // Camera and microphone are requested together; the grant path runs only when neither
            // is denied, and any denial is logged under the combined label.
            XXPermissions.with(activity).permission (PermissionLists.getCameraPermission()
            ).permission (PermissionLists.getRecordAudioPermission()
            ).request((grantedPermissions, deniedPermissions) -> {
                String Result;
                if (deniedPermissions.isEmpty()) {
                    bean.setTipsCan(R.id.btn_device_sure);
                    RxBus.getDefault().post("permission", "device_tips");
                    Result = "允许授权";
                } else {
                    if (XXPermissions.isDoNotAskAgainPermissions(activity, deniedPermissions)) {
                        XXPermissions.startPermissionActivity(activity);
                        Result = "拒绝且不再请求";
                    } else {
                        Result = "拒绝授权";
                    }
                }
                //上报授权结果
                SensorsDataNegativeEvent.event(48, "authorization_type", "麦克风和相机", "authorization_Result", Result);
                SLSEvent.with("authorization")
                            .putContent("authorization_type", "麦克风和相机")
                            .putContent("authorization_Result", Result)
                            .send();

            });
            dismiss();
        } else if (bean.res == res_tips_text && id == R.id.btn_device_no) {
            // No and yes map to the test-unable and test-enable ids, which subscribers compare
            // against getTipsCan.
            bean.setTipsCan(R.id.btn_device_test_unable);
            RxBus.getDefault().post(bean, "device_tips");
            dismiss();
        } else if (bean.res == res_tips_text && id == R.id.btn_device_yes) {
            bean.setTipsCan(R.id.btn_device_test_enable);
            RxBus.getDefault().post(bean, "device_tips");
            dismiss();
        } else if ((bean.res == res_splash_privacy || bean.res == res_splash_privacy_phone)
                && id == R.id.btn_privacy_disagree) {
            // The dialog stays open in both cases: with a callback the listener decides what
            // happens, otherwise the app exits.
            if (needCallback) {
                RxBus.getDefault().post("disagree_privacy", "disagree_privacy");
            } else {
                ExitAppUtil.exitApp();
            }
        } else if ((bean.res == res_splash_privacy || bean.res == res_splash_privacy_phone)
                && id == R.id.btn_privacy_agree) {
            // Agree is blocked only when the switch is on and the box is unticked. This path
            // returns early, so it tracks the click itself, because the tracking call at the end
            // is skipped.
            if (getProtocolAgree() && !privacyRead.isChecked()){
                showAgreeTips();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The tag and the payload are the same string.
            RxBus.getDefault().post("agree_privacy", "agree_privacy");
            dismiss();
        } else if (bean.res == res_exit && id == R.id.btn_exit_confirm) {
            // Login state is cleared before the dialog closes and the app exits.
            LoginInfoManager.loginOut();
            LoginInfoManager.onLoginOut();
            dismiss();
            ExitAppUtil.exitApp();
        } else if ((bean.res == res_exit || bean.res == res_logout || bean.res == res_logout_processing) && id == R.id.btn_exit_cancel) {
            dismiss();
        } else if (bean.res == res_logout && id == R.id.btn_exit_confirm) {
            RxBus.getDefault().post("go_cancel_account", "go_cancel_account");
            dismiss();
        } else if (bean.res == res_logout_processing && id == R.id.btn_exit_confirm) {
            // tipsType is boxed, so the bus delivers an Integer payload; it is 0 when the bean
            // came from a constructor that does not set it.
            RxBus.getDefault().post(Integer.valueOf(bean.tipsType), "go_abort_cancel_account");
            dismiss();
        }

        // Reached by every branch except the early return for an unticked privacy box, which
        // tracks on its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Saves the bitmap as a timestamped PNG in the photo folder and asks the media scanner to
     * index it; the work runs on the UI thread after 200 ms.
     */
    public void saveImageToLocal(Bitmap bmp) {
        // A save is already pending or running, so this call is dropped rather than queued.
        if (saveLocalRunning) {
            return;
        }
        saveLocalRunning = true;
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //  1.判断图片
                    if (bmp == null) {
                        // The flag is cleared before returning, so later saves are not blocked.
                        ToastUtils.show("保存图片失败");
                        saveLocalRunning = false;
                        return;
                    }
                    //  2.找出根目录，选择文件夹
                    String root = PathUtils.getExternalStoragePath();
                    // Falls back from shared external storage to the app's external data directory
                    // and then its internal one, taking the first path that is not empty.
                    if (StringUtils.isEmpty(root)) {
                        root = PathUtils.getExternalAppDataPath();
                        if (StringUtils.isEmpty(root)) {
                            root = PathUtils.getInternalAppDataPath();
                        }
                    }
                    String folder = PathFromUriUtils.getPhotoRootPathAboveApi19(Utils.getApp());
                    // The default folder, for example root/DCIM/SaveImags, is used only when no
                    // photo path is found.
                    if (StringUtils.isEmpty(folder)) {
                        folder = root + File.separator + "DCIM" + File.separator + "SaveImags";
                    }
                    //  3.名字（不重名）
                    String fileName = folder + File.separator + "image_" + DateUtils.getDownLineFormatTimes() + ".png";
                    //初始化图片容器
                    boolean inquire = FileUtil.makeDirs(fileName);
                    // The write happens only when makeDirs reports success for the file's path.
                    if (inquire) {
                        //  4.保存图片
                        File file = new File(fileName);
                        boolean result = qualitySave(bmp, file);
                        if (result) {
                            //  5.通知相册更新
                            if (Utils.getApp() != null) {
                                // The scan broadcast lets the gallery list the new file without
                                // waiting for a rescan.
                                Uri uri = Uri.fromFile(file);
                                Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                ToastUtils.show("成功保存图片到相册");
                            }
                        } else {
                            ToastUtils.show("保存图片失败");
                        }
                    } else {
                        ToastUtils.show("保存图片失败");
                    }
                    // Cleared on success and on each failure branch above; the catch below covers
                    // thrown exceptions.
                    saveLocalRunning = false;
                } catch (Exception e) {
                    // Any exception is swallowed with no toast, but the flag is reset so the user
                    // can retry.
                    saveLocalRunning = false;
                }
            }
        }, 200);
    }

    /**
     * Encodes the stored URL into a QR bitmap on the IO scheduler and hands it to saveImageToLocal
     * on the UI scheduler.
     */
    public void saveImageToLocalRunnable() {
        Observable.just(bean.getQrCodeUrl())
                .flatMap(qrCodeUrl -> {
                    // 260 dp converted to pixels for the current density, for example a 520 px
                    // square at a density of 2.0.
                    int size = AutoSizeUtils.dp2px(activity, 260);
                    Bitmap qrBitmap = ZxingUtils.createQrCodeBitmap(qrCodeUrl, size, size);
                    if (qrBitmap != null) {
                        return Observable.just(qrBitmap);
                    }
                    // A null bitmap becomes an empty stream, so onNext never runs and no toast is
                    // shown.
                    return Observable.empty();
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap qrBitmap) {
                        saveImageToLocal(qrBitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Compresses the whole bitmap into memory, then writes the bytes in one call; returns false if
     * opening or writing the file throws.
     */
    private boolean qualitySave(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] byteArray = baos.toByteArray();
            fos.write(byteArray);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
