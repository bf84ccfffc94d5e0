/*
 * Shared constants: a cash transaction label, the sync flags stored on records such as milestones
 * and COD collections, and income/outcome movement types numbered 0 to 5.
 */
package me.elnetix.beetrack2.constant;

public class AppConstants {
    public static final String TRANSACTION_TYPE_CASH = "Cash";

    public static final int DATA_NOT_SYNCED = 0;
    public static final int DATA_SYNCED = 1;

    public static final int INCOME_PREVIOUS_ROUTE = 0;
    public static final int INCOME_ROUTE = 1;
    public static final int INCOME_ORDER = 2;
    public static final int OUTCOME_ON_ROUTE = 3;
    public static final int OUTCOME_OUT_ROUTE = 4;
    public static final int OUTCOME_NEXT_ROUTE = 5;
}
