/*
 * Barcode scan result: the Boolean found flag goes to SimpleValueEvent and is also kept in
 * isCodeFound, with the scanned item code alongside.
 */
package me.elnetix.beetrack2.events;

public class BarcodeScanEvent extends SimpleValueEvent<Boolean> {

    /**
     * The false default is always overwritten by the constructor argument, which may be null.
     */
    private Boolean isCodeFound = false  ;
    private String itemCode ;

    public BarcodeScanEvent(Boolean value, String itemCode) {
        super(value);
        this.isCodeFound = value;
        this.itemCode = itemCode;
    }

    public Boolean isCodeFound() {
        return isCodeFound;
    }

    public String getItemCode() {
        return itemCode;
    }
}
