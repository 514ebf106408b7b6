/*
 * Fetches the user's language settings, applies a locale to the app, and saves a choice back to
 * the server when the code here picks one itself. getAndChangeLanguage is the entry point: a
 * response with code 200 and data is cached in MemoryFieldHolder, and then its flag and chosen
 * code select one of three paths. Errors on either request are only logged.
 */
package com.fendadex.think.mainpage.account;

import android.content.Context;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.LangInfoDataBean;
import com.fendadex.obberen.pad.bean.request.SaveLangRequest;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.LanguageUtilsKt;
import com.uber.autodispose.AutoDispose;

public class LanguageViewModel extends LoadingViewModel {


  /**
   * Turns the numeric code into a Locale through LanguageUtilsKt and applies it to the given
   * context.
   */
  private void changeAppLanguage(Context context, int langCode) {
    LanguageUtilsKt.changeLanguage(context, LanguageUtilsKt.getLocale(langCode));
  }

  private void handleError(Throwable throwable) {
    LoggerWriter.e("Error changing language", throwable.toString());
  }

  private void saveLanguageToServer(int langCode) {
    ApiService.getInstance()
        .gatewayApi()
        .saveLangInfo(new SaveLangRequest(langCode))
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(
            this::handleSaveLangResponse,  // 成功时的回调
            this::handleError  // 错误处理
        );
  }

  private void handleSaveLangResponse(HttpResponse response) {
    if (response != null) {
      response.getCode();
    }
  }

  public void getAndChangeLanguage(Context context) {
    ApiService.getInstance().gatewayApi().getLangInfo()
        .subscribeOn(RxSchedulers.getIo())  // 在 IO 线程进行网络请求
        .observeOn(RxSchedulers.getUi())   // 在主线程处理结果
        .as(AutoDispose.autoDisposable(this))
        .subscribe(
            response -> handleLangInfoResponse(context, response), // 成功时的回调
            this::handleError  // 错误处理
        );
  }

  private void handleLangInfoResponse(Context context, HttpResponse<LangInfoDataBean> response) {
    // A response with any other code, or with no data, is ignored and leaves the current language
    // as it is.
    if (response != null && response.getCode() == 200 && response.getData() != null) {
      LangInfoDataBean data = response.getData();
      LoggerWriter.d("langInfo:" + data);

      // 保存到内存
      MemoryFieldHolder.setLangInfoDataBean(data);

      // 检查是否需要切换语言
      if (!data.getFlag()) {
        LoggerWriter.d("langInfo: 关闭语言切换功能");
        handleClearLanguage(context);
      } else {
        // A code of 0 is treated as no choice, so a language is derived locally; any other code is
        // applied as it is.
        int langCode = data.getChosedLangType();
        if (langCode == 0) {
          handleDefaultLanguage(context);
        } else {
          changeAppLanguage(context, langCode);
        }
      }
    }
  }

  // 处理未选择语言的情况
  private void handleDefaultLanguage(Context context) {
    // The code returned by clearAppLanguage becomes the chosen type and is applied, and it is
    // saved to the server even when no bean is cached.
    int langCode = LanguageUtilsKt.clearAppLanguage(context);
    LangInfoDataBean dataBean = MemoryFieldHolder.getLangInfoDataBean();
    if (dataBean != null) {
      dataBean.setChosedLangType(langCode);
      changeAppLanguage(context, langCode);  // 更新语言
    }
    saveLanguageToServer(langCode);  // 保存到服务器
  }

  // 处理清除语言
  private void handleClearLanguage(Context context) {
    // The code returned here is ignored: 1 is written into the cached bean, applied, and saved.
    LanguageUtilsKt.clearAppLanguage(context);
    LangInfoDataBean dataBean = MemoryFieldHolder.getLangInfoDataBean();
    if (dataBean != null) {
      dataBean.setChosedLangType(1);
      changeAppLanguage(context, 1);
    }
    saveLanguageToServer(1);  // 保存到服务器
  }

}
