/*
 * Holds the shared identity of an evaluation node (name, code, cast) and the filters that decide
 * whether it applies to a dispatch. availableForConditions is the public entry point. It requires
 * the status, substatus, delivery group and extras checks all to pass. Each check treats an empty
 * filter as matching anything. The constructors supply the filter lists, while extras is a public
 * field that is assigned from outside and is otherwise left null.
 */
package me.elnetix.beetrack2.evaluationModels;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;

public abstract class BaseModel {
    private String name;
    private String code;
    private String cast;
    /**
     * These lists start empty, so the no-argument constructor yields a model with no status,
     * substatus or group filter.
     */
    private List<Long> status_ids = new ArrayList<>();
    private List<Long> substatus_ids = new ArrayList<>();
    private List<Long> groups_ids = new ArrayList<>();

    /**
     * Null or empty means there is no extras condition. No constructor sets it.
     */
    public List<CustomFieldEntity> extras;

    public BaseModel() {
    }

    public BaseModel(String name, String code, String cast, List<Long> status_ids, List<Long> substatus_ids, List<Long> groups_ids) {
        this.name = name;
        this.code = code;
        this.cast = cast;

        // The lists are stored as given rather than copied, so later changes made by the caller or
        // through the getters alter filtering.
        this.status_ids = status_ids;
        this.substatus_ids = substatus_ids;
        this.groups_ids = groups_ids;
    }
    public BaseModel(String name, String code) {
        this(name, code, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    public BaseModel(String name, String code, String cast) {
        this(name, code, cast, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCast() {
        return cast;
    }

    public List<Long> getStatusIds() {
        return status_ids;
    }

    public List<Long> getSubstatusIds() {
        return substatus_ids;
    }

    public List<Long> getGroupsIds() {
        return groups_ids;
    }

    private boolean availableForStatusAndSubstatusAndDeliveryGroups(Long status, Long substatus, List<Long> deliveryGroups) {
        return availableForStatus(status) && availableForSubstatus(substatus) && availableForDeliveryGroups(deliveryGroups);
    }

    /**
     * Passes when this model has no group ids (null or empty). Otherwise at least one of the given
     * delivery groups must be listed. Example: groups_ids [10, 20] with delivery [5, 20] passes,
     * and with a null or empty delivery list it fails.
     */
    private boolean availableForDeliveryGroups(List<Long> deliveryGroups) {
        boolean isAvailableForDeliveryGroups = false;
        boolean hasDelivery = deliveryGroups == null || deliveryGroups.isEmpty() ? false : true;

        if (groups_ids == null || groups_ids.isEmpty()) {
            isAvailableForDeliveryGroups = true;
        } else if (hasDelivery) {
            // Duplicates in the delivery list are removed before lookup, and their order is kept.
            LinkedHashSet linkedHashSet = new LinkedHashSet(deliveryGroups);
            for (Long lin : (LinkedHashSet<Long>) linkedHashSet) {
                if (groups_ids.contains(lin)) {
                    isAvailableForDeliveryGroups = true;
                    break;
                }
            }
        }

        return isAvailableForDeliveryGroups;
    }

    public boolean availableForConditions(Long status, Long substatus, List<CustomFieldEntity> extras, List<Long> delivery_groups) {
        boolean statusConditions = availableForStatusAndSubstatusAndDeliveryGroups(status, substatus, delivery_groups);
        boolean extrasConditions = availableForExtras(extras);
        return statusConditions && extrasConditions;
    }

    /**
     * An empty status list accepts any status, including null. Otherwise the status must be
     * listed. Example: status_ids [2, 4] accepts 4 and rejects 3.
     */
    private boolean availableForStatus(Long status) {
        boolean isAvailableForStatus = false;
        if (status_ids.size() == 0) {
            return true;
        }
        if (status_ids.size() > 0) {
            if (status_ids.contains(status)){
                isAvailableForStatus = true;
            }
        }
        return isAvailableForStatus;
    }

    /**
     * Applies the same rule as availableForStatus, but to substatus_ids.
     */
    private boolean availableForSubstatus(Long substatus) {
        boolean isAvailableForSubstatus = false;
        if (substatus_ids.size() == 0) {
            isAvailableForSubstatus = true;
        } else if (substatus_ids.size() > 0) {
            if (substatus_ids.contains(substatus)){
                isAvailableForSubstatus = true;
            }
        }
        return isAvailableForSubstatus;
    }

    /**
     * Passes when this model declares no extras. Otherwise at least one given field must equal one
     * of this model's fields under CustomFieldEntity.equals, so a null or empty argument then
     * fails.
     */
    public boolean availableForExtras(List<CustomFieldEntity> extras) {
        boolean isAvailableForExtras = false;
        if (this.extras == null || this.extras.isEmpty()) {
            isAvailableForExtras = true;
        } else if (extras != null && !extras.isEmpty()) {
            for (CustomFieldEntity field : this.extras) {
                for (CustomFieldEntity f : extras) {
                    if (field.equals(f)) {
                        isAvailableForExtras = true;
                        break;
                    }
                }
                if (isAvailableForExtras) {
                    break;
                }
            }
        }
        return isAvailableForExtras;
    }
}
