/*
 * Holds one map marker's data: the dispatches at an address, their account names, a slot index, a
 * position, an optional current dispatch, and order and marker type codes. Each constructor fills
 * a different subset and leaves the rest at field defaults: empty list, empty strings, slot 0,
 * null position. Static helpers pick the markers at a given LatLng and sort dispatch lists by
 * slot. The instance sort moves entries with the current dispatch's slot to the front.
 */
package me.elnetix.beetrack2.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.views.BottomSheetAdapterForDispatches;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GroupByAddress {
    // Codes for orderType, which stays DEFAULT in every constructor until setOrderType changes it.
    public static final int DEFAULT = 0;
    public static final int FIRST_ORDER = 1;
    public static final int LAST_ORDER = 2;
    // Codes for markerType, a separate set from the order codes; only the LatLng constructor sets
    // one directly.
    public static final int MARKER_DEFAULT = 0;
    public static final int MARKER_START = 1;
    public static final int MARKER_END = 2;
    public static final int MARKER_START_END = 4;

    public static final int MARKER_START_IN_LIST = 5;
    public static final int MARKER_END_IN_LIST = 6;
    public static final int MARKER_START_END_IN_LIST = 7;

    // Starts as an empty list, but the constructors and setter that take a list store the caller's
    // reference as is, possibly null, and sorting then reorders that same list in place.
    private List<DispatchEntity> dispatchEntityList =  new ArrayList<>();
    private String accountNames = "";
    private String address = "";
    private int slotIndex = 0;
    private DispatchEntity currentDispatch;
    // Stays null unless a constructor or setLatLng provides it; filterByLatLng needs every marker
    // it scans to have one, since it calls equals on this value.
    private LatLng latLng = null;
    private int orderType = DEFAULT;
    private int markerType = MARKER_DEFAULT;

    //------------------------------------------------------------------------------------------

    public GroupByAddress(List<DispatchEntity> dispatchEntityList, String accountNames, String address, int slotIndex, LatLng latLng) {
        this.dispatchEntityList = dispatchEntityList;
        this.accountNames = accountNames;
        this.address = address;
        this.slotIndex = slotIndex;
        this.latLng = latLng;
        this.orderType = DEFAULT;
    }

    // Leaves latLng null, so a marker built this way must get setLatLng before it goes through
    // filterByLatLng.
    public GroupByAddress(List<DispatchEntity> dispatchEntityList, String accountNames, String address, int slotIndex) {
        this.dispatchEntityList = dispatchEntityList;
        this.accountNames = accountNames;
        this.address = address;
        this.slotIndex = slotIndex;
    }


    // Marker-only form: the dispatch list stays empty, names and address stay empty strings and
    // the slot stays 0.
    public GroupByAddress(LatLng latLng, int markerType) {
        this.markerType = markerType;
        this.latLng = latLng;
    }

    public GroupByAddress(DispatchEntity currentDispatch, int slotIndex, LatLng latLng) {
        this.currentDispatch = currentDispatch;
        this.slotIndex = slotIndex;
        this.latLng = latLng;
    }

    public GroupByAddress(DispatchEntity currentDispatch, List<DispatchEntity> dispatchEntityList, String accountNames, String address, int slotIndex, LatLng latLng) {
        this.currentDispatch = currentDispatch;
        this.dispatchEntityList = dispatchEntityList;
        this.accountNames = accountNames;
        this.address = address;
        this.slotIndex = slotIndex;
        this.latLng = latLng;
    }

    public static List<GroupByAddress> filterByLatLng(List<GroupByAddress> markerList, LatLng latLng) {
        List<GroupByAddress> finalList = new ArrayList<>();

        // Keeps matching markers in input order, comparing coordinates exactly through
        // LatLng.equals; no match or a null target gives an empty list.
        for(GroupByAddress markerItem: markerList) {
            if(markerItem.getLatLng().equals(latLng)) {
                finalList.add(markerItem);
            }
        }

        return finalList;
    }

    // Without a current dispatch the list is left as is. Otherwise entries sharing the current
    // dispatch's slot go first and the rest follow by ascending slot: with current slot 4, slots
    // [2, 4, 1] become [4, 1, 2]. The result is always true.
    public boolean sortDispatchEntitiesBySlotPosition() {
        if(this.currentDispatch == null) return true;

        final int finalDispatchSlotIndex = this.currentDispatch.getSlot();

        if(this.dispatchEntityList != null && !this.dispatchEntityList.isEmpty()) {
            Collections.sort(this.dispatchEntityList, new Comparator<DispatchEntity>() {
                @Override
                public int compare(DispatchEntity entity, DispatchEntity entity1) {
                    if(entity.getSlot() == finalDispatchSlotIndex) {
                        return -1;
                    } else if(entity1.getSlot() == finalDispatchSlotIndex) {
                        return 1;
                    }
                    return Integer.compare(entity.getSlot(), entity1.getSlot());
                }
            });
        }
        return true;
    }

    // Sorts in place by ascending slot with Collections.sort, which is stable, so entries with
    // equal slots keep their relative order; it always returns true.
    public static boolean sortDispatchEntitiesBySlotPosition(List<DispatchEntity> dispatchEntities) {
        Collections.sort(dispatchEntities, new Comparator<DispatchEntity>() {
            @Override
            public int compare(DispatchEntity entity, DispatchEntity entity1) {
                return Integer.compare(entity.getSlot(), entity1.getSlot());
            }
        });
        return true;
    }

    public List<DispatchEntity> getDispatchEntityList() {
        return dispatchEntityList;
    }

    // Delegates the filtering to BottomSheetAdapterForDispatches.getUnManagedList over the stored
    // list.
    public List<DispatchEntity> getUnManagedDispatchEntityList() {
        return BottomSheetAdapterForDispatches.getUnManagedList(this.dispatchEntityList);
    }

    public void setDispatchEntityList(List<DispatchEntity> dispatchEntityList) {
        this.dispatchEntityList = dispatchEntityList;
    }

    public String getAccountNames() {
        return accountNames;
    }

    public void setAccountNames(String accountNames) {
        this.accountNames = accountNames;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }

    public int getMarkerType() {
        return this.markerType;
    }

    public DispatchEntity getCurrentDispatch() {
        return currentDispatch;
    }

    public void setCurrentDispatch(DispatchEntity currentDispatch) {
        this.currentDispatch = currentDispatch;
    }
}
