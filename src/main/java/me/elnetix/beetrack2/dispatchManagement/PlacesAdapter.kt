/*
 * Shows a fixed list of places in a RecyclerView, one row per PlaceEntity, using the dropdown item
 * layout. Each row shows the place name, and a tap anywhere on the row passes that place to the
 * listener given at construction.
 */
package me.elnetix.beetrack2.dispatchManagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.data.entity.PlaceEntity

class PlacesAdapter(
        private val placeList: List<PlaceEntity>,
        private val onItemClick: OnItemClickListener
                 ) : RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(place: PlaceEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context)
                                 .inflate(R.layout.substatus_adapter_item_for_dropdown, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val place = placeList[position]
        holder.bind(place)
    }

    override fun getItemCount(): Int {
        return placeList.size
    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.subStatusTextView)

        fun bind(place: PlaceEntity) {
            nameText.text = place.name
            // The click closure captures the place bound here. Rebinding a recycled holder
            // replaces the listener, so a tap reports the place last bound to that row.
            itemView.setOnClickListener {
                onItemClick.onItemClick(place)
            }
        }
    }
}
