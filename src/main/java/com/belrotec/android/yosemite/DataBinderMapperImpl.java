/*
 * Turns a layout resource id plus an inflated root view into the matching data-binding object for
 * this module's 35 layouts, and answers the reverse lookups as well. A resource id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 35, which picks a switch case.
 * That case checks the root view's tag string before it constructs the binding. getLayoutId works
 * the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. collectDependencies supplies three further mappers for
 * layouts and ids this class does not cover, and all lookup tables are static and filled once, so
 * instances hold no state of their own.
 */
package com.belrotec.android.yosemite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrotec.android.yosemite.databinding.ActivityClassReportBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityLoginBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityMainBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityMepreviewBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityMereviewBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityResetPasswordBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityReviewBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityWebBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityYoseLoginBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityYoseMainBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityYoseReviewBindingImpl;
import com.belrotec.android.yosemite.databinding.ActivityYoseWebBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentAiCourseListBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentCourseInfoBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentFollowReadBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentMainCourseListBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentMainCourseNavigationBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentMaincourseInfoBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentResetPasswordBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentReviewBindingImpl;
import com.belrotec.android.yosemite.databinding.FragmentWebviewBindingImpl;
import com.belrotec.android.yosemite.databinding.LayoutEvaluatingBindingImpl;
import com.belrotec.android.yosemite.databinding.LayoutResetPasswordBindingImpl;
import com.belrotec.android.yosemite.databinding.LayoutReviewTotalTrophyBindingImpl;
import com.belrotec.android.yosemite.databinding.LayoutReviewTrophyBindingImpl;
import com.belrotec.android.yosemite.databinding.LayoutSingleTrophyBindingImpl;
import com.belrotec.android.yosemite.databinding.LoginViewBindingImpl;
import com.belrotec.android.yosemite.databinding.MereviewFollowreadview43BindingImpl;
import com.belrotec.android.yosemite.databinding.MereviewFollowreadviewBindingImpl;
import com.belrotec.android.yosemite.databinding.PanelLoginBindingImpl;
import com.belrotec.android.yosemite.databinding.PanelServiceListBindingImpl;
import com.belrotec.android.yosemite.databinding.PopupDialogBindingImpl;
import com.belrotec.android.yosemite.databinding.PopupDialogLandscapeBindingImpl;
import com.belrotec.android.yosemite.databinding.PopupYoseDialogLandscapeBindingImpl;
import com.belrotec.android.yosemite.databinding.PopupYoseDialogLandscapePhoneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For layouts or ids it does not own, each lookup here returns 0 or null rather than throwing. The
 * exception is a known layout that arrives with a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the local case numbers 1 to 35 used by the
   * switch in getDataBinder. SparseIntArray.get yields 0 for an absent key, so 0 is never used as
   * a local number and callers test for greater than zero. The capacity 35 matches the entries
   * added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Each local number here must equal the case label that builds the same layout's binding.
    // Adding a layout takes a new put, a new case and a new tag entry in InnerLayoutIdLookup, or
    // the three tables drift apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_report, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mepreview, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mereview, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yose_login, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yose_main, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yose_review, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yose_web, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_course_list, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_info, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_read, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_course_list, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_course_navigation, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maincourse_info, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_evaluating, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reset_password, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_review_total_trophy, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_review_trophy, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_single_trophy, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_view, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mereview_followreadview, 28);
    // The resource mereview_followreadview4_3 pairs with the class
    // MereviewFollowreadview43BindingImpl: the class name drops the underscore between the digits,
    // while the tag string keeps it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mereview_followreadview4_3, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_login, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_service_list, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_dialog_landscape, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_yose_dialog_landscape, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_yose_dialog_landscape_phone, 35);
  }

  /**
   * Lists mappers from other modules so that their layouts can be resolved too. Each call builds a
   * new list of new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity 3 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // This is the base adapters mapper from the androidx data binding library; it is followed by
    // the mappers of two other library modules on the classpath.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fendadex.obberen.pad.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates a numeric binding-variable id into its name by reading InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Touching sKeys here is what first initialises InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single-root layout. It returns null when layoutId is not one of this
   * module's layouts, throws RuntimeException when a known layout's root has no tag, and throws
   * IllegalArgumentException when the tag is present but wrong. For example, R.layout.activity_web
   * looks up to 8, and case 8 needs the tag "layout/activity_web_0"; on a match, an
   * ActivityWebBindingImpl is created around the view and the component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Zero here means the id is absent from the table, since the puts above use only the values 1
    // to 35.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of foreign layouts are never
      // inspected and may carry any tag.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to any binding class, so
      // construction stops here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exactly one string, and the trailing _0 is part of that
      // string. Every case either returns or throws, so no case falls through to the next.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String needs no cast; it
          // simply fails the match and reaches the throw.
          if ("layout/activity_class_report_0".equals(tag)) {
            return new ActivityClassReportBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which tag actually reached this
          // case.
          throw new IllegalArgumentException("The tag for activity_class_report is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_mepreview_0".equals(tag)) {
            return new ActivityMepreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mepreview is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_mereview_0".equals(tag)) {
            return new ActivityMereviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mereview is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_review_0".equals(tag)) {
            return new ActivityReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_yose_login_0".equals(tag)) {
            return new ActivityYoseLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yose_login is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_yose_main_0".equals(tag)) {
            return new ActivityYoseMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yose_main is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_yose_review_0".equals(tag)) {
            return new ActivityYoseReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yose_review is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_yose_web_0".equals(tag)) {
            return new ActivityYoseWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yose_web is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_ai_course_list_0".equals(tag)) {
            return new FragmentAiCourseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_course_list is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_course_info_0".equals(tag)) {
            return new FragmentCourseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_info is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_follow_read_0".equals(tag)) {
            return new FragmentFollowReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_read is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_main_course_list_0".equals(tag)) {
            return new FragmentMainCourseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_course_list is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_main_course_navigation_0".equals(tag)) {
            return new FragmentMainCourseNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_course_navigation is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_maincourse_info_0".equals(tag)) {
            return new FragmentMaincourseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maincourse_info is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_review_0".equals(tag)) {
            return new FragmentReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/layout_evaluating_0".equals(tag)) {
            return new LayoutEvaluatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_evaluating is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/layout_reset_password_0".equals(tag)) {
            return new LayoutResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reset_password is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/layout_review_total_trophy_0".equals(tag)) {
            return new LayoutReviewTotalTrophyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_review_total_trophy is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/layout_review_trophy_0".equals(tag)) {
            return new LayoutReviewTrophyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_review_trophy is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/layout_single_trophy_0".equals(tag)) {
            return new LayoutSingleTrophyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_single_trophy is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/login_view_0".equals(tag)) {
            return new LoginViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_view is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/mereview_followreadview_0".equals(tag)) {
            return new MereviewFollowreadviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mereview_followreadview is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/mereview_followreadview4_3_0".equals(tag)) {
            return new MereviewFollowreadview43BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mereview_followreadview4_3 is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/panel_login_0".equals(tag)) {
            return new PanelLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for panel_login is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/panel_service_list_0".equals(tag)) {
            return new PanelServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for panel_service_list is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/popup_dialog_0".equals(tag)) {
            return new PopupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/popup_dialog_landscape_0".equals(tag)) {
            return new PopupDialogLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_landscape is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/popup_yose_dialog_landscape_0".equals(tag)) {
            return new PopupYoseDialogLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_yose_dialog_landscape is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/popup_yose_dialog_landscape_phone_0".equals(tag)) {
            return new PopupYoseDialogLandscapePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_yose_dialog_landscape_phone is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is unknown to this mapper, because every known id either returned
    // or threw inside the switch.
    return null;
  }

  /**
   * Maps a root-view tag such as "layout/login_view_0" back to R.layout.login_view. It returns 0
   * for a null or unrecognised tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same answer as a tag the map does not hold.
    if (tag == null) {
      return 0;
    }
    // This read of InnerLayoutIdLookup.sKeys is where that map is first built, if nothing has used
    // it yet.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids unboxing a missing entry, which would throw NullPointerException. Since
    // 0 is not a valid Android resource id, callers can treat it as "not found".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant, for layouts inflated as several top-level views. For every layout of this
   * module it ends in null after checking the first view's tag, so none of them is bound through
   * this path. A null or empty array also gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard protects the views[0] access below from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same zero-means-unknown test as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on a known layout still throws, even
      // though a tagged one would only get null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Unknown layouts and tagged known layouts both end here.
    return null;
  }

  /**
   * As a nested holder class, its map is built on first access to sKeys rather than when the outer
   * class loads. Keys are tag strings of the form "layout/<layout name>_0" and values are the
   * R.layout ids. Each key must match the string tested in the corresponding getDataBinder case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 35 matches the entry count. HashMap rounds it up to 64 buckets with a resize
     * threshold of 48, so the 35 puts never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Keys must stay unique, because a duplicate put would silently replace the earlier resource
      // id.
      sKeys.put("layout/activity_class_report_0", R.layout.activity_class_report);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mepreview_0", R.layout.activity_mepreview);
      sKeys.put("layout/activity_mereview_0", R.layout.activity_mereview);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_review_0", R.layout.activity_review);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_yose_login_0", R.layout.activity_yose_login);
      sKeys.put("layout/activity_yose_main_0", R.layout.activity_yose_main);
      sKeys.put("layout/activity_yose_review_0", R.layout.activity_yose_review);
      sKeys.put("layout/activity_yose_web_0", R.layout.activity_yose_web);
      sKeys.put("layout/fragment_ai_course_list_0", R.layout.fragment_ai_course_list);
      sKeys.put("layout/fragment_course_info_0", R.layout.fragment_course_info);
      sKeys.put("layout/fragment_follow_read_0", R.layout.fragment_follow_read);
      sKeys.put("layout/fragment_main_course_list_0", R.layout.fragment_main_course_list);
      sKeys.put("layout/fragment_main_course_navigation_0", R.layout.fragment_main_course_navigation);
      sKeys.put("layout/fragment_maincourse_info_0", R.layout.fragment_maincourse_info);
      sKeys.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_review_0", R.layout.fragment_review);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/layout_evaluating_0", R.layout.layout_evaluating);
      sKeys.put("layout/layout_reset_password_0", R.layout.layout_reset_password);
      sKeys.put("layout/layout_review_total_trophy_0", R.layout.layout_review_total_trophy);
      sKeys.put("layout/layout_review_trophy_0", R.layout.layout_review_trophy);
      sKeys.put("layout/layout_single_trophy_0", R.layout.layout_single_trophy);
      sKeys.put("layout/login_view_0", R.layout.login_view);
      sKeys.put("layout/mereview_followreadview_0", R.layout.mereview_followreadview);
      sKeys.put("layout/mereview_followreadview4_3_0", R.layout.mereview_followreadview4_3);
      sKeys.put("layout/panel_login_0", R.layout.panel_login);
      sKeys.put("layout/panel_service_list_0", R.layout.panel_service_list);
      sKeys.put("layout/popup_dialog_0", R.layout.popup_dialog);
      sKeys.put("layout/popup_dialog_landscape_0", R.layout.popup_dialog_landscape);
      sKeys.put("layout/popup_yose_dialog_landscape_0", R.layout.popup_yose_dialog_landscape);
      sKeys.put("layout/popup_yose_dialog_landscape_phone_0", R.layout.popup_yose_dialog_landscape_phone);
    }
  }

  /**
   * Table from binding-variable id to name, read by convertBrIdToString. Like InnerLayoutIdLookup,
   * it is built on first use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 with the name "_all" is the only entry, so any other id passed to convertBrIdToString
      // gets null from SparseArray.get.
      sKeys.put(0, "_all");
    }
  }
}
