package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

/**
 * Binding for the mannual_optimisation_alert_dialog layout, exposing its five id'd views as
 * non-null fields; the layout has no variables.
 */
public abstract class MannualOptimisationAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Button optimizeRouteAcceptButton;

  @NonNull
  public final Button optimizeRouteCancelButton;

  @NonNull
  public final ImageView optimizeRouteCloseImageView;

  protected MannualOptimisationAlertDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionTV, TextView headerTitle,
      Button optimizeRouteAcceptButton, Button optimizeRouteCancelButton,
      ImageView optimizeRouteCloseImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTV = descriptionTV;
    this.headerTitle = headerTitle;
    this.optimizeRouteAcceptButton = optimizeRouteAcceptButton;
    this.optimizeRouteCancelButton = optimizeRouteCancelButton;
    this.optimizeRouteCloseImageView = optimizeRouteCloseImageView;
  }

  /**
   * Inflates through the default binding component; when attachToRoot is true the root must be
   * non-null for the view to be attached.
   */
  @NonNull
  public static MannualOptimisationAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended unless you pass a non-default component. If that is the case, use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static MannualOptimisationAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MannualOptimisationAlertDialogBinding>inflateInternal(inflater, R.layout.mannual_optimisation_alert_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout params from a parent are not applied and the view is not
   * attached.
   */
  @NonNull
  public static MannualOptimisationAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended unless you pass a non-default component. If that is the case, use
   * {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static MannualOptimisationAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MannualOptimisationAlertDialogBinding>inflateInternal(inflater, R.layout.mannual_optimisation_alert_dialog, null, false, component);
  }

  /**
   * Binds an already inflated view; it must come from mannual_optimisation_alert_dialog, or the
   * layout id check in the base class fails.
   */
  public static MannualOptimisationAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended unless you pass a non-default component. If that is the case, use
   * {@link #bind(View)} instead.
   */
  @Deprecated
  public static MannualOptimisationAlertDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id passed here selects this binding's implementation.
    return (MannualOptimisationAlertDialogBinding)bind(component, view, R.layout.mannual_optimisation_alert_dialog);
  }
}
