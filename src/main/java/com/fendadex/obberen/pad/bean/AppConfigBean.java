/*
 * Holds an app configuration payload that Gson reads from JSON: a top-level object with feature
 * switches, scene strings, a CDN host string and a list of downloadable resource entries. Field
 * names and @SerializedName annotations decide which JSON key fills each field, so renaming a
 * field changes what it reads. ModuleConfigBean wraps each setting in a small typed holder
 * (IntValueConfig, LongValueConfig, ListValueConfig, StringValueConfig), and all four share the
 * IValue read method; several of its getters create and store a default holder when the payload
 * had none. getResourceConfigLists filters ResList entries into ResourceConfigBean download
 * descriptors, and ResList can also travel between Android components through a Parcel. No member
 * synchronizes, and the defaulting getters and getOpen_h5 write fields while being read, so a
 * shared instance is mutable state.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Root of the payload. Every reference field starts null and type starts 0 until Gson or a setter
 * fills it. None of the top-level getters substitutes a default, so callers must null-check
 * module_config, appScene and res_list themselves.
 */
public class AppConfigBean {

  /**
   * Filled from the "module_config" key and holds the feature switches; stays null when the key is
   * absent.
   */
  private ModuleConfigBean module_config;
  /**
   * Its key is "appScene", in camel case, unlike the underscore keys beside it; Gson matches the
   * field name exactly.
   */
  private AppScene appScene;
  private String cdn_host;
  /**
   * Raw resource entries. getRes_list hands back this same list object, so edits made through it
   * change this bean; only getResourceConfigLists filters the entries.
   */
  private ArrayList<ResList> res_list;
  private String happyForever;
  private String happyIv;

  /**
   * Exact, case-sensitive match against three fixed keys. equals is called on the literal, so a
   * null name returns false without a null check, and "Student_h5_res" does not match.
   */
  private boolean checkIsRequired(String key) {
    return "student_h5_script".equals(key) ||
        "student_h5_res".equals(key) ||
        "student_h5_en".equals(key);
  }


  public AppScene getAppScene() {
    return appScene;
  }

  public String getCdn_host() {
    return cdn_host;
  }

  public String getHappyForever() {
    return happyForever;
  }

  public String getHappyIv() {
    return happyIv;
  }

  public ModuleConfigBean getModule_config() {
    return module_config;
  }

  public ArrayList<ResList> getRes_list() {
    return res_list;
  }

  /**
   * Builds a new list on each call, so callers may change it without touching res_list. An entry
   * yields a descriptor only if its URL, md5 and version are non-empty, its res_type is 1 and its
   * name is one of the three required keys. Example: an entry named student_h5_script with
   * res_type 1 and all three strings set is kept; the same entry with res_type 2, with the name
   * student_h5_extra, or with an empty md5 is dropped.
   */
  public ArrayList<ResourceConfigBean> getResourceConfigLists() {
    ArrayList<ResourceConfigBean> resourceConfigLists = new ArrayList<>();
    ArrayList<AppConfigBean.ResList> resList = getRes_list();
    // A missing res_list gives an empty list rather than null, so callers can iterate the result
    // directly.
    if (resList == null) {
      return resourceConfigLists;
    }
    for (AppConfigBean.ResList res : resList) {
      String name = res.getName();
      String resUrl = res.getRes_url();
      String md5 = res.getMd5();
      String version = res.getVersion();
      // StringUtils.isEmpty counts only null and zero-length strings as empty, so a
      // whitespace-only URL, md5 or version still passes. Skipping here keeps descriptors without
      // a location, checksum or version out of the result.
      if (StringUtils.isEmpty(resUrl) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version)) {
        continue;
      }
      // The name itself is not checked for emptiness; a null name simply fails checkIsRequired and
      // the entry is skipped below.
      boolean isRequired = checkIsRequired(name);

      // Both conditions must hold. A required name with another res_type, or a type-1 entry with
      // any other name, is left out without notice. Nothing removes duplicates, so two identical
      // qualifying entries produce two descriptors.
      if (res.getRes_type() == 1 && isRequired) {
        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
        // The entry name is used for both the download key and the resource key, so the two keys
        // are always equal on these descriptors.
        resourceConfigBean.setDownloadKey(res.getName());
        resourceConfigBean.setResourceKey(res.getName());
        resourceConfigBean.setUrl(resUrl);
        resourceConfigBean.setMd5(md5);
        // Every descriptor built here gets H5_JS, whichever of the three names matched.
        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.H5_JS);
        resourceConfigBean.setVersion(version);
        resourceConfigLists.add(resourceConfigBean);
      }
    }
    return resourceConfigLists;
  }

  /**
   * Primitive, so it reads 0 when the key is absent. It sits between the methods but Gson
   * deserializes it like any other field.
   */
  private int type;

  public int getType() {
    return type;
  }

  public void setAppScene(AppScene appScene) {
    this.appScene = appScene;
  }

  public void setCdn_host(String cdn_host) {
    this.cdn_host = cdn_host;
  }

  public void setHappyForever(String happyForever) {
    this.happyForever = happyForever;
  }

  public void setHappyIv(String happyIv) {
    this.happyIv = happyIv;
  }

  public void setModule_config(ModuleConfigBean module_config) {
    this.module_config = module_config;
  }

  public void setRes_list(ArrayList<ResList> res_list) {
    this.res_list = res_list;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Five string values read from keys equal to the field names. All stay null when absent, and no
   * getter supplies a default.
   */
  public static class AppScene {

    private String wandou_stu_login;
    private String wandou_stu_logout;
    private String wandou_stu_register;
    private String wandou_stu_password;
    private String wandou_stu_bind;

    public String getWandou_stu_bind() {
      return wandou_stu_bind;
    }

    public String getWandou_stu_login() {
      return wandou_stu_login;
    }

    public String getWandou_stu_logout() {
      return wandou_stu_logout;
    }

    public String getWandou_stu_password() {
      return wandou_stu_password;
    }

    public String getWandou_stu_register() {
      return wandou_stu_register;
    }

    public void setWandou_stu_bind(String wandou_stu_bind) {
      this.wandou_stu_bind = wandou_stu_bind;
    }

    public void setWandou_stu_login(String wandou_stu_login) {
      this.wandou_stu_login = wandou_stu_login;
    }

    public void setWandou_stu_logout(String wandou_stu_logout) {
      this.wandou_stu_logout = wandou_stu_logout;
    }

    public void setWandou_stu_password(String wandou_stu_password) {
      this.wandou_stu_password = wandou_stu_password;
    }

    public void setWandou_stu_register(String wandou_stu_register) {
      this.wandou_stu_register = wandou_stu_register;
    }
  }

  public static class ModuleConfigBean {

    /**
     * No initializer and no defaulting getter, so getAccount_cancel_switch returns null when the
     * payload omits this key.
     */
    private IntValueConfig account_cancel_switch;
    private IntValueConfig advance_goclass_time;
    /**
     * Initializer defaults that apply only when the key is absent: active 0, report interval 60,
     * check interval 10, push interval 5, report-after-class 0 and turn-off notice interval 20.
     */
    private IntValueConfig ai_func_active = new IntValueConfig(0);
    private IntValueConfig ai_func_report_interval = new IntValueConfig(60);
    private IntValueConfig ai_func_check_interval = new IntValueConfig(10);
    private IntValueConfig ai_func_push_interval = new IntValueConfig(5);
    private IntValueConfig report_ai_after_class = new IntValueConfig(0);
    private IntValueConfig ai_turn_off_notice_interval = new IntValueConfig(20);
    private IntValueConfig agreement_agree_switch;
    private IntValueConfig ali_arms_log_switch;
    private IntValueConfig amusement_park;
    /**
     * The JSON key contains a hyphen, which a Java identifier cannot hold, so the annotation binds
     * that key to this field.
     */
    @SerializedName("CDN-GAMEOSS")
    private ListValueConfig CDN_GAMEOSS;
    private IntValueConfig api_upload_enable;
    private IntValueConfig android_downloadH5_alert;
    /**
     * Maps the underscore key onto a camel-case field; serializing writes the annotated name, not
     * the field name.
     */
    @SerializedName("app_token_renewal")
    private IntValueConfig appTokenRenewal;
    /**
     * The only Long-typed setting. Its key ends in "renewalTime" with a capital T, which the
     * annotation must match exactly.
     */
    @SerializedName("app_token_renewalTime")
    private LongValueConfig appTokenRenewaltime;
    @SerializedName("app_token_renewal_black_list")
    private ListValueConfig appTokenRenewalBlackList;
    private IntValueConfig apple_order;
    private IntValueConfig baby_evaluation;
    private StringValueConfig content;
    private IntValueConfig create_time;
    private StringValueConfig device_type;
    /**
     * Defaults to 0 when the payload lacks the key; passing null to setHot_fix_switch removes that
     * default, because the getter has no fallback.
     */
    private IntValueConfig hot_fix_switch = new IntValueConfig(0);
    private ListValueConfig hm_ignore_update_version;
    private IntValueConfig huawei_1024_enable;
    private IntValueConfig id;
    private IntValueConfig intercycle;
    private StringValueConfig project;
    /**
     * The annotation repeats the field name, so renaming the field alone will not change the JSON
     * key it reads.
     */
    @SerializedName("skip_retry_error_code_list")
    private ListValueConfig skip_retry_error_code_list;
    private IntValueConfig update_time;
    private StringValueConfig version_name;
    private StringValueConfig version_number;
    private StringValueConfig version_package_update_time;
    /**
     * The key "httpdns_close" differs from the field's camel case; the annotation keeps the
     * binding.
     */
    @SerializedName("httpdns_close")
    private IntValueConfig httpdnsClose;
    @SerializedName("httpdns_white_list")
    private ListValueConfig httpDnsWhiteList;
    @SerializedName("high_defense_domain_map_list")
    private ListValueConfig highDefenseDomainMapList;
    @SerializedName("high_defense_inferface_list")
    private ListValueConfig highDefenseInterfaceList;
    /**
     * Starts with a capital letter, and so does the key Gson expects; it defaults to 0.
     */
    private IntValueConfig One_click_login = new IntValueConfig(0);
    @SerializedName("workOrder_screenShots")
    private IntValueConfig workOrderScreenShots;
    private IntValueConfig check_network;
    private IntValueConfig open_h5;
    private IntValueConfig interceptor_enable;
    private IntValueConfig open_time_review_course;
    private IntValueConfig index_course_task_card;
    private IntValueConfig progress_bar;
    private IntValueConfig status;
    private IntValueConfig spe_computing_camp;
    private IntValueConfig computing_camp;
    private IntValueConfig socket_courseware;
    private IntValueConfig missed_lesson;
    private IntValueConfig my_course_centre;
    private IntValueConfig camp_entry;
    private IntValueConfig online_work;
    private IntValueConfig personality_question_config;
    private IntValueConfig lt_teachingvideo;
    private IntValueConfig fixLayaSize_Switch;
    private IntValueConfig Sennors_Switch;
    private IntValueConfig BIBuriedPoint_Switch;
    private IntValueConfig MTABuriedPoint_Switch;
    /**
     * Initialized to 1 here, while the similar BIBuriedPoint_Switch and MTABuriedPoint_Switch
     * fields get their default of 1 lazily in their getters.
     */
    private IntValueConfig DIBuriedPoint_Switch = new IntValueConfig(1);
    private StringValueConfig Sensors_AnalyticsURL;
    private IntValueConfig multiple_on_stage;
    private IntValueConfig liveClassroom_faultReporting = new IntValueConfig(0);
    private IntValueConfig prove_tparent_helpline = new IntValueConfig(1);
    private IntValueConfig stage_evaluation;
    private IntValueConfig phase_evaluation;
    private IntValueConfig subject_evaluation;
    private IntValueConfig grade_evaluation;
    private IntValueConfig graduate_evaluation_Spring;
    private IntValueConfig evaluation_centre;
    private IntValueConfig evaluation_task_card;
    private IntValueConfig evaluation_entry;
    private IntValueConfig global_class_reminder;
    private IntValueConfig feedback_consult_service;
    private IntValueConfig setting_consult_service;
    private IntValueConfig cdn_enable;
    /**
     * value is the key used when writing JSON. The alternate names are accepted only when reading,
     * so a payload keyed by either the underscore form or the host-style name fills this field.
     */
    @SerializedName(alternate = {"www.obberen.cn"}, value = "www_obberen_cn")
    private ListValueConfig cdn_crm;

    /**
     * Two alternate keys are accepted, so either spelling in the payload fills the field; output
     * always uses the underscore key.
     */
    @SerializedName(alternate = {"aic-gw.obberen.cn", "uat-aic-gw.obberen.cn"}, value = "aic_gw_obberen_cn")
    private ListValueConfig cdn_aicGw;

    @SerializedName(alternate = {"fz.obberen.cn", "uat-fz.obberen.cn"}, value = "fz_obberen_cn")
    private ListValueConfig cdn_fz;

    @SerializedName(alternate = {"edu.obberen.cn", "uat-edu.obberen.cn"}, value = "edu_obberen_cn")
    private ListValueConfig cdn_edu;

    /**
     * Its primary key mixes a hyphen with underscores, unlike most neighbouring entries, and must
     * be matched exactly.
     */
    @SerializedName(alternate = {"game-oss.obberen.cn", "uat-game-oss.obberen.cn"}, value = "game-oss_obberen_cn")
    private ListValueConfig cdn_game;
    
    @SerializedName(alternate = {"pb.obberen.cn", "uat-pb.obberen.cn"}, value = "pb_obberen_cn")
    private ListValueConfig cdn_playbackRes;
    @SerializedName(alternate = {"test-cdn.obberen.cn", "uat-test-cdn.obberen.cn"}, value = "test-cdn_obberen_cn")
    private ListValueConfig cdn_gameOSS_test;
    /**
     * No initializer and no defaulting getter; absent means null.
     */
    private IntValueConfig test_CDN;
    private IntValueConfig record_centre;
    private IntValueConfig video_class;
    /**
     * Defaults to 0 when the key is absent, like the other initialized switches around it.
     */
    private IntValueConfig online_consulting = new IntValueConfig(0);
    private IntValueConfig switch_playback_online = new IntValueConfig(0);
    private IntValueConfig cleanCourseCache = new IntValueConfig(0);
    private IntValueConfig parent_elfhome;
    /**
     * Defaults to 1; here and in the fields below, an initializer of 1 and one of 0 sit side by
     * side, so each default must be read per field.
     */
    private IntValueConfig free_excise = new IntValueConfig(1);
    private IntValueConfig open_txcloud_rtc = new IntValueConfig(0);
    private IntValueConfig recording_channel = new IntValueConfig(0);
    private IntValueConfig let_all_to_air = new IntValueConfig(1);
    private IntValueConfig let_stu_scale = new IntValueConfig(1);
    private IntValueConfig edu_test = new IntValueConfig(0);
    private IntValueConfig helpline = new IntValueConfig(0);
    /**
     * Three alternate keys are accepted, including spellings that carry a URL scheme, so whichever
     * form the payload uses fills this field.
     */
    @SerializedName(alternate = {"pb-oss.obberen.cn", "https://pb-oss.obberen.cn","https://game-obberen-1253622427.cos.ap-guangzhou.myqcloud.com"}, value = "pb-oss_obberen_cn")
    private ListValueConfig cdn_pbOSS;

    @SerializedName(alternate = {"crm-oss.obberen.cn"}, value = "crm-oss_obberen_cn")
    private ListValueConfig cdn_photo;
    private IntValueConfig hd_enable;
    private IntValueConfig reduce_resolution;
    private ListValueConfig game_oss_probe_speed;
    /**
     * Defaults to 0 when the key is absent.
     */
    private IntValueConfig android_log_type = new IntValueConfig(0);
    private IntValueConfig logs_oss_type;
    /**
     * Initializer defaults of 1 for the preview, reconnect, perfect-info and skip-perfect-info
     * switches.
     */
    private IntValueConfig camerax_preview_switch = new IntValueConfig(1);
    private IntValueConfig live_socket_reconnet_switch_role = new IntValueConfig(1);
    /**
     * Read from the "need_perfect_info" key even though its accessors are named
     * getNew_user_need_perfect_info and setNew_user_need_perfect_info; Gson goes by the field
     * name.
     */
    private IntValueConfig need_perfect_info = new IntValueConfig(1);
    private IntValueConfig skip_perfect_info = new IntValueConfig(1);
    /**
     * These two have no initializer; their getters store 1000 and 120 as lazy defaults.
     */
    private IntValueConfig live_upload_machine_id_delay_time;
    private IntValueConfig live_upload_machine_id_random_num;
    private IntValueConfig live_restart_service;
    private IntValueConfig live_log_upload = new IntValueConfig(1);
    private ListValueConfig live_disable_screen_recording;
    private ListValueConfig live_halfway_upload_arr;
    private IntValueConfig video_little_teacher_guidence;
    private IntValueConfig show_spirits;
    private IntValueConfig spirits_centre;
    private ListValueConfig preclass_experience_whitelist;
    private ListValueConfig preclass_experience_tailnums;
    /**
     * Defaults to 0. Its accessor is pptloader_switch(), without a get prefix.
     */
    private IntValueConfig pptloader_switch = new IntValueConfig(0);
    private IntValueConfig show_playback_btn;
    private IntValueConfig playback;
    private IntValueConfig VIP_WanDou_little_teacher_share = new IntValueConfig(1);
    private IntValueConfig VIP_YuWen_little_teacher_share = new IntValueConfig(1);
    private IntValueConfig ViewEncourse = new IntValueConfig(0);
    private IntValueConfig graphic_verification_code_switch;
    private ListValueConfig ppt_media_play_by_native_model;
    private IntValueConfig record;
    private IntValueConfig live_take_photo_wall = new IntValueConfig(1);
    private IntValueConfig live_can_photo = new IntValueConfig(1);
    private IntValueConfig ios_memory_limit;
    private IntValueConfig pc_memory_limit;
    private IntValueConfig is_prestrain;
    private IntValueConfig zip_size_start_switch;
    /**
     * Built with the no-argument constructor, so value is 0 and name is null.
     */
    private IntValueConfig overseas_agreement = new IntValueConfig();
    private IntValueConfig join_room_net_check_switch = new IntValueConfig(0);
    /**
     * Defaults to 1.
     */
    private IntValueConfig isOpenBgm = new IntValueConfig(1);;
    /**
     * No initializer; getOpenOkDownload stores a holder with 1 on first read when absent.
     */
    private IntValueConfig openOkDownload;

    /**
     * May return null: this field has neither an initializer nor a lazy default.
     */
    public IntValueConfig getAccount_cancel_switch() {
      return account_cancel_switch;
    }

    public IntValueConfig getAdvance_goclass_time() {
      return advance_goclass_time;
    }

    public IntValueConfig getAgreement_agree_switch() {
      return agreement_agree_switch;
    }

    public IntValueConfig getAi_func_active() {
      return ai_func_active;
    }

    public IntValueConfig getAi_func_check_interval() {
      return ai_func_check_interval;
    }

    public IntValueConfig getAi_func_push_interval() {
      return ai_func_push_interval;
    }

    public IntValueConfig getAi_func_report_interval() {
      return ai_func_report_interval;
    }

    public IntValueConfig getAi_turn_off_notice_interval() {
      return ai_turn_off_notice_interval;
    }

    /**
     * When absent, stores and returns a holder whose value is -1. Because it is stored, later
     * calls return that same object and changes to it persist.
     */
    public IntValueConfig getAli_arms_log_switch() {
      if (ali_arms_log_switch == null) {
        ali_arms_log_switch = new IntValueConfig();
        ali_arms_log_switch.setValue(-1);
      }
      return ali_arms_log_switch;
    }

    public IntValueConfig getAmusement_park() {
      return amusement_park;
    }

    public IntValueConfig getAndroid_downloadH5_alert() {
      return android_downloadH5_alert;
    }

    public IntValueConfig getAndroid_log_type() {
      return android_log_type;
    }

    public IntValueConfig getApi_upload_enable() {
      return api_upload_enable;
    }

    /**
     * No default on either side, so this returns null when the key is missing.
     */
    public IntValueConfig getAppTokenRenewal() {
      return appTokenRenewal;
    }

    public ListValueConfig getAppTokenRenewalBlackList() {
      return appTokenRenewalBlackList;
    }
    /**
     * Returns null when the payload omitted the key; callers must check before calling getValue.
     */
    public LongValueConfig getAppTokenRenewaltime() {
      return appTokenRenewaltime;
    }

    public IntValueConfig getApple_order() {
      return apple_order;
    }

    /**
     * Lazily stores a holder with value 1 when absent, so the result is never null.
     */
    public IntValueConfig getBIBuriedPoint_Switch() {
      if(BIBuriedPoint_Switch==null) {
        BIBuriedPoint_Switch = new IntValueConfig();
        BIBuriedPoint_Switch.setValue(1);
      }
      return BIBuriedPoint_Switch;
    }

    public IntValueConfig getBaby_evaluation() {
      return baby_evaluation;
    }

    /**
     * Returns whatever the hyphenated key supplied, or null.
     */
    public ListValueConfig getCDN_GAMEOSS() {
      return CDN_GAMEOSS;
    }

    public IntValueConfig getCamerax_preview_switch() {
      return camerax_preview_switch;
    }

    public IntValueConfig getCamp_entry() {
      return camp_entry;
    }
    public ListValueConfig getCdn_aicGw() {
      return cdn_aicGw;
    }

    public ListValueConfig getCdn_crm() {
      return cdn_crm;
    }

    public ListValueConfig getCdn_edu() {
      return cdn_edu;
    }

    public IntValueConfig getCdn_enable() {
      return cdn_enable;
    }

    public ListValueConfig getCdn_fz() {
      return cdn_fz;
    }

    public ListValueConfig getCdn_game() {
      return cdn_game;
    }

    public ListValueConfig getCdn_gameOSS_test() {
      return cdn_gameOSS_test;
    }

    public ListValueConfig getCdn_pbOSS() {
      return cdn_pbOSS;
    }

    public ListValueConfig getCdn_photo() {
      return cdn_photo;
    }

    public ListValueConfig getCdn_playbackRes() {
      return cdn_playbackRes;
    }

    public IntValueConfig getCheck_network() {
      return check_network;
    }

    public IntValueConfig getCleanCourseCache() {
      return cleanCourseCache;
    }

    public IntValueConfig getComputing_camp() {
      return computing_camp;
    }

    public StringValueConfig getContent() {
      return content;
    }

    public IntValueConfig getCreate_time() {
      return create_time;
    }

    /**
     * Non-null unless the payload held an explicit null or a setter passed one, because the field
     * is initialized to 1.
     */
    public IntValueConfig getDIBuriedPoint_Switch() {
      return DIBuriedPoint_Switch;
    }

    public StringValueConfig getDevice_type() {
      return device_type;
    }

    public IntValueConfig getEdu_test() {
      return edu_test;
    }

    public IntValueConfig getEvaluation_centre() {
      return evaluation_centre;
    }

    public IntValueConfig getEvaluation_entry() {
      return evaluation_entry;
    }

    public IntValueConfig getEvaluation_task_card() {
      return evaluation_task_card;
    }

    /**
     * Lazily defaults to 1 when absent, and stores the holder.
     */
    public IntValueConfig getFeedback_consult_service() {
      if(feedback_consult_service==null) {
        feedback_consult_service = new IntValueConfig();
        feedback_consult_service.setValue(1);
      }
      return feedback_consult_service;
    }

    public IntValueConfig getFixLayaSize_Switch() {
      return fixLayaSize_Switch;
    }

    public IntValueConfig getFree_excise() {
      return free_excise;
    }

    public ListValueConfig getGame_oss_probe_speed() {
      return game_oss_probe_speed;
    }

    /**
     * Lazily defaults to 1; the holder is stored, so later reads share it.
     */
    public IntValueConfig getGlobal_class_reminder() {
      if(global_class_reminder==null) {
        global_class_reminder = new IntValueConfig();
        global_class_reminder.setValue(1);
      }
      return global_class_reminder;
    }

    public IntValueConfig getGrade_evaluation() {
      return grade_evaluation;
    }

    public IntValueConfig getGraduate_evaluation_Spring() {
      return graduate_evaluation_Spring;
    }

    public IntValueConfig getGraphic_verification_code_switch() {
      return graphic_verification_code_switch;
    }

    public IntValueConfig getHd_enable() {
      return hd_enable;
    }

    public IntValueConfig getHelpline() {
      return helpline;
    }

    public ListValueConfig getHighDefenseDomainMapList() {
      return highDefenseDomainMapList;
    }

    public ListValueConfig getHighDefenseInterfaceList() {
      return highDefenseInterfaceList;
    }

    /**
     * Creates a ListValueConfig without setting its value, so the holder is non-null but
     * getValue() still returns null. Callers iterating the list must check that too.
     */
    public ListValueConfig getHm_ignore_update_version() {
      if(hm_ignore_update_version==null){
        hm_ignore_update_version=new ListValueConfig();
      }
      return hm_ignore_update_version;
    }

    public IntValueConfig getHot_fix_switch() {
      return hot_fix_switch;
    }

    public ListValueConfig getHttpDnsWhiteList() {
      return httpDnsWhiteList;
    }

    public IntValueConfig getHttpdnsClose() {
      return httpdnsClose;
    }

    /**
     * Lazily defaults to 1 when absent.
     */
    public IntValueConfig getHuawei_1024_enable() {
      if(huawei_1024_enable==null){
        huawei_1024_enable=new IntValueConfig();
        huawei_1024_enable.setValue(1);
      }
      return huawei_1024_enable;
    }

    public IntValueConfig getId() {
      return id;
    }

    public IntValueConfig getIndex_course_task_card() {
      return index_course_task_card;
    }

    public IntValueConfig getInterceptor_enable() {
      return interceptor_enable;
    }

    public IntValueConfig getIntercycle() {
      return intercycle;
    }

    public IntValueConfig getIos_memory_limit() {
      return ios_memory_limit;
    }

    /**
     * Returns the initializer default of 1 unless the payload or a setter replaced it.
     */
    public IntValueConfig getIsOpenBgm() {
      return isOpenBgm;
    }

    public IntValueConfig getIs_prestrain() {
      return is_prestrain;
    }

    public IntValueConfig getLet_all_to_air() {
      return let_all_to_air;
    }

    public IntValueConfig getLet_stu_scale() {
      return let_stu_scale;
    }

    public IntValueConfig getLiveClassroom_faultReporting() {
      return liveClassroom_faultReporting;
    }

    public IntValueConfig getLive_can_photo() {
      return live_can_photo;
    }

    /**
     * Same pattern as getHm_ignore_update_version: the holder is never null here, but its list may
     * be.
     */
    public ListValueConfig getLive_disable_screen_recording() {
      if (live_disable_screen_recording == null) {
        live_disable_screen_recording = new ListValueConfig();
      }
      return live_disable_screen_recording;
    }

    public ListValueConfig getLive_halfway_upload_arr() {
      return live_halfway_upload_arr;
    }

    public IntValueConfig getLive_log_upload() {
      return live_log_upload;
    }

    /**
     * Lazily stores a holder with 0 when absent.
     */
    public IntValueConfig getLive_restart_service() {
      if (live_restart_service == null) {
        live_restart_service = new IntValueConfig();
        live_restart_service.setValue(0);
      }
      return live_restart_service;
    }

    public IntValueConfig getLive_take_photo_wall() {
      return live_take_photo_wall;
    }

    /**
     * When absent, stores a holder with value 1000; no unit is fixed by this code.
     */
    public IntValueConfig getLive_upload_machine_id_delay_time() {
      if (this.live_upload_machine_id_delay_time == null) {
        this.live_upload_machine_id_delay_time = new IntValueConfig();
        this.live_upload_machine_id_delay_time.setValue(1000);
      }
      return this.live_upload_machine_id_delay_time;
    }

    /**
     * When absent, stores a holder with value 120.
     */
    public IntValueConfig getLive_upload_machine_id_random_num() {
      if (this.live_upload_machine_id_random_num == null) {
        this.live_upload_machine_id_random_num = new IntValueConfig();
        this.live_upload_machine_id_random_num.setValue(120);
      }
      return this.live_upload_machine_id_random_num;
    }

    /**
     * The only lazy default that also sets name, so getName() on this default holder returns a
     * non-null empty string, while a holder from the payload may have a null name.
     */
    public IntValueConfig getLogs_oss_type() {
      if(logs_oss_type==null) {
        logs_oss_type = new IntValueConfig();
        logs_oss_type.setValue(0);
        logs_oss_type.setName("");
      }
      return logs_oss_type;
    }

    public IntValueConfig getLt_teachingvideo() {
      return lt_teachingvideo;
    }

    /**
     * Lazily defaults to 1 when absent.
     */
    public IntValueConfig getMTABuriedPoint_Switch() {
      if(MTABuriedPoint_Switch==null) {
        MTABuriedPoint_Switch = new IntValueConfig();
        MTABuriedPoint_Switch.setValue(1);
      }
      return MTABuriedPoint_Switch;
    }

    public IntValueConfig getMissed_lesson() {
      return missed_lesson;
    }

    public IntValueConfig getMultiple_on_stage() {
      return multiple_on_stage;
    }

    public IntValueConfig getMy_course_centre() {
      return my_course_centre;
    }

    /**
     * Reads need_perfect_info; the accessor name does not match the field or its JSON key.
     */
    public IntValueConfig getNew_user_need_perfect_info() {
      return need_perfect_info;
    }

    public IntValueConfig getOne_click_login() {
      return One_click_login;
    }

    public IntValueConfig getOnline_consulting() {
      return online_consulting;
    }

    public IntValueConfig getOnline_work() {
      return online_work;
    }

    /**
     * Uses the value constructor for its lazy default of 1, where the other lazy getters call
     * setValue; the result is the same.
     */
    public IntValueConfig getOpenOkDownload() {
      if(openOkDownload==null){
        openOkDownload=new IntValueConfig(1);
      }
        return openOkDownload;
    }

    // Always reports H5 as enabled, whatever the server sent
    public IntValueConfig getOpen_h5() {
      // Creates a holder when absent so the overwrite below never dereferences null.
      if(open_h5==null) {
        open_h5 = new IntValueConfig();
        open_h5.setValue(1);
      }
      // Runs on every call and writes into the stored object, so a 0 from the payload or from
      // setOpen_h5 becomes 1 on first read, and any other reference to that same holder sees the
      // change too.
      open_h5.setValue(1);
      return open_h5;
    }

    public IntValueConfig getOpen_time_review_course() {
      return open_time_review_course;
    }

    public IntValueConfig getOpen_txcloud_rtc() {
      return open_txcloud_rtc;
    }

    /**
     * Non-null with value 0 by default, since the field was built with the no-argument
     * constructor.
     */
    public IntValueConfig getOverseas_agreement() {
      return overseas_agreement;
    }

    public IntValueConfig getParent_elfhome() {
      return parent_elfhome;
    }

    public IntValueConfig getPc_memory_limit() {
      return pc_memory_limit;
    }

    /**
     * Lazily stores a holder with 0 when absent.
     */
    public IntValueConfig getPersonality_question_config() {
      if (personality_question_config == null) {
        personality_question_config = new IntValueConfig();
        personality_question_config.setValue(0);
      }
      return personality_question_config;
    }

    public IntValueConfig getPhase_evaluation() {
      return phase_evaluation;
    }

    public IntValueConfig getPlayback() {
      return playback;
    }

    /**
     * Never returns null, but the holder's list stays null unless the payload or a setter supplied
     * one.
     */
    public ListValueConfig getPpt_media_play_by_native_model() {
      if (this.ppt_media_play_by_native_model == null) {
        this.ppt_media_play_by_native_model = new ListValueConfig();
      }
      return this.ppt_media_play_by_native_model;
    }

    /**
     * Same non-null holder with a possibly null list; check getValue() before iterating.
     */
    public ListValueConfig getPreclass_experience_tailnums() {
      if (this.preclass_experience_tailnums == null) {
        this.preclass_experience_tailnums = new ListValueConfig();
      }
      return this.preclass_experience_tailnums;
    }

    /**
     * Same lazy empty-holder pattern as the tail-number list above.
     */
    public ListValueConfig getPreclass_experience_whitelist() {
      if (this.preclass_experience_whitelist == null) {
        this.preclass_experience_whitelist = new ListValueConfig();
      }
      return this.preclass_experience_whitelist;
    }

    public IntValueConfig getProgress_bar() {
      return progress_bar;
    }

    public StringValueConfig getProject() {
      return project;
    }

    public IntValueConfig getProve_tparent_helpline() {
      return prove_tparent_helpline;
    }

    public IntValueConfig getRecord() {
      return record;
    }

    public IntValueConfig getRecord_centre() {
      return record_centre;
    }

    /**
     * Reads recording_channel, whose initializer default is 0; the accessor name drops the
     * underscore.
     */
    public IntValueConfig getRecordingChannel() {
      return recording_channel;
    }

    /**
     * Lazily defaults to 0 when absent.
     */
    public IntValueConfig getReduce_resolution() {
      if(reduce_resolution==null) {
        reduce_resolution = new IntValueConfig();
        reduce_resolution.setValue(0);
      }
      return reduce_resolution;
    }

    public IntValueConfig getReport_ai_after_class() {
      return report_ai_after_class;
    }

    /**
     * Lazily defaults to 1 when absent.
     */
    public IntValueConfig getSennors_Switch() {
      if(Sennors_Switch==null) {
        Sennors_Switch = new IntValueConfig();
        Sennors_Switch.setValue(1);
      }
      return Sennors_Switch;
    }

    public StringValueConfig getSensors_AnalyticsURL() {
      return Sensors_AnalyticsURL;
    }

    /**
     * Lazily defaults to 0, unlike getFeedback_consult_service, which defaults to 1.
     */
    public IntValueConfig getSetting_consult_service() {
      if(setting_consult_service==null) {
        setting_consult_service = new IntValueConfig();
        setting_consult_service.setValue(0);
      }
      return setting_consult_service;
    }

    public IntValueConfig getShow_playback_btn() {
      return show_playback_btn;
    }

    public IntValueConfig getShow_spirits() {
      return show_spirits;
    }

    public IntValueConfig getSkip_perfect_info() {
      return skip_perfect_info;
    }

    /**
     * No lazy default, so both this result and its getValue() may be null.
     */
    public ListValueConfig getSkip_retry_error_code_list() {
      return skip_retry_error_code_list;
    }

    /**
     * Lazily defaults to 0 when absent.
     */
    public IntValueConfig getSocket_courseware() {
      if(socket_courseware==null){
        socket_courseware=new IntValueConfig();
        socket_courseware.setValue(0);
      }
      return socket_courseware;
    }

    public IntValueConfig getSpe_computing_camp() {
      return spe_computing_camp;
    }

    public IntValueConfig getSpirits_centre() {
      return spirits_centre;
    }

    public IntValueConfig getStage_evaluation() {
      return stage_evaluation;
    }

    public IntValueConfig getStatus() {
      return status;
    }

    public IntValueConfig getSubject_evaluation() {
      return subject_evaluation;
    }

    public IntValueConfig getSwitch_playback_online() {
      return switch_playback_online;
    }

    public IntValueConfig getTest_CDN() {
      return test_CDN;
    }

    public IntValueConfig getUpdate_time() {
      return update_time;
    }

    public IntValueConfig getVIP_WanDou_little_teacher_share() {
      return VIP_WanDou_little_teacher_share;
    }

    public IntValueConfig getVIP_YuWen_little_teacher_share() {
      return VIP_YuWen_little_teacher_share;
    }

    public StringValueConfig getVersion_name() {
      return version_name;
    }

    public StringValueConfig getVersion_number() {
      return version_number;
    }

    public StringValueConfig getVersion_package_update_time() {
      return version_package_update_time;
    }

    public IntValueConfig getVideo_class() {
      return video_class;
    }

    public IntValueConfig getVideo_little_teacher_guidence() {
      return video_little_teacher_guidence;
    }

    public IntValueConfig getViewEncourse() {
      return ViewEncourse;
    }

    /**
     * Lazily defaults to 0 when absent.
     */
    public IntValueConfig getWorkOrderScreenShots() {
      if(workOrderScreenShots==null){
        workOrderScreenShots=new IntValueConfig();
        workOrderScreenShots.setValue(0);
      }
      return workOrderScreenShots;
    }

    public IntValueConfig getZip_size_start_switch() {
      return zip_size_start_switch;
    }

    /**
     * Accessor without a get prefix, so JavaBeans-style introspection does not treat it as a
     * property getter; Gson is unaffected because it binds fields.
     */
    public IntValueConfig join_room_net_check_switch() {
      return join_room_net_check_switch;
    }


    /**
     * Also lacks a get prefix; returns the initializer default of 1 unless it was replaced.
     */
    public IntValueConfig live_socket_reconnet_switch_role() {
      return live_socket_reconnet_switch_role;
    }

    /**
     * Also lacks a get prefix; returns the initializer default of 0 unless it was replaced.
     */
    public IntValueConfig pptloader_switch() {
      return pptloader_switch;
    }

    /**
     * Returns this so calls can be chained. Only five setters here do so: this one and those for
     * join_room_net_check_switch, live_socket_reconnet_switch_role, ppt_media_play_by_native_model
     * and pptloader_switch; the rest return void.
     */
    public ModuleConfigBean setAccount_cancel_switch(
        IntValueConfig account_cancel_switch) {
      this.account_cancel_switch = account_cancel_switch;
      return this;
    }

    public void setAdvance_goclass_time(IntValueConfig advance_goclass_time) {
      this.advance_goclass_time = advance_goclass_time;
    }

    /**
     * Passing null here removes the initializer default of 20 for good, because the getter has no
     * fallback.
     */
    public void setAi_turn_off_notice_interval(IntValueConfig ai_turn_off_notice_interval) {
      this.ai_turn_off_notice_interval = ai_turn_off_notice_interval;
    }

    /**
     * A null passed here does not last for readers: the next getAli_arms_log_switch call replaces
     * it with the -1 default.
     */
    public void setAli_arms_log_switch(IntValueConfig ali_arms_log_switch) {
      this.ali_arms_log_switch = ali_arms_log_switch;
    }

    public void setAmusement_park(IntValueConfig amusement_park) {
      this.amusement_park = amusement_park;
    }

    public void setAndroid_downloadH5_alert(IntValueConfig android_downloadH5_alert) {
      this.android_downloadH5_alert = android_downloadH5_alert;
    }

    public void setApi_upload_enable(IntValueConfig api_upload_enable) {
      this.api_upload_enable = api_upload_enable;
    }

    public void setApple_order(IntValueConfig apple_order) {
      this.apple_order = apple_order;
    }

    /**
     * Null is replaced by a holder with 1 on the next read, through the lazy getter.
     */
    public void setBIBuriedPoint_Switch(IntValueConfig BIBuriedPoint_Switch) {
      this.BIBuriedPoint_Switch = BIBuriedPoint_Switch;
    }

    public void setBaby_evaluation(IntValueConfig baby_evaluation) {
      this.baby_evaluation = baby_evaluation;
    }

    public void setCamerax_preview_switch(IntValueConfig camerax_preview_switch) {
      this.camerax_preview_switch = camerax_preview_switch;
    }

    public void setCamp_entry(IntValueConfig camp_entry) {
      this.camp_entry = camp_entry;
    }

    public void setCdn_crm(ListValueConfig cdn_crm) {
      this.cdn_crm = cdn_crm;
    }

    public void setCdn_edu(ListValueConfig cdn_edu) {
      this.cdn_edu = cdn_edu;
    }

    public void setCdn_enable(IntValueConfig cdn_enable) {
      this.cdn_enable = cdn_enable;
    }

    public void setCdn_fz(ListValueConfig cdn_fz) {
      this.cdn_fz = cdn_fz;
    }

    public void setCdn_game(ListValueConfig cdn_game) {
      this.cdn_game = cdn_game;
    }

    public void setCdn_gameOSS_test(ListValueConfig cdn_gameOSS_test) {
      this.cdn_gameOSS_test = cdn_gameOSS_test;
    }

    public void setCdn_pbOSS(ListValueConfig cdn_pbOSS) {
      this.cdn_pbOSS = cdn_pbOSS;
    }

    public void setCdn_photo(ListValueConfig cdn_photo) {
      this.cdn_photo = cdn_photo;
    }

    public void setCdn_playbackRes(ListValueConfig cdn_playbackRes) {
      this.cdn_playbackRes = cdn_playbackRes;
    }

    public void setCheck_network(IntValueConfig check_network) {
      this.check_network = check_network;
    }

    public void setComputing_camp(IntValueConfig computing_camp) {
      this.computing_camp = computing_camp;
    }

    public void setContent(StringValueConfig content) {
      this.content = content;
    }

    public void setCreate_time(IntValueConfig create_time) {
      this.create_time = create_time;
    }

    public void setDevice_type(StringValueConfig device_type) {
      this.device_type = device_type;
    }

    public void setEvaluation_centre(IntValueConfig evaluation_centre) {
      this.evaluation_centre = evaluation_centre;
    }

    public void setEvaluation_entry(IntValueConfig evaluation_entry) {
      this.evaluation_entry = evaluation_entry;
    }

    public void setEvaluation_task_card(IntValueConfig evaluation_task_card) {
      this.evaluation_task_card = evaluation_task_card;
    }

    public void setFixLayaSize_Switch(IntValueConfig fixLayaSize_Switch) {
      this.fixLayaSize_Switch = fixLayaSize_Switch;
    }

    public void setGame_oss_probe_speed(ListValueConfig game_oss_probe_speed) {
      this.game_oss_probe_speed = game_oss_probe_speed;
    }

    public void setGlobal_class_reminder(IntValueConfig global_class_reminder) {
      this.global_class_reminder = global_class_reminder;
    }

    public void setGrade_evaluation(IntValueConfig grade_evaluation) {
      this.grade_evaluation = grade_evaluation;
    }

    public void setGraduate_evaluation_Spring(IntValueConfig graduate_evaluation_Spring) {
      this.graduate_evaluation_Spring = graduate_evaluation_Spring;
    }

    public void setGraphic_verification_code_switch(
        IntValueConfig graphic_verification_code_switch) {
      this.graphic_verification_code_switch = graphic_verification_code_switch;
    }

    public void setHd_enable(IntValueConfig hd_enable) {
      this.hd_enable = hd_enable;
    }

    public void setHelpline(IntValueConfig helpline) {
      this.helpline = helpline;
    }

    /**
     * Null is replaced on the next read by an empty holder whose list is still null.
     */
    public void setHm_ignore_update_version(ListValueConfig hm_ignore_update_version) {
      this.hm_ignore_update_version = hm_ignore_update_version;
    }

    public void setHot_fix_switch(IntValueConfig hot_fix_switch) {
      this.hot_fix_switch = hot_fix_switch;
    }

    public void setHuawei_1024_enable(IntValueConfig huawei_1024_enable) {
      this.huawei_1024_enable = huawei_1024_enable;
    }

    public void setId(IntValueConfig id) {
      this.id = id;
    }

    public void setIndex_course_task_card(IntValueConfig index_course_task_card) {
      this.index_course_task_card = index_course_task_card;
    }

    public void setInterceptor_enable(IntValueConfig interceptor_enable) {
      this.interceptor_enable = interceptor_enable;
    }

    public void setIntercycle(IntValueConfig intercycle) {
      this.intercycle = intercycle;
    }

    public void setIos_memory_limit(IntValueConfig ios_memory_limit) {
      this.ios_memory_limit = ios_memory_limit;
    }

    public void setIsOpenBgm(IntValueConfig isOpenBgm) {
      this.isOpenBgm = isOpenBgm;
    }

    public void setIs_prestrain(IntValueConfig is_prestrain) {
      this.is_prestrain = is_prestrain;
    }

    /**
     * Chainable. Passing null drops the initializer default of 0, and join_room_net_check_switch()
     * then returns null.
     */
    public ModuleConfigBean setJoin_room_net_check_switch(
        IntValueConfig join_room_net_check_switch) {
      this.join_room_net_check_switch = join_room_net_check_switch;
      return this;
    }

    public void setLive_disable_screen_recording(ListValueConfig live_disable_screen_recording) {
      this.live_disable_screen_recording = live_disable_screen_recording;
    }

    public void setLive_halfway_upload_arr(ListValueConfig live_halfway_upload_arr) {
      this.live_halfway_upload_arr = live_halfway_upload_arr;
    }

    public void setLive_log_upload(IntValueConfig live_log_upload) {
      this.live_log_upload = live_log_upload;
    }

    /**
     * Null is replaced by a holder with 0 on the next read.
     */
    public void setLive_restart_service(IntValueConfig live_restart_service) {
      this.live_restart_service = live_restart_service;
    }

    /**
     * Chainable; a null argument removes the default of 1 with no getter fallback.
     */
    public ModuleConfigBean setLive_socket_reconnet_switch_role(
        IntValueConfig live_socket_reconnet_switch_role) {
      this.live_socket_reconnet_switch_role = live_socket_reconnet_switch_role;
      return this;
    }

    public void setLive_upload_machine_id_delay_time(IntValueConfig live_upload_machine_id_delay_time) {
      this.live_upload_machine_id_delay_time = live_upload_machine_id_delay_time;
    }

    public void setLive_upload_machine_id_random_num(IntValueConfig live_upload_machine_id_random_num) {
      this.live_upload_machine_id_random_num = live_upload_machine_id_random_num;
    }

    public void setLogs_oss_type(IntValueConfig logs_oss_type) {
      this.logs_oss_type = logs_oss_type;
    }

    public void setLt_teachingvideo(IntValueConfig lt_teachingvideo) {
      this.lt_teachingvideo = lt_teachingvideo;
    }

    public void setMTABuriedPoint_Switch(IntValueConfig MTABuriedPoint_Switch) {
      this.MTABuriedPoint_Switch = MTABuriedPoint_Switch;
    }

    public void setMissed_lesson(IntValueConfig missed_lesson) {
      this.missed_lesson = missed_lesson;
    }

    public void setMultiple_on_stage(IntValueConfig multiple_on_stage) {
      this.multiple_on_stage = multiple_on_stage;
    }

    public void setMy_course_centre(IntValueConfig my_course_centre) {
      this.my_course_centre = my_course_centre;
    }

    /**
     * Writes need_perfect_info despite its name, and returns nothing, unlike the chainable
     * setters.
     */
    public void setNew_user_need_perfect_info(IntValueConfig need_perfect_info) {
      this.need_perfect_info = need_perfect_info;
    }

    public void setOnline_work(IntValueConfig online_work) {
      this.online_work = online_work;
    }

    /**
     * Whatever is passed is forced to value 1 on the next getOpen_h5 call, and that call changes
     * the passed object itself.
     */
    public void setOpen_h5(IntValueConfig open_h5) {
      this.open_h5 = open_h5;
    }

    public void setOverseas_agreement(IntValueConfig overseas_agreement) {
      this.overseas_agreement = overseas_agreement;
    }

    public void setPc_memory_limit(IntValueConfig pc_memory_limit) {
      this.pc_memory_limit = pc_memory_limit;
    }

    public void setPersonality_question_config(IntValueConfig personality_question_config) {
      this.personality_question_config = personality_question_config;
    }

    public void setPhase_evaluation(IntValueConfig phase_evaluation) {
      this.phase_evaluation = phase_evaluation;
    }

    public void setPlayback(IntValueConfig playback) {
      this.playback = playback;
    }

    /**
     * Chainable; null is turned back into an empty holder by the getter on the next read.
     */
    public ModuleConfigBean setPpt_media_play_by_native_model(
        ListValueConfig ppt_media_play_by_native_model) {
      this.ppt_media_play_by_native_model = ppt_media_play_by_native_model;
      return this;
    }

    /**
     * Chainable; its matching getter is pptloader_switch(), without a get prefix.
     */
    public ModuleConfigBean setPptloader_switch(IntValueConfig pptloader_switch) {
      this.pptloader_switch = pptloader_switch;
      return this;
    }

    public void setProgress_bar(IntValueConfig progress_bar) {
      this.progress_bar = progress_bar;
    }

    public void setProject(StringValueConfig project) {
      this.project = project;
    }

    public void setRecord(IntValueConfig record) {
      this.record = record;
    }

    public void setRecord_centre(IntValueConfig record_centre) {
      this.record_centre = record_centre;
    }

    public void setReduce_resolution(IntValueConfig reduce_resolution) {
      this.reduce_resolution = reduce_resolution;
    }

    public void setReport_ai_after_class(IntValueConfig report_ai_after_class) {
      this.report_ai_after_class = report_ai_after_class;
    }

    /**
     * Assigns without this. because the parameter name differs from the field in the case of its
     * first letter.
     */
    public void setSennors_Switch(IntValueConfig sennors_Switch) {
      Sennors_Switch = sennors_Switch;
    }

    /**
     * Same unqualified assignment; the field keeps its capital S.
     */
    public void setSensors_AnalyticsURL(StringValueConfig sensors_AnalyticsURL) {
      Sensors_AnalyticsURL = sensors_AnalyticsURL;
    }

    public void setShow_playback_btn(IntValueConfig show_playback_btn) {
      this.show_playback_btn = show_playback_btn;
    }

    public void setShow_spirits(IntValueConfig show_spirits) {
      this.show_spirits = show_spirits;
    }

    public void setSkip_perfect_info(IntValueConfig skip_perfect_info) {
      this.skip_perfect_info = skip_perfect_info;
    }

    public void setSkip_retry_error_code_list(ListValueConfig skip_retry_error_code_list) {
      this.skip_retry_error_code_list = skip_retry_error_code_list;
    }

    public void setSocket_courseware(IntValueConfig socket_courseware) {
      this.socket_courseware = socket_courseware;
    }

    public void setSpe_computing_camp(IntValueConfig spe_computing_camp) {
      this.spe_computing_camp = spe_computing_camp;
    }

    public void setSpirits_centre(IntValueConfig spirits_centre) {
      this.spirits_centre = spirits_centre;
    }

    public void setStage_evaluation(IntValueConfig stage_evaluation) {
      this.stage_evaluation = stage_evaluation;
    }

    public void setStatus(IntValueConfig status) {
      this.status = status;
    }

    public void setSubject_evaluation(IntValueConfig subject_evaluation) {
      this.subject_evaluation = subject_evaluation;
    }

    /**
     * No default exists for test_CDN, so null passed here is what getTest_CDN returns.
     */
    public void setTest_CDN(IntValueConfig test_CDN) {
      this.test_CDN = test_CDN;
    }

    public void setUpdate_time(IntValueConfig update_time) {
      this.update_time = update_time;
    }

    public void setVIP_WanDou_little_teacher_share(IntValueConfig VIP_WanDou_little_teacher_share) {
      this.VIP_WanDou_little_teacher_share = VIP_WanDou_little_teacher_share;
    }

    public void setVIP_YuWen_little_teacher_share(IntValueConfig VIP_YuWen_little_teacher_share) {
      this.VIP_YuWen_little_teacher_share = VIP_YuWen_little_teacher_share;
    }

    public void setVersion_name(StringValueConfig version_name) {
      this.version_name = version_name;
    }

    public void setVersion_number(StringValueConfig version_number) {
      this.version_number = version_number;
    }

    public void setVersion_package_update_time(StringValueConfig version_package_update_time) {
      this.version_package_update_time = version_package_update_time;
    }

    public void setVideo_class(IntValueConfig video_class) {
      this.video_class = video_class;
    }

    public void setVideo_little_teacher_guidence(IntValueConfig video_little_teacher_guidence) {
      this.video_little_teacher_guidence = video_little_teacher_guidence;
    }

    /**
     * Unqualified assignment, like setSennors_Switch, because the parameter differs from the field
     * in case.
     */
    public void setViewEncourse(IntValueConfig viewEncourse) {
      ViewEncourse = viewEncourse;
    }
  }

  /**
   * One downloadable resource entry as it arrives in res_list. md5 accepts either the "md5" or the
   * "MD5" key. It implements Parcelable so instances can be flattened into a Parcel and rebuilt in
   * another Android component.
   */
  public static class ResList implements Parcelable {

    private String name;
    private String version;
    private String res_url;
    @SerializedName(value = "md5", alternate = {"MD5"})
    private String md5;
    /**
     * Primitive, so it reads 0 when the key is absent, and such an entry never passes the res_type
     * == 1 filter.
     */
    private int res_type;
    /**
     * getResourceConfigLists does not read this, but it takes part in equals, hashCode and
     * parceling.
     */
    private String un_zip_path;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering either side alone shifts every value after the change.
     */
    protected ResList(Parcel in) {
      name = in.readString();
      version = in.readString();
      res_url = in.readString();
      md5 = in.readString();
      res_type = in.readInt();
      un_zip_path = in.readString();
    }

    /**
     * Compares all six fields; Objects.equals treats two nulls as equal. The instanceof check lets
     * subclass instances compare equal to a plain ResList.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ResList)) {
        return false;
      }
      ResList resList = (ResList) o;
      return getRes_type() == resList.getRes_type()
          && Objects.equals(getName(), resList.getName()) && Objects
          .equals(getVersion(), resList.getVersion()) && Objects
          .equals(getRes_url(), resList.getRes_url())
          && Objects.equals(getMd5(), resList.getMd5()) && Objects
          .equals(getUn_zip_path(), resList.getUn_zip_path());
    }

    public String getMd5() {
      return md5;
    }

    public String getName() {
      return name;
    }

    public int getRes_type() {
      return res_type;
    }

    public String getRes_url() {
      return res_url;
    }

    public String getUn_zip_path() {
      return un_zip_path;
    }

    public String getVersion() {
      return version;
    }

    /**
     * Hashes the same six fields that equals compares, so equal entries get equal hashes; a field
     * added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
      return Objects.hash(getName(), getVersion(), getRes_url(), getMd5(), getRes_type(),
          getUn_zip_path());
    }

    public void setMd5(String md5) {
      this.md5 = md5;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setRes_type(int res_type) {
      this.res_type = res_type;
    }

    public void setRes_url(String res_url) {
      this.res_url = res_url;
    }

    public void setUn_zip_path(String un_zip_path) {
      this.un_zip_path = un_zip_path;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    /**
     * No-argument constructor Gson can use to build entries; it leaves every String null and
     * res_type 0.
     */
    public ResList() {
    }

    @Override
    public int describeContents() {
      // Zero signals that the parcel holds no file descriptors.
      return 0;
    }

    /**
     * Write order: name, version, res_url, md5, res_type, un_zip_path. It must stay in step with
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeString(version);
      dest.writeString(res_url);
      dest.writeString(md5);
      dest.writeInt(res_type);
      dest.writeString(un_zip_path);
    }

    /**
     * Android's Parcel machinery finds this static field by name to recreate ResList instances;
     * newArray supplies a typed array of the requested size.
     */
    public static final Creator<ResList> CREATOR = new Creator<ResList>() {
      @Override
      public ResList createFromParcel(Parcel in) {
        return new ResList(in);
      }

      @Override
      public ResList[] newArray(int size) {
        return new ResList[size];
      }
    };
  }

  /**
   * Common read side of the four holder types, so code can fetch a setting's value without knowing
   * which holder it has; only getValue is shared, and name handling is left to each class.
   */
  public interface IValue<T> {

    T getValue();
  }

  /**
   * Holds an int value and an optional name; nothing in this file reads the name except getName.
   */
  public static class IntValueConfig implements IValue<Integer> {

    private String name;
    private int value;

    public IntValueConfig(int value) {
      this.value = value;
    }

    public IntValueConfig() {
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setValue(int value) {
      this.value = value;
    }

    /**
     * Auto-boxes the primitive, so the result is never null; a holder whose value was never set
     * reads 0.
     */
    @Override
    public Integer getValue() {
      return value;
    }
  }

  /**
   * Has only a value constructor and no no-argument one, so it cannot be built with new
   * LongValueConfig() the way IntValueConfig can.
   */
  public static class LongValueConfig implements IValue<Long> {

    private String name;
    private long value;

    public LongValueConfig(long value) {
      this.value = value;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    /**
     * Takes an int that is widened to long, so this setter cannot store values beyond the int
     * range; Gson writes the long field directly and is not limited this way.
     */
    public void setValue(int value) {
      this.value = value;
    }

    /**
     * Auto-boxes the primitive long, so the result is never null.
     */
    @Override
    public Long getValue() {
      return value;
    }
  }

  /**
   * value stays null until the payload or setValue fills it. Both setValue and getValue pass the
   * list reference through unchanged, so edits to the returned list change this holder.
   */
  public static class ListValueConfig implements IValue<List<String>> {

    private String name;
    private List<String> value;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setValue(List<String> value) {
      this.value = value;
    }

    @Override
    public List<String> getValue() {
      return value;
    }
  }

  /**
   * value stays null until the payload or setValue fills it; no default string is supplied.
   */
  public static class StringValueConfig implements IValue<String> {

    private String name;
    private String value;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setValue(String value) {
      this.value = value;
    }

    @Override
    public String getValue() {
      return value;
    }
  }
}
