/*
 * Binds each dispatch of a co-pilot request to one row: the dispatch code, the contact name, and
 * an address line and location icon whose visibility follows the address data. The adapter keeps
 * the caller's list itself, without copying it, and reads it by position, so later changes to that
 * list appear only after the RecyclerView is told to rebind.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CoPilotRequestDispatchResponse;

public class CoPilotRequestDetailsAdapter extends RecyclerView.Adapter<CoPilotRequestDetailsAdapter.ViewHolder> {

    private ArrayList<CoPilotRequestDispatchResponse> mCoPilotDispatchs;


    private Context mContext;

    public CoPilotRequestDetailsAdapter(Context context,ArrayList<CoPilotRequestDispatchResponse> coPilotDispatchs){
        mContext = context;
        mCoPilotDispatchs = coPilotDispatchs;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mSyncStatusIV;
        private ImageView mUserIV;
        private ImageView mLocationIV;
        private TextView mGuideCodeTV;
        private TextView mUserNameTV;
        private TextView mUserLocationTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mSyncStatusIV = itemView.findViewById(R.id.ivSyncStatus);
            mUserIV = itemView.findViewById(R.id.ivUser);
            mLocationIV = itemView.findViewById(R.id.ivLocation);
            mGuideCodeTV = itemView.findViewById(R.id.tvGuideCode);
            mUserNameTV = itemView.findViewById(R.id.tvUserName);
            mUserLocationTV = itemView.findViewById(R.id.tvUserLocation);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // its parent.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_co_pilot_request_details, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CoPilotRequestDispatchResponse coPilotRequestDispatch = mCoPilotDispatchs.get(position);

        String guideCode = coPilotRequestDispatch.getCode();
        // A dispatch without a contact shows an empty name instead of failing.
        String contactName = coPilotRequestDispatch.getContact()!=null? coPilotRequestDispatch.getContact().getName() : "";

        holder.mGuideCodeTV.setText(guideCode);
        holder.mUserNameTV.setText(contactName);

        setAddress(coPilotRequestDispatch, holder.mUserLocationTV, holder.mLocationIV);

    }

    /**
     * Every branch sets visibility because rows are recycled and would otherwise keep an earlier
     * dispatch's state. An address with no name hides the text entirely, while missing coordinates
     * only make the icon invisible, so it still holds its space in the row.
     */
    private void setAddress(CoPilotRequestDispatchResponse coPilotRequestDispatch, TextView userLocationTV, ImageView locationIV) {

        if (coPilotRequestDispatch.getAddress()!=null && !TextUtils.isEmpty(coPilotRequestDispatch.getAddress().getName())) {
            userLocationTV.setVisibility(View.VISIBLE);
            userLocationTV.setText(coPilotRequestDispatch.getAddress().getName());
        } else {
            userLocationTV.setVisibility(View.GONE);
            userLocationTV.setText("");
        }

        if (coPilotRequestDispatch.getAddress()!=null && coPilotRequestDispatch.getAddress().hasCoordinates()) {
            locationIV.setVisibility(View.VISIBLE);
        } else {
            locationIV.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the size live from the held list, so that list must not be null.
        return mCoPilotDispatchs.size();
    }

}
