package me.elnetix.beetrack2.activities.moneyCollection;

import java.util.List;

import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.models.DispatchRepository;

/**
 * Presenter of the on-route cash collection screen: reads the items of the dispatches being
 * collected for from the repository.
 */
public class MoneyCollectionPresenter implements MoneyCollectionContract.UserActionsListener {

    private final DispatchRepository mDispatchRepository;

    public MoneyCollectionPresenter(DispatchRepository dispatchRepository) {
        // The repository must not be null. getItems calls it without a check.
        mDispatchRepository = dispatchRepository;
    }

    @Override
    public List<ItemEntity> getItems() {
        // Nothing is cached here. Each call goes to the repository again.
        return mDispatchRepository.getItems();
    }
}
