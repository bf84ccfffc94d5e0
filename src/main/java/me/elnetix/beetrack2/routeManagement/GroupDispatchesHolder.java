/*
 * Binds one row of a route list either to a group of dispatches that share a key or to a single
 * dispatch. It fills the labels, an item-quantity total, a sync-icon tint and a popup menu, then
 * resets the guidelines and collapses the custom mode view. The constructor looks up every view
 * once. A row click passes mDispatchGroupEntity, which both update methods set, so one of them
 * must run before the first click. Touching the drag handler posts an event carrying this holder
 * over EventBus. The group popup posts two events and then calls the first listener, while the
 * single-dispatch popup opens the detail screen.
 */
package me.elnetix.beetrack2.routeManagement;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.CloseSearchIconClickEvent;
import me.elnetix.beetrack2.events.ShowGuideGroupPopUpEvent;
import me.elnetix.beetrack2.events.StartDragGroupDispatchesEvent;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.UserSession;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GroupDispatchesHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "GroupDispatchesHolder";

    private Guideline mModeGuideLine;
    private Guideline mSyncedGuideline;
    private Guideline mActionsGuideline;
    private TextView mGuideNumberId;
    private TextView mContactName;
    private TextView mContactAddress;
    private LinearLayout mCustomMode;
    private ImageView mSyncedShipment;
    private ImageButton mDriverActions;
    private ImageButton mDragHandler;
    private ImageButton mCloseButton;
    private LinearLayout mGuideNumbersLayout;
    private LinearLayout mNameLayout;
    private LinearLayout mItemsCountLinearLayout;
    private TextView mItemCountTextView;
    /**
     * Only updateViewGroupUI sets this field; updateNormalUI leaves it as it was.
     */
    private DispatchEntity mDispatchEntity;
    /**
     * Both update methods replace this field, and the row click listener reads it. For a single
     * dispatch it holds a new one-element group.
     */
    private DispatchGroupEntity mDispatchGroupEntity;
    private DispatchGroupEntity mAuxDispatchGroupEntity;
    private String mAddress;
    private String mName;

    /**
     * Holds the first listener given to the constructor, which only the group popup menu calls.
     */
    private ItemClickListener mItemClickListener;
    private String mCustomTagColor;
    private String mGuideId;

    /**
     * Holds the formatted count of in-route dispatches for a group row.
     */
    private String mTextGuidesNumber;
    private TextView mGuidesNumber;
    private LinearLayout mGuidePermissionLinearLayout;

    /**
     * Constructor
     *
     * @param itemView             that will contain the dispatch information.
     * @param onDragANDroppingListener listener called from the group popup menu action
     * @param editDispatchListener listener called when the item is clicked
     */
    public GroupDispatchesHolder(@NonNull View itemView,
                                 ItemClickListener onDragANDroppingListener,
                                 ItemClickListener editDispatchListener,
                                 boolean disableDriverActions) {
        super(itemView);
        this.mItemClickListener = onDragANDroppingListener;
        mModeGuideLine = itemView.findViewById(R.id.ModeGuideline);
        mSyncedGuideline = itemView.findViewById(R.id.SyncedGuideline);
        mActionsGuideline = itemView.findViewById(R.id.actionsGuideline);
        mGuideNumberId = itemView.findViewById(R.id.guideId);
        mContactName = itemView.findViewById(R.id.contactName);
        mContactAddress = itemView.findViewById(R.id.contactAddress);
        mCustomMode = itemView.findViewById(R.id.customMode);
        mSyncedShipment = itemView.findViewById(R.id.syncedShipment);
        mDriverActions = itemView.findViewById(R.id.driverActions);
        mDragHandler = itemView.findViewById(R.id.dragHandler);
        mCloseButton = itemView.findViewById(R.id.removeGuide);
        mGuideNumbersLayout = itemView.findViewById(R.id.contactAddressLinearLayout);
        mNameLayout = itemView.findViewById(R.id.contactNameLinearLayout);
        mItemsCountLinearLayout = itemView.findViewById(R.id.itemsCountLinearLayout);
        mItemCountTextView = itemView.findViewById(R.id.itemCountTextView);
        mGuidePermissionLinearLayout = itemView.findViewById(R.id.guidePermissionLinearLayout);
        // The permission layout is hidden once at construction, and no method here shows it again.
        mGuidePermissionLinearLayout.setVisibility(View.GONE);
        if (!disableDriverActions) {
            // The position is read when the click happens rather than at bind time, so a row that
            // has moved since binding reports its current adapter position.
            itemView.setOnClickListener(view -> editDispatchListener.onClick(mDispatchGroupEntity, getAdapterPosition()));
        }
    }

    /**
     * Sets the Item View into Normal mode in order to make clear actions on it in normal mode
     */
    private void setItemViewNormalMode() {
        // Drag handler starts dragging this holder on touch
        mDragHandler.setOnTouchListener((view, motionEvent) -> {
            // This listener runs for each motion event delivered to the handler, not only the
            // first one, so the event can be posted several times per gesture. Returning false
            // leaves each event unconsumed.
            EventBus.getDefault().post(new StartDragGroupDispatchesEvent(GroupDispatchesHolder.this));
            return false;
        });

        // Custom mode and Synced guidelines
        guideParams(mModeGuideLine, 0.f);
        // Guide percentages are fractions of the parent. The mode guideline moves to the left edge
        // and the synced guideline to 8% of the width.
        guideParams(mSyncedGuideline, 0.08f);
        mGuideNumberId.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_onroute));
        int colorRes = R.color.status_onroute;
        int initials = R.string.status_initials_on_route;


        setCircleCompletedStyle(colorRes, initials);
    }

    /**
     * Collapses the custom mode view to zero width.
     *
     * @param colorRes circle color, currently unused.
     * @param initials circle inner text, currently unused.
     */
    private void setCircleCompletedStyle(int colorRes, int initials) {
        ViewGroup.LayoutParams layoutParams = mCustomMode.getLayoutParams();
        layoutParams.width = 0;
        // The mutated params are set back on the view so that the width change takes effect in
        // layout.
        mCustomMode.setLayoutParams(layoutParams);
    }

    private void addGroupGuidePopupMenu(DispatchGroupEntity dispatchGroupEntity) {
        // The group is captured when the row is bound, but the position is read when the button is
        // clicked.
        mDriverActions.setOnClickListener((View view) -> showGuideGroupPopup(mDriverActions, dispatchGroupEntity, getAdapterPosition()));
    }

    private void addGuidePopupMenu(DispatchEntity dispatchGroupEntity, long webId) {
        mDriverActions.setOnClickListener((View view) -> showGuidePopup(mDriverActions, dispatchGroupEntity, webId));
    }

    private void showGuideGroupPopup(View view, DispatchGroupEntity dispatchGroupEntity, int adapterPosition) {
        PopupMenu popupMenu = new PopupMenu(itemView.getContext(), view);
        // Both popups inflate the same menu. Their listeners ignore which item was chosen, so
        // every item triggers the same action.
        popupMenu.getMenuInflater().inflate(R.menu.group_guide_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(
                menuItem -> {
                    // The two events are posted before the listener runs, so their subscribers
                    // receive them ahead of whatever the listener does with the group.
                    EventBus.getDefault().post(new ShowGuideGroupPopUpEvent(true));
                    EventBus.getDefault().post(new CloseSearchIconClickEvent());
                    mItemClickListener.onClick(dispatchGroupEntity, adapterPosition);
                    return false;
                });
        popupMenu.show();
    }

    private void showGuidePopup(View view, DispatchEntity dispatchEntity, long webId) {
        PopupMenu popupMenu = new PopupMenu(itemView.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.group_guide_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(
                menuItem -> {
                    // The detail screen opens with the dispatch's own web id and guide code, and
                    // with false as the third argument.
                    DetailGuideActivity.launchDetailGuideActivity(dispatchEntity.getWebId(), dispatchEntity
                            .getDispatchGuide().getCode(), false, itemView.getContext());
                    return false;
                });
        popupMenu.show();
    }

    /**
     * Changes the synced, custom mode, and dispatch number guidelines percentage
     *
     * @param guideline       to be changed.
     * @param guidelineNumber percentage of the guideline.
     */
    private void guideParams(Guideline guideline, float guidelineNumber) {
        // The cast requires the guideline's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException here.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guidePercent = guidelineNumber;
        guideline.setLayoutParams(params);

    }

    public void updateNormalUI(DispatchGroupEntity dispatchGroupEntity) {
        // The drag handler is shown or hidden on every bind from the session permission, and the
        // position is logged only when the handler is visible.
        if (UserSession.getUserInstance().getPermission().isCanDrag()) {
            mDragHandler.setVisibility(View.VISIBLE);
            Timber.tag(GroupDispatchesHolder.TAG).d("Adapter position %d", getAdapterPosition());
        } else {
            mDragHandler.setVisibility(View.GONE);
        }
        mGuideNumbersLayout.setVisibility(View.VISIBLE);
        mDispatchGroupEntity = dispatchGroupEntity;
        // The group key becomes the main label. A null key becomes "", which makes setLabel hide
        // mGuideNumberId.
        mAddress = dispatchGroupEntity.getGroupKey() != null ? dispatchGroupEntity.getGroupKey() : "";
        // Only in-route dispatches are counted. For example, a group of three dispatches with two
        // in route passes 2 into the guides_number format.
        mTextGuidesNumber = String.format(itemView.getContext().getResources().getString(R.string.guides_number),
                getDispatchesNotDelivered(dispatchGroupEntity));
        // Group rows hide the name layout. A later updateViewGroupUI call shows it again through
        // the three-argument setLabel when the contact name is non-empty.
        mNameLayout.setVisibility(View.GONE);
        setLabel(mAddress, mGuideNumberId);
        setLabel(mTextGuidesNumber, mContactAddress);
        setItemsCount(dispatchGroupEntity.getDispatches());
        addGroupGuidePopupMenu(dispatchGroupEntity);
        // The sync icon is tinted gray when unsynced and with the _62a083 color otherwise. SRC_IN
        // keeps the icon's shape and replaces its color.
        if (mDispatchGroupEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), PorterDuff.Mode.SRC_IN);
        }
        // Calling this on every bind re-attaches the drag touch listener and resets the guidelines
        // of a recycled holder.
        setItemViewNormalMode();
    }

    /**
     * The method counts dispatches whose status code equals STATUS_CODE_IN_ROUTE. An empty list
     * returns 0.
     */
    private int getDispatchesNotDelivered(DispatchGroupEntity dispatchGroupEntity) {
        int count = 0;
        for (DispatchEntity dispatch : dispatchGroupEntity.getDispatches()) {
            if (dispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                count++;
            }
        }
        return count;
    }

    public void updateViewGroupUI(DispatchEntity dispatchEntity, long webId) {
        // The single dispatch is wrapped in a new group so that the row click listener receives a
        // group, as it does for group rows. Drag handler visibility is not touched here and keeps
        // its last state.
        mDispatchGroupEntity = new DispatchGroupEntity();
        List<DispatchEntity> dispatchEntityList = new ArrayList<>();
        dispatchEntityList.add(dispatchEntity);
        mDispatchGroupEntity.setDispatches(dispatchEntityList);
        mDispatchEntity = dispatchEntity;
        mGuideId = dispatchEntity.getDispatchGuide().getCode();
        // A missing address or contact becomes "", which hides the whole enclosing layout through
        // the three-argument setLabel.
        mAddress = dispatchEntity.getDispatchGuide().getAddress() != null ? dispatchEntity.getDispatchGuide().getAddress().getName() : "";
        mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";
        setLabel(StringUtil.getGuideIdsByHidingExtraChars(mGuideId), mGuideNumberId);
        setLabel(mAddress, mContactAddress, mGuideNumbersLayout);
        setLabel(mName, mContactName, mNameLayout);
        setItemsCount(dispatchEntity);
        addGuidePopupMenu(dispatchEntity, webId);
        if (mDispatchEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), PorterDuff.Mode.SRC_IN);
        }
        setItemViewNormalMode();
    }

    private void setLabel(@Nullable String text, @NonNull TextView view) {
        // An empty or null text hides the view, and a non-empty text shows it again, so a
        // recycled holder does not keep a view hidden by an earlier bind.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setLabel(@Nullable String text, @NonNull TextView view, LinearLayout textViewLayout) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            // This overload restores visibility on the enclosing layout, so it is the one to use
            // for fields whose whole layout can appear and vanish between binds.
            textViewLayout.setVisibility(View.VISIBLE);
        } else {
            textViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The list overload is used for group rows. An empty list hides the count layout and clears
     * the text.
     */
    private void setItemsCount(List<DispatchEntity> dispatchEntityList) {
        if (dispatchEntityList.size() > 0) {
            int counter = 0;
            boolean hasItems = false;

            // The layout is shown when any dispatch in the list has items, while the count adds
            // up every dispatch. For example, if dispatch A has items with quantities 2 and 3 and
            // dispatch B has no items, the text reads "5 …" and the layout is shown.
            for (int i = 0; i < dispatchEntityList.size(); i++) {
                DispatchEntity dispatchEntity = dispatchEntityList.get(i);
                if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
                    mItemsCountLinearLayout.setVisibility(View.VISIBLE);
                    hasItems = true;
                    int currentCounter = 0;
                    for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                        currentCounter += item.getQuantity();
                    }
                    counter += currentCounter;
                } else if (!hasItems) {
                    mItemsCountLinearLayout.setVisibility(View.GONE);
                    mItemCountTextView.setText("");
                }
            }
            mItemCountTextView.setText(counter + " " + itemView.getContext().getString(R.string.text_items));
        } else {
            mItemsCountLinearLayout.setVisibility(View.GONE);
            mItemCountTextView.setText("");
        }
    }

    /**
     * The single-dispatch overload sums the quantities of one guide's items. For example,
     * quantities 1 and 4 give "5 …".
     */
    private void setItemsCount(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            mItemsCountLinearLayout.setVisibility(View.VISIBLE);
            int counter = 0;
            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                counter += item.getQuantity();
            }
            mItemCountTextView.setText(counter + " " + itemView.getContext().getString(R.string.text_items));
        } else {
            mItemsCountLinearLayout.setVisibility(View.GONE);
            mItemCountTextView.setText("");
        }
    }
}
