/*
 * Binds one dispatch to a RecyclerView row. The constructor looks up every child view once and
 * sends row clicks to an ItemClickListener. updateUI fills the row each time the adapter rebinds
 * it. updateUI stores the entity in mDispatchEntity, which the row click, the popup menu and the
 * status styling read later, so it has to run before any of those fire. Each helper sets both the
 * shown and the hidden state of its view (visibility, text, image, tint), because a recycled row
 * keeps whatever the previous dispatch left there. The row's columns are positioned by moving
 * ConstraintLayout guidelines to percentage positions.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.StringUtil;

import timber.log.Timber;

public class DispatchedViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = DispatchedViewHolder.class.getSimpleName();

    /**
     * Dispatch currently shown in this row. It is replaced on every updateUI call and read later
     * by the click and menu callbacks.
     */
    private DispatchEntity mDispatchEntity;

    private String mName;
    private String mContactPhone;
    private String mGuideId;
    private String mCustomTagColor;
    /**
     * Guidelines that split the row into its mode, sync and actions columns; guideParams moves
     * them.
     */
    private Guideline mModeGuideLine;
    private Guideline mSyncedGuideline;
    private Guideline mActionsGuideline;
    private TextView mGuideNumber;
    private TextView mContactName;
    private TextView mContactAddress;
    private ImageView mAddressGeoreference;
    private View mCustomMode;
    private ImageView mSyncedShipment;
    private ImageView mSyncedImagesShipment;
    private ImageButton mDriverActions;
    private ImageView mDragHandler;
    private ImageButton mCloseButton;
    private LinearLayout mGuideModeContainer;
    private LinearLayout mCustomTagContainer;
    private ImageView mDispatchPickUp;
    private ImageView mDispatchTrunk;
    private LinearLayout mContactNameLinearLayout;
    private ImageView mLocked;
    private LinearLayout mItemsCountLinearLayout;
    private TextView mItemCountTextView;
    private LinearLayout mGuidePermissionLinearLayout;

    public DispatchedViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);

        // The lambda reads mDispatchEntity and getAdapterPosition when the click happens, not at
        // construction. It therefore reports whatever dispatch and position the row holds at that
        // moment.
        itemView.setOnClickListener(v -> listener.onClick(mDispatchEntity, getAdapterPosition()));

        mModeGuideLine = itemView.findViewById(R.id.ModeGuideline);
        mSyncedGuideline = itemView.findViewById(R.id.SyncedGuideline);
        mActionsGuideline = itemView.findViewById(R.id.actionsGuideline);

        mGuideNumber = itemView.findViewById(R.id.guideId);
        mContactName = itemView.findViewById(R.id.contactName);
        mContactAddress = itemView.findViewById(R.id.contactAddress);
        mAddressGeoreference = itemView.findViewById(R.id.georeference_address_icon_id);

        mCustomMode = itemView.findViewById(R.id.customMode);

        mSyncedShipment = itemView.findViewById(R.id.syncedShipment);
        mSyncedImagesShipment = itemView.findViewById(R.id.syncedImagesShipment);

        mDriverActions = itemView.findViewById(R.id.driverActions);

        mDragHandler = itemView.findViewById(R.id.dragHandler);
        mCloseButton = itemView.findViewById(R.id.removeGuide);

        mGuideModeContainer = itemView.findViewById(R.id.guideModeContainer);
        mCustomTagContainer = itemView.findViewById(R.id.customTags);

        mDispatchPickUp = itemView.findViewById(R.id.dispatch_pick_up);
        mDispatchTrunk = itemView.findViewById(R.id.dispatch_trunk);
        mContactNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);
        mLocked = itemView.findViewById(R.id.locked_image_id);
        mItemsCountLinearLayout = itemView.findViewById(R.id.itemsCountLinearLayout);
        mItemCountTextView = itemView.findViewById(R.id.itemCountTextView);
        mGuidePermissionLinearLayout = itemView.findViewById(R.id.guidePermissionLinearLayout);
    }

    /**
     * Places the mode column at the start edge (0.0), the sync column at 8% and the actions column
     * at the end (1.0). It then colours the guide number with the on-route colour and attaches the
     * actions menu.
     */
    private void setItemViewNormalMode() {
        guideParams(mModeGuideLine, 0.0f);
        guideParams(mSyncedGuideline, 0.08f);
        guideParams(mActionsGuideline, 1.0f);

        mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_onroute));

        addPopupMenu();
    }

    /**
     * setOnClickListener replaces any earlier listener, so attaching the menu on every bind does
     * not stack handlers.
     */
    private void addPopupMenu() {
        mDriverActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(mDriverActions);
            }
        });
    }

    /**
     * Any item picked from group_guide_options opens the guide detail screen for the bound
     * dispatch, using its web id and guide code. The chosen item itself is not inspected.
     */
    private void showPopup(View v) {
        PopupMenu popup = new PopupMenu(itemView.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.group_guide_options, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {
            DetailGuideActivity.launchDetailGuideActivity(mDispatchEntity.getWebId(),
                    mDispatchEntity.getDispatchGuide().getCode(),
                    false,
                    itemView.getContext());

            // Returning false reports the menu click as not handled.
            return false;
        });
        popup.show();
    }

    /**
     * ContextCompat resolves the colour resource to a drawable, which becomes the background of
     * the status circle.
     */
    private void setCircleCompletedStyle(int id, int symbolId) {
        Drawable circle = ContextCompat.getDrawable(itemView.getContext(), id);
        mCustomMode.setBackground(circle);
    }

    /**
     * guidePercent is a fraction of the parent, from 0.0 to 1.0. The params are set back on the
     * guideline so the layout is measured again with the new position.
     */
    private void guideParams(Guideline guideline, float percent) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guidePercent = percent;
        guideline.setLayoutParams(params);
    }

    public void updateUI(DispatchEntity dispatchEntity) {
        mDispatchEntity = dispatchEntity;
        mGuideId = String.valueOf(dispatchEntity.getDispatchGuide().getCode());
        // A missing contact gives an empty name, which setLabel then hides together with its
        // container.
        mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";

        // The guide code is shortened by StringUtil before display; an empty result hides the
        // number view.
        setLabel(StringUtil.getGuideIdsByHidingExtraChars(mGuideId), mGuideNumber);
        setAddress(dispatchEntity);
        setItemsCount(dispatchEntity);
        setLabel(mName, mContactName, mContactNameLinearLayout);

        mContactPhone = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getPhone() : "";

        // Only the unsynced status tints the sync icon gray; every other sync value gets the green
        // colour.
        if (mDispatchEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), PorterDuff.Mode.SRC_IN);
        }

        // Image sync counts as done for any non-zero value; zero tints the icon gray.
        if (mDispatchEntity.getSyncedImages() == 0) {
            mSyncedImagesShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
        } else {
            mSyncedImagesShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.blue), PorterDuff.Mode.SRC_IN);
        }
        // Visibility is set on every bind so that a recycled row always shows the image-sync icon.
        mSyncedImagesShipment.setVisibility(View.VISIBLE);
        setSyncedButtonsListeners(dispatchEntity);
        setDispatchType(dispatchEntity);
        // Every bound row uses the completed layout: mode column at 15%, status colours applied,
        // and the remove button hidden.
        setItemViewCompletedMode();
        addPopupMenu();
        setDispatchIsLocked(dispatchEntity);

        setItemsCount(dispatchEntity);
        // The permission area is hidden on every bind, whatever the dispatch holds.
        mGuidePermissionLinearLayout.setVisibility(View.GONE);
    }

    /**
     * The address text and the georeference icon are decided separately. A guide can show a name
     * without coordinates, or be georeferenced with the name hidden.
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
     * The lambdas capture the entity passed in, so a long press reports the dispatch bound when
     * the listeners were set. Each rebind replaces both listeners.
     */
    private void setSyncedButtonsListeners(DispatchEntity dispatchEntity) {
        mSyncedShipment.setOnLongClickListener(view -> {
            String statusSyncMessage = getStatusSyncMessage(view.getContext(), dispatchEntity.getSynced());

            Toast.makeText(view.getContext(),
                    view.getContext().getString(R.string.synced_evaluation_long_click, statusSyncMessage),
                    Toast.LENGTH_SHORT)
                    .show();
            // Returning true consumes the long press, so the icon's own click handling does not
            // also run.
            return true;
        });

        mSyncedImagesShipment.setOnLongClickListener(view -> {
            String statusSyncMessage = getStatusSyncMessage(view.getContext(), dispatchEntity.getSyncedImages());

            Toast.makeText(view.getContext(),
                    view.getContext().getString(R.string.synced_images_long_click, statusSyncMessage),
                    Toast.LENGTH_SHORT)
                    .show();
            return true;
        });
    }

    /**
     * Maps 0 to the pending text and 1 to the successful text. Any other value gives an empty
     * string; for example, 2 produces the toast message with a blank status.
     */
    private String getStatusSyncMessage(Context context, int synced) {
        if (synced == 0) {
            return context.getString(R.string.pending);
        } else if (synced == 1) {
            return context.getString(R.string.successful);
        }
        return "";
    }

    private void setDispatchIsLocked(DispatchEntity dispatchEntity) {
        // Locked guides show the locked image; unlocked ones hide it. A null guide is also treated
        // as unlocked.
        if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getLocked()) {
            mLocked.setVisibility(View.VISIBLE);
        } else {
            mLocked.setVisibility(View.GONE);
        }
    }

    /**
     * Sums item quantities rather than counting entries. For example, two items with quantities 3
     * and 4 show "7" followed by the items word. A null or empty list hides the count row and
     * clears its text.
     */
    private void setItemsCount(DispatchEntity dispatchEntity) {
        int count = 0;
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            mItemsCountLinearLayout.setVisibility(View.VISIBLE);

            for (ItemEntity itemEntity : dispatchEntity.getDispatchGuide().getItems()) {
                count += itemEntity.getQuantity();
            }
            mItemCountTextView.setText(count + " " + itemView.getContext().getString(R.string.text_items));
        } else {
            mItemsCountLinearLayout.setVisibility(View.GONE);
            mItemCountTextView.setText("");
        }
    }

    private void setItemViewCompletedMode() {
        guideParams(mModeGuideLine, 0.15f);

        // The status code sets the guide-number colour and the circle background together.
        setGuideStatusStyle(mDispatchEntity.getStatusCode());

        mCloseButton.setVisibility(View.GONE);
    }

    private void setGuideStatusStyle(int status) {
        Timber.tag(TAG).d("status code in cell %s", status);
        // Codes 0 to 3 mean on route, delivered, not delivered and partially delivered. Each code
        // sets the text colour and the circle to the same colour resource.
        switch (status) {
            case 0:
                mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_onroute));
                setCircleCompletedStyle(R.color.status_onroute,
                        R.string.status_initials_on_route);
                break;

            case 1:
                mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_delivered));
                setCircleCompletedStyle(R.color.status_delivered,
                        R.string.status_initials_delivered);
                break;

            case 2:
                mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_not_delivered));
                setCircleCompletedStyle(R.color.status_not_delivered,
                        R.string.status_initials_not_delivered);
                break;

            case 3:
                mGuideNumber.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_partially_delivered));
                setCircleCompletedStyle(R.color.status_partially_delivered,
                        R.string.status_initials_partially_delivered);
                break;

            default:
                // Unknown status codes leave the style unchanged
                break;
        }
    }

    /**
     * Null or empty content hides both the text and its container. The old text is not cleared,
     * only hidden.
     */
    private void setLabel(String content, TextView text, LinearLayout textContainer) {
        if (!TextUtils.isEmpty(content)) {
            textContainer.setVisibility(View.VISIBLE);
            text.setText(content);
            text.setVisibility(View.VISIBLE);
        } else {
            textContainer.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the three-argument version, for labels that have no container.
     */
    private void setLabel(String content, TextView text) {
        if (!TextUtils.isEmpty(content)) {
            text.setText(content);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    private void setDispatchType(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Is Pickup %s", dispatchEntity.isPickup());
        Timber.tag(TAG).d("Is Trunk %s", dispatchEntity.isTrunk());
        // Both icons are cleared first so a recycled row does not keep a previous dispatch's
        // icons. A dispatch can show trunk, pickup, both or neither.
        mDispatchTrunk.setImageDrawable(null);
        mDispatchPickUp.setImageDrawable(null);
        if (dispatchEntity.isTrunk()) {
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_trunk_enabled));
        }
        if (dispatchEntity.isPickup()) {
            mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_enabled));
        }
    }
}
