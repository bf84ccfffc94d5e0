/*
 * Holds a selection flag for each list position in an observable map. While bulk mode is on, it
 * posts an OnDispatchesSelectedEvent carrying this object on the default EventBus for every map
 * change. setDispatches resets one false flag per dispatch. The toggle methods select or deselect
 * runs of positions, and the getters report counts and positions. ObservableArrayMap notifies on
 * each put, so a method that loops over many positions posts one event per entry written.
 */
package me.elnetix.beetrack2.routeManagement;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.events.OnDispatchesSelectedEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DispatchesSelected {

    private ObservableArrayMap<Integer, Boolean> mDispatchesSelected;
    private List<DispatchEntity> mDispatches;
    private boolean mIsOnBulkMode;

    DispatchesSelected() {
        mDispatchesSelected = new ObservableArrayMap<>();
        mDispatches = new ArrayList<>();

        // The callback is registered once here and stays for the object's lifetime.
        mDispatchesSelected.addOnMapChangedCallback(new ObservableMap.OnMapChangedCallback<ObservableMap<Integer, Boolean>, Integer, Boolean>() {
            @Override
            public void onMapChanged(ObservableMap<Integer, Boolean> sender, Integer key) {
                Timber.tag("DispatchesSelected").d("HashMap changed");
                // Outside bulk mode, changes are only logged, so resets made with bulk mode off
                // post no events.
                if(mIsOnBulkMode){
                    EventBus.getDefault().post(new OnDispatchesSelectedEvent(DispatchesSelected.this));
                }
            }
        });
    }

    /**
     * A newly added position starts unselected.
     */
    public void addDispatch(int position) {
        mDispatchesSelected.put(position, false);
    }

    public void removeDispatch(int position) {
        mDispatchesSelected.remove(position);
    }

    public void setDispatches(List<DispatchEntity> dispatchEntityList) {
        // The caller's list is kept by reference rather than copied, so later changes to it are
        // seen by selectAllDispatches.
        mDispatches = dispatchEntityList;
        mDispatchesSelected.clear();
        int index = 0;

        for (DispatchEntity dispatchEntity : dispatchEntityList) {
            mDispatchesSelected.put(index, false);
            index++;
        }
    }

    /**
     * Selecting an unselected position also selects every lower position; selecting a selected one
     * clears it and every higher position. Example: with 0 to 4 all unselected, toggling 2 selects
     * 0, 1 and 2. Toggling 1 afterwards clears 1 through 4, leaving only 0 selected.
     */
    public void toggleDispatchToSelectionList(int position) {
        if (mDispatchesSelected != null) {
            if (!mDispatchesSelected.get(position)) {
                for (Integer index : mDispatchesSelected.keySet()) {
                    if (index <= position) {
                        mDispatchesSelected.put(index, true);
                    }
                }
            } else {
                for (Integer index : mDispatchesSelected.keySet()) {
                    if (index >= position) {
                        mDispatchesSelected.put(index, false);
                    }
                }
            }
        }
    }


    /**
     * Flips the flag of a single position, with none of the range behaviour of the toggle above.
     */
    public void dragPermissionSelectionList(int position) {
        boolean state = mDispatchesSelected != null ? !mDispatchesSelected.get(position) : false;
        mDispatchesSelected.put(position, state);

    }

    /**
     * Writes false to every position, so each entry fires the change callback.
     */
    public void cleanDispatchesSelected() {
        for (int position : mDispatchesSelected.keySet()) {
            mDispatchesSelected.put(position, false);
        }
    }

    public void selectAllDispatches() {
        for (int position : mDispatchesSelected.keySet()) {
            // Positions are looked up in mDispatches, so the map's keys and the list's indexes
            // have to match; dispatches that cannot be managed stay as they were.
            if (mDispatches.get(position).isCanManageDispatch()) {
                mDispatchesSelected.put(position, true);
            }
        }
    }

    public int getDispatchesSelectedSize() {
        int dispatchesSelected = 0;
        for (int position : mDispatchesSelected.keySet()) {
            if (mDispatchesSelected.get(position)) {
                dispatchesSelected++;
            }
        }

        return dispatchesSelected;
    }

    public List<Integer> getDispatchesSelected() {
        List<Integer> dispatchesSelected = new ArrayList<>();
        for (int position : mDispatchesSelected.keySet()) {
            if (mDispatchesSelected.get(position)) {
                dispatchesSelected.add(position);
            }
        }

        return dispatchesSelected;
    }

    /**
     * A position missing from the map counts as unselected.
     */
    public boolean getIsSelected(int position) {
        Boolean isSelected = mDispatchesSelected.get(position);
        return isSelected != null ? isSelected : false;
    }

    /**
     * Switching mode posts nothing by itself; it only decides whether later map changes post
     * events.
     */
    public void setOnBulkMode(boolean isOnBulkMode) {
        mIsOnBulkMode = isOnBulkMode;
    }
}
