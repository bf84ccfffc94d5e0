/*
 * Holds typed references to the four views of the route optimisation map layout and offers static
 * entry points that inflate that layout or attach to an existing view of it. Each inflate and bind
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to the matching deprecated overload, which passes the layout resource to ViewDataBinding. The
 * view fields are final and set once in the constructor, which subclasses call with views already
 * found in the inflated layout.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

public abstract class ActivityRouteOptimisationMapsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final FrameLayout mapsFrameLayout;

  @NonNull
  public final TextView tvChooseFirstOrder;

  @NonNull
  public final TextView tvChooseLastOrder;

  /**
   * Passes the component, root and observed field count to ViewDataBinding before storing the
   * views; the view arguments must come from the same inflated tree as the root.
   */
  protected ActivityRouteOptimisationMapsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsLinearLayout, FrameLayout mapsFrameLayout,
      TextView tvChooseFirstOrder, TextView tvChooseLastOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.mapsFrameLayout = mapsFrameLayout;
    this.tvChooseFirstOrder = tvChooseFirstOrder;
    this.tvChooseLastOrder = tvChooseLastOrder;
  }

  @NonNull
  public static ActivityRouteOptimisationMapsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRouteOptimisationMapsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given parent; with attachToRoot false the parent only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.<ActivityRouteOptimisationMapsBinding>inflateInternal(inflater, R.layout.activity_route_optimisation_maps, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRouteOptimisationMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRouteOptimisationMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityRouteOptimisationMapsBinding>inflateInternal(inflater, R.layout.activity_route_optimisation_maps, null, false, component);
  }

  public static ActivityRouteOptimisationMapsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRouteOptimisationMapsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view of this layout and casts it to
    // this type.
    return (ActivityRouteOptimisationMapsBinding)bind(component, view, R.layout.activity_route_optimisation_maps);
  }
}
