/*
 * Adapter for the route_flow_dispatches_list_activity layout, bound through DispatchesHolder. The
 * constructor fills four parallel string lists with five entries each. getItemCount returns 0 and
 * onBindViewHolder sets nothing, so the RecyclerView creates no rows; the data is reachable only
 * through getRoutes.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.preRouteFlow.Holders.DispatchesHolder;

public class DispatchesAdapter extends RecyclerView.Adapter<DispatchesHolder>{
    private List<String> mNumbers = new ArrayList<>();
    private List<String> mRoutes = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private List<String> mAddresses = new ArrayList<>();
    private List<CardView> mItems = new ArrayList<>();
    private Context mContext;
    private  View mView;

    /**
     * Index i gives "i", "Dispatch i", "Name i" and "Addressi", for example "2", "Dispatch 2",
     * "Name 2", "Address2".
     */
    public DispatchesAdapter(Context context) {
        for(int i=0;i<5;i++){
            mNumbers.add(""+i);
            mRoutes.add("Dispatch "+i);
            mNames.add("Name "+i);
            mAddresses.add("Address"+i);
        }

        mContext =context;
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, so changes made by callers show up in the adapter.
     */
    public List<String> getRoutes(){
        return mRoutes;
    }
    @NonNull
    @Override
    public DispatchesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.route_flow_dispatches_list_activity,parent,false);
        DispatchesHolder dispatchesHolder=new DispatchesHolder(layout);
        return dispatchesHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchesHolder holder, int position) {
    }

    /**
     * With a fixed count of 0, RecyclerView never asks to create or bind a holder.
     */
    @Override
    public int getItemCount() {
        return 0;
    }
}
