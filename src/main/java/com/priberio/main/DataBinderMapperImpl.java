/*
 * Turns a layout resource id and an inflated view into the matching generated ViewDataBinding in
 * two steps: layoutKeyToId translates the R.layout id into a local ordinal from 1 to 20, and a
 * switch on that ordinal checks the root view's tag against one exact string before constructing
 * the binding class. getLayoutId runs the other way, from a tag string back to an R.layout id,
 * through InnerLayoutIdLookup. convertBrIdToString names binding variable ids through BrIdNames,
 * and collectDependencies lists two further mappers. The three tables must stay in step: a layout
 * present in layoutKeyToId but missing from the switch makes getDataBinder return null for it.
 */
package com.priberio.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.FaceCardBinding;
import app.databinding.FaceTimeItemBinding;
import app.databinding.CalendarItemBindingImpl;
import app.databinding.CancelAccountLayoutBindingImpl;
import app.databinding.CancelAccountSuccessLayoutBindingImpl;
import app.databinding.ContactItemLayoutBindingImpl;
import app.databinding.DeviceDetailBinding;
import app.databinding.DevicePanelBinding;
import app.databinding.DeviceStatusLayoutBindingImpl;
import app.databinding.FullscreenPlayerBarBinding;
import app.databinding.LivePlayerBinding;
import app.databinding.LivePlayerBinding2;
import app.databinding.LiveViewBinding;
import app.databinding.NoMealLayoutBindingImpl;
import app.databinding.PositionItemBindingImpl;
import app.databinding.PtzPanelBindingImpl;
import app.databinding.RecyclerViewBinding;
import app.databinding.SimpleLinearBinding;
import app.databinding.SpeedViewBindingImpl;
import app.databinding.TimeFooterBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Ordinals start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is left to
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYLIVE = 1;

  private static final int LAYOUT_ACTIVITYONECALL = 2;

  private static final int LAYOUT_ALLEVENTFOOTER = 3;

  private static final int LAYOUT_AUDIORESPONSE = 4;

  private static final int LAYOUT_FAMILYCIRCLEAPPEARSITEM = 5;

  private static final int LAYOUT_FAMILYCIRCLESTRANGERITEM = 6;

  private static final int LAYOUT_FOOTNOMEAL = 7;

  private static final int LAYOUT_FRAGMENTCANCELACCOUNT = 8;

  private static final int LAYOUT_FRAGMENTCANCELACCOUNTRESULT = 9;

  private static final int LAYOUT_ITEMFASTREPLY = 10;

  private static final int LAYOUT_NLLANDSCAPEACTIONBUTTONSLAYOUT = 11;

  private static final int LAYOUT_NLLIVEDEVICESTATUSLAYOUT = 12;

  private static final int LAYOUT_NLPORTRAITACTIONBUTTONSLAYOUT = 13;

  private static final int LAYOUT_NLPOSITIONTHUMB = 14;

  private static final int LAYOUT_NLPTZAREA = 15;

  private static final int LAYOUT_NLTOPLAYOUT = 16;

  private static final int LAYOUT_NODATA = 17;

  private static final int LAYOUT_PLAYERBOTTOMBAR = 18;

  private static final int LAYOUT_SPEEDVIEW = 19;

  private static final int LAYOUT_TIMELINEACTIONBUTTONS = 20;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ ordinals; its capacity of 20 matches the 20
   * entries put below.
   */
  private static final SparseIntArray layoutKeyToId = new SparseIntArray(20);

  static {
    // For the lookup to work end to end, each ordinal put here also needs a case in getDataBinder,
    // and the layout's tag string needs an entry in InnerLayoutIdLookup.
    layoutKeyToId.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    layoutKeyToId.put(R.layout.activity_one_call, LAYOUT_ACTIVITYONECALL);
    layoutKeyToId.put(R.layout.all_event_footer, LAYOUT_ALLEVENTFOOTER);
    layoutKeyToId.put(R.layout.audio_response, LAYOUT_AUDIORESPONSE);
    layoutKeyToId.put(R.layout.family_circle_appears_item, LAYOUT_FAMILYCIRCLEAPPEARSITEM);
    layoutKeyToId.put(R.layout.family_circle_stranger_item, LAYOUT_FAMILYCIRCLESTRANGERITEM);
    layoutKeyToId.put(R.layout.foot_no_meal, LAYOUT_FOOTNOMEAL);
    layoutKeyToId.put(R.layout.fragment_cancel_account, LAYOUT_FRAGMENTCANCELACCOUNT);
    layoutKeyToId.put(R.layout.fragment_cancel_account_result, LAYOUT_FRAGMENTCANCELACCOUNTRESULT);
    layoutKeyToId.put(R.layout.item_fast_reply, LAYOUT_ITEMFASTREPLY);
    layoutKeyToId.put(R.layout.nl_landscape_action_buttons_layout, LAYOUT_NLLANDSCAPEACTIONBUTTONSLAYOUT);
    layoutKeyToId.put(R.layout.nl_live_device_status_layout, LAYOUT_NLLIVEDEVICESTATUSLAYOUT);
    layoutKeyToId.put(R.layout.nl_portrait_action_buttons_layout, LAYOUT_NLPORTRAITACTIONBUTTONSLAYOUT);
    layoutKeyToId.put(R.layout.nl_position_thumb, LAYOUT_NLPOSITIONTHUMB);
    layoutKeyToId.put(R.layout.nl_ptz_area, LAYOUT_NLPTZAREA);
    layoutKeyToId.put(R.layout.nl_top_layout, LAYOUT_NLTOPLAYOUT);
    layoutKeyToId.put(R.layout.no_data, LAYOUT_NODATA);
    layoutKeyToId.put(R.layout.player_bottom_bar, LAYOUT_PLAYERBOTTOMBAR);
    layoutKeyToId.put(R.layout.speed_view, LAYOUT_SPEEDVIEW);
    layoutKeyToId.put(R.layout.timeline_action_buttons, LAYOUT_TIMELINEACTIONBUTTONS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call; its capacity of 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 4 yields null, since SparseArray.get returns null for a missing key.
    return BrIdNames.brIdToName.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId maps to 0 here, which skips the switch and returns null at the end.
    int localizedLayoutId = layoutKeyToId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so a view without a tag fails only for
      // layouts this mapper handles.
      final Object tag = view.getTag();
      if(tag == null) {
        // Every layout listed here expects a tag on its root view, so a missing tag is an error
        // rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVE: {
          // Example: R.layout.activity_live gives ordinal 1, and a root tag of
          // "layout/activity_live_0" yields a LivePlayerBinding; any other tag, such as one
          // belonging to another layout, throws IllegalArgumentException instead of returning
          // null.
          if ("layout/activity_live_0".equals(tag)) {
            return new LivePlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONECALL: {
          if ("layout/activity_one_call_0".equals(tag)) {
            // Binding class names do not follow the layout names, so this switch is the only place
            // that pairs them; activity_one_call builds LivePlayerBinding2, not a class named
            // after the layout.
            return new LivePlayerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_one_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLEVENTFOOTER: {
          if ("layout/all_event_footer_0".equals(tag)) {
            return new TimeFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for all_event_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIORESPONSE: {
          if ("layout/audio_response_0".equals(tag)) {
            return new RecyclerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for audio_response is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYCIRCLEAPPEARSITEM: {
          if ("layout/family_circle_appears_item_0".equals(tag)) {
            return new FaceTimeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for family_circle_appears_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYCIRCLESTRANGERITEM: {
          if ("layout/family_circle_stranger_item_0".equals(tag)) {
            return new FaceCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for family_circle_stranger_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTNOMEAL: {
          if ("layout/foot_no_meal_0".equals(tag)) {
            // Classes ending in Impl and those without are built the same way, from the component
            // and the single root view.
            return new NoMealLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for foot_no_meal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANCELACCOUNT: {
          if ("layout/fragment_cancel_account_0".equals(tag)) {
            return new CancelAccountLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancel_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANCELACCOUNTRESULT: {
          if ("layout/fragment_cancel_account_result_0".equals(tag)) {
            return new CancelAccountSuccessLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancel_account_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFASTREPLY: {
          if ("layout/item_fast_reply_0".equals(tag)) {
            return new ContactItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_fast_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_NLLANDSCAPEACTIONBUTTONSLAYOUT: {
          if ("layout/nl_landscape_action_buttons_layout_0".equals(tag)) {
            return new DevicePanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nl_landscape_action_buttons_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NLLIVEDEVICESTATUSLAYOUT: {
          if ("layout/nl_live_device_status_layout_0".equals(tag)) {
            return new DeviceStatusLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nl_live_device_status_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NLPORTRAITACTIONBUTTONSLAYOUT: {
          if ("layout/nl_portrait_action_buttons_layout_0".equals(tag)) {
            return new FullscreenPlayerBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nl_portrait_action_buttons_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NLPOSITIONTHUMB: {
          if ("layout/nl_position_thumb_0".equals(tag)) {
            return new PositionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nl_position_thumb is invalid. Received: " + tag);
        }
        case  LAYOUT_NLPTZAREA: {
          if ("layout/nl_ptz_area_0".equals(tag)) {
            return new PtzPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nl_ptz_area is invalid. Received: " + tag);
        }
        case  LAYOUT_NLTOPLAYOUT: {
          if ("layout/nl_top_layout_0".equals(tag)) {
            // DeviceDetailBinding takes an array of root views, so the lone view is wrapped in a
            // one-element array; the View[] overload below passes its array straight through.
            return new DeviceDetailBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for nl_top_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NODATA: {
          if ("layout/no_data_0".equals(tag)) {
            return new SimpleLinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERBOTTOMBAR: {
          if ("layout/player_bottom_bar_0".equals(tag)) {
            return new LiveViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEEDVIEW: {
          if ("layout/speed_view_0".equals(tag)) {
            return new SpeedViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for speed_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINEACTIONBUTTONS: {
          if ("layout/timeline_action_buttons_0".equals(tag)) {
            return new CalendarItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for timeline_action_buttons is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutKeyToId had no entry, because all 20 cases above either return or
    // throw.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unregistered tag both give 0, so callers see the same value for no match.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/no_data_0" returns R.layout.no_data, while "layout/no_data_1" is absent and
    // returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutKeyToId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views go to the binding without a
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only nl_top_layout accepts several root views; every other known layout falls through the
      // switch and returns null below.
      switch(localizedLayoutId) {
        case  LAYOUT_NLTOPLAYOUT: {
          if ("layout/nl_top_layout_0".equals(tag)) {
            return new DeviceDetailBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for nl_top_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Held in a nested class, so the map is built on first use of sKeys rather than when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Keys must equal the tag strings compared in getDataBinder exactly, or getLayoutId and
      // getDataBinder will disagree about a layout.
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_one_call_0", R.layout.activity_one_call);
      sKeys.put("layout/all_event_footer_0", R.layout.all_event_footer);
      sKeys.put("layout/audio_response_0", R.layout.audio_response);
      sKeys.put("layout/family_circle_appears_item_0", R.layout.family_circle_appears_item);
      sKeys.put("layout/family_circle_stranger_item_0", R.layout.family_circle_stranger_item);
      sKeys.put("layout/foot_no_meal_0", R.layout.foot_no_meal);
      sKeys.put("layout/fragment_cancel_account_0", R.layout.fragment_cancel_account);
      sKeys.put("layout/fragment_cancel_account_result_0", R.layout.fragment_cancel_account_result);
      sKeys.put("layout/item_fast_reply_0", R.layout.item_fast_reply);
      sKeys.put("layout/nl_landscape_action_buttons_layout_0", R.layout.nl_landscape_action_buttons_layout);
      sKeys.put("layout/nl_live_device_status_layout_0", R.layout.nl_live_device_status_layout);
      sKeys.put("layout/nl_portrait_action_buttons_layout_0", R.layout.nl_portrait_action_buttons_layout);
      sKeys.put("layout/nl_position_thumb_0", R.layout.nl_position_thumb);
      sKeys.put("layout/nl_ptz_area_0", R.layout.nl_ptz_area);
      sKeys.put("layout/nl_top_layout_0", R.layout.nl_top_layout);
      sKeys.put("layout/no_data_0", R.layout.no_data);
      sKeys.put("layout/player_bottom_bar_0", R.layout.player_bottom_bar);
      sKeys.put("layout/speed_view_0", R.layout.speed_view);
      sKeys.put("layout/timeline_action_buttons_0", R.layout.timeline_action_buttons);
    }
  }

  private static class BrIdNames {
    /**
     * Maps binding variable ids 0 to 4 to their names, with "_all" at id 0; the capacity of 5
     * matches the five entries.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(5);

    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "faceinfo");
      brIdToName.put(2, "livemodel");
      brIdToName.put(3, "localPath");
      brIdToName.put(4, "oneCallModel");
    }
  }
}
