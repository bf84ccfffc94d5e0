/*
 * Binds a route selection row: setUIInfo fills date, route id, start time and truck text from a
 * RouteEntity and then marks the row selected or not. The Context given to the constructor is kept
 * for reading the start-time string resource in startAt.
 */
package me.elnetix.beetrack2.preRouteFlow.Holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.RouteEntity;

public class SelectRouteViewHolder extends RecyclerView.ViewHolder {
    private RadioButton mRadioButton;
    private TextView mDateText;
    private TextView mRouteIdText;
    private TextView mStartTimeText;
    private TextView mTruckText;
    private ConstraintLayout mConstraintLayout;
    private Context mContext;


    public SelectRouteViewHolder(View itemView, Context context) {
        super(itemView);
        mRadioButton = itemView.findViewById(R.id.radio_button_routes_list);
        mDateText = itemView.findViewById(R.id.text_routes_date_list);
        mRouteIdText = itemView.findViewById(R.id.text_routes_id_list);
        mStartTimeText = itemView.findViewById(R.id.text_routes_hour_list);
        mTruckText = itemView.findViewById(R.id.truck_id);

        mConstraintLayout = itemView.findViewById(R.id.constraint_routes_list);

        mContext = context;
    }

    public void setDateText(String date) {
        mDateText.setText(date);
    }

    public void setRouteIdText(String routeId) {
        mRouteIdText.setText(routeId);
    }

    public void setStartTimeText(String startTime) {
        mStartTimeText.setText(startTime);
    }

    public void setTruckText(String truck) {
        mTruckText.setText(truck);
    }

    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    /**
     * The id shown is the web id, falling back to the route id when the web id is 0. A missing
     * truck or empty identifier makes the truck text INVISIBLE, which keeps its space in the
     * layout, unlike GONE.
     */
    public void setUIInfo(RouteEntity routesEntity, Boolean isChecked, int selectedBackGroundColor, int unSelectedBackGroundColor) {
        setDateText(routesEntity.getDispatchDate());
        setRouteIdText(routesEntity.getWebId() == 0 ? Long.toString(routesEntity.getRouteId()) : Integer.toString(routesEntity.getWebId()));
        setStartTimeText(startAt(routesEntity.getStartTime()));
        if (routesEntity.getTruck() != null && !TextUtils.isEmpty(routesEntity.getTruck().getIdentifier())) {
            mTruckText.setVisibility(View.VISIBLE);
            setTruckText(routesEntity.getTruck().getIdentifier());
        } else {
            mTruckText.setVisibility(View.INVISIBLE);
        }
        setRadioButton(isChecked, selectedBackGroundColor, unSelectedBackGroundColor);
    }

    public void setRadioButton(Boolean isChecked, int selectedBackGroundColor, int unSelectedBackGroundColor) {
        mRadioButton.setChecked(isChecked);
        if (isChecked) {
            mConstraintLayout.setBackgroundColor(selectedBackGroundColor);
        } else {
            mConstraintLayout.setBackgroundColor(unSelectedBackGroundColor);
        }

    }

    /**
     * Takes the first two colon-separated fields of the time, tags them AM for hours below 12 and
     * PM otherwise, and inserts the result into the start_route_hour resource: "09:15:00" gives
     * "09:15-AM", "12:30" gives "12:30-PM" and "13:05" gives "13:05-PM". A null time returns null.
     */
    public String startAt(String time) {
        if (time == null) return null;

        String[] splitedTime = time.split(":");
        int hours = Integer.parseInt(splitedTime[0]);
        String text = hours < 12 ? splitedTime[0] + ":" + splitedTime[1] + "-AM" : splitedTime[0] + ":" + splitedTime[1] + "-PM";
        return String.format(mContext.getResources().getString(R.string.start_route_hour), text);
    }

}
