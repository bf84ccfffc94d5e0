/*
 * Fills the abstract route optimisation map binding from an inflated view tree and tracks whether
 * a rebind is pending. sViewsWithIds gives each view id a slot, mapBindings walks the tree into a
 * five-slot array whose slot 0 is the root, and the private constructor casts the slots to the
 * field types. Dirty state is a single long that starts with every bit set. invalidateAll in the
 * constructor sets it to 1, and executeBindings clears it to 0 without setting any view values.
 */
package me.elnetix.beetrack2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

public class ActivityRouteOptimisationMapsBindingImpl extends ActivityRouteOptimisationMapsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts below: slot 1 becomes buttonsLinearLayout, slots 2 and
        // 3 the two text views, and slot 4 mapsFrameLayout.
        sViewsWithIds.put(R.id.buttonsLinearLayout, 1);
        sViewsWithIds.put(R.id.tvChooseFirstOrder, 2);
        sViewsWithIds.put(R.id.tvChooseLastOrder, 3);
        sViewsWithIds.put(R.id.mapsFrameLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRouteOptimisationMapsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: the root in slot 0 plus the four slots mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRouteOptimisationMapsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false. Arguments follow the parent's parameter order rather than slot order, so slot 4
        // is passed second as the frame layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets one dirty bit and asks for a rebind; hasPendingBindings reports true until
     * executeBindings clears it.
     */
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

    /**
     * Stores nothing and returns true for any variable id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
