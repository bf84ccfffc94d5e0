/*
 * Resolves the app's data binding layouts in both directions: from a layout resource id and its
 * inflated root view to a binding object, and from a root view's tag string back to the layout
 * resource id. A static SparseIntArray maps each resource id to a small local code, which
 * getDataBinder switches on; each case checks the root tag against its expected string before
 * building the binding. getLayoutId uses a separate string-to-id map holding the same nine
 * layouts, so both tables must change together when a layout is added. collectDependencies names
 * one further mapper to consult for layouts and variable ids not listed here.
 */
package me.elnetix.beetrack2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elnetix.beetrack2.databinding.ActivityRouteOptimisationMapsBindingImpl;
import me.elnetix.beetrack2.databinding.AlertDialogOrderBlockedLayoutBindingImpl;
import me.elnetix.beetrack2.databinding.BrightCellKeyValidationDialogBindingImpl;
import me.elnetix.beetrack2.databinding.CustomMarkerLayoutBindingImpl;
import me.elnetix.beetrack2.databinding.DialogUserLockedLayoutBindingImpl;
import me.elnetix.beetrack2.databinding.FragmentChooseFirstOrderBindingImpl;
import me.elnetix.beetrack2.databinding.FragmentGroupByOrdersDialogBindingImpl;
import me.elnetix.beetrack2.databinding.InstructionsBottomSheetLayoutBindingImpl;
import me.elnetix.beetrack2.databinding.MannualOptimisationAlertDialogBindingImpl;

/**
 * Maps the app's data binding layouts to their binding classes, checking the root tag each layout
 * carries ("layout/<name>_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats only values above 0 as known layouts; a code of 0 could not be told apart
   * from a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYROUTEOPTIMISATIONMAPS = 1;
  private static final int LAYOUT_ALERTDIALOGORDERBLOCKEDLAYOUT = 2;
  private static final int LAYOUT_BRIGHTCELLKEYVALIDATIONDIALOG = 3;
  private static final int LAYOUT_CUSTOMMARKERLAYOUT = 4;
  private static final int LAYOUT_DIALOGUSERLOCKEDLAYOUT = 5;
  private static final int LAYOUT_FRAGMENTCHOOSEFIRSTORDER = 6;
  private static final int LAYOUT_FRAGMENTGROUPBYORDERSDIALOG = 7;
  private static final int LAYOUT_INSTRUCTIONSBOTTOMSHEETLAYOUT = 8;
  private static final int LAYOUT_MANNUALOPTIMISATIONALERTDIALOG = 9;

  /**
   * The capacity of 9 matches the nine layouts; it only sizes the array and does not limit the
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Keys are R.layout resource ids and values the local codes above; for example
    // R.layout.custom_marker_layout maps to 4, which selects the custom_marker_layout case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.activity_route_optimisation_maps, LAYOUT_ACTIVITYROUTEOPTIMISATIONMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.alert_dialog_order_blocked_layout, LAYOUT_ALERTDIALOGORDERBLOCKEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.bright_cell_key_validation_dialog, LAYOUT_BRIGHTCELLKEYVALIDATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.custom_marker_layout, LAYOUT_CUSTOMMARKERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.dialog_user_locked_layout, LAYOUT_DIALOGUSERLOCKEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.fragment_choose_first_order, LAYOUT_FRAGMENTCHOOSEFIRSTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.fragment_group_by_orders_dialog, LAYOUT_FRAGMENTGROUPBYORDERSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.instructions_bottom_sheet_layout, LAYOUT_INSTRUCTIONSBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.elnetix.beetrack2.R.layout.mannual_optimisation_alert_dialog, LAYOUT_MANNUALOPTIMISATIONALERTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not registered in the static block comes back as 0, skips the whole block and
    // ends in the null return, meaning this mapper does not know the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares it; a root without a
      // tag cannot be matched to any layout and fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYROUTEOPTIMISATIONMAPS: {
          // Calling equals on the literal also copes with a tag that is not a String, which just
          // fails the check; any tag other than the exact expected one on a known layout throws
          // with the tag that was received.
          if ("layout/activity_route_optimisation_maps_0".equals(tag)) {
            return new ActivityRouteOptimisationMapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_optimisation_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGORDERBLOCKEDLAYOUT: {
          if ("layout/alert_dialog_order_blocked_layout_0".equals(tag)) {
            return new AlertDialogOrderBlockedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_order_blocked_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BRIGHTCELLKEYVALIDATIONDIALOG: {
          if ("layout/bright_cell_key_validation_dialog_0".equals(tag)) {
            return new BrightCellKeyValidationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bright_cell_key_validation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMARKERLAYOUT: {
          if ("layout/custom_marker_layout_0".equals(tag)) {
            return new CustomMarkerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_marker_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERLOCKEDLAYOUT: {
          if ("layout/dialog_user_locked_layout_0".equals(tag)) {
            return new DialogUserLockedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_locked_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEFIRSTORDER: {
          if ("layout/fragment_choose_first_order_0".equals(tag)) {
            return new FragmentChooseFirstOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_first_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPBYORDERSDIALOG: {
          if ("layout/fragment_group_by_orders_dialog_0".equals(tag)) {
            return new FragmentGroupByOrdersDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_by_orders_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTRUCTIONSBOTTOMSHEETLAYOUT: {
          if ("layout/instructions_bottom_sheet_layout_0".equals(tag)) {
            return new InstructionsBottomSheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for instructions_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANNUALOPTIMISATIONALERTDIALOG: {
          if ("layout/mannual_optimisation_alert_dialog_0".equals(tag)) {
            return new MannualOptimisationAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mannual_optimisation_alert_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids; the switch has no default because every registered
    // code has its own case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root, so there is never a binding over several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers see 0 for no layout in both
    // cases.
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map yields null, which is turned into 0 here rather than unboxed,
    // since unboxing null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, named "_all"; any other id returns null because SparseArray.get
    // gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call and holds only the base adapters' mapper, so layouts and
    // variable ids that library knows are also resolved for this app.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is filled the first time convertBrIdToString touches it, not when the
   * mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The same lazy holder for tag lookups; its keys are the exact tags getDataBinder checks and its
   * values the R.layout ids used in INTERNAL_LAYOUT_ID_LOOKUP, so a new layout needs an entry
   * here, there and a case in the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_route_optimisation_maps_0", me.elnetix.beetrack2.R.layout.activity_route_optimisation_maps);
      sKeys.put("layout/alert_dialog_order_blocked_layout_0", me.elnetix.beetrack2.R.layout.alert_dialog_order_blocked_layout);
      sKeys.put("layout/bright_cell_key_validation_dialog_0", me.elnetix.beetrack2.R.layout.bright_cell_key_validation_dialog);
      sKeys.put("layout/custom_marker_layout_0", me.elnetix.beetrack2.R.layout.custom_marker_layout);
      sKeys.put("layout/dialog_user_locked_layout_0", me.elnetix.beetrack2.R.layout.dialog_user_locked_layout);
      sKeys.put("layout/fragment_choose_first_order_0", me.elnetix.beetrack2.R.layout.fragment_choose_first_order);
      sKeys.put("layout/fragment_group_by_orders_dialog_0", me.elnetix.beetrack2.R.layout.fragment_group_by_orders_dialog);
      sKeys.put("layout/instructions_bottom_sheet_layout_0", me.elnetix.beetrack2.R.layout.instructions_bottom_sheet_layout);
      sKeys.put("layout/mannual_optimisation_alert_dialog_0", me.elnetix.beetrack2.R.layout.mannual_optimisation_alert_dialog);
    }
  }
}
