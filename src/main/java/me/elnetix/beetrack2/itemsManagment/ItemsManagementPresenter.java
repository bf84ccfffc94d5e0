/*
 * Links the items screen to a dispatch repository: reads come straight from the repository, while
 * edits are written to the database through ItemDao and then pushed back to the view. updateItem
 * and saveItems also flag the repository as managed. deliverAll and deliverNone touch no storage;
 * they only change items in memory and ask the view to redraw.
 */
package me.elnetix.beetrack2.itemsManagment;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.dao.ItemDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.models.DispatchRepository;

public class ItemsManagementPresenter implements ItemsManagementContract.UserActionsListener {

    private final ItemsManagementContract.View mItemsView;
    private DispatchRepository mDispatchRepository;
    public static final String TAG = "ItemsManagementPresenter";

    public ItemsManagementPresenter(ItemsManagementContract.View itemsView, DispatchRepository dispatchRepository) {
        mItemsView = itemsView;
        mDispatchRepository = dispatchRepository;

    }

    @Override
    public List<ItemEntity> getItems() {
        return mDispatchRepository.getItems();
    }

    @Override
    public ArrayList<ItemEntity> getParcelableItems() {
        // A fresh ArrayList holding the same item objects as the repository.
        ArrayList<ItemEntity> result = new ArrayList<>();
        result.addAll(mDispatchRepository.getItems());
        return result;
    }

    @Override
    public void saveItems(List<ItemEntity> updatedItems) {
        // Order: flag as managed, write to the database, then replace the repository's list.
        mDispatchRepository.updateItemsWereManaged();
        ItemDao.saveItems(updatedItems);
        mDispatchRepository.setItems(updatedItems);
    }

    @Override
    public List<ItemEntity> getItemsForEdition(){
        // Editing works on the repository's unmanaged items, not on getItems().
        return mDispatchRepository.getItemsUnmanaged();
    }

    @Override
    public void updateItem(ItemEntity updatedItem){
        final List<ItemEntity> dispatchItems = mDispatchRepository.getItems();
        // Replaces the first repository item with the same id; if none matches, the item is still
        // saved and the view refreshed.
        for (ItemEntity item : dispatchItems) {
            if (item.getId() == updatedItem.getId()) {
                dispatchItems.set(dispatchItems.indexOf(item), updatedItem);
                break;
            }
        }
        ItemDao.saveItem(updatedItem);
        mDispatchRepository.updateItemsWereManaged();
        mItemsView.updateListView();

    }

    @Override
    public void deliverAll(List<ItemEntity> updatedItems) {
        if (updatedItems != null) {
            Log.d(TAG, "deliverAll: deliver all products");
            // The caller has already set the quantities, so only a redraw is needed.
            mItemsView.updateListView(updatedItems);
        }

    }

    @Override
    public void deliverNone(List<ItemEntity> updatedItems) {
        // A null list is ignored; otherwise each item's dispatched quantity is set to 0 in place
        // before the redraw.
        if (updatedItems != null) {
            Log.d(TAG, "deliverNone: deliver none products");
            for (ItemEntity item : updatedItems) {
                item.setDispatchedQuantity(0);
            }
            mItemsView.updateListView(updatedItems);
        }
    }

    @Override
    public void setItems(ArrayList<ItemEntity> items){
        mDispatchRepository.setItems(items);
    }

    @Override
    public void lockOrUnlockItem(ItemEntity item, boolean isLocked){
        ItemDao.lockOrUnlockItem(item,isLocked);

    }

    @Override
    public DispatchEntity getFirstDispatch() {
        return mDispatchRepository.getDispatch();
    }

    @Override
    public void updateLocalDispatches() {
        mDispatchRepository.updateLocalDispatches();
    }

}
