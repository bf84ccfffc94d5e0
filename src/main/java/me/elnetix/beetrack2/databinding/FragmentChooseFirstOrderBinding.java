/*
 * Abstract binding for fragment_choose_first_order that keeps the apply and undo text views as
 * final fields. Its inflate and bind overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads. Those overloads give the layout id to
 * ViewDataBinding's inflateInternal or bind and return a concrete instance.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

/**
 * Binding for the choose-first-order map fragment layout, exposing its undo and apply buttons.
 */
public abstract class FragmentChooseFirstOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvUndo;

  /**
   * The two views arrive in field name order, tvApply then tvUndo, and are stored as given.
   */
  protected FragmentChooseFirstOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvApply, TextView tvUndo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvApply = tvApply;
    this.tvUndo = tvUndo;
  }

  /**
   * The ViewGroup supplies layout params, and attachToRoot decides whether the inflated view is
   * also added to it.
   */
  @NonNull
  public static FragmentChooseFirstOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component, always using fragment_choose_first_order.
   */
  @Deprecated
  @NonNull
  public static FragmentChooseFirstOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseFirstOrderBinding>inflateInternal(inflater, R.layout.fragment_choose_first_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseFirstOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChooseFirstOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentChooseFirstOrderBinding>inflateInternal(inflater, R.layout.fragment_choose_first_order, null, false, component);
  }

  public static FragmentChooseFirstOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view. The view must come from the fragment_choose_first_order layout.
   */
  @Deprecated
  public static FragmentChooseFirstOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChooseFirstOrderBinding)bind(component, view, R.layout.fragment_choose_first_order);
  }
}
