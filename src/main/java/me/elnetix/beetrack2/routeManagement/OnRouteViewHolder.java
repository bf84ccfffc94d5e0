/*
 * Binds one route dispatch to a list row. updateUI fills the row from a DispatchEntity and the
 * logged-in UserSession: labels, sync and type icons, the permission banner, the status indicator,
 * custom-field color chips, and the late and locked flags. The holder keeps the bound entity and
 * the bulk and selection flags in fields that the click listeners and later calls read. For that
 * reason updateUI must run before setSelectionVisibility, and setGroupedByOrders can follow it to
 * show an order count. Row clicks go to DispatchClickListener, the actions button goes to
 * OptionClickListener, and touching the drag handle posts a StartDragViewHolderEvent on EventBus.
 */
package me.elnetix.beetrack2.routeManagement;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.StartDragViewHolderEvent;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.DispatchTimeHelper;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.helpers.ViewDebounceClickEvent;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * One instance is reused for many dispatches as the list scrolls. Each bind method therefore sets
 * both the shown and the hidden state of every view it touches, so that nothing left over from an
 * earlier dispatch remains visible.
 */
public class OnRouteViewHolder extends RecyclerView.ViewHolder {

    private final static String TAG = "OnRouteViewHolder";

    private TextView mGuideNumber;
    private TextView mContactName;
    private TextView mContactAddress;
    private ImageView mAddressGeoreference;
    private View mCustomMode;
    private ImageView mSyncedShipment;
    private ImageButton mDriverActions;
    private ImageView mDragHandler;
    private ImageView mDispatchPickUp;
    private ImageView mDispatchTrunk;
    private ImageView mDispatchLate;
    private ImageView mLocked;
    private Guideline mModeGuideLine;
    private Guideline mSyncedGuideline;
    private CardView mCardView;
    private LinearLayout mContactNameLinearLayout;
    private LinearLayout mItemsCountLinearLayout;
    private LinearLayout mTimeWindowLinearLayout;
    private TextView mItemCountTextView;
    private TextView mItemWindowTextView;
    private LinearLayout mGuidePermissionLinearLayout;
    private ConstraintLayout mParentLayout;
    private ImageView mUserIV;
    private ImageView mPermissionIV;
    private TextView mPermissionTV;
    /**
     * The dispatch from the most recent updateUI call; the click listeners and the completed-mode
     * styling read it at the moment they run.
     */
    private DispatchEntity mDispatchEntity;
    private String mGuideId;
    private String mName;
    /**
     * Adapter position captured at bind time; the actions button passes this stored value, while
     * row clicks ask for the absolute adapter position when the click happens.
     */
    private int mPosition;
    /**
     * Copied from updateUI on every bind; while true, row clicks reach the listener only for
     * dispatches the driver can manage.
     */
    private boolean mOnBulkMode = false;
    /**
     * Reset to false at the start of each updateUI, so the custom-field chips are rebuilt once per
     * bind and not added twice within it.
     */
    private boolean mCustomFieldColored;
    private AppCompatCheckBox appCompatCheckBox;
    private TextView groupByOrderTV;
    /**
     * isSelection is fixed for the lifetime of the holder and decides how the row click listener
     * is registered and whether the checkbox logic in setSelectionVisibility runs at all.
     */
    public OnRouteViewHolder(View itemView, final DispatchClickListener itemClickListener, final OptionClickListener optionClickListener, boolean isSelection) {
        super(itemView);

        isCheckedSelection = isSelection;
        // Selection rows register their click through ViewDebounceClickEvent; other rows use a
        // plain listener. Both branches use the same bulk-mode rule.
        if (isSelection) {


            ViewDebounceClickEvent.setDebouncedOnClickListener(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bulk-mode check is done at click time, so it follows the mode of the
                    // latest bind and not the mode in effect when the listener was created.
                    if (mOnBulkMode) {
                        if (mDispatchEntity.isCanManageDispatch()) {
                            itemClickListener.onClick(mDispatchEntity, getAbsoluteAdapterPosition());
                        }
                    } else {
                        itemClickListener.onClick(mDispatchEntity, getAbsoluteAdapterPosition());
                    }
                }
            });

        } else {


            itemView.setOnClickListener(v -> {
                if (mOnBulkMode) {
                    if (mDispatchEntity.isCanManageDispatch()) {
                        itemClickListener.onClick(mDispatchEntity, getAbsoluteAdapterPosition());
                    }
                } else {
                    itemClickListener.onClick(mDispatchEntity, getAbsoluteAdapterPosition());
                }
            });
        }

        mCardView = itemView.findViewById(R.id.dispatch_cardview);
        mModeGuideLine = itemView.findViewById(R.id.ModeGuideline);
        mSyncedGuideline = itemView.findViewById(R.id.SyncedGuideline);
        mGuideNumber = itemView.findViewById(R.id.guideId);
        mContactName = itemView.findViewById(R.id.contactName);
        mContactAddress = itemView.findViewById(R.id.contactAddress);
        mAddressGeoreference = itemView.findViewById(R.id.georeference_address_icon_id);
        mCustomMode = itemView.findViewById(R.id.customMode);
        mSyncedShipment = itemView.findViewById(R.id.syncedShipment);
        mDriverActions = itemView.findViewById(R.id.driverActions);
        // Sends the bound entity, the button itself (for example as an anchor) and the position
        // stored at bind time.
        mDriverActions.setOnClickListener(view -> optionClickListener.onClick(mDispatchEntity, mDriverActions, mPosition));
        mDragHandler = itemView.findViewById(R.id.dragHandler);
        mDispatchPickUp = itemView.findViewById(R.id.dispatch_pick_up);
        mDispatchTrunk = itemView.findViewById(R.id.dispatch_trunk);
        mContactNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);
        mDispatchLate = itemView.findViewById(R.id.late_image_id);
        mLocked = itemView.findViewById(R.id.locked_image_id);
        mItemsCountLinearLayout = itemView.findViewById(R.id.itemsCountLinearLayout);
        mTimeWindowLinearLayout = itemView.findViewById(R.id.timeWindowLinearLayout);
        mItemCountTextView = itemView.findViewById(R.id.itemCountTextView);
        mItemWindowTextView = itemView.findViewById(R.id.itemWindowTextView);
        mGuidePermissionLinearLayout = itemView.findViewById(R.id.guidePermissionLinearLayout);
        mParentLayout = itemView.findViewById(R.id.constraint_parent);
        mUserIV = itemView.findViewById(R.id.user_image_view);
        mPermissionIV = itemView.findViewById(R.id.permission_image_view);
        mPermissionTV = itemView.findViewById(R.id.permission_denied_text_view);
        appCompatCheckBox = itemView.findViewById(R.id.itemSelectedBox);

        groupByOrderTV = itemView.findViewById(R.id.groupByOrderTV);

    }

    /**
     * Set once in the constructor from isSelection and never changed afterwards.
     */
    private boolean isCheckedSelection;

    /**
     * Chooses between the completed look and the normal look. A selection row whose dispatch
     * RouteDao reports as managed gets the completed look. Every other row hides or shows its
     * handles and puts the two guidelines at 0 and 8 percent.
     */
    private void setItemViewNormalMode(DispatchEntity dispatchEntity, boolean onBulkMode) {

        //if this cell is in an active selection and the shipment is already managed

        if (isCheckedSelection && RouteDao.dispatchIsManaged(dispatchEntity)) {

            // Reads mDispatchEntity, which updateUI assigns before it calls this method.
            setItemViewCompletedMode();

        } else {

            hideDragHandler(onBulkMode);
            guideParams(mModeGuideLine, 0.0F);
            guideParams(mSyncedGuideline, 0.08F);
            // Only collapses the status indicator to zero width; the color and text resources
            // passed in are not read.
            setCircleCompletedStyle(R.color.status_onroute, R.string.status_initials_on_route);

        }
    }

    /**
     * Setting the width to 0 hides the indicator without changing its visibility, so a later
     * overload can widen it again.
     */
    private void setCircleCompletedStyle(@ColorRes int colorRes, @StringRes int pStringRes) {

        ViewGroup.LayoutParams layoutParams = mCustomMode.getLayoutParams();

        layoutParams.width = 0;
        mCustomMode.setLayoutParams(layoutParams);

    }

    /**
     * Restores the indicator to the _8sdp dimension, converted to pixels for the current screen.
     */
    private void setCircleCompletedStyle() {

        ViewGroup.LayoutParams layoutParams = mCustomMode.getLayoutParams();

        layoutParams.width = mCustomMode.getContext().getResources().getDimensionPixelSize(R.dimen._8sdp);
        mCustomMode.setLayoutParams(layoutParams);

    }

    /**
     * Loads the given resource as a drawable through ContextCompat, makes it the indicator
     * background and makes the indicator visible.
     */
    private void setCircleCompletedStyle(int color) {

        Drawable d = ContextCompat.getDrawable(itemView.getContext(), color);

        mCustomMode.setBackground(d);
        mCustomMode.setVisibility(View.VISIBLE);


    }

    /**
     * guidePercent is a fraction of the parent's size. For example, 0.08 places the guideline 8
     * percent across the row, and 0.15 makes room for the status indicator.
     */
    private void guideParams(Guideline mModeGuideLine, float val) {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mModeGuideLine.getLayoutParams();

        params.guidePercent = val;
        mModeGuideLine.setLayoutParams(params);
    }

    /**
     * Does nothing unless the holder was built for selection. Reads mDispatchEntity for the status
     * code and the synced-image count, so updateUI for the same dispatch must come first.
     * isSetCompleted skips the managed and unmanaged handling and just hides the checkbox.
     */
    public void setSelectionVisibility(DispatchEntity dispatchEntity, boolean isCheck, boolean isSetCompleted) {
        if (isCheckedSelection) {

            // Sets the checkbox as checked or not
            appCompatCheckBox.setChecked(isCheck);

            // Tints the checkbox when selected
            if (isCheck) {
                // A checked box is tinted beetrackYellow; an unchecked one gets the _aaaaaa color,
                // so the tint always matches the current state.
                appCompatCheckBox.setButtonTintList(ContextCompat.getColorStateList(appCompatCheckBox.
                        getContext(), R.color.beetrackYellow));
            } else {
                appCompatCheckBox.setButtonTintList(ContextCompat.getColorStateList(appCompatCheckBox.
                        getContext(), R.color._aaaaaa));
            }

            // Shows the actions, hides the drag handler and tints the address icon
            mDriverActions.setVisibility(View.VISIBLE);
            // Selection rows never show the drag handle, whatever the drag permission is.
            mDragHandler.setVisibility(View.GONE);
            mAddressGeoreference.getDrawable().setTint(ContextCompat.getColor(mAddressGeoreference.
                    getContext(), R.color._546884));

            //Handles the checkbox only for dispatches that can be managed
            if (!isSetCompleted && dispatchEntity.isCanManageDispatch()) {

                // RouteDao decides whether the dispatch counts as managed; a managed dispatch
                // cannot be selected again.
                boolean dispatchIsManaged = RouteDao.dispatchIsManaged(dispatchEntity);

                ImageView syncedImages = itemView.findViewById(R.id.syncedImagesShipment);

                // hide checkbox if dispatch is managed
                if (dispatchIsManaged) {
                    appCompatCheckBox.setVisibility(View.GONE);
                    mDispatchLate.setVisibility(View.GONE);
                    mTimeWindowLinearLayout.setVisibility(View.GONE);
                    // The indicator width is restored before completed mode sets its status color,
                    // because the normal-mode path may have collapsed it to zero earlier.
                    setCircleCompletedStyle();
                    setItemViewCompletedMode();

                    // A count of 0 synced images gives a gray icon; any other value, for example
                    // 3, gives a blue icon.
                    if (mDispatchEntity.getSyncedImages() == 0) {
                        syncedImages.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    } else {
                        syncedImages.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.blue), PorterDuff.Mode.SRC_IN);
                    }
                    syncedImages.setVisibility(View.VISIBLE);
                } else {
                    // Unmanaged, manageable dispatches show the checkbox and hide the
                    // synced-images icon left over from an earlier bind.
                    syncedImages.setVisibility(View.GONE);
                    appCompatCheckBox.setVisibility(View.VISIBLE);
                }

            } else {
                //Hide the checkbox/synced view if is not valid
                appCompatCheckBox.setVisibility(View.GONE);
                // The syncedImagesShipment icon is hidden so it does not keep its state from an
                // earlier bind.
                itemView.findViewById(R.id.syncedImagesShipment).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shifts the mode guideline to 15 percent and colors the indicator from the bound entity's
     * status code.
     */
    private void setItemViewCompletedMode() {
        guideParams(mModeGuideLine, 0.15F);
        setGuideStatusStyle(mDispatchEntity.getStatusCode());
    }

    /**
     * Status codes 0 to 3 map to on-route, delivered, not delivered and partially delivered
     * colors. For example, code 2 loads status_not_delivered. Any other code leaves the indicator
     * as it was.
     */
    private void setGuideStatusStyle(int statusCode) {
        Timber.tag(TAG).d("status code in cell %s", statusCode);
        switch (statusCode) {
            case 0:
                setCircleCompletedStyle(R.color.status_onroute);
                break;
            case 1:
                setCircleCompletedStyle(R.color.status_delivered);
                break;
            case 2:
                setCircleCompletedStyle(R.color.status_not_delivered);
                break;
            case 3:
                setCircleCompletedStyle(R.color.status_partially_delivered);
                break;
        }
    }

    /**
     * mode picks the highlight background (light_primary_color) or white for the card, drag handle
     * and actions button. onBulkMode is stored for the click listeners. The steps run in a fixed
     * order: later steps such as the permission banner and the normal/completed mode change
     * backgrounds and visibilities that earlier steps set.
     */
    public void updateUI(final DispatchEntity dispatchEntity, boolean mode, boolean onBulkMode) {

        mOnBulkMode = onBulkMode;
        // Clearing the flag here lets setColorCustomField rebuild the chips for the newly bound
        // dispatch.
        mCustomFieldColored = false;

        if (mode) {
            mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_primary_color));
            mDragHandler.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_primary_color));
            mDriverActions.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_primary_color));
        } else {
            mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            mDragHandler.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            mDriverActions.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }

        // Must be assigned before setItemViewNormalMode, which may read the status code from this
        // field.
        mDispatchEntity = dispatchEntity;
        mPosition = getAdapterPosition();
        mGuideId = String.valueOf(dispatchEntity.getDispatchGuide().getCode());
        // A missing contact gives an empty name, which setLabel turns into a hidden name row.
        mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";

        //Set guide number
        String formattedGuideId = StringUtil.getGuideIdsByHidingExtraChars(mGuideId);
        // The formatted guide number goes through the two-argument setLabel, so an empty result
        // hides only the text view.
        setLabel(formattedGuideId, mGuideNumber);
        setAddress(dispatchEntity);
        setLabel(mName, mContactName, mContactNameLinearLayout);
        // Runs after the mode colors above. In each branch that sets them, the actions and
        // drag-handle backgrounds chosen here replace the mode color.
        manageGuidePermission(dispatchEntity);
        setItemsCount(dispatchEntity);
        setTimeWindow(dispatchEntity);

        //Updates the sync icon according to the status(not synced: gray | synced: green)
        Timber.tag(TAG).d("Synced status %s", mDispatchEntity.getSynced());
        // Only SYNC_STATUS_UNSYNCED is gray; every other sync status uses the _62a083 color.
        if (mDispatchEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), PorterDuff.Mode.SRC_IN);
        }

        //Sets which type of dispatch is shown
        setDispatchType(dispatchEntity);

        //Changes the cell's mode according to the data
        setItemViewNormalMode(dispatchEntity, onBulkMode);

        // Builds a small colored view for each custom field that has a non-empty color.
        setColorCustomField(dispatchEntity);

        //Check if dispatch is delayed, if so, it shows the correspondent icon
        setDispatchIsLate(dispatchEntity);

        //Check if dispatch is locked
        setDispatchIsLocked(dispatchEntity);

    }

    /**
     * Shows an order count only when the dispatch has a non-empty group code, isSwellCase is true
     * and the map holds more than one dispatch for that code. For example, three dispatches under
     * the same code show the text_orders_count string with 3. isSwellCase is unboxed only when the
     * code is non-empty, and it must be non-null there.
     */
    public void setGroupedByOrders(DispatchEntity dispatchEntity,
                                   HashMap<String, ArrayList<DispatchEntity>> groupDispatchesByOrderLiveData, Boolean isSwellCase) {

        String orderCode = dispatchEntity.getGroupOrderBy();
        if (!TextUtils.isEmpty(orderCode) && isSwellCase) {

            List<DispatchEntity> invoiceDispatchesList = groupDispatchesByOrderLiveData.get(orderCode);

            // A group of one dispatch, or a code missing from the map, hides the label just like
            // an empty code does.
            if (invoiceDispatchesList != null && invoiceDispatchesList.size() > 1) {
                int ordersCount = invoiceDispatchesList.size();
                String orderStrRes = itemView.getContext().getString(R.string.text_orders_count, ordersCount);

                groupByOrderTV.setText(orderStrRes);
                groupByOrderTV.setVisibility(View.VISIBLE);

            } else {
                groupByOrderTV.setVisibility(View.GONE);
            }
        } else {
            groupByOrderTV.setVisibility(View.GONE);
        }
    }

    /**
     * Expects getDispatchGuide to be non-null. The address line shows only for a non-empty address
     * name and is cleared otherwise. The georeference icon is enabled only when the address has
     * coordinates.
     */
    private void setAddress(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getAddress() != null && !TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getAddress().getName())) {
            mContactAddress.setVisibility(View.VISIBLE);
            mContactAddress.setText(dispatchEntity.getDispatchGuide().getAddress().getName());
        } else {
            mContactAddress.setVisibility(View.GONE);
            mContactAddress.setText("");
        }

        if (dispatchEntity.getDispatchGuide().getAddress() != null && dispatchEntity.getDispatchGuide().getAddress().hasCoordinates()) {
            mAddressGeoreference.setImageResource(R.drawable.georeference_icon_enabled);
        } else {
            mAddressGeoreference.setImageResource(R.drawable.georeference_icon_disabled);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the lock icon keeps its space in the layout even when
     * hidden.
     */
    private void setDispatchIsLocked(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getLocked()) {
            mLocked.setVisibility(View.VISIBLE);
        } else {
            mLocked.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * DispatchTimeHelper decides whether the dispatch is delayed; only a delayed dispatch shows
     * the late icon.
     */
    private void setDispatchIsLate(DispatchEntity dispatchEntity) {
        if (DispatchTimeHelper.dispatchIsDelayed(dispatchEntity)) {
            mDispatchLate.setVisibility(View.VISIBLE);
        } else {
            mDispatchLate.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null value hides the text and its surrounding container; otherwise it sets the
     * text and shows both.
     */
    private void setLabel(String property, TextView whereToSet, LinearLayout linearLayout) {
        if (!TextUtils.isEmpty(property)) {
            linearLayout.setVisibility(View.VISIBLE);
            whereToSet.setText(property);
            whereToSet.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            whereToSet.setVisibility(View.GONE);
        }
    }

    /**
     * On empty input the view is hidden but keeps its old text, which reappears only when new text
     * is set.
     */
    private void setLabel(String property, TextView whereToSet) {
        if (!TextUtils.isEmpty(property)) {
            whereToSet.setText(property);
            whereToSet.setVisibility(View.VISIBLE);
        } else {
            whereToSet.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is hidden only when the driver can manage the dispatch and no return is pending.
     * Otherwise the logged user's driver type picks the icon and text. A type of 0 shows the
     * shared-order notice. A type of 1 chooses between waiting for the pilot, awaiting return and
     * no permission. Any other type except -1 shows the banner with whatever icon and text it
     * already had.
     */
    private void manageGuidePermission(DispatchEntity dispatchEntity) {
        if (dispatchEntity.isCanManageDispatch() && !dispatchEntity.isPendingReturn()) {
            mGuidePermissionLinearLayout.setVisibility(View.GONE);
            mParentLayout.setBackgroundColor(itemView.getContext().getColor(R.color.transparent));
            mDriverActions.setBackgroundColor(itemView.getContext().getColor(R.color.white));
            mDragHandler.setBackgroundColor(itemView.getContext().getColor(R.color.white));
            mGuideNumber.setTextColor(itemView.getContext().getColor(R.color.colorPrimaryDark));
            mUserIV.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._546884));
        } else {

            // Requires a logged user in the UserSession singleton; getLoggedUser is called without
            // a null check.
            int uType = UserSession.getUserInstance().getLoggedUser().getDriverType();

            // A driver type of -1 leaves the cell untouched
            if (uType != -1) {
                switch (uType) {
                    case 0:
                        mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_co_pilot_request));
                        mPermissionTV.setText(itemView.getContext().getString(R.string.text_shared_order));
                        break;
                    case 1:
                        // This branch is reached only when the dispatch is not manageable or has a
                        // pending return. A non-manageable dispatch with a pending request waits
                        // for the pilot; a manageable one with a pending return awaits the return.
                        if (!dispatchEntity.isCanManageDispatch() && dispatchEntity.isPendingRequest()) {
                            mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_waiting));
                            mPermissionTV.setText(itemView.getContext().getString(R.string.text_waiting_for_pilot_response));
                        } else if (dispatchEntity.isCanManageDispatch() && dispatchEntity.isPendingReturn()) {
                            mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_waiting));
                            mPermissionTV.setText(itemView.getContext().getString(R.string.text_awaiting_return));
                        } else {
                            // Covers, for example, a non-manageable dispatch without a pending
                            // request.
                            mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_permission_denied));
                            mPermissionTV.setText(itemView.getContext().getString(R.string.text_no_management_permission));
                        }
                        break;
                }

                mGuidePermissionLinearLayout.setVisibility(View.VISIBLE);
                mParentLayout.setBackgroundColor(itemView.getContext().getColor(R.color.shipment_bg));
                mDriverActions.setBackgroundColor(itemView.getContext().getColor(R.color.shipment_bg));
                mDragHandler.setBackgroundColor(itemView.getContext().getColor(R.color.shipment_bg));
                mGuideNumber.setTextColor(itemView.getContext().getColor(R.color.colorPrimaryDark));
                mUserIV.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._546884));
            }
        }
    }

    /**
     * Sums the quantity of every item rather than counting items. For example, quantities 2 and 3
     * give "5 " followed by the text_items string. A null or empty list hides the row and clears
     * the text.
     */
    private void setItemsCount(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            mItemsCountLinearLayout.setVisibility(View.VISIBLE);

            int itemsCountCounter = 0;

            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                itemsCountCounter += item.getQuantity();
            }

            mItemCountTextView.setText(itemsCountCounter + " " + itemView.getContext().getString(R.string.text_items));
        } else {
            mItemsCountLinearLayout.setVisibility(View.GONE);
            mItemCountTextView.setText("");
        }
    }

    /**
     * Both times go through DateManager.parseDateStr. The window shows as "min - max" only when
     * both results are non-null; one missing bound hides the whole window.
     */
    private void setTimeWindow(DispatchEntity dispatchEntity) {

        String minTimeStr = DateManager.parseDateStr(dispatchEntity.getDispatchGuide().getMinDeliveryTime());
        String maxTimeStr = DateManager.parseDateStr(dispatchEntity.getDispatchGuide().getMaxDeliveryTime());

        if ((minTimeStr != null) & (maxTimeStr != null)) {
            mTimeWindowLinearLayout.setVisibility(View.VISIBLE);
            mItemWindowTextView.setText(minTimeStr + " - " + maxTimeStr);
        } else {
            mTimeWindowLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Both icons are cleared first so a reused row drops the previous dispatch's icons. A dispatch
     * that is both a trunk and a pickup shows both icons.
     */
    private void setDispatchType(DispatchEntity dispatchEntity) {

        mDispatchTrunk.setImageDrawable(null);
        mDispatchPickUp.setImageDrawable(null);

        if(dispatchEntity.isTrunk()){
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_trunk_enabled));
        }
        if(dispatchEntity.isPickup()){
            mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_enabled));
        }

    }

    /**
     * Bulk and selection rows hide both the drag handle and the actions button. Otherwise the
     * actions button is shown, and the handle appears only when the session has permissions that
     * allow dragging.
     */
    private void hideDragHandler(boolean onBulkMode) {
        if (onBulkMode || isCheckedSelection) {
            mDragHandler.setVisibility(View.GONE);
            mDriverActions.setVisibility(View.GONE);
        } else {
            mDriverActions.setVisibility(View.VISIBLE);
            if (UserSession.getUserInstance().getPermission() != null && UserSession.getUserInstance().getPermission().isCanDrag()) {
                mDragHandler.setVisibility(View.VISIBLE);
                // The listener is set again on every bind. It posts on each touch event on the
                // handle, and returning false leaves the event unconsumed so the touch is still
                // passed on.
                mDragHandler.setOnTouchListener((v, event) -> {

                    EventBus.getDefault().post(new StartDragViewHolderEvent(this));

                    return false;
                });
            } else {
                mDragHandler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a non-null list, the chips are cleared and rebuilt once per bind, guarded by
     * mCustomFieldColored. A null list just clears them. An empty list clears them and adds
     * nothing.
     */
    private void setColorCustomField(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getCustomFields() != null) {
            if (!mCustomFieldColored) {
                refreshColoredView();

                for (CustomFieldEntity customFieldEntity : dispatchEntity.getDispatchGuide().getCustomFields()) {
                    if (!TextUtils.isEmpty(customFieldEntity.getColor()))
                        inflateColorCustomField(customFieldEntity.getColor());
                }
                mCustomFieldColored = true;
            }
        } else {
            refreshColoredView();
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read; the exception
     * is logged and that field gets no chip, while the other fields are still processed.
     */
    private void inflateColorCustomField(String color) {
        LayoutInflater vi = LayoutInflater.from(itemView.getContext());
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
        try {
            drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
            View v = vi.inflate(R.layout.custom_field_color, null);
            v.findViewById(R.id.color_custom_field).setBackground(drawable);
            ((LinearLayout) itemView.findViewById(R.id.colorCustomFields)).addView(v);

        } catch (IllegalArgumentException illegalArgumentException) {
            // Logged at debug level only, so one bad color does not stop the row from binding.
            Timber.tag(TAG).d(illegalArgumentException);
        }
    }

    /**
     * Removes every chip from the colorCustomFields container so a reused row does not keep the
     * previous dispatch's chips.
     */
    private void refreshColoredView() {
        ((LinearLayout) itemView.findViewById(R.id.colorCustomFields)).removeAllViews();
    }

}
