/*
 * Abstract binding for dialog_user_locked_layout that keeps the close image and positive button as
 * final fields, with static inflate and bind overloads that create a concrete instance. Each
 * overload without a component passes DataBindingUtil's default component to the matching
 * deprecated overload. That overload hands the layout id to ViewDataBinding's inflateInternal or
 * bind.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

/**
 * Binding for the locked driver dialog, exposing its close icon and positive button.
 */
public abstract class DialogUserLockedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogCloseImageView;

  @NonNull
  public final Button dialogPositiveButton;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the Impl passes 0, as it observes no
   * fields.
   */
  protected DialogUserLockedLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView dialogCloseImageView, Button dialogPositiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCloseImageView = dialogCloseImageView;
    this.dialogPositiveButton = dialogPositiveButton;
  }

  /**
   * The ViewGroup supplies layout params, and attachToRoot decides whether the inflated view is
   * also added to it.
   */
  @NonNull
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component, always using dialog_user_locked_layout.
   */
  @Deprecated
  @NonNull
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUserLockedLayoutBinding>inflateInternal(inflater, R.layout.dialog_user_locked_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root view
   * itself.
   */
  @NonNull
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUserLockedLayoutBinding>inflateInternal(inflater, R.layout.dialog_user_locked_layout, null, false, component);
  }

  public static DialogUserLockedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view. The view must come from the dialog_user_locked_layout layout.
   */
  @Deprecated
  public static DialogUserLockedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUserLockedLayoutBinding)bind(component, view, R.layout.dialog_user_locked_layout);
  }
}
