/*
 * Sends one-time analytics records for the first app launch and for steps of the registration
 * flow. Each method reads a boolean flag from GlobalPref under its own key. Only while that flag
 * is still false does it set the flag to true, build an ActionRecordBase from RecordManager's
 * record base, attach a payload and hand the record to RecordManager.sendRecord. The first-launch
 * method sends event first_login_app with an ActionRecordFisrtLogin payload. Every registration
 * method sends client_register_rate with an ActionRecordRegister payload whose step name equals
 * its flag key.
 */
package com.belrotec.android.yosemite.ui.login;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.base.GlobalPref;
import com.belrotec.android.yosemite.managers.RecordManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.record.ActionRecordBase;
import com.belrotec.android.yosemite.models.record.ActionRecordFisrtLogin;
import com.belrotec.android.yosemite.models.record.ActionRecordRegister;

/**
 * Holds only static methods, so callers use it without an instance; TAG labels its single log
 * line.
 */
public class LoginRecord {
    private static final String TAG = "LoginRecord";

    /**
     * 发送首次开启app事件记录
     */
    public static void sendRecordFirstLogin() {
        // The false default means a missing key counts as not yet sent, so the first call on a
        // fresh preference store sends the record.
        if (!GlobalPref.getPref().getBoolean("first_started", false)) {
            LoggerWriter.i(TAG, "first login app,send first_login_app record");
            // The flag is written before the record is built and sent, so if anything below
            // throws, later calls already see true and do not retry.
            GlobalPref.getPref().putBoolean("first_started", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "first_login_app", true);
            // The payload carries the operate type that AccountManager reports at the moment of
            // this call.
            ActionRecordFisrtLogin fisrtLogin = new ActionRecordFisrtLogin(AccountManager.inst().getOperateType());
            record.setData(fisrtLogin);
            // This method and the last three registration methods pass true both to the
            // ActionRecordBase constructor and to sendRecord; the other registration methods pass
            // false to both.
            RecordManager.getInstance().sendRecord(record, true);
        }
    }

    /**
     * 发送注册流程点击验证码事件记录
     */
    public static void sendRecordRegisterNewUserVerificationCode() {
        // The preference key is also the step name given to ActionRecordRegister below, so
        // renaming one without the other splits the guard from the reported step.
        if (!GlobalPref.getPref().getBoolean("register_newUserVerificationCode", false)) {
            GlobalPref.getPref().putBoolean("register_newUserVerificationCode", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_newUserVerificationCode");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击验证码事件记录
     */
    public static void sendRecordRegisterOldUserVerificationCode() {
        // Uses a separate key from the new-user verification step, so the new-user and old-user
        // steps are each sent once, independently of each other.
        if (!GlobalPref.getPref().getBoolean("register_oldUserVerificationCode", false)) {
            GlobalPref.getPref().putBoolean("register_oldUserVerificationCode", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_oldUserVerificationCode");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击密码事件记录
     */
    public static void sendRecordRegisterPassword() {
        // Same guard-then-send sequence as the verification steps; a second call finds
        // register_password set and returns without sending.
        if (!GlobalPref.getPref().getBoolean("register_password", false)) {
            GlobalPref.getPref().putBoolean("register_password", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_password");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击年龄事件记录
     */
    public static void sendRecordRegisterAge() {
        // Same guard-then-send sequence, keyed and reported as register_age.
        if (!GlobalPref.getPref().getBoolean("register_age", false)) {
            GlobalPref.getPref().putBoolean("register_age", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_age");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击英语程度事件记录
     */
    public static void sendRecordRegisterEnglishLevel() {
        // Same guard-then-send sequence, keyed and reported as register_englishLevel.
        if (!GlobalPref.getPref().getBoolean("register_englishLevel", false)) {
            GlobalPref.getPref().putBoolean("register_englishLevel", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_englishLevel");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击快捷操作事件记录
     */
    public static void sendRecordRegisterNewUserHotkeyOpration() {
        // New-user and old-user hotkey steps keep separate flags, so each can be sent once.
        if (!GlobalPref.getPref().getBoolean("register_newUserHotkeyOpration", false)) {
            GlobalPref.getPref().putBoolean("register_newUserHotkeyOpration", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_newUserHotkeyOpration");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击快捷操作事件记录
     */
    public static void sendRecordRegisterOldUserHotkeyOpration() {
        if (!GlobalPref.getPref().getBoolean("register_oldUserHotkeyOpration", false)) {
            GlobalPref.getPref().putBoolean("register_oldUserHotkeyOpration", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", false);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_oldUserHotkeyOpration");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, false);
        }
    }

    /**
     * 发送注册流程点击已有账号事件记录
     */
    public static void sendRecordRegisterOldUserExistAccount() {
        if (!GlobalPref.getPref().getBoolean("register_oldUserExistAccount", false)) {
            GlobalPref.getPref().putBoolean("register_oldUserExistAccount", true);
            // From here on the registration records pass true instead of false, matching the
            // first-launch record.
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", true);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_oldUserExistAccount");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, true);
        }
    }

    /**
     * 发送注册流程点击新用户领取课程事件记录
     */
    public static void sendRecordRegisterNewUserReceiveCourse() {
        if (!GlobalPref.getPref().getBoolean("register_newUserReceiveCourse", false)) {
            GlobalPref.getPref().putBoolean("register_newUserReceiveCourse", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", true);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_newUserReceiveCourse");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, true);
        }
    }

    /**
     * 发送注册流程老用户点击新路线事件记录
     */
    public static void sendRecordRegisterOldUserNewPath() {
        // As in every method here, a repeat call finds the flag true and does nothing, not even
        // logging; only the first-launch method writes a log line.
        if (!GlobalPref.getPref().getBoolean("register_oldUserNewPath", false)) {
            GlobalPref.getPref().putBoolean("register_oldUserNewPath", true);
            ActionRecordBase record = new ActionRecordBase(
                    RecordManager.getInstance().getRecordBase(),
                    "client_register_rate", true);
            ActionRecordRegister actionRecordRegister = new ActionRecordRegister("register_oldUserNewPath");
            record.setData(actionRecordRegister);
            RecordManager.getInstance().sendRecord(record, true);
        }
    }
}
