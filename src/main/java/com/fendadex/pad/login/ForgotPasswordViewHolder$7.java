/*
 * Click listener for the country prefix label. The click passes through a single-click filter. Its
 * last click time and view id are static state in SingleClickAspect, shared with every other click
 * that goes through that filter. A click that passes starts the CountryPrefixList request, and
 * ForgotPasswordViewHolder$7$1 shows the result next to the clicked view.
 */
package com.fendadex.pad.login;

import android.view.View;

import com.fendadex.AppContext;
import com.fendadex.aspect.SingleClickAspect;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.common.CountryPrefixList;
import com.wx.android.common.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Calendar;

class ForgotPasswordViewHolder$7 implements View.OnClickListener {
    final ForgotPasswordViewHolder holder;
    final LoginActivity2 presenter;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ForgotPasswordViewHolder.java", ForgotPasswordViewHolder$7.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.pad.login.ForgotPasswordViewHolder$7", "android.view.View", "v", "", "void"), 264);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        singleClickCheck(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Single-click advice: ignores a repeated click on the same view within 600 ms.
    private static final void singleClickCheck(ForgotPasswordViewHolder$7 $ajc$this, View view,
                                               JoinPoint proceedingJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint2) {
        // Finds the View among the join point arguments, keeping the last one; with no View
        // argument the click is dropped.
        Object[] args = proceedingJoinPoint2.getArgs();
        View view2 = null;
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object obj2 = args[i];
            if (obj2 instanceof View) {
                view2 = (View) obj2;
            }
            i++;
        }
        if (view2 != null) {
            LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            long elapsed = timeInMillis - SingleClickAspect.getLastClickTime();
            // Example: the last click was at 10000 ms on the same id; now at 10400 gives 400,
            // which is ignored, while 10700 gives 700 and proceeds. A different view id proceeds
            // even within 600 ms.
            if (elapsed < 600 && view2.getId() == SingleClickAspect.getLastViewId()) {
                return;
            }
            // Time and id are stored before the request starts, so the next click is measured from
            // this one.
            SingleClickAspect.setLastClickTime(timeInMillis);
            SingleClickAspect.setLastViewId(view2.getId());
            LogUtils.e("SingleClickAspect currentTime:" + timeInMillis);
            loadCountryCodes($ajc$this, view, proceedingJoinPoint2);
        }
    }

    ForgotPasswordViewHolder$7(ForgotPasswordViewHolder forgotPasswordViewHolder, LoginActivity2 loginActivity2) {
        this.holder = forgotPasswordViewHolder;
        this.presenter = loginActivity2;
    }

    private static final void loadCountryCodes(ForgotPasswordViewHolder$7 $ajc$this, View view,
                                               JoinPoint proceedingJoinPoint) {
        CountryPrefixList countryPrefixList = new CountryPrefixList();
        // The clicked view travels into the observer as the anchor for the list, and the observer
        // uses the application context.
        RetrofitClient.execute(countryPrefixList.getApi().request(countryPrefixList), new ForgotPasswordViewHolder$7$1($ajc$this, AppContext.getContext(), view));
    }
}
