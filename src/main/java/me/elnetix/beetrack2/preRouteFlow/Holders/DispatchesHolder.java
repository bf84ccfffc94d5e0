/*
 * Holds a route list row whose view references are resolved once in the constructor; the setters
 * only write text into those views, and the getters return the views themselves for callers that
 * need more than text.
 */
package me.elnetix.beetrack2.preRouteFlow.Holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;

public class DispatchesHolder extends RecyclerView.ViewHolder {

    private TextView mRoute;
    private TextView mName;
    private TextView mAddress;
    private TextView mNumbers;
    private ImageButton mOptions;
    private CardView mCardView;

    public void setNumber(String number){
        mNumbers.setText(number);
    }

    public TextView getRoute() {
        return mRoute;
    }

    public void setRoute(String Route) {
        mRoute.setText(Route);
    }

    public TextView getName() {
        return mName;
    }

    public void setName(String Name) {
        mName.setText(Name);
    }

    public TextView getAddress() {
        return mAddress;
    }

    public void setAddress(String Address) {
        mAddress.setText(Address);
    }

    /**
     * Looks up the guide code, driver name, address, options button and card views from itemView;
     * the guide code view backs the route getter and setter.
     */
    public DispatchesHolder(View itemView) {
        super(itemView);
        mRoute = itemView.findViewById(R.id.guide_code_list);
        mName = itemView.findViewById(R.id.truck_driver_name_list);
        mAddress = itemView.findViewById(R.id.addresses_list);
        mOptions = itemView.findViewById(R.id.guide_options);
        mCardView = itemView.findViewById(R.id.route_item);
    }


}
