/*
 * Fills a RecyclerView from one mixed list of LoadValidationModel entries, where each entry's type
 * chooses a dispatch header row (type 1) or an item row. setList stores the backing list that
 * getItemCount, getItemViewType, onBindViewHolder and getFilteredList all read. setList does not
 * call any notify method, so a caller that swaps the list must refresh the adapter itself. Each
 * holder's bind first detaches the old checkbox listener, then sets the state from the model, then
 * attaches a new listener, so binding a recycled view does not fire callbacks. User actions go out
 * through CheckBoxListener.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.models.LoadValidationModel
import me.elnetix.beetrack2.preRouteFlow.Fragments.LoadValidationJustificationFragment

/**
 * context is used only to read the order-hash string in dispatch rows, and every row action is
 * sent to checkBoxListener.
 */
class LoadValidationAdapter(private val context: FragmentActivity?,private val checkBoxListener: CheckBoxListener)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list passed to setList is stored by reference, not copied, so later changes to it or to
     * its models appear on the next bind.
     */
    var mLoadValidationList : ArrayList<LoadValidationModel> = arrayListOf()

    fun setList(loadValidationList: ArrayList<LoadValidationModel>){
        mLoadValidationList = loadValidationList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        // View type 1 is a dispatch header, anything else is an item row
        return when(viewType){
            1 -> {
                val v1: View = inflater.inflate(R.layout.layout_load_validation_dispatch, parent, false)
                DispatchViewHolder(v1)
            } else -> {
                val v1: View = inflater.inflate(R.layout.layout_load_validation_item, parent, false)
                ItemViewHolder(v1)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ItemViewHolder){
            // The row index comes from the holder's absoluteAdapterPosition rather than the
            // position parameter.
            holder.bind(mLoadValidationList[holder.absoluteAdapterPosition], context,checkBoxListener)
        }else if(holder is DispatchViewHolder){
            holder.bind(mLoadValidationList[holder.absoluteAdapterPosition], context,checkBoxListener)
        }
    }

    override fun getItemCount(): Int{
        return mLoadValidationList.size
    }

    /**
     * The model's type is returned unchanged, so only 1 gives a dispatch header and any other
     * value, such as 0 or 2, gives an item row.
     */
    override fun getItemViewType(position: Int): Int {
        return mLoadValidationList[position].type
    }

    class DispatchViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val tvDispatchId: TextView = itemView.findViewById(R.id.tvDispatchId)
        private val cbDispatchId: CheckBox = itemView.findViewById(R.id.cbDispatchId)
        private val vBlankView: View = itemView.findViewById(R.id.vBlankView)


        fun bind(item: LoadValidationModel?, context: FragmentActivity?,checkBoxListener: CheckBoxListener) {

            // Detaching the listener first stops the isChecked changes below from firing the
            // callback left over from the row this view showed before.
            cbDispatchId.setOnCheckedChangeListener(null)


            // position here is the holder's own property. The spacer is hidden only for a dispatch
            // that is not at position 0 and whose guide has a non-null, empty item list. For
            // example, an empty dispatch at position 3 has no spacer, while position 0 always
            // shows it.
            if ((item != null && item.dispatchEntity != null) && position != 0 && item.dispatchEntity?.dispatchGuide?.items != null && item.dispatchEntity!!.dispatchGuide!!.items!!.size == 0) {
                vBlankView.visibility = View.GONE
            } else {
                vBlankView.visibility = View.VISIBLE
            }

            // A locked, unselected dispatch is shown disabled and unchecked. Every other case is
            // enabled and mirrors isSelected.
            if (item?.isOrderLocked == true && item?.isSelected == false) {
                cbDispatchId.isEnabled = false
                cbDispatchId.isChecked = false
            } else {
                cbDispatchId.isEnabled = true
                if (item?.isSelected == true)
                    cbDispatchId.isChecked = true
                else
                    cbDispatchId.isChecked = false
            }

            cbDispatchId.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Checking a locked dispatch is undone at once and sent to unlockDispatch with
                    // the dispatch webId. Setting isChecked to false re-enters this listener,
                    // which then reports onDispatchCheck with false.
                    if(item?.isOrderLocked == true){
                        cbDispatchId.isChecked = false
                        checkBoxListener.unlockDispatch(item.dispatchEntity!!.webId, item!!)
                    }else{
                        item?.let { checkBoxListener.onDispatchCheck(it, true, it.dispatchEntity!!.webId) }
                    }
                } else {
                    item?.let { checkBoxListener.onDispatchCheck(it, false, it.dispatchEntity!!.webId) }
                }
            }
            // The order-hash string is used as a format pattern filled with the guide code, and
            // the text becomes null when context is null.
            tvDispatchId.text = context?.getString(R.string.text_order_hash)?.let {
                String.format(it,
                    item?.dispatchEntity?.dispatchGuide?.code)
            }


        }

    }

    class ItemViewHolder( itemView: View): RecyclerView.ViewHolder(itemView) {
        private val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        private val tvItemCount: TextView = itemView.findViewById(R.id.tvItemCount)
        private val tvItemCode: TextView = itemView.findViewById(R.id.tvItemCode)
        private val cbItemId: CheckBox = itemView.findViewById(R.id.cbItemId)
        private val clItemLayout:ConstraintLayout = itemView.findViewById(R.id.clItemLayout)
        private val ivItem: ImageView = itemView.findViewById(R.id.ivItem)
        private val ivLabel: ImageView = itemView.findViewById(R.id.ivLabel)

        fun bind(item: LoadValidationModel?, context: FragmentActivity?,checkBoxListener: CheckBoxListener) {
            // Item rows detach their listener for the same reason, so restoring isChecked does not
            // report onItemCheck.
            cbItemId.setOnCheckedChangeListener(null)

            if (item != null) {
                tvItemName.text = item.itemEntity?.name
                // Shows dispatched over ordered quantity, for example "3 / 5". A missing
                // itemEntity shows "null / null".
                tvItemCount.text = item.itemEntity?.dispatchedQuantity.toString() + " / " + item.itemEntity?.quantity
                tvItemCode.text = item.itemEntity?.itemCode


                // The checkbox is disabled only when both the order and the item are locked and
                // the quantities differ. A locked item with 5 of 5 dispatched stays enabled.
                if (item.isOrderLocked && item.itemEntity?.isLocked == true && item.itemEntity?.dispatchedQuantity != item.itemEntity?.quantity) {
                    cbItemId.isEnabled = false
                } else {
                    cbItemId.isEnabled = true
                }
                // Unselected rows whose quantities differ look up a locally saved justification by
                // item id, which requires itemEntity and its id to be non-null.
                if (!item.isSelected && item.itemEntity?.dispatchedQuantity != item.itemEntity?.quantity) {
                    val loadValidationItemEntity = LoadValidationJustificationFragment.getLocalLoadValidationItemEntity(item.itemEntity?.id!!)
                    // A negative dispatched quantity skips the justification check and shows an
                    // unchecked box.
                    if(item.itemEntity?.dispatchedQuantity!! >= 0 && item.itemEntity?.dispatchedQuantity != item.itemEntity?.quantity){
                        // A saved justification (images or description) replaces the checkbox
                        if(!loadValidationItemEntity.imageURL.isNullOrEmpty() || !loadValidationItemEntity.description.isNullOrEmpty()){
                            cbItemId.visibility = View.GONE
                            ivItem.visibility = View.VISIBLE
                            ivLabel.visibility = View.VISIBLE
                        }else{
                            cbItemId.visibility = View.VISIBLE
                            ivItem.visibility = View.GONE
                            ivLabel.visibility = View.GONE
                            cbItemId.isChecked = false
                        }
                    }else{
                        cbItemId.visibility = View.VISIBLE
                        ivItem.visibility = View.GONE
                        ivLabel.visibility = View.GONE
                        cbItemId.isChecked = false
                    }
                } else {
                    // Selected rows, and rows whose dispatched and ordered quantities match, show
                    // a checked box. For example, an unselected 5 / 5 row is still checked.
                    cbItemId.visibility = View.VISIBLE
                    ivItem.visibility = View.GONE
                    ivLabel.visibility = View.GONE
                    cbItemId.isChecked = true
                }
            }
            // Every check change is sent with the item id, and rows without an id send nothing.
            cbItemId.setOnCheckedChangeListener { buttonView, isChecked ->
                item?.itemEntity?.id?.let { checkBoxListener.onItemCheck(item, isChecked, it) }
            }
            // A tap anywhere on the row sends the item id and model through onItemClick. Rows
            // without an id ignore the tap.
            clItemLayout.setOnClickListener {
                item?.itemEntity?.id?.let { it1 -> checkBoxListener.onItemClick(it1,item) }
            }
        }
    }

    /**
     * Returns the same backing list given to setList. No filtering is applied here.
     */
    fun getFilteredList(): ArrayList<LoadValidationModel> {
        return mLoadValidationList;
    }

}
