/*
 * A compound toolbar view that switches between a search field, a grouped display, and a
 * bulk-selection bar based on an integer mode. Both constructors inflate the layout, wire the
 * clear button and the categories menu, and apply the current mode through updateUI.
 * setCustomViewMode changes the mode later and applies it again. Each mode method changes only the
 * views it names, so other views keep whatever visibility the previous mode or the layout gave
 * them.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.elnetix.beetrack2.R;

public class SearchGroupCustomView extends ConstraintLayout {
    /**
     * Starts as GROUPED_MODE (1) when the view is built from XML.
     */
    public int mModes = 1;
    public static final int SEARCH_MODE = 0;
    public static final int GROUPED_MODE = 1;
    public static final int BULK_MODE = 2;
    private TextView mGroupedTextView;
    private ImageButton mClearTextButton;
    private EditText mEditText;
    private Button mCategories;
    private Button mSelectAll;
    private Button mSelectNone;
    private Button mSelectExit;

    public SearchGroupCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Stores the mode and updates the layout to match it.
     */
    public void setCustomViewMode(@modes int mode) {
        mModes = mode;
        updateUI();
    }

    /**
     * The mode is stored before init, so the first updateUI already uses it.
     */
    public SearchGroupCustomView(Context context, @modes int mode) {
        super(context);
        mModes = mode;
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_action_component, this);

        mCategories = view.findViewById(R.id.categories_select);
        mEditText = view.findViewById(R.id.search_edit_text);
        mGroupedTextView = view.findViewById(R.id.groupedBy);
        mClearTextButton = view.findViewById(R.id.clearText);
        mSelectAll = view.findViewById(R.id.bulk_select_all);
        mSelectNone = view.findViewById(R.id.bulk_select_none);
        mSelectExit = view.findViewById(R.id.bulk_select_exit);


        // mutate gives the background its own drawable state, so the tint does not spread to other
        // views sharing that drawable. SRC_ATOP colors only the drawable's visible pixels.
        mEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        clearText();
        showPopupMenu();
        updateUI();
    }

    private void clearText() {
        mClearTextButton.setOnClickListener(v -> mEditText.getText().clear());
    }

    private void updateUI() {
        // A value outside the three constants matches no case and leaves the views unchanged.
        switch (mModes) {
            case SEARCH_MODE:
                setSearchMode();
                break;
            case GROUPED_MODE:
                setGroupedMode();
                break;
            case BULK_MODE:
                setBulkMode();
                break;

        }
    }

    private void setBulkMode() {
        mGroupedTextView.setVisibility(GONE);
        mClearTextButton.setVisibility(GONE);
        mEditText.setVisibility(GONE);
        mSelectAll.setVisibility(VISIBLE);
        mSelectNone.setVisibility(VISIBLE);
        mSelectExit.setVisibility(VISIBLE);
    }

    private void setSearchMode() {
        mGroupedTextView.setVisibility(GONE);
        mClearTextButton.setVisibility(VISIBLE);
        mEditText.setVisibility(VISIBLE);

    }

    /**
     * Only the edit text is hidden; the clear button and the bulk buttons keep their earlier
     * visibility.
     */
    private void setGroupedMode() {
       mEditText.setVisibility(GONE);
    }
    private void showPopupMenu() {
           mCategories.setOnClickListener(v -> setPopupMenu());
    }

    /**
     * A new menu is built on every click, with two items from string resources and two literal
     * labels, using ids 0 to 3.
     */
    private void setPopupMenu() {

        PopupMenu popupMenu = new PopupMenu(getContext(),mCategories);
        
        popupMenu.getMenu().add(0,0,0,R.string.name);
        popupMenu.getMenu().add(0,1,0,R.string.address);
        popupMenu.getMenu().add(0,2,0,"Custom Field 1");
        popupMenu.getMenu().add(0,3,0,"Custom Field 2");
        popupMenu.show();
    }

    /**
     * Source retention means the annotation serves only lint checks of mode arguments and is
     * absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEARCH_MODE, GROUPED_MODE, BULK_MODE})
    public @interface modes {
    }
}
