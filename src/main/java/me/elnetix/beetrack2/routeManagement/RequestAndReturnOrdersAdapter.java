/*
 * Shows dispatches as selectable cards in a RecyclerView and tracks which ones the user has
 * picked. The selection is held as two parallel lists, web ids and guide codes, with the same
 * index in each for the same dispatch, plus a flag that marks every row as selected. Tapping a
 * card toggles it and reports the new count through the listener's updateToolbar. Tapping the
 * actions button asks the listener to show a popup menu. setDispatchesList must run before the
 * RecyclerView binds or counts rows, because the dispatch list is null until then.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beetrack.activelibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.helpers.DispatchTimeHelper;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

import timber.log.Timber;

public class RequestAndReturnOrdersAdapter extends RecyclerView.Adapter<RequestAndReturnOrdersAdapter.RequestAndReturnOrdersViewHolder> {

    private static final String TAG = RequestAndReturnOrdersAdapter.class.getSimpleName();

    /**
     * Copy of the list passed to setDispatchesList. It stays null until that call, so getItemCount
     * and onBindViewHolder depend on it.
     */
    private List<DispatchEntity> mDispatches;

    /**
     * The two lists grow and shrink together: add and remove always touch the same index in both,
     * so index i names the same dispatch in each.
     */
    private ArrayList<Integer> mSelectedDispatchIdList = new ArrayList<>();
    private ArrayList<String> mSelectedDispatchGuideList = new ArrayList<>();

    /**
     * When true, every row binds as selected whatever the id list holds. selectAllDispatches sets
     * it; deselecting any single card or calling cleanDispatchesSelected clears it.
     */
    private boolean mIsAllDispatchesSelected = false;

    private RequestAndReturnOrdersAdapterListener mRequestAndReturnOrdersAdapterListener;

    private RouteViewModel mRouteViewModel;

    public RequestAndReturnOrdersAdapter(RequestAndReturnOrdersAdapterListener onItemClickListener) {
        mRequestAndReturnOrdersAdapterListener = onItemClickListener;
    }

    public void setRouteViewModel(final RouteViewModel routeViewModel) {
        mRouteViewModel = routeViewModel;
    }

    @NonNull
    @Override
    public RequestAndReturnOrdersAdapter.RequestAndReturnOrdersViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_shipment_guide, parent, false);
        return new RequestAndReturnOrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RequestAndReturnOrdersAdapter.RequestAndReturnOrdersViewHolder requestAndReturnOrdersViewHolder, final int position) {
        // A row shows as selected if the all-selected flag is set or its web id is in the selected
        // id list.
        final DispatchEntity dispatch = mDispatches.get(position);
        if(mIsAllDispatchesSelected) {
            requestAndReturnOrdersViewHolder.updateUI(dispatch,true);
        } else {
            if(mSelectedDispatchIdList.contains(dispatch.getWebId())) {
                requestAndReturnOrdersViewHolder.updateUI(dispatch,true);
            } else {
                requestAndReturnOrdersViewHolder.updateUI(dispatch,false);
            }
        }

        // Both listeners are set again on every bind so they capture this row's dispatch. A
        // recycled holder would otherwise act on the dispatch it showed before.
        requestAndReturnOrdersViewHolder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDispatchToList(dispatch, requestAndReturnOrdersViewHolder);
            }
        });

        requestAndReturnOrdersViewHolder.mDriverActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestAndReturnOrdersAdapterListener.showPopupMenu(dispatch, requestAndReturnOrdersViewHolder.mDriverActions);
            }
        });
    }

    /**
     * Toggles one dispatch in the selection. With ids [5, 9] and guides ["A", "B"], tapping
     * dispatch 9 removes index 1 from both, giving [5] and ["A"]. Tapping dispatch 7 then appends,
     * giving [5, 7] and ["A", "C"] if 7's guide code is "C". When nothing is selected yet, the
     * outer else adds the dispatch in the same way.
     */
    private void addDispatchToList(DispatchEntity dispatch, RequestAndReturnOrdersViewHolder viewHolder) {
        if(mSelectedDispatchIdList.size() > 0) {
            if(mSelectedDispatchIdList.contains(dispatch.getWebId())) {
                // The loop finds the index rather than removing by value, so that the same
                // position can be removed from the guide list too.
                for(int j=0; j < mSelectedDispatchIdList.size(); j++) {
                    if(mSelectedDispatchIdList.get(j).equals(dispatch.getWebId())) {
                        // j is an int, so this calls remove by index, not remove(Object), on the
                        // Integer list.
                        mSelectedDispatchIdList.remove(j);
                        mSelectedDispatchGuideList.remove(j);
                        viewHolder.selectOrUnSelectDispatch(false);
                        // After one card is deselected the rows no longer all count as selected,
                        // so later binds go back to checking the id list.
                        mIsAllDispatchesSelected = false;
                        break;
                    }
                }
            } else {
                mSelectedDispatchIdList.add(dispatch.getWebId());
                mSelectedDispatchGuideList.add(dispatch.getDispatchGuide().getCode());
                viewHolder.selectOrUnSelectDispatch(true);
            }
        } else {
            mSelectedDispatchIdList.add(dispatch.getWebId());
            mSelectedDispatchGuideList.add(dispatch.getDispatchGuide().getCode());
            viewHolder.selectOrUnSelectDispatch(true);
        }

        Log.e(TAG,"size: " + mSelectedDispatchIdList.size());
        // The listener receives the selection size after every toggle, for example 1 after the
        // first tap.
        mRequestAndReturnOrdersAdapterListener.updateToolbar(mSelectedDispatchIdList.size());
    }

    /**
     * Rebuilds both lists with every dispatch, in list order. With 3 dispatches both lists reach
     * size 3 and match the dispatch count, so the flag is set, the toolbar gets 3 and all rows
     * redraw. With an empty list the size check fails: no toolbar update, no redraw, and the flag
     * is left unchanged.
     */
    public void selectAllDispatches() {
        // New list instances replace the old ones, so a list obtained earlier from
        // getSelectedDispatchIds no longer follows the selection.
        mSelectedDispatchIdList = new ArrayList<>();
        mSelectedDispatchGuideList = new ArrayList<>();
        for(int i=0; i< mDispatches.size(); i++) {
            mSelectedDispatchIdList.add(mDispatches.get(i).getWebId());
            mSelectedDispatchGuideList.add(mDispatches.get(i).getDispatchGuide().getCode());
        }

        if(mSelectedDispatchIdList.size() > 0) {
            if (mSelectedDispatchIdList.size() == mDispatches.size()) {
                mIsAllDispatchesSelected = true;
                mRequestAndReturnOrdersAdapterListener.updateToolbar(mSelectedDispatchIdList.size());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing when the selection is empty. Otherwise it swaps in fresh empty lists, clears
     * the flag, sends 0 to the toolbar and redraws every row so none stays highlighted.
     */
    public void cleanDispatchesSelected() {
        if(mSelectedDispatchIdList.size() > 0) {
            mSelectedDispatchIdList = new ArrayList<>();
            mSelectedDispatchGuideList = new ArrayList<>();
            mIsAllDispatchesSelected = false;
            mRequestAndReturnOrdersAdapterListener.updateToolbar(mSelectedDispatchIdList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host screen. showPopupMenu gets the dispatch and the button to anchor on;
     * updateToolbar gets the current number of selected ids.
     */
    public interface RequestAndReturnOrdersAdapterListener {
        void showPopupMenu(DispatchEntity dispatchEntity, ImageButton buttonView);

        void updateToolbar(int listIdsSize);
    }

    /**
     * Looks up the card's views once and renders one dispatch into them on each bind. Every part
     * of the card is rewritten on each bind because the holder is reused across rows.
     */
    public class RequestAndReturnOrdersViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mParentLayout;
        private CardView mCardView;

        private Guideline mModeGuideLine, mSyncedGuideline;

        private TextView mGuideNumber, mContactName, mContactAddress;
        private View mCustomMode;

        private ImageView mSyncedShipment;
        private ImageButton mDriverActions;
        private ImageView mDragHandler;

        private ImageView mDispatchPickUp, mDispatchTrunk;

        private LinearLayout mContactAddressLinearLayout, mContactNameLinearLayout, mItemsCountLinearLayout, mGuidePermissionLinearLayout;

        private ImageView mDispatchLate, mLocked, mAddressGeoreference;

        private int mPosition;
        /**
         * Reset to false at the start of each updateUI. setColorCustomField sets it once it has
         * drawn the colour chips.
         */
        private boolean mCustomFieldColored;
        private String mGuideId, mName, mAddress;
        private DispatchEntity mDispatchEntity;

        public RequestAndReturnOrdersViewHolder(@NonNull final View itemView) {
            super(itemView);

            //Guidelines
            this.mParentLayout = itemView.findViewById(R.id.constraint_parent);
            this.mCardView = itemView.findViewById(R.id.dispatch_cardview);
            this.mModeGuideLine =  itemView.findViewById(R.id.ModeGuideline);
            this.mSyncedGuideline = itemView.findViewById(R.id.SyncedGuideline);

            //TextViews
            this.mGuideNumber =  itemView.findViewById(R.id.guideId);
            this.mContactName =  itemView.findViewById(R.id.contactName);
            this.mContactAddress =  itemView.findViewById(R.id.contactAddress);
            this.mCustomMode =  itemView.findViewById(R.id.customMode);

            //ImageViews
            this.mSyncedShipment =  itemView.findViewById(R.id.syncedShipment);
            this.mDriverActions =  itemView.findViewById(R.id.driverActions);
            this.mDragHandler =  itemView.findViewById(R.id.dragHandler);

            this.mDispatchPickUp =  itemView.findViewById(R.id.dispatch_pick_up);
            this.mDispatchTrunk =  itemView.findViewById(R.id.dispatch_trunk);

            this.mContactAddressLinearLayout = itemView.findViewById(R.id.contactAddressLinearLayout);
            this.mContactNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);

            this.mDispatchLate = itemView.findViewById(R.id.late_image_id);
            this.mLocked = itemView.findViewById(R.id.locked_image_id);
            this.mAddressGeoreference = itemView.findViewById(R.id.georeference_address_icon_id);

            this.mItemsCountLinearLayout = itemView.findViewById(R.id.itemsCountLinearLayout);
            this.mGuidePermissionLinearLayout = itemView.findViewById(R.id.guidePermissionLinearLayout);

            // The constructor fixes these visibilities for every row this adapter creates: the
            // actions button is shown, and the drag handle, item count and permission rows are
            // hidden.
            this.mDriverActions.setVisibility(View.VISIBLE);
            this.mDragHandler.setVisibility(View.GONE);
            this.mItemsCountLinearLayout.setVisibility(View.GONE);
            this.mGuidePermissionLinearLayout.setVisibility(View.GONE);
        }

        /**
         * Sets the background first, caches the guide code, contact name and address name, fills
         * the labels, tints the sync icon, then applies type icons, layout, colour chips, the late
         * and locked icons and the address.
         */
        public void updateUI(final DispatchEntity dispatchEntity, final boolean isSelected) {
            this.mCustomFieldColored = false;
            selectOrUnSelectDispatch(isSelected);
            this.mDispatchEntity = dispatchEntity;
            this.mPosition = getAdapterPosition();
            this.mGuideId = String.valueOf(dispatchEntity.getDispatchGuide().getCode());
            // A missing contact or address becomes "", which setLabel treats as empty and hides.
            this.mName = dispatchEntity.getDispatchGuide().getContact() != null ? dispatchEntity.getDispatchGuide().getContact().getName() : "";
            this.mAddress = dispatchEntity.getDispatchGuide().getAddress() != null ? dispatchEntity.getDispatchGuide().getAddress().getName() : "";

            setLabel(mGuideId, mGuideNumber);
            // setAddress, called at the end of updateUI, sets this address text and its visibility
            // again, without touching its container row.
            setLabel(mAddress, mContactAddress, mContactAddressLinearLayout);
            setLabel(mName, mContactName, mContactNameLinearLayout);

            Timber.tag(TAG).d("Synced status %s", mDispatchEntity.getSynced());

            // The gray tint is used only for SYNC_STATUS_UNSYNCED. Every other sync status gets
            // the R.color._62a083 tint.
            if (mDispatchEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) {
                mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.gray), PorterDuff.Mode.SRC_IN);
            } else {
                mSyncedShipment.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color._62a083), PorterDuff.Mode.SRC_IN);
            }

            setDispatchType(dispatchEntity);
            setItemViewNormalMode(dispatchEntity);
            setColorCustomField(dispatchEntity);
            setDispatchIsLate(dispatchEntity);
            setDispatchIsLocked(dispatchEntity);
            setAddress(dispatchEntity);
        }

        /**
         * Used both during bind and straight from a tap, so the tapped card changes colour without
         * waiting for a rebind.
         */
        private void selectOrUnSelectDispatch(boolean isSelected) {
            if(isSelected) {
                mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_primary_color));
                mDriverActions.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_primary_color));
            } else {
                mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                mDriverActions.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            }
        }

        /**
         * Null or empty text hides both the TextView and its container row. Any other text shows
         * both.
         */
        private void setLabel(String label, TextView textView, LinearLayout linearLayout) {
            String labelP = label;
            if (!TextUtils.isEmpty(labelP)) {
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText(labelP);
                textView.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }

        /**
         * Same rule as the three-argument form, for labels without a container row.
         */
        private void setLabel(String label, TextView textView) {
            String labelP = label;
            if (!TextUtils.isEmpty(labelP)) {
                textView.setText(labelP);
                textView.setVisibility(android.view.View.VISIBLE);
            } else {
                textView.setVisibility(android.view.View.GONE);
            }
        }

        private void setDispatchType(final DispatchEntity dispatchEntity) {
            // Both icons are cleared first so a recycled card keeps no icon from its last
            // dispatch. A dispatch that is both trunk and pickup shows both.
            mDispatchTrunk.setImageDrawable(null);
            mDispatchPickUp.setImageDrawable(null);

            if (dispatchEntity.isTrunk()) {
                mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_trunk_enabled));
            }

            if (dispatchEntity.isPickup()) {
                mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pickup_enabled));
            }
        }

        /**
         * Every row uses the same layout here: the mode guideline at 0% of the width and the
         * synced guideline at 8%.
         */
        private void setItemViewNormalMode(final DispatchEntity dispatchEntity) {
            guideParams(mModeGuideLine, 0f);
            guideParams(mSyncedGuideline, 0.08f);
            setCircleCompletedStyle(R.color.status_onroute, R.string.status_initials_on_route);
        }

        /**
         * guidePercent is a fraction of the parent's size, where 0.08 means 8%. Calling
         * setLayoutParams again makes the layout use the changed value.
         */
        private void guideParams(Guideline guideline, float percent) {
            ConstraintLayout.LayoutParams paramsCircleMode = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
            paramsCircleMode.guidePercent = percent;
            guideline.setLayoutParams(paramsCircleMode);
        }

        /**
         * Collapses the custom mode view to zero width by setting its width to 0.
         */
        private void setCircleCompletedStyle(int colorStatus, int labelShortStatus) {
            ViewGroup.LayoutParams paramsCircleCompletedMode = mCustomMode.getLayoutParams();
            paramsCircleCompletedMode.width = 0;
            mCustomMode.setLayoutParams(paramsCircleCompletedMode);
        }

        /**
         * Because the flag is false at the start of each bind, the old chips are removed first.
         * One chip is then added for each custom field with a non-empty colour. Setting the flag
         * stops a second call in the same bind from adding the chips twice.
         */
        private void setColorCustomField(final DispatchEntity dispatchEntity) {
            if (!mCustomFieldColored) {
                refreshColoredView();
            }
            if (dispatchEntity.getDispatchGuide().getCustomFields() != null && !mCustomFieldColored) {
                for (CustomFieldEntity customFieldEntity : dispatchEntity.getDispatchGuide().getCustomFields()) {
                    if (!TextUtils.isEmpty(customFieldEntity.getColor())) {
                        inflateColorCustomField(customFieldEntity.getColor());
                    }
                }
                mCustomFieldColored = true;
            }
        }

        /**
         * Color.parseColor throws IllegalArgumentException on a string it cannot read. The catch
         * logs it and skips that chip, and the other fields still get theirs.
         */
        private void inflateColorCustomField(final String color) {
            final LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());
            final Drawable background = ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
            try {
                background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
                // The chip is inflated with no parent. It is placed into the layout only by the
                // addView below.
                final View view = layoutInflater.inflate(R.layout.custom_field_color, null);
                view.findViewById(R.id.color_custom_field).setBackground(background);
                ((LinearLayout)itemView.findViewById(R.id.colorCustomFields)).addView(view);
            } catch (IllegalArgumentException e) {
                Timber.tag(TAG).d(e);
            }
        }

        /**
         * Clears the chips added for the dispatch this holder showed before.
         */
        private void refreshColoredView() {
            ((LinearLayout)itemView.findViewById(R.id.colorCustomFields)).removeAllViews();
        }

        private void setDispatchIsLocked(final DispatchEntity dispatchEntity) {
            // A null guide or a guide that is not locked hides the lock as INVISIBLE, which keeps
            // its space. The late icon below uses GONE instead, which gives its space up.
            if ((dispatchEntity.getDispatchGuide() != null) && (dispatchEntity.getDispatchGuide().getLocked())) {
                mLocked.setVisibility(View.VISIBLE);
            } else {
                mLocked.setVisibility(View.INVISIBLE);
            }
        }

        private void setDispatchIsLate(final DispatchEntity dispatchEntity) {
            // Whether a dispatch counts as late is decided entirely by
            // DispatchTimeHelper.dispatchIsDelayed.
            if (DispatchTimeHelper.dispatchIsDelayed(dispatchEntity)) {
                mDispatchLate.setVisibility(View.VISIBLE);
            } else {
                mDispatchLate.setVisibility(View.GONE);
            }
        }

        private void setAddress(final DispatchEntity dispatchEntity) {
            // The address text is shown only when an address exists and its name is not empty.
            // Otherwise the text is cleared and the view hidden.
            if (dispatchEntity.getDispatchGuide().getAddress() != null &&
                    !TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getAddress().getName())) {
                mContactAddress.setVisibility(View.VISIBLE);
                mContactAddress.setText(dispatchEntity.getDispatchGuide().getAddress().getName());
            } else {
                mContactAddress.setVisibility(View.GONE);
                mContactAddress.setText("");
            }

            // The georeference icon shows as enabled only when the address has coordinates. A null
            // address gets the disabled icon.
            if (dispatchEntity.getDispatchGuide().getAddress() != null &&
                    dispatchEntity.getDispatchGuide().getAddress().hasCoordinates()) {
                mAddressGeoreference.setImageResource(R.drawable.georeference_icon_enabled);
            } else {
                mAddressGeoreference.setImageResource(R.drawable.georeference_icon_disabled);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDispatches.size();
    }

    /**
     * Takes a copy, so later changes to the caller's list do not reach the adapter. It redraws
     * every row and leaves the current selection lists as they are.
     */
    public void setDispatchesList(List<? extends DispatchEntity> dispatches) {
        mDispatches = new ArrayList<>(dispatches);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list object itself, not a copy. selectAllDispatches and
     * cleanDispatchesSelected replace it with a new list.
     */
    public ArrayList<Integer> getSelectedDispatchIds() {
        return mSelectedDispatchIdList;
    }

    public ArrayList<String> getSelectedDispatchGuideList() {
        return mSelectedDispatchGuideList;
    }

}
