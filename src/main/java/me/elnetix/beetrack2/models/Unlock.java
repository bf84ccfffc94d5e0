package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Table;

/**
 * Legacy unlock record of the old SQLite layer; nothing reads its columns any more, only the table
 * stays registered.
 */
@Deprecated
@Table(name = "Unlocks")
public class Unlock extends BeetrackModel {

    /**
     * The no-argument constructor lets the SQLite layer build rows.
     */
    public Unlock() {
        super();
    }
}
