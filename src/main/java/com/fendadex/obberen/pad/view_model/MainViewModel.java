/*
 * Holds the main screen's demo course, main course and task data, and tells observers about
 * updates through one LiveData of LiveDataKey. loadUserInfo fetches the user's info, writes a
 * value derived from its avatar into the stored user record, and passes the same info to
 * loadCourse. loadCourse takes one of two request paths based on payStatus, and both post key 12
 * when they finish. checkLiveStatus, loadHomeWorkDetail and loadLiveClassInfo are separate
 * requests, each started by one call. The load callbacks write to liveData directly, so
 * getLiveData must be called before any load result can arrive.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.r;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.exception.ErrorTypes;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.CourseDemoBean;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.MyTaskBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.enums.ActionCallback;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.utils.RxTransformers;
import com.uber.autodispose.c_2;

import io.b.d.f;
import io.b.d.g;

public class MainViewModel extends LoadingViewModel {
  /**
   * Written from request callbacks and read by the UI. volatile makes a read on another thread see
   * the latest bean.
   */
  private volatile CourseDemoBean courseDemo;
  private volatile CourseMainBean courseMain;
  private volatile MyTaskBean myTask;
  private io.b.b.b_2 disposable;

  public void setCourseDemo(CourseDemoBean courseDemo) {
    this.courseDemo = courseDemo;
  }

  public CourseDemoBean getCourseDemo() {
    return courseDemo;
  }

  public void setCourseMain(CourseMainBean courseMain) {
    this.courseMain = courseMain;
  }

  public CourseMainBean getCourseMain() {
    return courseMain;
  }

  public MyTaskBean getMyTask() {
    return myTask;
  }

  public void setMyTask(MyTaskBean myTask) {
    this.myTask = myTask;
  }

  private MutableLiveData<LiveDataKey> liveData;
  /**
   * Created lazily on first call. The request callbacks below use the field rather than this
   * getter, so they rely on it already existing.
   */
  public MutableLiveData<LiveDataKey> getLiveData() {
    if(liveData == null) {
      liveData = new MutableLiveData<>();
      // Because a null value is set here, observers attached afterwards receive this null first
      // and must ignore a null key.
      liveData.setValue(null);
    }
    return liveData;
  }

  /**
   * Reads the field once into a local, so the null check and the dispose call see the same object.
   */
  public void disposeRequests() {
    io.b.b.b_2 temp = disposable;
    if(temp != null) {
      temp.dispose();
    }
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    disposeRequests();
  }

  /**
   * Gets the live status of a resource, checks the response with AppState.checkResponse, and calls
   * the callback only for some statuses. Errors show the server's "msg" text instead.
   */
  public void checkLiveStatus(int userId, int resourceId, int liveId, CourseType courseType, CourseAdapterClassBean bean, ActionCallback callback) {
    ApiClient.getInstance().getSecondaryApi().getLiveStatus(userId, resourceId, liveId)
        .a(RxTransformers.applySchedulers())
        .b((f<JsonObject>) AppState::checkResponse)
        .a(c_2.a(this))
        .a(new RxObserver<JsonObject>(this) {
          @Override
          public void onSuccess(JsonObject t) {
            handleStatus(t);
          }
          private void handleStatus(JsonObject json) {
            int liveStatus = JsonUtils.getInt(json, "liveStatus");
            // Only liveStatus 0 or 1 triggers the action. A status of 2, or a missing field, does
            // nothing and gives the caller no signal.
            if (callback != null && (liveStatus == 0 || liveStatus == 1)) {
              callback.onAction(courseType, bean);
            }
          }

          @Override
          public boolean handleError(Throwable ex) {
            // Treats the error as an ApiException and shows the "msg" field parsed from its body.
            // It returns true, as the other handlers here do once they have dealt with an error
            // themselves.
            ErrorTypes.ApiException apiException = (ErrorTypes.ApiException) ex;
            com.hjq.a.j.a(JsonUtils.getString(JsonUtils.parse(apiException.body), "msg"));
            return true;
          }
        });
  }

  /**
   * Unwraps the response data and hands the info both to loadCourseFromInfo and to the observer,
   * which stores the avatar.
   */
  public void loadUserInfo() {
    UserManager.getMyInfo().b((g<RxHttpResponse<MyInfoBean>, MyInfoBean>) RxHttpResponse::getData)
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .b((f<MyInfoBean>) MainViewModel.this::loadCourseFromInfo)
        .a(c_2.a(this))
        .a(new RxObserver<MyInfoBean>(this) {
          @Override
          public void onSuccess(MyInfoBean myInfoBean) {
            saveUserInfo(myInfoBean);
          }
          
          private void saveUserInfo(MyInfoBean myInfoBean) {
            // Reads the stored record, changes only the avatar path and writes the record back, so
            // its other fields are kept.
            UserBean.DataBean data = UserBeanDoKV.newInstance().getData();
            data.setAvatarPath(r.a(myInfoBean.getAvatar()));
            UserBeanDoKV.newInstance().setData(data);
          }
        });
  }

  /**
   * Declared to throw Exception so it matches the callback type it is passed as. It forwards the
   * id and payStatus from the fetched info.
   */
  private void loadCourseFromInfo(MyInfoBean infoBean) throws Exception {
    loadCourse(infoBean.getId(), infoBean.getPayStatus());
  }

  // 加载课程信息
  // 加载任务信息
  public void loadCourse(int userId, int payStatus) {
    // Clears both course beans first, so a reader never sees a demo bean from an earlier load next
    // to new main-course data.
    setCourseDemo(null);
    setCourseMain(null);
    // payStatus 0 loads only the demo course. Any other value, for example 1, loads the main
    // course and then the task list in sequence.
    if (payStatus == 0) {
      ApiClient.getInstance().getPrimaryApi().getCourseDemo()
          .a(RxTransformers.applySchedulers())
          .a(c_2.a(this))
          .a(new RxObserver<CourseDemoBean>(this) {
            @Override
            public void onSuccess(CourseDemoBean courseDemoBean) {
              handleDemo(courseDemoBean);
            }
            
            private void handleDemo(CourseDemoBean demo) {
              MainViewModel.this.setCourseDemo(demo);
              // Both branches post the same key 12. An observer tells them apart by which of
              // getCourseDemo or getCourseMain is non-null.
              MainViewModel.this.liveData.setValue(new LiveDataKey().setKey(12));
            }
          });
    } else {
      ApiClient.getInstance().getSecondaryApi().getCourseMain(userId, 1)
          .b((g<RxHttpResponse<CourseMainBean>, CourseMainBean>) RxHttpResponse::getData)
          .a((g) ((g<CourseMainBean, io.b.p>) courseMainBean -> {
            // The main course is stored before the task request starts, so it stays set even if
            // getMyTask later fails.
            setCourseMain(courseMainBean);
            return ApiClient.getInstance().getPrimaryApi().getMyTask();
          }))
          .a(RxTransformers.applySchedulers())
          .a(c_2.a(this))
          .a(new RxObserver<MyTaskBean>(this) {
            @Override
            public void onSuccess(MyTaskBean myTaskBean) {
              handleTask(myTaskBean);
            }
            
            private void handleTask(MyTaskBean task) {
              MainViewModel.this.setMyTask(task);
              MainViewModel.this.liveData.setValue(new LiveDataKey().setKey(12));
            }
          });
    }
  }

  /**
   * Fetches homework detail. On code 200 it copies the caller's courseResourceId, liveId and
   * homeType onto the bean and opens the homework screen. Any other code is only logged, and
   * thrown errors are only printed.
   */
  public void loadHomeWorkDetail(int studentCourseResourceId, int liveId, int docApplyId, String courseResourceId,
      int homeType) {
    ApiClient.getInstance().getPrimaryApi().getHomeWorkDetail(studentCourseResourceId, liveId, docApplyId)
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(response -> {
          if (response.getCode() == 200) {
            HomeWorkDetailBean bean = response.getData();
            // bean is the same object that getData() returns below, so these setters must run
            // before navigation for the screen to see the values.
            bean.setCourseResourceId(courseResourceId);
            bean.setLiveId(liveId);
            bean.setHomeType(homeType);
            Navigator.with(com.blankj.utilcode.util.a_2.b())
                .openHomeWork(response.getData(), true);
          } else {
            Logger.d("error is " + response.getMsg());
          }
        }, Throwable::printStackTrace);

  }

  /**
   * Asks the server for live class info. On code 200 it posts key 15 carrying the caller's own
   * bean rather than the response data. Any other code shows the server message.
   */
  public void loadLiveClassInfo(CourseAdapterClassBean bean) {
    ApiClient.getInstance().getPrimaryApi().getLiveClassInfo(bean.getLiveCnListId(), bean.getLiveId(), bean.getLiveStudentId())
        .b(RxSchedulers.io())
        .a(RxSchedulers.mainThread())
        .a(c_2.a(this))
        .a(response -> {
          if (response.getCode() == 200) {
            liveData.setValue(new LiveDataKey().setKey(15).setValue(bean));
          } else {
            com.hjq.a.j.a(response.getMsg());
          }
        }, Throwable::printStackTrace);
  }
}
