/*
 * Shows load-validation rows in a RecyclerView that mixes dispatch header rows and item rows,
 * choosing between them by each model's type field. The caller hands in the backing list through
 * setList, and getItemCount, getItemViewType and onBindViewHolder all index that same list by
 * position. Dispatch rows report arrow taps to DispatchListener with the dispatch webId and its
 * current canShowItem flag. Item rows show or collapse according to their own canShowItem, so
 * expanding a dispatch means the caller updates those flags and rebinds.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.models.LoadValidationModel

class LoadValidationConfirmationAdapter (private val context: FragmentActivity?, private val dispatchListener: DispatchListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Implemented by the owner of the adapter; it receives the dispatch webId and the flag as it
     * was at bind time, so it can toggle the matching item rows.
     */
    interface DispatchListener {
        fun onDispatchArrowClick(dispatchWebId: Int, canShowItem: Boolean)
    }

    var mLoadValidationList: ArrayList<LoadValidationModel> = ArrayList()

    /**
     * Stores the given list reference itself rather than copying it, so later changes to that list
     * are what the adapter reads.
     */
    fun setList(loadValidationList: ArrayList<LoadValidationModel>) {
        this.mLoadValidationList = loadValidationList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 1 inflates the dispatch header layout; every other value, such as 0 or 2, falls
        // through to the item layout.
        return if (viewType == 1) {
            val view = layoutInflater.inflate(
                R.layout.layout_load_validation_dispatch_confirmation,
                parent,
                false
            )
            DispatchViewHolder(view)
        } else {
            val view = layoutInflater.inflate(
                R.layout.layout_load_validation_item_confirmation,
                parent,
                false
            )
            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class, created from getItemViewType for this position, decides which bind
        // runs; both read the same list entry.
        when {
            holder is ItemViewHolder -> {
                holder.bind(mLoadValidationList[position], context)
            }
            holder is DispatchViewHolder -> {
                holder.bind(mLoadValidationList[position], context, dispatchListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return mLoadValidationList.size
    }

    /**
     * The model's own type value is returned unchanged, and onCreateViewHolder compares it against
     * 1.
     */
    override fun getItemViewType(position: Int): Int {
        return mLoadValidationList[position].type
    }

    class DispatchViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val ivCircle: ImageView = itemView.findViewById(R.id.ivCircle)
        private val tvDispatchId: TextView = itemView.findViewById(R.id.tvDispatchId)
        private val tvLoadQty: TextView = itemView.findViewById(R.id.tvLoadQty)
        private val ivDispatchArrow: ImageView = itemView.findViewById(R.id.ivDispatchArrow)
        private val clDispatchLayout: ConstraintLayout = itemView.findViewById(R.id.clDispatchLayout)

        @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
        fun bind(item: LoadValidationModel?, context: FragmentActivity?, dispatchListener: DispatchListener) {
            // An expanded dispatch flips the arrow by 180 degrees and uses a top-only rounded
            // outline, so the item rows below can continue the border.
            if (item?.canShowItem == true) {
                ivDispatchArrow.rotation = 180F
                clDispatchLayout.background = context?.getDrawable(R.drawable.bg_top_round_corner_outline_d9d9d9_8)
            } else {
                ivDispatchArrow.rotation = 0F
                clDispatchLayout.background = context?.getDrawable(R.drawable.bg_round_corner_outline_d9d9d9_8)
            }

            val loadQty = item?.loadQty
            val totalQty = item?.totalQty

            // With loadQty 3 and totalQty 5 this shows "3 / 5"; a null value prints as "null".
            tvLoadQty.text = "$loadQty / $totalQty"

            // A dispatch with totalQty 0 hides both the count and the arrow, leaving no way to
            // expand it.
            if (totalQty == 0) {
                tvLoadQty.visibility = View.GONE
                ivDispatchArrow.visibility = View.GONE
            } else {
                tvLoadQty.visibility = View.VISIBLE
                ivDispatchArrow.visibility = View.VISIBLE
            }

            // Red when nothing is loaded and the row is not selected; orange for a partial load
            // such as 2 of 5; otherwise no circle, as in 5 of 5 or 0 while selected. When the
            // first test fails, loadQty and totalQty must be non-null or the !! operators throw.
            if (loadQty == 0 && item?.isSelected == false) {
                ivCircle.visibility = View.VISIBLE
                ivCircle.setImageDrawable(context?.getDrawable(R.drawable.ic_red_circle))
            } else if (loadQty!! > 0 && loadQty < totalQty!!) {
                ivCircle.visibility = View.VISIBLE
                ivCircle.setImageDrawable(context?.getDrawable(R.drawable.ic_orange_circle))
            } else {
                ivCircle.visibility = View.GONE
            }

            // Fills the order code into the text_order_hash format; with no context the format
            // string is empty.
            tvDispatchId.text = String.format(context?.getString(R.string.text_order_hash) ?: "", item?.dispatchEntity?.dispatchGuide?.code)

            ivDispatchArrow.setOnClickListener {
                // Fires only when the dispatch has a webId, passing the canShowItem value of the
                // item bound to this holder.
                item?.dispatchEntity?.webId?.let { it1 -> dispatchListener.onDispatchArrowClick(it1, item.canShowItem) }
            }
        }
    }

    class ItemViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        private val tvItemCount: TextView = itemView.findViewById(R.id.tvItemCount)
        private val tvReason: TextView = itemView.findViewById(R.id.tvReason)
        private val clItemLayout: ConstraintLayout = itemView.findViewById(R.id.clItemLayout)

        @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
        fun bind(item: LoadValidationModel?, context: FragmentActivity?) {
            tvItemName.text = item?.itemEntity?.name

            tvItemCount.text = "${item?.itemEntity?.dispatchedQuantity} / ${item?.itemEntity?.quantity}"

            tvReason.text = item?.itemEntity?.itemComments

            // Takes the id of the last entry in the dispatch guide's items; a null list makes the
            // !! throw and an empty list asks for index -1, which throws.
            val lastDispatchItemId = item?.dispatchEntity?.dispatchGuide?.items?.get(item?.dispatchEntity?.dispatchGuide?.items?.size!! - 1)?.id
            val currentItemId = item?.itemEntity?.id

            // The last item of the dispatch closes the rounded outline
            if (lastDispatchItemId == currentItemId) {
                clItemLayout.background = context?.getDrawable(R.drawable.bg_bottom_round_corner_outline_d9d9d9_8)
            } else {
                clItemLayout.background = context?.getDrawable(R.drawable.bg_left_and_right_outline_d9d9d9_8)
            }

            // Hidden rows get 0 by 0 layout params, so shown rows restore MATCH_PARENT by
            // WRAP_CONTENT because a recycled view may still carry the collapsed size.
            if (item?.canShowItem == true) {
                clItemLayout.visibility = View.VISIBLE
                itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            } else {
                clItemLayout.visibility = View.GONE
                // Collapse the row so hidden items take no space
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            tvItemName.text = item?.itemEntity?.name

            tvItemCount.text = "${item?.itemEntity?.dispatchedQuantity} / ${item?.itemEntity?.quantity}"

            val reason = item?.itemEntity?.itemComments

            // A null or empty reason hides the line; otherwise the text set earlier is replaced by
            // the text_reason prefix followed by the reason.
            if (reason.isNullOrEmpty()) {
                this.tvReason.visibility = View.GONE
            } else {
                this.tvReason.visibility = View.VISIBLE
                this.tvReason.text = "${context?.getString(R.string.text_reason)}${reason}"
            }
        }
    }
}
