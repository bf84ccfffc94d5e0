/*
 * Gives custom field entities the shared DAO base; its id lookup ignores the ids given and always
 * returns an empty list.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;

public class CustomFieldDao extends Dao<CustomFieldEntity> {

    public CustomFieldDao(Realm db) {
        super(db);
    }

    public List<CustomFieldEntity> findByIds(long[] customFieldIds) {
        return Collections.emptyList();
    }
}
