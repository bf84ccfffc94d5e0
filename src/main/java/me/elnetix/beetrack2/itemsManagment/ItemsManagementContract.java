/*
 * Pairs the items screen with its presenter: the view only redraws, while the listener reads,
 * edits and saves dispatch items.
 */
package me.elnetix.beetrack2.itemsManagment;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;

public class ItemsManagementContract {

    /**
     * Implemented by the screen; the list form replaces the shown items, the no-argument form
     * redraws after in-place edits.
     */
    public interface View {

        void updateListView(List<ItemEntity> items);

        void updateListView();
    }

    /**
     * Implemented by the presenter, which backs every call with one dispatch repository.
     */
    public interface UserActionsListener {

        List<ItemEntity> getItems();

        ArrayList<ItemEntity> getParcelableItems();

        void saveItems(List<ItemEntity> updatedItems);

        List<ItemEntity> getItemsForEdition();

        void updateItem(ItemEntity updatedItem) ;

        void deliverAll(List<ItemEntity> updatedItems) ;

        void deliverNone(List<ItemEntity> updatedItems);

        void setItems(ArrayList<ItemEntity> items);

        void lockOrUnlockItem(ItemEntity item, boolean isLocked);
        DispatchEntity getFirstDispatch() ;
        void updateLocalDispatches();
    }

}
