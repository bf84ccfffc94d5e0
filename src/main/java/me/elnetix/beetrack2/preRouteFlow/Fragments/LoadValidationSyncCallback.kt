/*
 * Handles a dispatch sync result for LoadValidationFragment. On success it reloads the validation
 * list, unchecks the total-items box and clears the barcode field; on failure it shows a long
 * toast.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.widget.Toast

import me.elnetix.beetrack2.R

class LoadValidationSyncCallback internal constructor(private val fragment: LoadValidationFragment) : LoadValidationFragment.OnAttemptDispatchesSync {
    override fun onSyncSuccess() {
        fragment.setLoadValidationList()
        fragment.cbTotalItems.isChecked = false
        fragment.etBarcode.setText("")
    }

    override fun onSyncFailure() {
        Toast.makeText(fragment.requireContext(),
            fragment.requireActivity().resources.getString(R.string.intercom_something_went_wrong_try_again),
            Toast.LENGTH_LONG).show()
    }
}
