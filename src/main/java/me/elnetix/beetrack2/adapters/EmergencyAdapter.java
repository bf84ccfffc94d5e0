/*
 * Shows emergency contact names in a RecyclerView and reports row taps to an OnClickListener. The
 * adapter type string decides whether rows show a phone icon. The holder is static, so the
 * listener and type are passed into bindData on every bind instead of being read from the adapter.
 */
package me.elnetix.beetrack2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.ResponseEmergencyContacts;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.EmergencyViewHolder>{

    private List<ResponseEmergencyContacts> dataList;
    private OnClickListener onClickListener;
    private String adapterType;

    public List<ResponseEmergencyContacts> getList() {
        return dataList;
    }

    public EmergencyAdapter(String adapterType, List<ResponseEmergencyContacts> dataList) {
        this.dataList = dataList;
        this.adapterType = adapterType;
    }

    /**
     * Must be set before any row is tapped, because the click handler calls the listener without a
     * null check.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onLayoutClick(View view, int position, ResponseEmergencyContacts dataList );
    }


    @NonNull
    @Override
    public EmergencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emergency_view_holder_layout, parent, false);
        return new EmergencyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EmergencyViewHolder holder, int position) {
        holder.bindData(dataList.get(position), onClickListener, adapterType);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, whether it comes from the constructor or from setData.
        return dataList.size();
    }

    public static class EmergencyViewHolder extends RecyclerView.ViewHolder {

        TextView contactName;
        ImageView phoneImage;

        public EmergencyViewHolder(@NonNull View viewItem) {
            super(viewItem);
            contactName = viewItem.findViewById(R.id.contact_name_tv);
            phoneImage = viewItem.findViewById(R.id.contact_call_img);
        }

        public void bindData(ResponseEmergencyContacts dataModel, final OnClickListener onClickListener, String adapterType) {
            contactName.setText(dataModel.getName().trim());
            // Only the type "emergency_contacts" turns the phone icon on, and this call never
            // hides it.
            if (adapterType.equals("emergency_contacts")) { phoneImage.setVisibility(View.VISIBLE); }

            // A fresh listener is set on each bind and captures this row's model. The position is
            // read when the row is tapped, so it reflects the row's place at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onLayoutClick(itemView, getAbsoluteAdapterPosition(), dataModel);
                }
            });
        }
    }
    /**
     * Swaps the list reference and redraws all rows.
     */
    public void setData (List<ResponseEmergencyContacts> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
