/*
 * Holds typed references to the seven views of the key validation dialog layout. The right button
 * is a custom button class from routeManagement.views. Static inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and forward to deprecated overloads that
 * pass the layout resource to ViewDataBinding. All fields are final and assigned once in the
 * constructor, so adding a field means adding a constructor parameter here and an argument in any
 * subclass that calls it.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

public abstract class BrightCellKeyValidationDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeDialogButtonId;

  /**
   * Typed as a plain View, so only generic View methods are available on the divider.
   */
  @NonNull
  public final View dividerId;

  @NonNull
  public final TextView helpDeskTextId;

  /**
   * The only editable view among these fields.
   */
  @NonNull
  public final EditText keywordValidationCodeInputId;

  @NonNull
  public final TextView leftButtonId;

  @NonNull
  public final BeetrackButton rightButtonId;

  @NonNull
  public final TextView titleDialogId;

  /**
   * Parameters are in alphabetical field order rather than slot order, so subclasses must match
   * each view to the right name.
   */
  protected BrightCellKeyValidationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeDialogButtonId, View dividerId, TextView helpDeskTextId,
      EditText keywordValidationCodeInputId, TextView leftButtonId, BeetrackButton rightButtonId,
      TextView titleDialogId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialogButtonId = closeDialogButtonId;
    this.dividerId = dividerId;
    this.helpDeskTextId = helpDeskTextId;
    this.keywordValidationCodeInputId = keywordValidationCodeInputId;
    this.leftButtonId = leftButtonId;
    this.rightButtonId = rightButtonId;
    this.titleDialogId = titleDialogId;
  }

  @NonNull
  public static BrightCellKeyValidationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightCellKeyValidationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent, attaching only when attachToRoot is true.
    return ViewDataBinding.<BrightCellKeyValidationDialogBinding>inflateInternal(inflater, R.layout.bright_cell_key_validation_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BrightCellKeyValidationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightCellKeyValidationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the result stands alone until the caller adds it to a view tree.
    return ViewDataBinding.<BrightCellKeyValidationDialogBinding>inflateInternal(inflater, R.layout.bright_cell_key_validation_dialog, null, false, component);
  }

  public static BrightCellKeyValidationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrightCellKeyValidationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for a view built from this layout and casts it to this type.
    return (BrightCellKeyValidationDialogBinding)bind(component, view, R.layout.bright_cell_key_validation_dialog);
  }
}
