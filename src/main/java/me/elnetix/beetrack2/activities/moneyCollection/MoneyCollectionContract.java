package me.elnetix.beetrack2.activities.moneyCollection;

import java.util.List;

import me.elnetix.beetrack2.data.entity.ItemEntity;

/**
 * What the on-route cash collection screen asks of its presenter. The screen draws everything
 * itself, so there is no view side.
 */
public class MoneyCollectionContract {

    /**
     * This is package-private, so only classes in this package can implement or call it.
     */
    interface UserActionsListener {
        /**
         * The items of the dispatches being collected for, whose prices make the suggested amount.
         */
        List<ItemEntity> getItems();
    }
}
