/*
 * Renders one dispatch as a shipment card in bulk mode, and sends clicks to the listener with the
 * dispatch and position stored at the last bind. updateUI is the only entry point: it paints the
 * selection background, guide code, contact and address, sync tint, type icons, colour chips from
 * custom fields, late and locked markers, item count and the permission banner. Because holders
 * are recycled, each step resets its views explicitly, showing or hiding them and clearing icons
 * or chips, so nothing from a previous dispatch carries over. The driver-actions button and drag
 * handle are hidden when the holder is created.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.StartDragViewHolderEvent;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.DispatchTimeHelper;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.UserSession;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GroupBulkDispatchesViewHolder  extends RecyclerView.ViewHolder {

    private final static String TAG = GroupBulkDispatchesViewHolder.class.getSimpleName();
    private TextView mGuideNumber;
    private TextView mContactName;
    private TextView mContactAddress;
    private Guideline mModeGuideLine;
    private Guideline mSyncedGuideline;
    private LinearLayout mContactNameLinearLayout;
    private LinearLayout mContactAddressLinearLayout;
    private ImageView mDispatchTrunk;
    private ImageView mDispatchPickUp;
    private CardView mCardView;
    private ImageButton mDriverActions;
    private ImageView mDragHandler;
    private DispatchEntity mDispatchEntity;
    private ImageView mSyncedShipment;
    private View mCustomMode;
    /**
     * Filled from getAdapterPosition on every bind, and read by the click listener.
     */
    private int mPosition;
    private String mGuideId;
    private String mName;
    private String mAddress;
    private ImageView mDispatchLate;
    private ImageView mLocked;
    /**
     * Reset to false on each bind so setColorCustomField rebuilds the chips once for the new
     * dispatch.
     */
    private boolean mCustomFieldColored;
    private LinearLayout mItemsCountLinearLayout;
    private TextView mItemCountTextView;
    private LinearLayout mGuidePermissionLinearLayout;
    private ConstraintLayout mParentLayout;
    private ImageView mAddressGeoreference;
    private ImageView mUserIV;
    private ImageView mPermissionIV;
    private TextView mPermissionTV;

    public GroupBulkDispatchesViewHolder(View itemView, final DispatchClickListener dispatchClickListener) {
        super(itemView);
        // The lambda reads the fields at click time, so a click reports whatever dispatch and
        // position the holder was last bound to.
        itemView.setOnClickListener(v -> dispatchClickListener.onClick(mDispatchEntity, mPosition));
        mCardView = itemView.findViewById(R.id.dispatch_cardview);
        mModeGuideLine = (Guideline) itemView.findViewById(R.id.ModeGuideline);
        mSyncedGuideline = (Guideline) itemView.findViewById(R.id.SyncedGuideline);
        mGuideNumber = itemView.findViewById(R.id.guideId);
        mContactName = itemView.findViewById(R.id.contactName);
        mContactAddress = itemView.findViewById(R.id.contactAddress);
        mCustomMode = itemView.findViewById(R.id.customMode);
        mSyncedShipment = itemView.findViewById(R.id.syncedShipment);
        mDriverActions = itemView.findViewById(R.id.driverActions);
        mDragHandler = itemView.findViewById(R.id.dragHandler);
        mDispatchPickUp = itemView.findViewById(R.id.dispatch_pick_up);
        mDispatchTrunk = itemView.findViewById(R.id.dispatch_trunk);
        mContactAddressLinearLayout = itemView.findViewById(R.id.contactAddressLinearLayout);
        mContactNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);
        mDispatchLate = itemView.findViewById(R.id.late_image_id);
        mLocked = itemView.findViewById(R.id.locked_image_id);
        mItemsCountLinearLayout = itemView.findViewById(R.id.itemsCountLinearLayout);
        mItemCountTextView = itemView.findViewById(R.id.itemCountTextView);
        mGuidePermissionLinearLayout = itemView.findViewById(R.id.guidePermissionLinearLayout);
        mParentLayout = itemView.findViewById(R.id.constraint_parent);
        mAddressGeoreference = itemView.findViewById(R.id.georeference_address_icon_id);
        mUserIV = itemView.findViewById(R.id.user_image_view);
        mPermissionIV = itemView.findViewById(R.id.permission_image_view);
        mPermissionTV = itemView.findViewById(R.id.permission_denied_text_view);

        // Hidden once at creation; updateUI never shows them again.
        mDriverActions.setVisibility(View.GONE);
        mDragHandler.setVisibility(View.GONE);
    }

    /**
     * Puts the mode guideline at the left edge (0) and the synced guideline at 8% of the width,
     * then sets the custom-mode view to zero width.
     */
    private void setItemViewNormalMode(DispatchEntity dispatchEntity, boolean selectedDispatches) {
        guideParams(mModeGuideLine, 0);
        guideParams(mSyncedGuideline, 0.08f);
        setCircleCompletedStyle(R.color.status_onroute, R.string.status_initials_on_route);
    }

    private void setCircleCompletedStyle(int circleColor, int letter) {
        ViewGroup.LayoutParams itemViewParams = mCustomMode.getLayoutParams();
        itemViewParams.width = 0;
        mCustomMode.setLayoutParams(itemViewParams);
    }

    /**
     * guidePercent is a fraction of the parent's size, so 0.08f means 8%; setLayoutParams is
     * needed for the change to take effect, since changing the params object alone does not
     * request a new layout.
     */
    private void guideParams(Guideline guideline, float percent) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guidePercent = percent;
        guideline.setLayoutParams(params);
    }

    /**
     * The call order below matters only for the custom-field chips: mCustomFieldColored is reset
     * here, before setColorCustomField reads it.
     */
    public void updateUI(DispatchEntity dispatchEntity, boolean selectedDispatches, boolean onBulkMode) {
        mCustomFieldColored = false;
        if (selectedDispatches) {
            mCardView.setBackgroundColor(ContextCompat
                    .getColor(itemView.getContext(), R.color.light_primary_color));
        } else {
            mCardView.setBackgroundColor(ContextCompat
                    .getColor(itemView.getContext(), R.color.white));
        }
        this.mDispatchEntity = dispatchEntity;
        this.mPosition = getAdapterPosition();
        this.mGuideId = String.valueOf(dispatchEntity.getDispatchGuide().getCode());
        // A missing contact or address becomes an empty string, so setLabel hides that row instead
        // of showing stale text.
        this.mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";
        this.mAddress = dispatchEntity.getDispatchGuide().getAddress() != null? dispatchEntity.getDispatchGuide().getAddress().getName() : "";

        // The guide code goes through StringUtil.getGuideIdsByHidingExtraChars before display,
        // while mGuideId keeps the full code.
        setLabel(StringUtil.getGuideIdsByHidingExtraChars(this.mGuideId), mGuideNumber);
        setAddress(dispatchEntity);
        setLabel(this.mName, mContactName, mContactNameLinearLayout);

        Timber.tag(TAG).d("Synced status %s", this.mDispatchEntity.getSynced());

        // Only the unsynced status gets the gray tint; every other sync value gets the second
        // colour.
        if (this.mDispatchEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        setDispatchType(dispatchEntity);
        setItemViewNormalMode(dispatchEntity, onBulkMode);
        setColorCustomField(dispatchEntity);
        setDispatchIsLate(dispatchEntity);
        setDispatchIsLocked(dispatchEntity);
        setItemsCount(dispatchEntity);
        manageGuidePermission(dispatchEntity);
    }

    /**
     * Sums item quantities, not items; e.g. two items with quantities 2 and 3 show "5 " followed
     * by the items text. A null or empty list hides the row and clears its text.
     */
    private void setItemsCount(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            mItemsCountLinearLayout.setVisibility(View.VISIBLE);
            int totalItems = 0;
            for (ItemEntity itemEntity: dispatchEntity.getDispatchGuide().getItems()) {
                totalItems += itemEntity.getQuantity();
            }

            mItemCountTextView.setText(totalItems + " " + itemView.getContext().getString(R.string.text_items));
        } else {
            mItemsCountLinearLayout.setVisibility(View.GONE);
            mItemCountTextView.setText("");
        }
    }

    /**
     * A dispatch the user can manage and that is not pending return gets the normal look; every
     * other case shows the banner, with icon and text chosen by the logged-in user's driver type.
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
            // Values other than 0, 1 and -1 match no case, so the banner is shown with the icon
            // and text it already holds.
            switch (UserSession.getUserInstance().getLoggedUser().getDriverType()) {
                case 0: {
                    mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_co_pilot_request));
                    mPermissionTV.setText(itemView.getContext().getString(R.string.text_shared_order));
                    break;
                }
                case 1: {
                    // Reached only when the dispatch can't be managed or is pending return; e.g.
                    // canManage true and pendingReturn true gives the awaiting-return message, and
                    // canManage false without a pending request gives the no-permission message.
                    if (!dispatchEntity.isCanManageDispatch() && dispatchEntity.isPendingRequest()) {
                        mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_waiting));
                        mPermissionTV.setText(itemView.getContext().getString(R.string.text_waiting_for_pilot_response));
                    } else if(dispatchEntity.isCanManageDispatch() && dispatchEntity.isPendingReturn()) {
                        mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_waiting));
                        mPermissionTV.setText(itemView.getContext().getString(R.string.text_awaiting_return));
                    } else {
                        mPermissionIV.setImageDrawable(itemView.getContext().getDrawable(R.drawable.ic_permission_denied));
                        mPermissionTV.setText(itemView.getContext().getString(R.string.text_no_management_permission));
                    }
                    break;
                }
                case -1: {
                    // Driver type unknown: leave the card unchanged
                    return;
                }
            }
            // Shared by cases 0 and 1: greys the card and shows the banner filled in above.
            mGuidePermissionLinearLayout.setVisibility(View.VISIBLE);
            mParentLayout.setBackgroundColor(itemView.getContext().getColor(R.color.shipment_bg));
            mDriverActions.setBackgroundColor(itemView.getContext().getColor(R.color.shipment_bg));
            mDragHandler.setBackgroundColor(itemView.getContext().getColor(R.color.shipment_bg));
            mGuideNumber.setTextColor(itemView.getContext().getColor(R.color._546884));
            mUserIV.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._546884));
        }
    }

    /**
     * The lock icon is set to INVISIBLE rather than GONE, so it keeps its space in the layout,
     * while the late icon is set to GONE and collapses.
     */
    private void setDispatchIsLocked(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getLocked()) {
            mLocked.setVisibility(View.VISIBLE);
        } else {
            mLocked.setVisibility(View.INVISIBLE);
        }
    }

    private void setDispatchIsLate(DispatchEntity dispatchEntity) {
        if (DispatchTimeHelper.dispatchIsDelayed(dispatchEntity)) {
            mDispatchLate.setVisibility(View.VISIBLE);
        } else {
            mDispatchLate.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole container along with the text view when the value is null or empty.
     */
    private void setLabel(String value, TextView tv, LinearLayout ll) {
        if (!TextUtils.isEmpty(value)) {
            ll.setVisibility(View.VISIBLE);
            tv.setText(value);
            tv.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
    }

    private void setLabel(String value, TextView tv) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Both icons are cleared first so a recycled card keeps no icon from its last dispatch; a
     * dispatch that is both trunk and pickup shows both.
     */
    private void setDispatchType(DispatchEntity dispatchEntity){
        mDispatchTrunk.setImageDrawable(null);
        mDispatchPickUp.setImageDrawable(null);

        if (dispatchEntity.isTrunk()) {
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_trunk_enabled));
        }

        if (dispatchEntity.isPickup()) {
            mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_enabled));
        }
    }

    private void hideDragHandler(boolean hide){
        if (hide) {
            mDragHandler.setVisibility(View.GONE);
            mDriverActions.setVisibility(View.GONE);
        } else {
            mDriverActions.setVisibility(View.VISIBLE);
            if (UserSession.getUserInstance().getPermission() != null
                    && UserSession.getUserInstance().getPermission().isCanDrag()) {
                mDragHandler.setVisibility(View.VISIBLE);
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
     * When the flag is false the chip row is emptied and then rebuilt once; e.g. three custom
     * fields of which two carry a colour add two chips.
     */
    private void setColorCustomField(DispatchEntity dispatchEntity) {
        if (!mCustomFieldColored) {
            refreshColoredView();
        }
        if (dispatchEntity.getDispatchGuide().getCustomFields() != null && !mCustomFieldColored) {
            for (CustomFieldEntity customField: dispatchEntity.getDispatchGuide().getCustomFields()) {
                if (!TextUtils.isEmpty(customField.getColor())) {
                    inflateColorCustomField(customField.getColor());
                }
            }
            mCustomFieldColored = true;
        }
    }

    private void inflateColorCustomField(String colorHex) {
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read as a
            // colour; the catch logs it and skips that chip, so the others are still added.
            drawable.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC);
            View colorCusomField = inflater.inflate(R.layout.custom_field_color, null);
            colorCusomField.findViewById(R.id.color_custom_field).setBackground(drawable);
            LinearLayout colorCustomFields = itemView.findViewById(R.id.colorCustomFields);
            colorCustomFields.addView(colorCusomField);
        } catch(IllegalArgumentException illegalArgumentException) {
            Timber.tag(TAG).d(illegalArgumentException);
        }
    }

    /**
     * Removes every chip added by inflateColorCustomField during earlier binds.
     */
    private void refreshColoredView() {
        ((LinearLayout) itemView.findViewById(R.id.colorCustomFields))
                .removeAllViews();
    }

    /**
     * The address line shows only a non-empty address name; the georeference icon is enabled only
     * when the address has coordinates, and a missing address gets both the hidden line and the
     * disabled icon.
     */
    private void setAddress(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getAddress() != null
                && !TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getAddress().getName())) {
            mContactAddress.setVisibility(View.VISIBLE);
            mContactAddress.setText(dispatchEntity.getDispatchGuide().getAddress().getName());
        } else {
            mContactAddress.setVisibility(View.GONE);
            mContactAddress.setText("");
        }

        if (dispatchEntity.getDispatchGuide().getAddress() != null &&
                dispatchEntity.getDispatchGuide().getAddress().hasCoordinates()) {
            mAddressGeoreference.setImageResource(R.drawable.georeference_icon_enabled);
        } else {
            mAddressGeoreference.setImageResource(R.drawable.georeference_icon_disabled);
        }
    }
}
