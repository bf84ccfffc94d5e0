/*
 * Fills the key validation dialog binding from an inflated view tree rooted at a ConstraintLayout.
 * sViewsWithIds numbers the seven views 1 to 7, mapBindings collects them with the root into an
 * eight-slot array, and the private constructor casts each slot to its field type and passes them
 * up. Rebind state is a single long: all ones before construction finishes, 1 after invalidateAll
 * and 0 after executeBindings. executeBindings sets no view values, since this binding watches no
 * fields.
 */
package me.elnetix.beetrack2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.elnetix.beetrack2.R;

public class BrightCellKeyValidationDialogBindingImpl extends BrightCellKeyValidationDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here drive the casts below; for example, title_dialog_id is slot 1 and ends
        // up as the last constructor argument, titleDialogId.
        sViewsWithIds.put(R.id.title_dialog_id, 1);
        sViewsWithIds.put(R.id.close_dialog_button_id, 2);
        sViewsWithIds.put(R.id.divider_id, 3);
        sViewsWithIds.put(R.id.keyword_validation_code_input_id, 4);
        sViewsWithIds.put(R.id.help_desk_text_id, 5);
        sViewsWithIds.put(R.id.left_button_id, 6);
        sViewsWithIds.put(R.id.right_button_id, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BrightCellKeyValidationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root in slot 0 plus slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BrightCellKeyValidationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's alphabetical parameters, so the slots go 2, 3, 5, 4, 6,
        // 7, 1; the help desk text (slot 5) comes before the code input (slot 4).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (me.elnetix.beetrack2.routeManagement.views.BeetrackButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root before setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and schedules the first rebind.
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

    /**
     * Ignores the value and reports true for every id.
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
