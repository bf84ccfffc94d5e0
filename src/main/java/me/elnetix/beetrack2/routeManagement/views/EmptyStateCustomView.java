/*
 * Shows an empty-state panel of text, an image and an optional button for different screens. init
 * inflates the layout and calls updateUI, which maps the mode number to one of the state setters.
 * Callers switch state afterwards by calling those public setters directly. Each setter sets the
 * text and image, and all but two hide the button; the on-route and co-pilot requests states show
 * it with their own label.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.elnetix.beetrack2.R;

public class EmptyStateCustomView extends FrameLayout {
    private Button mEmptyButton;
    private ImageView mEmptyImage;
    private TextView mEmptyText;

    /**
     * Only the first two mode constants are public; the rest are usable only inside this class.
     */
    public static final int ON_ROUTE_EMPTY_STATE = 0;
    public static final int GROUPED_EMPTY_STATE = 1;
    private static final int GROUPED_NOT_FOUND_EMPTY_STATE = 2;
    private static final int SEARCH_EMPTY_STATE = 3;
    private static final int SEARCH_FAIL_EMPTY_STATE = 4;
    private static final int COMPLETED_EMPTY_STATE = 5;
    private static final int ADD_GUIDE_EMPTY_STATE = 6;
    private static final int PRE_ROUTE_ANY_ROUTES_EMPTY_STATE = 7;
    private static final int SEARCH_FAIL_GROUPS_EMPTY_STATE = 8;

    /**
     * Restricts annotated values to these seven constants at lint time; the two higher constants
     * still have cases in updateUI.
     */
    @IntDef({ON_ROUTE_EMPTY_STATE, GROUPED_EMPTY_STATE, GROUPED_NOT_FOUND_EMPTY_STATE,
            SEARCH_EMPTY_STATE, SEARCH_FAIL_EMPTY_STATE, COMPLETED_EMPTY_STATE, ADD_GUIDE_EMPTY_STATE})
    @Retention(RetentionPolicy.SOURCE)
    @interface emptyMode {
    }

    /**
     * Field initializers run before the constructor body, so init always sees this default and
     * every new instance starts in the add-guide state.
     */
    @emptyMode
    public int mEmptyMode = ADD_GUIDE_EMPTY_STATE;

    public EmptyStateCustomView(@NonNull Context context) {
        super(context);
        init();
    }

    public EmptyStateCustomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyStateCustomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.custom_view_empty_state, this);
        mEmptyButton = view.findViewById(R.id.empty_button);
        mEmptyImage = view.findViewById(R.id.empty_image);
        mEmptyText = view.findViewById(R.id.empty_text);

        updateUI();
    }

    /**
     * Runs only from init; any value outside the listed cases leaves the views as inflated.
     */
    private void updateUI() {
        switch (mEmptyMode){
            case ON_ROUTE_EMPTY_STATE:
                setOnRouteEmptyState();
                break;
            case GROUPED_EMPTY_STATE:
                setGroupedEmptyState();
                break;
            case GROUPED_NOT_FOUND_EMPTY_STATE:
                setGroupedNotFoundEmptyState();
                break;
            case SEARCH_EMPTY_STATE:
                setSearchEmptyState();
                break;
            case SEARCH_FAIL_EMPTY_STATE:
                setSearchFailEmptyState();
                break;
            case COMPLETED_EMPTY_STATE:
                setCompletedEmptyState();
                break;
            case ADD_GUIDE_EMPTY_STATE:
                setAddGuideEmptyState();
                break;
            case PRE_ROUTE_ANY_ROUTES_EMPTY_STATE:
                setAnyRouteInPreRouteEmptyState();
                break;
            case SEARCH_FAIL_GROUPS_EMPTY_STATE:
                setSearchFailEmptyStateForGroups();
                break;
            default:
                break;
        }
    }

    /**
     * Each of these setters overwrites the text and image and hides the button, so calling one
     * after another fully replaces the previous state's text and image.
     */
    public void setAnyRouteInPreRouteEmptyState() {
        mEmptyText.setText(R.string.empty_route_pre_route);
        mEmptyImage.setImageResource(R.drawable.route_notavailable_icon);
        mEmptyButton.setVisibility(GONE);
    }

    public void setSearchEmptyState() {
        mEmptyText.setText(R.string.empty_search_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search);
        mEmptyButton.setVisibility(GONE);
    }

    /**
     * This state and several below, such as guide, grouped-without-filter and dispatch-group
     * search fail, have no mode number and are reachable only by calling them directly.
     */
    public void setAddDispatchGroupEmptyState() {
        mEmptyText.setText(R.string.empty_add_dispatch_group);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add);
        mEmptyButton.setVisibility(GONE);
    }

    public void setGuideEmptyState() {
        mEmptyText.setText(R.string.empty_route_guides);
        mEmptyImage.setImageResource(R.drawable.ic_empty_route);
        mEmptyButton.setVisibility(GONE);
    }

    public void setAddGuideEmptyState() {
        mEmptyText.setText(R.string.empty_add_guides);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add);
        mEmptyButton.setVisibility(GONE);
    }

    public void setCompletedEmptyState() {
        mEmptyText.setText(R.string.empty_completed_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_finished);
        mEmptyButton.setVisibility(GONE);
    }

    public void setGroupedEmptyState() {
        mEmptyText.setText(R.string.empty_grouped_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_grouped);
        mEmptyButton.setVisibility(GONE);
    }

    public void setGroupedNotFoundEmptyState() {
        mEmptyText.setText(R.string.empty_grouped_failed_tab);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add_fail);
        mEmptyButton.setVisibility(GONE);
    }

    public void setGroupedEmptyStateWithOutFilter() {
        mEmptyText.setText(R.string.empty_grouped_with_out_filter);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add_fail);
        mEmptyButton.setVisibility(GONE);
    }

    public void setSearchFailEmptyState() {
        mEmptyText.setText(R.string.empty_search_fail);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search_fail);
        mEmptyButton.setVisibility(GONE);
    }

    public void setSearchFailEmptyStateForGroups() {
        mEmptyText.setText(R.string.empty_search_fail_for_groups);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search_fail);
        mEmptyButton.setVisibility(GONE);
    }

    public void setDispatchGroupSearchFailEmptyState() {
        mEmptyText.setText(R.string.empty_search_fail_dispatch_group);
        mEmptyImage.setImageResource(R.drawable.ic_empty_search_fail);
        mEmptyButton.setVisibility(GONE);
    }

    /**
     * The only state besides co-pilot requests that shows the button; its label is set here, while
     * its colours and caps are left as they are.
     */
    public void setOnRouteEmptyState() {
        mEmptyText.setText(R.string.empty_on_route);
        mEmptyImage.setImageResource(R.drawable.ic_empty_route);
        mEmptyButton.setVisibility(VISIBLE);
        mEmptyButton.setText(R.string.finish_route);
    }

    /**
     * The background, text colour and caps changes stay on the button afterwards; other setters
     * change only its visibility and text, so they do not undo them.
     */
    public void setCoPilotRequestsEmptyState() {
        mEmptyText.setText(R.string.text_no_requests_found_message);
        mEmptyImage.setImageResource(R.drawable.ic_empty_add_fail);
        mEmptyButton.setVisibility(VISIBLE);
        mEmptyButton.setBackground(getResources().getDrawable(R.drawable.bg_primary_gradiant));
        mEmptyButton.setTextColor(getResources().getColor(R.color.black));
        mEmptyButton.setAllCaps(false);
        mEmptyButton.setText(R.string.text_update_listing);
    }

    /**
     * Exposed so callers can attach a click action; the button's label depends on which state was
     * set last.
     */
    public Button getEmptyButton() {
        return mEmptyButton;
    }

    /**
     * Only stores the value; nothing here calls updateUI again, so the shown state does not change
     * until a state setter is called.
     */
    public void setEmptyMode(@emptyMode int emptyMode) {
        mEmptyMode = emptyMode;
    }
}
