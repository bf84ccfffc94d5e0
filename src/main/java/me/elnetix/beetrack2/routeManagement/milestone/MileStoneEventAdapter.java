/*
 * Shows an ordered list of milestone events in a RecyclerView, each row with a name, time and
 * checkbox, and keeps a rule over which rows are enabled. Callers update events through the
 * adapter, which writes into the shared list and notifies only the changed rows. Forward updates
 * then enable later events until an unchecked mandatory one blocks them, while backward updates
 * check every earlier unchecked event. Rows bind from the same list, mark mandatory events with a
 * star, and pass clicks on to the listener only for enabled events.
 */
package me.elnetix.beetrack2.routeManagement.milestone;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;

public class MileStoneEventAdapter extends RecyclerView.Adapter<MileStoneEventAdapter.MileStoneViewHolder> {

    /**
     * Backing list shared with the caller by reference; every update method changes it in place,
     * and setData swaps it for another list.
     */
    private List<MileStoneEventEntity> dataList;
    private final Context context;
    public OnClickListener onClickListener;

    interface OnClickListener {
        void onLayoutClick(View v, int position, MileStoneEventEntity mileStoneEventEntity);
    }

    public List<MileStoneEventEntity> getList() {
        return dataList;
    }

    // This is necessary when we only want to update one event
    public void updateAnEvent(MileStoneEventEntity mileStoneEventEntity) {
        // Matching uses the entity's equals, and indexOf returns the first equal element, so with
        // duplicates only that one is replaced and cascaded from. An entity not in the list is
        // ignored.
        if (dataList.contains(mileStoneEventEntity)) {
            int index = dataList.indexOf(mileStoneEventEntity);
            dataList.set(index, mileStoneEventEntity);
            this.notifyItemChanged(index, mileStoneEventEntity);
            enableEventsUpToMandatory(index, mileStoneEventEntity);
        }
    }

    /**
     * Trusts the caller's position and does not cascade enablement; a position outside the list
     * throws.
     */
    public void updateSingleEvent(int position, MileStoneEventEntity mileStoneEventEntity){
        dataList.set(position, mileStoneEventEntity);
        this.notifyItemChanged(position, mileStoneEventEntity);
    }

    /**
     * Enable all events up to mandatory event, or if we have a mandatory event missing up to that event.
     * @param index - index of our event in the list
     * @param mileStoneEventEntity - The entity that represents that event
     */
    public void enableEventsUpToMandatory(int index, MileStoneEventEntity mileStoneEventEntity){
        // Walks forward one event per recursive call. Stepping past the end of the list throws
        // IndexOutOfBoundsException, and the catch prints it, so reaching the last event is the
        // normal way the walk stops.
        try {
            index ++;
            MileStoneEventEntity nextEvent = dataList.get(index);
            // Here we enable up to mandatory event
            if (!mileStoneEventEntity.isEventMandatory() ||
                    (mileStoneEventEntity.isEventMandatory() && mileStoneEventEntity.isEventChecked())) {
                // Example: A (optional), B (mandatory, unchecked), C, D. Calling with A at 0
                // enables B at 1 and recurses with B. B's unchecked mandatory state sends it to
                // the else branch, so C and D stay disabled until B is checked.
                nextEvent.setEventEnabled(true);
                dataList.set(index, nextEvent);
                this.notifyItemChanged(index, nextEvent);
                enableEventsUpToMandatory(index, nextEvent);
            } else{
                // Else we want to enable up to missing one, for that we go through
                // the list and find first disabled
                for (MileStoneEventEntity entity : dataList){
                    // Scans from the top for disabled rows and looks only at the row before each
                    // one; when that row is a checked mandatory event, the walk resumes after
                    // nextEvent. A disabled row at index 0 makes get(-1) throw, and the catch ends
                    // the scan.
                    if (!entity.isEventEnabled()){
                        // Here we found the first missing, we need to make sure that the previous event is mandatory and is checked
                        int i = dataList.indexOf(entity);
                        if(dataList.get(i-1).isEventMandatory() && dataList.get(i-1).isEventChecked() ){
                            // If the event is mandatory we enabled up to the missing one that we have so we need to go to the next event and this one enabled up if mandatory
                            enableEventsUpToMandatory(index, nextEvent);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Marks the event checked with timeToSave, then back-fills every earlier unchecked event with
     * the same time.
     */
    public void updateAnEventBackWards(MileStoneEventEntity mileStoneEventEntity, String timeToSave) {
        if (dataList.contains(mileStoneEventEntity)) {
            int index = dataList.indexOf(mileStoneEventEntity);
            mileStoneEventEntity.setEventChecked(true);
            mileStoneEventEntity.setEventTime(timeToSave);
            dataList.set(index, mileStoneEventEntity);
            this.notifyItemChanged(index, mileStoneEventEntity);
            enableEventsUpToMandatoryBackWards(index, mileStoneEventEntity);
        }
    }

    /**
     * Sets the checked state and time on this one event, with no cascade in either direction.
     */
    public void checkUncheckAnEvent(MileStoneEventEntity mileStoneEventEntity, String timeToSave, boolean operationEventChecked ) {
        if (dataList.contains(mileStoneEventEntity)) {
            int index = dataList.indexOf(mileStoneEventEntity);
            mileStoneEventEntity.setEventChecked(operationEventChecked);
            mileStoneEventEntity.setEventTime(timeToSave);
            dataList.set(index, mileStoneEventEntity);
            this.notifyItemChanged(index, mileStoneEventEntity);
        }
    }

    /**
     * Returns true as soon as any event is mandatory; returns false for an empty list or one with
     * no mandatory events.
     */
    public boolean isAllItemsAreMandatory() {
        boolean isMandatory = false;
        for (MileStoneEventEntity entity: dataList) {
            if (entity.isEventMandatory()) {
                isMandatory = true;
                break;
            }
        }
        return isMandatory;
    }

    /**
     * True when no mandatory event is unchecked, which includes an empty list and a list with no
     * mandatory events.
     */
    public boolean isAllMandatoryItemsWereChecked() {
        boolean isChecked = true;
        for (MileStoneEventEntity entity: dataList) {
            if (entity.isEventMandatory()){
                if (!entity.isEventChecked()) {
                    isChecked = false;
                    break;
                }
            }
        }
        return isChecked;
    }

    /**
     * Example: checking index 3 when 0 to 2 are unchecked marks 2, 1 and 0 with index 3's time,
     * then get(-1) throws and the catch ends the walk. If index 1 were already checked, only index
     * 2 would change.
     */
    public void enableEventsUpToMandatoryBackWards(int index, MileStoneEventEntity mileStoneEventEntity){
        try {
            index = index -1;
            MileStoneEventEntity nextEvent = dataList.get(index);
            // Check previous events backwards until one is already checked
            if (!nextEvent.isEventChecked()) {
                nextEvent.setEventChecked(true);
                nextEvent.setEventTime(mileStoneEventEntity.realmGet$eventTime());
                dataList.set(index, nextEvent);
                this.notifyItemChanged(index, nextEvent);
                enableEventsUpToMandatoryBackWards(index, nextEvent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public MileStoneEventAdapter(Context context, List<MileStoneEventEntity> list){
        this.context = context;
        this.dataList = list;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }



    @NonNull
    @Override
    public MileStoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mile_stone_view_holder, parent, false);
        return new MileStoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MileStoneViewHolder holder, int position) {
        holder.bindMileStoneData(dataList.get(position), onClickListener);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the list reference and redraws every row; later updates act on the new list.
     */
    public void setData(List<MileStoneEventEntity> mileStoneEventEntityList) {
        this.dataList = mileStoneEventEntityList;
        notifyDataSetChanged();
    }


    public static class MileStoneViewHolder extends RecyclerView.ViewHolder {
        TextView eventNameTextView;
        CheckBox eventCheckBox;
        TextView eventTime;

        public MileStoneViewHolder(@NonNull View itemView) {
            super(itemView);
            eventNameTextView = (TextView) itemView.findViewById(R.id.eventName);
            eventCheckBox = (CheckBox) itemView.findViewById(R.id.eventCheckBox);
            eventTime = (TextView) itemView.findViewById(R.id.eventTime);
        }

        public void bindMileStoneData(MileStoneEventEntity mileStoneEvent, OnClickListener onClickListener){
            eventNameTextView.setText(mileStoneEvent.getEventName());
            // The star is red only while the event is enabled; a disabled mandatory event shows
            // the star in the text's normal color.
            if (mileStoneEvent.isEventMandatory()) {
                String event_with_mandatory_char = mileStoneEvent.getEventName() + "*";
                Spannable spannable = new SpannableString(event_with_mandatory_char);
                spannable.setSpan(new ForegroundColorSpan(Color.RED),
                        event_with_mandatory_char.length() - 1,
                        event_with_mandatory_char.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (mileStoneEvent.isEventEnabled()) {
                    eventNameTextView.setText(spannable);
                }else {
                    eventNameTextView.setText(event_with_mandatory_char);
                }
            }

            eventTime.setText(mileStoneEvent.getEventTime());
            boolean checkedBox = mileStoneEvent.isEventChecked();
            eventCheckBox.setChecked(checkedBox); // Show checked operation events
            // The first row is always enabled, because the bound entity itself is switched on, so
            // the enabled flag read below and by the click handler is true for it.
            if (getAbsoluteAdapterPosition() == 0){
                if (!mileStoneEvent.isEventEnabled()){
                    mileStoneEvent.setEventEnabled(true);
                }
            }
            eventTime.setEnabled(mileStoneEvent.isEventEnabled());
            eventCheckBox.setEnabled(mileStoneEvent.isEventEnabled());
            eventNameTextView.setEnabled(mileStoneEvent.isEventEnabled());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enabled flag and the position are read when the click happens, from the
                    // captured entity. A later cascade that enables the entity therefore makes the
                    // row clickable without a rebind.
                    if (mileStoneEvent.isEventEnabled()) {
                        onClickListener.onLayoutClick(itemView, getAbsoluteAdapterPosition(), mileStoneEvent);
                    }
                }
            });
        }
    }
}
