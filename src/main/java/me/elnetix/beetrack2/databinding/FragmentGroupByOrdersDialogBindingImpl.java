/*
 * Implements the grouped orders dialog binding for a layout whose LinearLayout root holds five
 * id'd views and no variables or expressions. Construction maps the root into six slots with the
 * static id table and passes the views to the superclass in its parameter order. It then clears
 * the root's tag and marks the binding dirty. The dirty flag, guarded by this object's lock, is
 * the only state: invalidateAll sets it and asks for a rebind, and executeBindings clears it.
 */
package me.elnetix.beetrack2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

/**
 * Concrete binding with no variables. Executing bindings only resets the dirty flag.
 */
public class FragmentGroupByOrdersDialogBindingImpl extends FragmentGroupByOrdersDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order from 1, with the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backNavIMG, 1);
        sViewsWithIds.put(R.id.titleTV, 2);
        sViewsWithIds.put(R.id.onroute_list, 3);
        sViewsWithIds.put(R.id.dispatch_empty_view, 4);
        sViewsWithIds.put(R.id.confirmEventsButton, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentGroupByOrdersDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five ids above, so adding a view to the table means raising
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGroupByOrdersDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in field name order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView) bindings[4]
            , (me.elnetix.beetrack2.routeManagement.views.OnRouteList) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root takes slot 0 and gets no public field. Its tag is cleared, and setRootTag then
        // records this binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
