/*
 * Declares the binding type for the grouped orders dialog layout: five views held as public final
 * fields, plus static inflate and bind factories. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with the fragment_group_by_orders_dialog id, so the data
 * binding library picks and builds the concrete subclass. Overloads without a component pass
 * DataBindingUtil's default component, which is null unless the app set one.
 */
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
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;
import me.elnetix.beetrack2.routeManagement.views.OnRouteList;

/**
 * Binding for the grouped orders full screen dialog: back icon, title, order list, its empty state
 * and the bulk confirm button.
 */
public abstract class FragmentGroupByOrdersDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backNavIMG;

  @NonNull
  public final Button confirmEventsButton;

  @NonNull
  public final EmptyStateCustomView dispatchEmptyView;

  @NonNull
  public final OnRouteList onrouteList;

  @NonNull
  public final TextView titleTV;

  /**
   * Only subclasses can call this. They pass the views already cast, plus _localFieldCount, the
   * number of observable fields they track.
   */
  protected FragmentGroupByOrdersDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backNavIMG, Button confirmEventsButton,
      EmptyStateCustomView dispatchEmptyView, OnRouteList onrouteList, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backNavIMG = backNavIMG;
    this.confirmEventsButton = confirmEventsButton;
    this.dispatchEmptyView = dispatchEmptyView;
    this.onrouteList = onrouteList;
    this.titleTV = titleTV;
  }

  @NonNull
  public static FragmentGroupByOrdersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument form with the default component; prefer this one,
    // since the overloads that take a component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component, always using fragment_group_by_orders_dialog.
   */
  @Deprecated
  @NonNull
  public static FragmentGroupByOrdersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<FragmentGroupByOrdersDialogBinding>inflateInternal(inflater, R.layout.fragment_group_by_orders_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupByOrdersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupByOrdersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return ViewDataBinding.<FragmentGroupByOrdersDialogBinding>inflateInternal(inflater, R.layout.fragment_group_by_orders_dialog, null, false, component);
  }

  public static FragmentGroupByOrdersDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view. The view must come from the fragment_group_by_orders_dialog layout.
   */
  @Deprecated
  public static FragmentGroupByOrdersDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to this type's subclass.
    return (FragmentGroupByOrdersDialogBinding)bind(component, view, R.layout.fragment_group_by_orders_dialog);
  }
}
