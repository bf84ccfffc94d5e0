package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;

/**
 * Legacy sub-status row of the old SQLite layer, listed per account; data.entity.SubStatusEntity
 * replaced it.
 */
@Deprecated
@Table(name = "SubStatuses")
public class SubStatus extends BeetrackModel {

    /**
     * Deleting the Account row deletes its sub-statuses through the cascading foreign key.
     */
    @Column(name = "Account", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    public Account account;

    public SubStatus() {
        super();
    }
}
