/*
 * Shows a list of co-pilot requests in a RecyclerView, one card per entry. Each bound card gets a
 * running number in its title, the requester name, the count of dispatch ids and the creation
 * time, each value in bold after its label. Tapping a card opens CoPilotRequestDetailsActivity
 * with the request's route id and request id as extras, under the two keys this class defines.
 */
package me.elnetix.beetrack2.routeManagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.CoPilotRequestsResponse;
import me.elnetix.beetrack2.helpers.DateManager;

public class CoPilotRequestsAdapter extends RecyclerView.Adapter<CoPilotRequestsAdapter.ViewHolder> {

    /**
     * Keys under which a tap passes the route id and request id to CoPilotRequestDetailsActivity.
     */
    public static final String KEY_ROUTE_WEB_ID = "KEY_ROUTE_WEB_ID";
    public static final String KEY_REQUEST_ID = "KEY_REQUEST_ID";

    /**
     * The caller's list is kept as passed, not copied, so later changes to it show up on the next
     * count or bind.
     */
    private ArrayList<CoPilotRequestsResponse> mCoPilotRequests;
    private Context mContext;

    public CoPilotRequestsAdapter(Context mContext, ArrayList<CoPilotRequestsResponse> mCoPilotRequests) {
        this.mContext = mContext;
        this.mCoPilotRequests = mCoPilotRequests;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_co_pilot_requests, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoPilotRequestsAdapter.ViewHolder viewHolder, int position) {
        // Final because the click listener below captures it; each bind sets a new listener, so a
        // recycled card never opens the request it showed before.
        final CoPilotRequestsResponse data = mCoPilotRequests.get(position);
        String name = data.getCoPilotName();
        String dateCreate = data.getCreateAt();
        // getDispatchIds() must not be null here, or binding throws.
        int quantityOfDispatches = data.getDispatchIds().size();

        // The number comes from the row position, not the request id: the first row reads "#1",
        // the third "#3".
        String title = "#" + (position + 1) + " " + mContext.getString(R.string.text_co_pilot_request);
        viewHolder.mRequestNumberTV.setText(title);

        String requestedByText = mContext.getString(R.string.text_requested_by);
        viewHolder.mRequestedByTV.setText(getSpannableString(requestedByText, name));

        String quantityOfOrders = mContext.getString(R.string.text_quantity_of_orders);
        viewHolder.mOrdersQuantityTV.setText(getSpannableString(quantityOfOrders, String.valueOf(quantityOfDispatches)));

        String applicationTime = mContext.getString(R.string.text_application_time);
        viewHolder.mApplicationTimeTV.setText(getSpannableString(applicationTime, DateManager.getTimeFromDateString(dateCreate)));

        viewHolder.mCoPilotRequestCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CoPilotRequestDetailsActivity.class);
                intent.putExtra(KEY_ROUTE_WEB_ID, data.getRouteId());
                intent.putExtra(KEY_REQUEST_ID, data.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Joins label and value with a space and bolds only the value. Example: text "Orders" and
     * value "5" give "Orders 5" of length 8, so the span runs from 8 - 1 = 7 to 8 and covers just
     * "5". value must be non-null, since its length is read.
     */
    private SpannableStringBuilder getSpannableString(String text, String value){
        SpannableStringBuilder builder = new SpannableStringBuilder(text + " " + value);
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                builder.length() - value.length(),
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public int getItemCount() {
        return mCoPilotRequests.size();
    }

    /**
     * Looks up the card's views once when it is created, so binding only sets text and a listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mRequestNumberTV;
        private TextView mRequestedByTV;
        private TextView mApplicationTimeTV;
        private TextView mOrdersQuantityTV;
        private ConstraintLayout mCoPilotRequestCL;

        public ViewHolder(@NonNull View v) {
            super(v);

            mRequestNumberTV = v.findViewById(R.id.tvRequestNumber);
            mRequestedByTV = v.findViewById(R.id.tvRequestedBy);
            mApplicationTimeTV = v.findViewById(R.id.tvApplicationTime);
            mOrdersQuantityTV = v.findViewById(R.id.tvOrdersQuantity);
            mCoPilotRequestCL = v.findViewById(R.id.clCoPilotRequest);
        }
    }
}
