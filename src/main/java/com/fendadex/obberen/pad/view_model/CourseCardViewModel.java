/*
 * Loads course lists for a course card screen and publishes them through LiveData. loadCourseDemo
 * posts the demo course list, while refreshCourses and loadMoreCourses call getMissCourses with a
 * type value and also publish page information. The class extends LoadingViewModel and passes
 * itself to each RxObserver.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.bean.CourseAdapterEvaluationBean;
import com.fendadex.obberen.pad.bean.CourseDemoBean;
import com.fendadex.obberen.pad.bean.MissCourseWrapperBean;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.utils.RxTransformers;
import com.uber.autodispose.c_2;

import io.b.d.f;
import io.b.d.g;
import io.b.l;
import io.b.p;

import java.util.List;

public class CourseCardViewModel extends LoadingViewModel {
    /*课程列表数据*/
    private MutableLiveData<List<CourseAdapterBean>> courseListLiveData;
    /*分页信息*/
    private MutableLiveData<PageInfo> pageLiveData;

    public MutableLiveData<List<CourseAdapterBean>> getCourseListLiveData() {
        if (courseListLiveData == null)
            courseListLiveData = new MutableLiveData<List<CourseAdapterBean>>();

        return courseListLiveData;
    }

    public MutableLiveData<PageInfo> getPageLiveData() {
        if (pageLiveData == null)
            pageLiveData = new MutableLiveData<>();

        return pageLiveData;
    }

    /*加载测试课程*/
    public void loadCourseDemo() {
        ApiClient.getInstance().getApi()
                .getCourseDemo()
                .a(RxTransformers.applySchedulers())
                .a((g<CourseDemoBean, p>) CourseCardViewModel::toCourseObservable)
                .a(c_2.a(this))
                .a(new RxObserver(this) {
                    @Override
                    public void onResult(Object o) {
                        // Each result is cast to a list of CourseAdapterEvaluationBean and posted
                        // to the CourseAdapterBean list through a raw List cast.
                        postCourses((List<CourseAdapterEvaluationBean>) o);
                    }

                    public void postCourses(List<CourseAdapterEvaluationBean> list) {
                        getCourseListLiveData().postValue((List) list);
                    }
                });
    }

    /**
     * Maps the demo response to the observable that l.b builds from getList(), so the
     * CourseDemoBean wrapper itself is never posted.
     */
    private static p toCourseObservable(CourseDemoBean demoBean) throws Exception {
        return l.b(demoBean.getList());
    }

    /*刷新最新课程*/
    public void refreshCourses() {
        // Type 1 with no course_id; loadMoreCourses uses type 2, so the kind of request is chosen
        // by the type value rather than a page number.
        requestCourses(1,null);
    }

    /*加载更多课程*/
    public void loadMoreCourses() {
        requestCourses(2,null);
    }


    /**
     * Each response goes through handlePage, which posts its page info, and the observer then
     * posts its getData() list; course_id is null from both callers shown here.
     */
    private void requestCourses(int type,Integer course_id) {
        ApiClient.getInstance().getApi()
                .getMissCourses(type,course_id)
                .b(io.b.i.a_2.b())// 订阅在 io
                .a(io.b.a.b.a_2.a())// 在 主线程monitor
                .b((f<MissCourseWrapperBean>) bean -> handlePage(bean))
                .a(c_2.a(this))
                .a(new RxObserver(this) {
                    @Override
                    public void onResult(Object o) {
                        postCourses((MissCourseWrapperBean) o);
                    }

                    public void postCourses(MissCourseWrapperBean beans) {
                        getCourseListLiveData().postValue((List) beans.getData());
                    }
                });
    }

    private void handlePage(MissCourseWrapperBean pageBean) throws Exception {
        MissCourseWrapperBean.PagesBean pages = pageBean.getPages();
        PageInfo pageInfo = new PageInfo(pages.getPage(),pages.getLimit(),pages.getTotal());
        getPageLiveData().postValue(pageInfo);
    }


    /**
     * Page state posted from handlePage; its fields are set only through the constructor.
     */
    public static class PageInfo {
        /*页码*/
        private int page;
        private String title;
        /*总数*/
        private int total;

        public PageInfo(int page, String title, int total) {
            this.page = page;
            this.title = title;
            this.total = total;
        }
    }
}
