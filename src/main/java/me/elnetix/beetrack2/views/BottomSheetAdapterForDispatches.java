/*
 * Static helpers that filter dispatch lists by managed state and by each dispatch's own manage
 * flag, plus a factory that builds an OnRouteAdapter from the listeners given to the constructor.
 * getUnManagedList keeps the dispatches that RouteDao reports as unmanaged, then narrows them to
 * those that can be managed. atLeastOneOrderCanManage only tests that result for emptiness.
 */
package me.elnetix.beetrack2.views;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.routeManagement.DispatchClickListener;
import me.elnetix.beetrack2.routeManagement.OnRouteAdapter;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

public class BottomSheetAdapterForDispatches {

    private DispatchClickListener<DispatchEntity> mDispatchListener;
    private DispatchClickListener mRemoveListener;
    private OptionClickListener mOptionListener;
    private DispatchEntity mFirstDispatch;

    private RouteViewModel mRouteViewModel;

    private EmptyStateCustomView mEmptyStateCustomView;

    private List<DispatchEntity> mDispatchEntities;

    public BottomSheetAdapterForDispatches(DispatchClickListener<DispatchEntity> onClickListener, DispatchClickListener<DispatchEntity> removeListener, OptionClickListener<DispatchEntity> optionListener, EmptyStateCustomView emptyStateCustomView) {
        this.mDispatchListener = onClickListener;
        this.mRemoveListener = removeListener;
        this.mOptionListener = optionListener;
        this.mEmptyStateCustomView = emptyStateCustomView;
    }

    /**
     * Creates a new adapter on every call; the first checkbox argument is always true and
     * showCheckBox is passed through.
     */
    public OnRouteAdapter setRouteAdapter(boolean showCheckBox){
        OnRouteAdapter onRouteAdapter = new OnRouteAdapter(mDispatchListener, mRemoveListener, mOptionListener, mEmptyStateCustomView);
        onRouteAdapter.setCheckBoxSelection(true, showCheckBox);
        return onRouteAdapter;
    }

    /**
     * Stops at the first unmanaged dispatch; an empty list counts as all managed.
     */
    public static boolean allOrdersAreManaged(List<DispatchEntity> items){
        boolean isManaged = true;
        for(DispatchEntity dispatch: items){
            if(!RouteDao.dispatchIsManaged(dispatch)){
                isManaged = false;
                break;
            }
        }
        return isManaged;
    }

    /**
     * Example: of three dispatches, one managed and two unmanaged of which only one can be
     * managed, exactly one is returned.
     */
    public static List<DispatchEntity> getUnManagedList(List<DispatchEntity> items){
        final List<DispatchEntity> dispatchEntityList = new ArrayList<>();
        for(DispatchEntity dispatch: items){
            if(!RouteDao.dispatchIsManaged(dispatch)){
                dispatchEntityList.add(dispatch);
            }
        }
        return getCanManageList(dispatchEntityList);
    }

    public static List<DispatchEntity> getCanManageList(List<DispatchEntity> items){
        final List<DispatchEntity> dispatchEntities = new ArrayList<>();
        for(DispatchEntity dispatch: items){
            if(dispatch.isCanManageDispatch()){
                dispatchEntities.add(dispatch);
            }
        }
        return dispatchEntities;
    }

    public static boolean atLeastOneOrderCanManage(List<DispatchEntity> items){

        final List<DispatchEntity> entityList = getUnManagedList(items);
        if(!entityList.isEmpty()){
            return true;
        }
        return false;
    }
    /**
     * Copies getId of each entity into an array of the same length, in list order; an empty list
     * gives an empty array.
     */
    public static long[] extractIds(List<DispatchEntity> entityList){
        long[] serverIds = new long[entityList.size()];
        for (int j= 0;j < entityList.size();j++){
            serverIds[j] = entityList.get(j).getId();
        }
        return serverIds;
    }
}
