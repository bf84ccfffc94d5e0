/*
 * Keeps a list of scanned items keyed by item code and shows each item as a row with its code in
 * upper case and its quantity. Scans go through addItemScanned, which either increments an
 * existing row or appends a new one. removeItem and updateItemQuantity find the row by code in the
 * same way. The row buttons only report the item to ItemsActionListener, which decides whether to
 * call back into removeItem or updateItemQuantity.
 */
package me.elnetix.beetrack2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.ItemEntity;

public class ItemsScannedAdapter extends RecyclerView.Adapter<ItemsScannedAdapter.ItemScannedViewHolder> {

    private List<ItemEntity> items;
    private ItemsActionListener listener;

    public interface ItemsActionListener {
        void onRemoveItem(ItemEntity itemEntity);
        void onEditItemQuantity(ItemEntity itemEntity);
    }

    /**
     * Stores the caller's list itself, so additions and removals made here also change that list.
     */
    public ItemsScannedAdapter(List<ItemEntity> itemEntityList, ItemsActionListener itemsActionListener) {
        items = itemEntityList;
        listener = itemsActionListener;
    }

    public ItemsScannedAdapter(ItemsActionListener itemsActionListener) {
        items = new ArrayList<>();
        listener = itemsActionListener;
    }

    /**
     * Copies the argument into a new list, so later changes here do not touch it. A null argument
     * is ignored and the current items are kept.
     */
    public void setItemsScanned(List<ItemEntity> itemEntityList) {
        if (itemEntityList != null) {
            items = new ArrayList<>(itemEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * Matching by code ignores case, and a match always gains exactly one, whatever the incoming
     * entity's quantity. For example, scanning "ab12" while "AB12" holds 2 makes it 3 and redraws
     * that row. An entity with no match is appended at the end.
     */
    public void addItemScanned(ItemEntity itemEntity) {
        ItemEntity found = getItemByCode(itemEntity);
        if (found != null) {
            found.setQuantity(found.getQuantity() + 1);
            notifyItemChanged(items.indexOf(found));
        } else {
            items.add(itemEntity);
            notifyItemInserted(items.size() - 1);
        }
    }

    public int getItemsTotalQuantity() {
        int total = 0;
        for (ItemEntity itemEntity : items) {
            total += itemEntity.getQuantity();
        }
        return total;
    }

    /**
     * Scans the list in order and returns the first entry whose code matches, or null. Every
     * stored entry's item code must be non-null.
     */
    private ItemEntity getItemByCode(ItemEntity itemEntity) {
        for (ItemEntity scannedItem : items) {
            if (scannedItem.getItemCode().equalsIgnoreCase(itemEntity.getItemCode()))
                return scannedItem;
        }
        return null;
    }

    public void removeItem(ItemEntity itemEntity) {
        ItemEntity found = getItemByCode(itemEntity);
        if (found != null) {
            // The index is taken before removal so that the notification names the row's old
            // position.
            int location = items.indexOf(found);
            items.remove(found);
            notifyItemRemoved(location);
        }
    }

    @NonNull
    @Override
    public ItemScannedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_scanned_holder_layout, parent, false);
        ItemScannedViewHolder viewHolder = new ItemScannedViewHolder(view);
        viewHolder.removeItemQuantity.setOnClickListener(listenerView -> {
            // The position is read at click time, so the callback gets the item now shown in this
            // row. NO_POSITION means the row is being removed or has not been laid out yet.
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            ItemEntity item = items.get(viewHolder.getAdapterPosition());
            listener.onRemoveItem(item);
        });
        viewHolder.editItemQuantity.setOnClickListener(listenerView -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            ItemEntity item = items.get(viewHolder.getAdapterPosition());
            listener.onEditItemQuantity(item);
        });
        return viewHolder;
    }

    /**
     * Returns the live list, so changing it directly skips the adapter's notifications.
     */
    public List<ItemEntity> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemScannedViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public class ItemScannedViewHolder extends RecyclerView.ViewHolder {
        TextView itemCode;
        TextView itemQuantity;
        ImageView editItemQuantity;
        ImageView removeItemQuantity;

        public ItemScannedViewHolder(@NonNull View itemView) {
            super(itemView);
            itemCode = itemView.findViewById(R.id.item_code_text_id);
            itemQuantity = itemView.findViewById(R.id.item_quantity_text_id);
            editItemQuantity = itemView.findViewById(R.id.edit_item_quantity_button_id);
            removeItemQuantity = itemView.findViewById(R.id.remove_item_button_id);
        }

        public void bindData(ItemEntity itemEntity) {
            itemCode.setText(itemEntity.getItemCode().toUpperCase());
            itemQuantity.setText(itemView.getContext().getString(R.string.number_of_items, itemEntity.getQuantity()));
        }
    }

    /**
     * Copies only the quantity onto the stored entry found by code, and that stored entity stays
     * in the list. Nothing happens when no code matches.
     */
    public void updateItemQuantity(ItemEntity itemEntity) {
        ItemEntity found = getItemByCode(itemEntity);
        if (found != null) {
            found.setQuantity(itemEntity.getQuantity());
            notifyItemChanged(items.indexOf(found));
        }
    }
}
