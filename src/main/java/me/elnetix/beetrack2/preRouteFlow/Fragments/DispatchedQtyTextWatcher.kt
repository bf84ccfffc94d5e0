package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.util.regex.Pattern

class DispatchedQtyTextWatcher internal constructor(
    private val etDispatchedQty: EditText
) : TextWatcher {

    /**
     * This holds the last accepted text, and invalid edits are rolled back to it.
     */
    var textBeforeChange = etDispatchedQty.text.toString()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed before text changes
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed during text changes
    }

    override fun afterTextChanged(s: Editable?) {
        val input = s.toString()
        // Accepts an optional minus sign, up to 9 integer digits, an optional dot and up to 6
        // decimals. For example "-12.5", "7." and "" pass, but "1.2.3" and "1234567890" do not.
        val pattern = Pattern.compile("(-?)([0-9]{0,9})(\\.?)([0-9]{0,6})")
        val matcher = pattern.matcher(input)

        if (matcher.matches()) {
            // Input is valid; update textBeforeChange and keep the input
            textBeforeChange = input
        } else {
            // Input is invalid; restore the previous text
            etDispatchedQty.setText(textBeforeChange)
        }
    }
}
