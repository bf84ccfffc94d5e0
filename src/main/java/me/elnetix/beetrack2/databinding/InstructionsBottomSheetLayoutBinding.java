/*
 * Declares the binding type for the instructions bottom sheet: the check box, close image and
 * accept text are public final fields, and static factories create the binding. Every inflate and
 * bind overload ends in the data binding library with the instructions_bottom_sheet_layout id, so
 * the library returns the concrete subclass. Overloads without a component use DataBindingUtil's
 * default component.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

/**
 * Binding for the optimisation instructions bottom sheet: close icon, "don't show again" box and
 * accept button.
 */
public abstract class InstructionsBottomSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox dontShowAgain;

  @NonNull
  public final ImageView optimizeRouteCloseImageView;

  @NonNull
  public final TextView tvAccept;

  /**
   * Subclasses pass the views in field name order, already cast, plus the count of observable
   * fields they track.
   */
  protected InstructionsBottomSheetLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox dontShowAgain, ImageView optimizeRouteCloseImageView,
      TextView tvAccept) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dontShowAgain = dontShowAgain;
    this.optimizeRouteCloseImageView = optimizeRouteCloseImageView;
    this.tvAccept = tvAccept;
  }

  @NonNull
  public static InstructionsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Prefer this form: it adds only the default component, and the overloads taking a component
    // are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component, always using instructions_bottom_sheet_layout.
   */
  @Deprecated
  @NonNull
  public static InstructionsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated view is added to root; otherwise root only gives it
    // layout params.
    return ViewDataBinding.<InstructionsBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.instructions_bottom_sheet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InstructionsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionsBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params.
    return ViewDataBinding.<InstructionsBottomSheetLayoutBinding>inflateInternal(inflater, R.layout.instructions_bottom_sheet_layout, null, false, component);
  }

  public static InstructionsBottomSheetLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view. The view must come from the instructions_bottom_sheet_layout layout.
   */
  @Deprecated
  public static InstructionsBottomSheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library resolving this layout id to this type's subclass.
    return (InstructionsBottomSheetLayoutBinding)bind(component, view, R.layout.instructions_bottom_sheet_layout);
  }
}
