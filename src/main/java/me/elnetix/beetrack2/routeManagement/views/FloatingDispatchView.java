/*
 * Shows a floating card over a map for one address group, either as a single dispatch or as a
 * bundle of several dispatches. The constructor inflates the layout, keeps its child views in
 * fields, and fills the first text and icon from XML attributes. showDispatch and
 * showGroupDispatches then refill those same views from a GroupByAddress, switch between the
 * individual and bulk view groups, make the card visible, and bind a click that passes the group
 * to the registered listener. hide only sets the card to GONE.
 */
package me.elnetix.beetrack2.routeManagement.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.DispatchTimeHelper;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.GroupByAddress;

public class FloatingDispatchView extends FrameLayout {

    TextView guideText;
    TextView clientNameText;
    TextView addressNameText;
    ImageView dispatchTypeIcon;
    ImageView dispatchLockedIcon;
    ImageView dispatchDelayedIcon;
    ImageView accountIcon;
    Group bulkGroup;
    Group individualGroup;
    TextView dispatchesCount;
    /**
     * showDispatch sets this to the first dispatch of the last group it shows; showGroupDispatches
     * leaves it unchanged.
     */
    DispatchEntity dispatchEntity;
    /**
     * Resource id 0 means "no resource". getResourceId returns it when the attribute is absent,
     * and setIconRes hides the icon when it receives it.
     */
    public static final int NOT_RESOURCE = 0;
    /**
     * The listener is read when the card is clicked, not when it is shown, so a listener set after
     * a show still receives clicks. A null listener makes clicks do nothing.
     */
    FloatingDispatchClickListener listener;

    public FloatingDispatchView(Context context) {
        this(context, null);
    }

    public FloatingDispatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives the whole GroupByAddress that was last shown, for both single and grouped cards.
     */
    public interface FloatingDispatchClickListener {
        void onClick(GroupByAddress groupByAddress);
    }

    public void setOnDispatchClickListener(FloatingDispatchClickListener listener) {
        this.listener = listener;
    }

    public FloatingDispatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.floating_dispatch_on_map_layout, this);

        guideText = rootView.findViewById(R.id.guide_text_id);
        clientNameText = rootView.findViewById(R.id.client_name_text_id);
        addressNameText = rootView.findViewById(R.id.address_text_id);
        dispatchTypeIcon = rootView.findViewById(R.id.dispatch_type_icon_id);

        dispatchLockedIcon = rootView.findViewById(R.id.dispatch_locked_icon_id);
        dispatchDelayedIcon = rootView.findViewById(R.id.dispatch_delayed_icon_id);

        accountIcon = rootView.findViewById(R.id.person_icon_id);
        bulkGroup = rootView.findViewById(R.id.bulk_group);
        individualGroup = rootView.findViewById(R.id.individual_group);
        dispatchesCount = rootView.findViewById(R.id.tv_accounts_count);

        // Attributes come from the XML and the given default style attribute. The recycle call in
        // the finally block returns the array even if a setter throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingDispatchView, defStyleAttr, 0);
        try {
            // Entries are read by index into the FloatingDispatchView styleable, so these indices
            // must follow its attribute order. A missing string gives null, which leaves the text
            // view empty.
            String guideTextString = typedArray.getString(3);
            String clientNameTextString = typedArray.getString(1);
            String addressNameString = typedArray.getString(0);
            setGuideText(guideTextString);
            setClientNameText(clientNameTextString);
            setAddressNameText(addressNameString);
            int dispatchTypeIconRes = typedArray.getResourceId(2, NOT_RESOURCE);
            setIconRes(dispatchTypeIcon, dispatchTypeIconRes);
        } finally {
            typedArray.recycle();
        }
    }

    private  void setClientNameText(CharSequence clientName) {
        clientNameText.setText(clientName);
    }

    private  void setAddressNameText(CharSequence addressName) {
        addressNameText.setText(addressName);
    }

    private  void setGuideText(CharSequence guideNo) {
        guideText.setText(guideNo);
    }

    /**
     * This is the grouped-card variant. Besides setting the text, it applies a fixed color
     * resource, which setGuideText never resets.
     */
    private  void setGuideTextWithMultipleOrders(CharSequence guideNo) {
        guideText.setText(guideNo);
        guideText.setTextColor(getResources().getColor(R.color._546884));
    }

    private  void setClientNameTextWithMultipleOrders(CharSequence clientName) {
        clientNameText.setText(clientName);
        accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_part));
    }

    /**
     * A non-zero id shows that drawable. NOT_RESOURCE clears the image and sets the view to GONE,
     * so it takes no space. Example: a dispatch that is neither pickup nor trunk passes 0, and the
     * type icon disappears.
     */
    private  void setIconRes(ImageView imageView, int dispatchTypeId) {

        if (dispatchTypeId != NOT_RESOURCE) {
            imageView.setImageResource(dispatchTypeId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public final void showDispatch(GroupByAddress item) {
        // Only the first dispatch of the group is shown; the rest of the list is not used here.
        DispatchEntity dispatchEntity = item.getDispatchEntityList().get(0);

        // A null first entry leaves the card exactly as it was, including its visibility and its
        // click target.
        if (dispatchEntity == null) return;

        this.dispatchEntity = dispatchEntity;

        // A dispatch without a guide shows no guide code.
        String guideNo = dispatchEntity.getDispatchGuide() != null
                ? StringUtil.getGuideIdsByHidingExtraChars(dispatchEntity.getDispatchGuide().getCode()) : null;
        setGuideText(guideNo);

        // Client and address are written only when present, so a dispatch without them keeps the
        // text from the item shown before it.
        if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getContact() != null) {
            setClientNameText(dispatchEntity.getDispatchGuide().getContact().getName());
        }

        if (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getAddress() != null) {
            setAddressNameText(dispatchEntity.getDispatchGuide().getAddress().getName());
        }

        // For a pickup, a pickup address that has coordinates replaces the delivery address set
        // above. Without coordinates, the delivery address stays.
        if (dispatchEntity.isPickup()) {
            setIconRes(dispatchTypeIcon, R.drawable.ic_pickup_enabled);
            if (dispatchEntity.getDispatchGuide() != null &&
                    dispatchEntity.getDispatchGuide().getPickupAddress() != null &&
                    dispatchEntity.getDispatchGuide().getPickupAddress().hasCoordinates()) {
                setAddressNameText(dispatchEntity.getDispatchGuide().getPickupAddress().getName());
            }

        } else if(dispatchEntity.isTrunk()) {
            setIconRes(dispatchTypeIcon, R.drawable.ic_trunk_enabled);
        } else {
            setIconRes(dispatchTypeIcon, 0);
        }


        // Switches to the single-dispatch layout; showGroupDispatches flips these two groups the
        // other way.
        bulkGroup.setVisibility(GONE);
        individualGroup.setVisibility(VISIBLE);

        // The locked icon shows only for a guide whose locked flag is true; with no guide it is
        // GONE.
        int lockedVisibility = (dispatchEntity.getDispatchGuide() != null && dispatchEntity.getDispatchGuide().getLocked()) ? VISIBLE : GONE;
        dispatchLockedIcon.setVisibility(lockedVisibility);

        int dispatchIsDelayed = (DispatchTimeHelper.dispatchIsDelayed(dispatchEntity)) ? VISIBLE : GONE;
        dispatchDelayedIcon.setVisibility(dispatchIsDelayed);
        setVisibility(VISIBLE);

        // Replaces any earlier click handler and captures this item, so a click reports the group
        // shown most recently.
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }

    public final void showGroupDispatches(GroupByAddress item) {

        List<DispatchEntity> dispatchEntityList = item.getDispatchEntityList();

        // A null or empty list returns early, leaving the card unchanged and possibly still
        // hidden.
        if (dispatchEntityList == null) return;

        if (dispatchEntityList.isEmpty()) return;

        setGuideTextWithMultipleOrders(guideText.getContext().getString(R.string.text_multiple_orders));

        // Address and account names come from the group itself, not from any dispatch, and each is
        // skipped when null or empty.
        if (item.getAddress() != null && !item.getAddress().isEmpty()) {
            setAddressNameText(item.getAddress());
        }

        if (item.getAccountNames() != null && !item.getAccountNames().isEmpty()) {
            setClientNameTextWithMultipleOrders(item.getAccountNames());
        }

        // The badge shows the total dispatch count with a plus sign; for example, a group of 3
        // dispatches shows +3.
        dispatchesCount.setText(String.valueOf("+" + dispatchEntityList.size()));

        bulkGroup.setVisibility(VISIBLE);
        individualGroup.setVisibility(GONE);

        setVisibility(VISIBLE);

        setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }
}
