/*
 * Binds a list of route COD history responses to clickable RecyclerView rows, one per route. Each
 * row shows the truck identifier, the route id, the formatted total amount with its currency, a
 * labelled start time and the dispatch date. A tap on the row passes the route id to the
 * RouteListener given by the caller. The list is fixed at construction, and no method changes it.
 */
package me.elnetix.beetrack2.routeManagement.collectionHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.RouteCODHistoryResponseObject;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;

public class CollectionHistoryRouteListAdapter extends RecyclerView.Adapter<CollectionHistoryRouteListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so it is the same list the route list activity keeps in its own field.
     */
    private ArrayList<RouteCODHistoryResponseObject> mRouteCODHistory;

    private RouteListener mListener;

    public CollectionHistoryRouteListAdapter(Context context, ArrayList<RouteCODHistoryResponseObject> responseObjects, RouteListener listener) {
        this.mContext = context;
        this.mRouteCODHistory = responseObjects;

        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_route_list_collection_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RouteCODHistoryResponseObject responseObject = mRouteCODHistory.get(position);

        String currencyType = responseObject.getCurrencyType();

        holder.tvVehicleId.setText(responseObject.getTruckIdentifier());
        // Prefixed with "id: ", e.g. route 42 shows "id: 42".
        holder.tvRouteId.setText("id: " + responseObject.getId());
        // Converted to BigDecimal and formatted the same way as transaction amounts in
        // CollectionHistoryAdapter, then followed by the currency.
        holder.tvAmount.setText(CODSettingsUtils.newFormatAmountForDisplay(new BigDecimal(responseObject.getAmount()).toString()) + " " + currencyType);
        holder.tvStartTime.setText(mContext.getString(R.string.text_start_time) + " " + responseObject.getStartTime());
        holder.tvTransactionDate.setText(responseObject.getDispatchDate());

        // The listener is set again on every bind, so a recycled row reports the id of the item it
        // now shows, not the one it was created for.
        holder.clRouteCOD.setOnClickListener(view -> {
            mListener.onRouteClick(responseObject.getId());
        });
    }

    @Override
    public int getItemCount() {
        return mRouteCODHistory.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvVehicleId;
        private TextView tvRouteId;
        private TextView tvStartTime;
        private TextView tvAmount;
        private TextView tvTransactionDate;
        private ConstraintLayout clRouteCOD;

        public ViewHolder(View itemView) {
            super(itemView);

            tvVehicleId = itemView.findViewById(R.id.tvVehicleId);
            tvRouteId = itemView.findViewById(R.id.tvRouteId);
            tvStartTime = itemView.findViewById(R.id.tvStartTime);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvTransactionDate = itemView.findViewById(R.id.tvTransactionDate);
            clRouteCOD = itemView.findViewById(R.id.clRouteCOD);
        }
    }

    /**
     * Implemented by the caller to act on a tapped route, and receives the route id as a long.
     */
    public interface RouteListener {
        void onRouteClick(long routeId);
    }
}
