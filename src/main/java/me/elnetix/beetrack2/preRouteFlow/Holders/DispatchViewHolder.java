/*
 * Binds one row of a pre-route dispatch list, either a single dispatch through updateUI or a group
 * of dispatches through updateGroupUI. Most child views are looked up on each bind rather than in
 * the constructor, so the guide, name, address and group setters only reach a view after the
 * matching bind method has run. A single row shows guide code, contact, address with a
 * georeference icon, trunk and pickup icons, an item total and one color chip per colored custom
 * field. Tapping a single row opens the guide detail screen, and its action button reports to the
 * option listener. A group row shows the group key and dispatch count, and tapping it hands the
 * current group to the group listener.
 */
package me.elnetix.beetrack2.preRouteFlow.Holders;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.events.StartDragViewHolderEvent;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionGroupClickListener;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DispatchViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = DispatchViewHolder.class.getSimpleName();
    private DispatchEntity mDispatchEntity;
    /**
     * Looked up in setSingleGuides, so this and the other single-row views stay null until the
     * first updateUI, except the three resolved in the constructor.
     */
    private TextView mGuides;
    private TextView mName;
    private TextView mAddress;
    private ImageView mAddressGeoreference;
    private ImageButton mOptions;
    private TextView mGroupIndicator;
    private LinearLayout mGuidesGroupLinear;
    private TextView mGuidesGroupNumberText;
    private TextView mGuidesGroupText;
    private ImageView mDispatchPickUp;
    private ImageView mDispatchTrunk;
    /**
     * Keeps setColorCustomField from adding chips twice for one bind; updateUI resets it to false
     * first, so each bind rebuilds the chips.
     */
    private boolean mCustomFieldColored;
    private OptionClickListener<DispatchEntity> mOptionClickListener;
    private OptionGroupClickListener<DispatchGroupEntity> mOptionGroupClickListener;
    /**
     * Group of the latest updateGroupUI; the row click listener reads this field at click time, so
     * a recycled holder reports the group it currently shows.
     */
    private DispatchGroupEntity mGuideGroup;
    private LinearLayout mNameLinearLayout;
    private ImageButton driverActionButton;
    private TextView mItemCountTextView;
    private LinearLayout mItemsCountLinearLayout;
    private ImageButton mDragHandler;

    public TextView getGuide() {
        return mGuides;
    }

    public void setGuide(String guide) {
        mGuides.setText(guide);
    }

    public TextView getName() {
        return mName;
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public TextView getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress.setText(address);
    }

    public void setGroupIndicator(String letter) {
        mGroupIndicator.setText(letter);
    }

    public void setGuidesGroupNumberText(String GuidesGroupNumberText) {
        mGuidesGroupNumberText.setText(GuidesGroupNumberText);
    }

    public void setGuidesGroupText(String guidesGroupText) {
        mGuidesGroupText.setText(guidesGroupText);
    }

    /**
     * Only the contact-name container, drag handle and action button are resolved here; the rest
     * are found in setSingleGuides or setGroupGuides.
     */
    public DispatchViewHolder(View itemView, OptionClickListener<DispatchEntity> optionClickListener, OptionGroupClickListener<DispatchGroupEntity> optionGroupClickListenerListener) {
        super(itemView);
        mOptionClickListener = optionClickListener;
        mOptionGroupClickListener = optionGroupClickListenerListener;
        mNameLinearLayout = itemView.findViewById(R.id.contactNameLinearLayout);
        mDragHandler = itemView.findViewById(R.id.dragHandler);
        driverActionButton = itemView.findViewById(R.id.driverActions);
    }

    /**
     * Resolves the single-row views, sets the trunk and pickup icons, and wires the drag, action
     * and row-click listeners for this dispatch. It must run before the other setters in updateUI,
     * since they write to the views it looks up. Dragging is offered only with the drag permission
     * and only when isGrouped is false. It ends by blanking address and name so text from a
     * recycled row does not carry over.
     */
    private void setSingleGuides(DispatchEntity dispatchEntity, boolean isGrouped) {
        mGuides = itemView.findViewById(R.id.guide_code_list);
        mName = itemView.findViewById(R.id.truck_driver_name_list);
        mAddress = itemView.findViewById(R.id.addresses_list);
        mAddressGeoreference = itemView.findViewById(R.id.georeference_address_icon_id);
        mDispatchPickUp = itemView.findViewById(R.id.dispatch_pick_up);
        mDispatchTrunk = itemView.findViewById(R.id.dispatch_trunk);
        mItemsCountLinearLayout = itemView.findViewById(R.id.itemsCountLinearLayout);
        mItemCountTextView = itemView.findViewById(R.id.itemCountTextView);
        setDispatchType(dispatchEntity);

        if (UserSession.getUserInstance().getPermission().isCanDragPreRoute() && !isGrouped) {
            mDragHandler.setVisibility(View.VISIBLE);
            // Android calls this for each touch event on the handle, and each one posts a
            // StartDragViewHolderEvent; returning false leaves the event unconsumed so the
            // handle's default handling still runs.
            mDragHandler.setOnTouchListener((v, event) -> {
                StartDragViewHolderEvent startDragViewHolderEvent = new StartDragViewHolderEvent(DispatchViewHolder.this);
                EventBus.getDefault().post(startDragViewHolderEvent);
                return false;
            });
        } else {
            mDragHandler.setVisibility(View.GONE);
        }

        // getAdapterPosition is read at click time, so the position reported is where the row sits
        // then, not where it was bound.
        driverActionButton.setOnClickListener(v -> mOptionClickListener.onClick(dispatchEntity, driverActionButton, getAdapterPosition()));

        itemView.setOnClickListener(v -> {
            // Opens the detail screen from the web id and guide code of the dispatch captured at
            // bind time.
            DetailGuideActivity.launchDetailGuideActivity(dispatchEntity.getWebId(),
                    dispatchEntity.getDispatchGuide().getCode(),
                    true,
                    itemView.getContext());
        });

        clearHolderInfo();
    }

    /**
     * Resolves the group-row views and sets drag and click behavior; here the drag handle is shown
     * whenever the permission allows, with no isGrouped check.
     */
    private void setGroupGuides(String groupLetter) {
        mGroupIndicator = itemView.findViewById(R.id.group_indicator);
        mGuidesGroupText = itemView.findViewById(R.id.guides_group_text);
        mGuidesGroupNumberText = itemView.findViewById(R.id.guides_group_number_text);
        mGuidesGroupLinear = itemView.findViewById(R.id.guides_group_number_linear);
        if (UserSession.getUserInstance().getPermission().isCanDragPreRoute()) {
            mDragHandler.setVisibility(View.VISIBLE);
            mDragHandler.setOnTouchListener((v, event) -> {
                StartDragViewHolderEvent justOneDispatchEvent = new StartDragViewHolderEvent(DispatchViewHolder.this);
                EventBus.getDefault().post(justOneDispatchEvent);
                return false;
            });
        }
        itemView.setOnClickListener(view -> mOptionGroupClickListener.onClick(mGuideGroup));
        //Must mute the text view when it's a dispatch and the viewHolder is recycled!
        if (mGuidesGroupNumberText.getText().length() > 0) mGuidesGroupNumberText.setText("");
    }

    /**
     * Resetting the chip flag before binding makes setColorCustomField clear and rebuild the chips
     * for the new dispatch.
     */
    public void updateUI(DispatchEntity dispatchEntity, boolean isGrouped) {
        mCustomFieldColored = false;
        mDispatchEntity = dispatchEntity;
        setSingleGuides(mDispatchEntity, isGrouped);
        setColorCustomField(mDispatchEntity);
        setGuideCode(mDispatchEntity);
        setContactName(mDispatchEntity);
        setAddress(mDispatchEntity);
        setItemsCount(mDispatchEntity);
    }

    /**
     * The code is shown after StringUtil.getGuideIdsByHidingExtraChars formats it; a null or empty
     * code skips setting the text.
     */
    private void setGuideCode(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getCode() != null && !TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getCode())) {
            String formattedCodeOnTwoLines = StringUtil.getGuideIdsByHidingExtraChars(dispatchEntity.getDispatchGuide().getCode());
            setGuide(formattedCodeOnTwoLines);
        }
    }

    /**
     * The whole name container is hidden, not just the text, when there is no contact or its name
     * is empty.
     */
    private void setContactName(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getContact() != null && !TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getContact().getName())) {
            mNameLinearLayout.setVisibility(View.VISIBLE);
            setName(dispatchEntity.getDispatchGuide().getContact().getName());
        } else {
            mNameLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Text visibility and the georeference icon are decided separately: an address with
     * coordinates but no name hides its text yet still gets the enabled icon.
     */
    private void setAddress(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getAddress() != null && !TextUtils.isEmpty(dispatchEntity.getDispatchGuide().getAddress().getName())) {
            mAddress.setVisibility(View.VISIBLE);
            setAddress(dispatchEntity.getDispatchGuide().getAddress().getName());
        } else {
            mAddress.setVisibility(View.GONE);
            setAddress("");
        }
        if (dispatchEntity.getDispatchGuide().getAddress() != null && dispatchEntity.getDispatchGuide().getAddress().hasCoordinates()){
            mAddressGeoreference.setImageResource(R.drawable.georeference_icon_enabled);
        }else{
            mAddressGeoreference.setImageResource(R.drawable.georeference_icon_disabled);
        }
    }

    /**
     * Sums each item's quantity rather than counting items: quantities 2 and 3 give 5 followed by
     * the text_items string. A null or empty list hides the row and clears its text.
     */
    private void setItemsCount(DispatchEntity dispatchEntity) {
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            int count = 0;
            for(ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                count += item.getQuantity();
            }

            mItemsCountLinearLayout.setVisibility(View.VISIBLE);

            mItemCountTextView.setText(count + " " + itemView.getContext().getString(R.string.text_items));

        } else {
            mItemsCountLinearLayout.setVisibility(View.GONE);
            mItemCountTextView.setText("");
        }
    }

    /**
     * Both icons are cleared first so a recycled holder keeps no icon from an earlier dispatch; a
     * dispatch that is both trunk and pickup shows both.
     */
    private void setDispatchType(DispatchEntity dispatchEntity) {
        mDispatchTrunk.setImageDrawable(null);
        mDispatchPickUp.setImageDrawable(null);
        if (dispatchEntity.isTrunk()) {
            mDispatchTrunk.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_trunk_enabled));
        }
        if (dispatchEntity.isPickup()) {
            mDispatchPickUp.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_pickup_enabled));
        }
    }


    /**
     * Stores the group before binding so the click listener set in setGroupGuides reports it; the
     * count passed on is the size of the group's dispatch list.
     */
    public void updateGroupUI(DispatchGroupEntity groupOfGuidesEntity, boolean isGroupedByAddress) {
        mGuideGroup = groupOfGuidesEntity;
        if (isGroupedByAddress) {
            updateGroupUIByAddress(groupOfGuidesEntity, groupOfGuidesEntity.getDispatches().size());
        } else {
            updateGroupUIByCustomField(groupOfGuidesEntity, groupOfGuidesEntity.getDispatches().size());
        }
    }

    /**
     * Shows the group key as the indicator, the dispatch count as a number and a label from
     * textGuidesGroup; updateGroupUIByCustomField runs the same steps.
     */
    private void updateGroupUIByAddress(DispatchGroupEntity groupOfGuidesEntity, int numberGuides) {
        String groupLetter = groupOfGuidesEntity.getGroupKey();
        setGroupGuides(groupLetter);
        setGroupIndicator(groupLetter);
        setGuidesGroupNumberText(Integer.toString(numberGuides));
        setGuidesGroupText(textGuidesGroup(numberGuides));
    }

    private void updateGroupUIByCustomField(DispatchGroupEntity groupOfGuidesEntity, int numberGuides) {
        String groupText = groupOfGuidesEntity.getGroupKey();
        setGroupGuides(groupText);
        setGroupIndicator(groupText);
        setGuidesGroupNumberText(Integer.toString(numberGuides));
        setGuidesGroupText(textGuidesGroup(numberGuides));
    }

    /**
     * Fills the guides string resource with "s" when quantity is above 1 and with an empty string
     * otherwise, so 3 gets the plural suffix while 1 and 0 do not.
     */
    private String textGuidesGroup(int quantity) {
        String guides = itemView.getResources().getString(R.string.guides);
        String moreThanOne = "s";
        if (quantity > 1) {
            return String.format(guides, moreThanOne);
        } else {
            return String.format(guides, "");
        }
    }

    /**
     * Runs at the end of setSingleGuides so setContactName and setAddress start from empty text.
     */
    private void clearHolderInfo() {
        mAddress.setText("");
        mName.setText("");
    }

    /**
     * Called by updateUI after the flag reset, so removal and rebuild happen once per bind; the
     * flag is set after the loop, so a second call in the same bind adds nothing, and a null guide
     * or field list leaves no chips.
     */
    private void setColorCustomField(DispatchEntity dispatchEntity) {
        // Existing chips are removed first, then one chip is added per custom field with a
        // non-empty color; with no custom fields the row shows no chips.
        if (!mCustomFieldColored) {
            refreshColoredView();
        }
        if (dispatchEntity.getDispatchGuide() != null
                && dispatchEntity.getDispatchGuide().getCustomFields() != null
                && !mCustomFieldColored) {
            for (CustomFieldEntity customField : dispatchEntity.getDispatchGuide().getCustomFields()) {
                if (!TextUtils.isEmpty(customField.getColor())) {
                    inflateColorCustomField(customField.getColor());
                }
            }
            mCustomFieldColored = true;
        }
    }

    /**
     * Tints a rounded background with the parsed color, inflates a chip layout with no parent and
     * appends it to the colorCustomFields container. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse; that is caught and logged at debug
     * level, so the chip is skipped and later fields still draw.
     */
    private void inflateColorCustomField(String color) {
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        Drawable backgroundDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.rounded_color_custom_field);
        try {
            backgroundDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
            View colorCustomField = inflater.inflate(R.layout.custom_field_color, null);
            colorCustomField.findViewById(R.id.color_custom_field).setBackground(backgroundDrawable);
            LinearLayout colorLinearLayout = itemView.findViewById(R.id.colorCustomFields);
            colorLinearLayout.addView(colorCustomField);
        } catch (IllegalArgumentException illegalArgumentException) {
            Timber.tag(TAG).d(illegalArgumentException);
        }
    }

    private void refreshColoredView() {
        LinearLayout colorLinearLayout = itemView.findViewById(R.id.colorCustomFields);
        colorLinearLayout.removeAllViews();
    }
}
