/*
 * Host contract for unlocking dispatches generically or by barcode: it supplies a context and a
 * dispatch list, and it receives click and success callbacks for each unlock type.
 */
package me.elnetix.beetrack2.interfaces;

import android.content.Context;

import java.util.List;

import me.elnetix.beetrack2.models.Dispatch;

public interface DispatchUnlocker {
    enum UnlockType{
        GENERIC(0), BARCODE(1);
        private int value;

        UnlockType(int value) {
            this.value = value;
        }
    }

    Context getBaseContext();
    void unlockClickCallback(UnlockType type);
    void unlockCallback(UnlockType type, boolean success);
    List<Dispatch> getDispatches();
}
