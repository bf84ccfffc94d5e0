/*
 * Holds typed references to the marker image, item count text and order number text of the custom
 * marker layout, with static methods that inflate it or bind to an existing view of it. Overloads
 * without a component forward DataBindingUtil's default component to deprecated overloads that
 * pass the layout resource to ViewDataBinding. The three view fields are final and set once in the
 * constructor.
 */
package me.elnetix.beetrack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

public abstract class CustomMarkerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView markerImage;

  @NonNull
  public final TextView tvItemsCount;

  @NonNull
  public final TextView tvOrderNumber;

  /**
   * The count text comes before the order number text here; a subclass that swapped them would
   * show each value in the other view.
   */
  protected CustomMarkerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView markerImage, TextView tvItemsCount, TextView tvOrderNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markerImage = markerImage;
    this.tvItemsCount = tvItemsCount;
    this.tvOrderNumber = tvOrderNumber;
  }

  @NonNull
  public static CustomMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<CustomMarkerLayoutBinding>inflateInternal(inflater, R.layout.custom_marker_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, giving a detached view tree.
    return ViewDataBinding.<CustomMarkerLayoutBinding>inflateInternal(inflater, R.layout.custom_marker_layout, null, false, component);
  }

  public static CustomMarkerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomMarkerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast to this type.
    return (CustomMarkerLayoutBinding)bind(component, view, R.layout.custom_marker_layout);
  }
}
