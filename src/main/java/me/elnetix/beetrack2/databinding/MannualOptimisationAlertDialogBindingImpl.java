/*
 * Concrete binding for the mannual_optimisation_alert_dialog layout. The constructor has the base
 * class walk the inflated tree once, collecting the root LinearLayout and five id-tagged views
 * into an array whose slots become the parent's public fields. The layout has no variables, so the
 * dirty flag only records whether a rebind is pending.
 */
package me.elnetix.beetrack2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elnetix.beetrack2.R;

public class MannualOptimisationAlertDialogBindingImpl extends MannualOptimisationAlertDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each value is the view's slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids take 1 to 5, and the casts in the private constructor must use the same
        // numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_title, 1);
        sViewsWithIds.put(R.id.optimize_route_close_image_view, 2);
        sViewsWithIds.put(R.id.descriptionTV, 3);
        sViewsWithIds.put(R.id.optimize_route_cancel_button, 4);
        sViewsWithIds.put(R.id.optimize_route_accept_button, 5);
    }

    public MannualOptimisationAlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus five views. For example, descriptionTV lands in
        // slot 3 and optimize_route_accept_button in slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MannualOptimisationAlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit in use. Any nonzero value makes hasPendingBindings return
            // true until executeBindings runs after requestRebind and clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
