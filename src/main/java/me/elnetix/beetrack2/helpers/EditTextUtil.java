package me.elnetix.beetrack2.helpers;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText helpers.
 */
public class EditTextUtil {

    private EditTextUtil() {
    }

    /**
     * Caps the text at maxLength characters, replacing an earlier length cap and keeping the other
     * filters. A null or non-positive limit removes the cap.
     */
    public static void setMaxLength(EditText editText, Integer maxLength) {
        if (editText == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<>();
        // Earlier LengthFilters are dropped, so repeated calls replace the cap instead of stacking
        // caps.
        for (InputFilter filter : editText.getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        if (maxLength != null && maxLength > 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        // setFilters replaces the whole array, so the kept filters go back in with the new cap.
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
