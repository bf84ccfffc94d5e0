/*
 * Holds typed references to the positive button and the title text of the order-blocked alert
 * dialog layout, and gives static ways to inflate that layout or bind to a view already built from
 * it. Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which hand the layout resource to ViewDataBinding. Both view fields are final and set
 * once by the constructor.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

public abstract class AlertDialogOrderBlockedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button dialogPositiveButton;

  @NonNull
  public final TextView dialogTitleTextView;

  /**
   * The button comes before the title in this parameter list, so subclasses must pass the views in
   * this order.
   */
  protected AlertDialogOrderBlockedLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button dialogPositiveButton, TextView dialogTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitleTextView = dialogTitleTextView;
  }

  @NonNull
  public static AlertDialogOrderBlockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlertDialogOrderBlockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent and attaches to it only when attachToRoot is true.
    return ViewDataBinding.<AlertDialogOrderBlockedLayoutBinding>inflateInternal(inflater, R.layout.alert_dialog_order_blocked_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogOrderBlockedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlertDialogOrderBlockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<AlertDialogOrderBlockedLayoutBinding>inflateInternal(inflater, R.layout.alert_dialog_order_blocked_layout, null, false, component);
  }

  public static AlertDialogOrderBlockedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogOrderBlockedLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast to this type.
    return (AlertDialogOrderBlockedLayoutBinding)bind(component, view, R.layout.alert_dialog_order_blocked_layout);
  }
}
