/*
 * Holds the card view for one dispatch row and fills its guide-number text from the dispatch's
 * guide code.
 */
package me.elnetix.beetrack2.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;

public class AddDispatchesViewHolder extends RecyclerView.ViewHolder {

    private TextView mGuideNumber;

    public AddDispatchesViewHolder(@NonNull View itemView) {
        super(itemView);
        mGuideNumber = itemView.findViewById(R.id.guideId);
    }

    public void updateUI(DispatchEntity dispatchEntity) {
        // This expects a dispatch whose getDispatchGuide() returns a guide, because the code is
        // read from it without a check.
        mGuideNumber.setText(dispatchEntity.getDispatchGuide().getCode());
    }
}
