package me.elnetix.beetrack2.models;

/**
 * One row of the missing-items justification: the reason chosen, how many units it covers, the
 * row's position, whether it counts as a filled-in reason (canDelete) and the reason's
 * sub-status id (-1 while none is chosen).
 */
public class ItemSubState {

    private String reason;
    private long quantity;
    private int position;
    private boolean canDelete;
    private long subStatusId;

    /**
     * Nothing is checked: any quantity, position or sub-status id, -1 included, is stored as
     * given.
     */
    public ItemSubState(String reason, long quantity, int position, boolean canDelete, long subStatusId) {
        this.reason = reason;
        this.quantity = quantity;
        this.position = position;
        this.canDelete = canDelete;
        this.subStatusId = subStatusId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getQuantity() {
        return quantity;
    }

    /**
     * Any long is accepted; nothing here bounds it against the item's units or the other rows.
     */
    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public long getSubStatusId() {
        return subStatusId;
    }

    public void setSubStatusId(long subStatusId) {
        this.subStatusId = subStatusId;
    }
}
