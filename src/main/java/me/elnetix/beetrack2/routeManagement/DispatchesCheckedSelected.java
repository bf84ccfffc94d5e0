/*
 * Tracks which dispatches in a list are checked, keyed by list position. It keeps each check
 * attached to the same dispatch when one is removed and the later entries shift up. setDispatches
 * must come first: it copies the list and marks every position unchecked in both maps.
 * mDispatchesSelected holds the current state. mDispatchesSelectedPrevious is the snapshot that
 * removeCheckedDispatch reads old positions from while it rebuilds the current map against the new
 * list, matching dispatches by id.
 */
package me.elnetix.beetrack2.routeManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;

public class DispatchesCheckedSelected {

    private HashMap<Integer, Boolean> mDispatchesSelected;
    /**
     * Snapshot of the selection by old position. selectDispatch and removeCheckedDispatch keep it
     * equal to the current map between calls.
     */
    private HashMap<Integer, Boolean> mDispatchesSelectedPrevious;
    private List<DispatchEntity> mDispatches;

    DispatchesCheckedSelected() {
        mDispatchesSelected = new HashMap<>();
        mDispatches = new ArrayList<>();
        mDispatchesSelectedPrevious = new HashMap<>();
    }

    public void setDispatches(List<DispatchEntity> dispatchEntityList) {
        mDispatches = new ArrayList<>(dispatchEntityList);
        mDispatchesSelected.clear();
        mDispatchesSelectedPrevious.clear();
        int index = 0;
        Boolean state = false;

        for (DispatchEntity dispatchEntity : dispatchEntityList) {
            mDispatchesSelected.put(index, state);
            mDispatchesSelectedPrevious.put(index, state);
            index++;
        }
    }

    /**
     * position indexes the old list and dispatchEntityList is the list after the removal. Example:
     * old ids [A,B,C] with B checked; removing position 0 gives [B,C]. B's state moves from old
     * index 1 to new index 0, and C's moves from 2 to 1.
     */
    public void removeCheckedDispatch(int position, List<DispatchEntity> dispatchEntityList) {
        // Before setDispatches has been given any entries there is nothing to remap.
        if (mDispatches.isEmpty()) return;

        mDispatchesSelected.clear();

        DispatchEntity dispatchEntityToDelete = mDispatches.get(position);
        for (int i = 0; i < mDispatches.size(); i++) {
            if (dispatchEntityToDelete.getId() != mDispatches.get(i).getId()) {
                updateDispatchPosition(dispatchEntityList, mDispatches.get(i).getId(), i);
            }
        }

        mDispatchesSelectedPrevious.clear();
        // The remaining guides keep their selection states, now at their new positions
        mDispatchesSelectedPrevious = new HashMap<>(mDispatchesSelected);

        // The new list becomes the reference for the next removal and for selectDispatch.
        mDispatches = new ArrayList<>(dispatchEntityList);
    }

    /**
     * Finds dispatchId in the new list and copies the snapshot's state from the old position to
     * the new index. If the id is not in the new list, nothing is written.
     */
    public void updateDispatchPosition(List<DispatchEntity> dispatchEntityList, long dispatchId, int position) {
        DispatchEntity currentDispatchEntity;
        for (int j = 0; j < dispatchEntityList.size(); j++) {
            currentDispatchEntity = dispatchEntityList.get(j);
            if (dispatchId == currentDispatchEntity.getId()) {
                mDispatchesSelected.put(j, mDispatchesSelectedPrevious.get(position));
                break;
            }
        }
    }

    public void selectDispatch(int position, boolean selected) {
        // Only dispatches that allow management can change state; others keep their value. Both
        // maps are written so that a later removal carries the new state forward.
        if (mDispatches.get(position).isCanManageDispatch()) {
            mDispatchesSelected.put(position, selected);
            mDispatchesSelectedPrevious.put(position, selected);
        }
    }

    public int getDispatchesSelectedSize() {
        int dispatchesSelected = 0;
        // Counts positions whose value is true.
        for (int position : mDispatchesSelected.keySet()) {
            if (mDispatchesSelected.get(position)) {
                dispatchesSelected++;
            }
        }

        return dispatchesSelected;
    }

    public List<Integer> getDispatchesSelected() {
        List<Integer> dispatchesSelected = new ArrayList<>();
        // Positions come out in HashMap iteration order, which is not necessarily ascending.
        for (int position : mDispatchesSelected.keySet()) {
            if (mDispatchesSelected.get(position)) {
                dispatchesSelected.add(position);
            }
        }

        return dispatchesSelected;
    }

    /**
     * This collects positions whose value is false, the ones getDispatchesSelected leaves out.
     */
    public List<Integer> getUnselectedDispatchesSelected() {
        List<Integer> dispatchesNoSelected = new ArrayList<>();
        for (int position : mDispatchesSelected.keySet()) {
            if (!mDispatchesSelected.get(position)) {
                dispatchesNoSelected.add(position);
            }
        }

        return dispatchesNoSelected;
    }

    public boolean getIsSelected(int position) {
        Boolean isSelected = mDispatchesSelected.get(position);
        // A position missing from the map counts as unselected.
        return isSelected != null ? isSelected : false;
    }
}
