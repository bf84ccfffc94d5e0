/*
 * Shows geocoding place suggestions as tappable rows, each displaying the place's address. The
 * list can be passed at construction or swapped later through setPlaces, which redraws every row.
 * A tap on a row reports the GeoCodingPlaceResult at that row's current position to the
 * PlaceSuggestionListener.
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
import me.elnetix.beetrack2.data.entity.GeoCodingPlaceResult;

public class GeoCodingAddressSuggestionAdapter extends RecyclerView.Adapter<GeoCodingAddressSuggestionAdapter.GeoCodingAddressSuggestionViewHolder> {
    /**
     * Stays null after the listener-only constructor until setPlaces is called. getItemCount
     * returns zero for null, so no row is bound in the meantime.
     */
    private List<GeoCodingPlaceResult> places;
    private PlaceSuggestionListener listener;

    public interface PlaceSuggestionListener {
        void onSelected(GeoCodingPlaceResult place);
    }

    /**
     * Starts with no places, so setPlaces has to be called before any row can appear.
     */
    public GeoCodingAddressSuggestionAdapter(PlaceSuggestionListener placeListener) {
        listener = placeListener;
    }

    public GeoCodingAddressSuggestionAdapter(List<GeoCodingPlaceResult> placeResultList, PlaceSuggestionListener placeSuggestionListener) {
        places = placeResultList;
        listener = placeSuggestionListener;
    }

    public void setPlaces(List<GeoCodingPlaceResult> placeResultList) {
        places = placeResultList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GeoCodingAddressSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.address_suggestion_view_holder_layout, parent, false);
        GeoCodingAddressSuggestionViewHolder geoCodingAddressSuggestionViewHolder = new GeoCodingAddressSuggestionViewHolder(view);

        // The click handler is attached once per holder rather than on each bind. It looks up the
        // position at tap time, so it stays correct after the holder is recycled for another row.
        geoCodingAddressSuggestionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned when the row has been removed, or when the data changed
                // and has not been laid out yet. In that case the tap is dropped instead of
                // indexing the list with -1.
                if (geoCodingAddressSuggestionViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onSelected(places.get(geoCodingAddressSuggestionViewHolder.getBindingAdapterPosition()));
                }
            }
        });
        return geoCodingAddressSuggestionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GeoCodingAddressSuggestionAdapter.GeoCodingAddressSuggestionViewHolder holder, int position) {
        final GeoCodingPlaceResult place = places.get(position);
        holder.bindData(place);
    }

    @Override
    public int getItemCount() {
        return places == null ? 0 : places.size();
    }

    public static class GeoCodingAddressSuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView addressName;
        ImageView confirmArrow;

        public GeoCodingAddressSuggestionViewHolder(@NonNull View itemView) {
            super(itemView);
            addressName = itemView.findViewById(R.id.address_primary_information_id);
            confirmArrow = itemView.findViewById(R.id.select_address_button_id);
        }

        public void bindData(GeoCodingPlaceResult place) {
            addressName.setText(place.getAddress());
        }
    }
}
