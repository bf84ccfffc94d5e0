package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;

/**
 * Legacy truck row of the old SQLite layer; data.entity.TruckEntity replaced it.
 */
@Deprecated
@Table(name = "Trucks")
public class Truck extends BeetrackModel {

    /**
     * Cascading key: a truck row goes when its Account row is deleted.
     */
    @Column(name = "Account", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
    public Account account;

    @Column(name = "AccountId")
    public long accountId;

    public Truck() {
        super();
    }
}
