/*
 * Callbacks a scanning screen implements so other code can toggle progress, open the dispatch
 * dialog and report scan outcomes.
 */
package me.elnetix.beetrack2.activities;

public interface ScanMultipleGuides {

    void showDialogCreateDispatch();

    void showProgress();

    void hideProgress();

    void newGuideCreated(String guideCode);
    void guideCodeAlreadyCreated(String guideCode);
    void showScannedItemCode(String itemCode);
    void networkUnAvailable();
}
