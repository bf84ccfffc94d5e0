/*
 * Copies milestone event data from the common form into MileStoneEventEntity objects, and in some
 * paths hands the result to MileStoneEventDao. The two public convert overloads and
 * convertToMileStoneEventEntityForReceivedEntity all go through the private
 * getConvertedMileStoneEntity pair. That pair copies the same ten event fields, and only the
 * overload that takes a dispatch order web id also sets the dispatch id. Storage happens only in
 * convertToMileStoneEventEntity with an id (create) and in updateMileStoneEntity (update); the
 * other methods return objects without storing them. Every method is static and no state is kept
 * between calls.
 */
package me.elnetix.beetrack2.data.util;

import me.elnetix.beetrack2.data.dao.MileStoneEventDao;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;

public class EntityConverterForMileStone {

    /**
     * Builds a full entity tied to the dispatch order, then stores it through the DAO. The DAO
     * call comes after every field is set, so the stored entity already carries them all, and the
     * same instance passed to the DAO is returned. A null event fails with a NullPointerException
     * inside the copy step, before anything is stored.
     */
    public static MileStoneEventEntity convertToMileStoneEventEntity(MileStoneEventCommonEntity mileStoneEvent,
                                                                     int dispatchOrderWebId) {
        MileStoneEventEntity mileStoneEventEntity = getConvertedMileStoneEntity(mileStoneEvent, dispatchOrderWebId);
        MileStoneEventDao.createMileStoneCommonEntity(mileStoneEventEntity);
        return mileStoneEventEntity;


    }

    /**
     * Converts without a dispatch order id and without storing; the dispatch web id is left at
     * whatever a new MileStoneEventEntity holds.
     */
    public static MileStoneEventEntity convertToMileStoneEventEntity(MileStoneEventCommonEntity mileStoneEvent) {

        return getConvertedMileStoneEntity(mileStoneEvent);


    }

    /**
     * Sets the given dispatch web id first, then copies event id, type, sequence, name, time, the
     * checked, enabled and mandatory flags, and both group id fields; a new object is made on each
     * call.
     */
    private static MileStoneEventEntity getConvertedMileStoneEntity(MileStoneEventCommonEntity mileStoneEvent, int dispatchOrderWebId) {

        MileStoneEventEntity mileStoneEventEntity = new MileStoneEventEntity();
        mileStoneEventEntity.setDispatchWebId(dispatchOrderWebId);
        mileStoneEventEntity.setEventId(mileStoneEvent.getEventId());
        mileStoneEventEntity.setEventType(mileStoneEvent.getEventType());
        mileStoneEventEntity.setSequence(mileStoneEvent.getSequence());
        mileStoneEventEntity.setEventName(mileStoneEvent.getEventName());
        mileStoneEventEntity.setEventTime(mileStoneEvent.getEventTime());
        mileStoneEventEntity.setEventChecked(mileStoneEvent.isEventChecked());
        mileStoneEventEntity.setEventEnabled(mileStoneEvent.isEventEnabled());
        mileStoneEventEntity.setEventMandatory(mileStoneEvent.isEventMandatory());
        mileStoneEventEntity.setGroupIds(mileStoneEvent.getGroupIds());
        mileStoneEventEntity.setFilterGroupIds(mileStoneEvent.getFilterGroupIds());
        return mileStoneEventEntity;


    }


    /**
     * Same ten-field copy as the overload above, minus the dispatch web id.
     */
    private static MileStoneEventEntity getConvertedMileStoneEntity(MileStoneEventCommonEntity mileStoneEvent) {

        MileStoneEventEntity mileStoneEventEntity = new MileStoneEventEntity();

        mileStoneEventEntity.setEventId(mileStoneEvent.getEventId());
        mileStoneEventEntity.setEventType(mileStoneEvent.getEventType());
        mileStoneEventEntity.setSequence(mileStoneEvent.getSequence());
        mileStoneEventEntity.setEventName(mileStoneEvent.getEventName());
        mileStoneEventEntity.setEventTime(mileStoneEvent.getEventTime());
        mileStoneEventEntity.setEventChecked(mileStoneEvent.isEventChecked());
        mileStoneEventEntity.setEventEnabled(mileStoneEvent.isEventEnabled());
        mileStoneEventEntity.setEventMandatory(mileStoneEvent.isEventMandatory());
        mileStoneEventEntity.setGroupIds(mileStoneEvent.getGroupIds());
        mileStoneEventEntity.setFilterGroupIds(mileStoneEvent.getFilterGroupIds());
        return mileStoneEventEntity;


    }

    /**
     * Same conversion as the storing overload, but the DAO is not called. For example, with dipId
     * 42 the entity gets dispatch web id 42 and the caller decides whether to store it.
     */
    public static MileStoneEventEntity convertToMileStoneEventEntityForReceivedEntity(MileStoneEventCommonEntity mileStoneEvent, int dipId) {
        return getConvertedMileStoneEntity(mileStoneEvent, dipId);
    }

    /**
     * Changes only the name and the mandatory flag on the existing entity, leaving id, type,
     * sequence, time, the other flags and the groups as they were. It then writes the entity back
     * through the DAO and returns that same instance.
     */
    public static MileStoneEventEntity updateMileStoneEntity(MileStoneEventCommonEntity mileStoneEventCommon, MileStoneEventEntity mileStoneEventEntity) {

        mileStoneEventEntity.setEventName(mileStoneEventCommon.getEventName());
        mileStoneEventEntity.setEventMandatory(mileStoneEventCommon.isEventMandatory());
        MileStoneEventDao.updateMileStoneEvent(mileStoneEventEntity);

        return mileStoneEventEntity;
    }

    /**
     * Overwrites the ten event fields of the second argument with those of the first and returns
     * the second; its dispatch web id is not touched and nothing is stored.
     */
    public static MileStoneEventEntity convertedMileStoneEntities(MileStoneEventEntity mileStoneEventEntity, MileStoneEventEntity convertedMileStoneEventEntity) {

        convertedMileStoneEventEntity.setEventId(mileStoneEventEntity.getEventId());
        convertedMileStoneEventEntity.setEventType(mileStoneEventEntity.getEventType());
        convertedMileStoneEventEntity.setSequence(mileStoneEventEntity.getSequence());
        convertedMileStoneEventEntity.setEventName(mileStoneEventEntity.getEventName());
        convertedMileStoneEventEntity.setEventTime(mileStoneEventEntity.getEventTime());
        convertedMileStoneEventEntity.setEventChecked(mileStoneEventEntity.isEventChecked());
        convertedMileStoneEventEntity.setEventEnabled(mileStoneEventEntity.isEventEnabled());
        convertedMileStoneEventEntity.setEventMandatory(mileStoneEventEntity.isEventMandatory());
        convertedMileStoneEventEntity.setGroupIds(mileStoneEventEntity.getGroupIds());
        convertedMileStoneEventEntity.setFilterGroupIds(mileStoneEventEntity.getFilterGroupIds());
        return convertedMileStoneEventEntity;
    }
}
