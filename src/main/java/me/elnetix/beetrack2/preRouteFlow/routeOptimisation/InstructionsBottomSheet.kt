/*
 * Shows an instructions bottom sheet whose accept button passes the state of a don't-show-again
 * checkbox to an optional callback and then closes. newInstance stores the callback, onCreateView
 * inflates the data-bound layout, and onViewCreated sizes the sheet and wires both buttons.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.databinding.InstructionsBottomSheetLayoutBinding

class InstructionsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Stays null when newInstance gets no callback, so accepting then only dismisses the sheet.
     */
    private var callBack: ((Boolean) -> Unit)? = null
    private lateinit var binding: InstructionsBottomSheetLayoutBinding

    companion object {
        @JvmStatic
        fun newInstance(callBack: ((Boolean) -> Unit)? = null): InstructionsBottomSheet {
            return InstructionsBottomSheet().apply {
                this.callBack = callBack
            }
        }

    }

    override fun getTheme(): Int {
        return R.style.Theme_bottom_sheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.instructions_bottom_sheet_layout, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs the dialog that BottomSheetDialogFragment creates, which is a
        // BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        dialog.behavior.isFitToContents = true
        // Posted so the height is read after layout; before layout, view.height is still 0.
        view.post {
            val height = view.height
            // Setting the peek height to the full view height shows the whole sheet at once rather
            // than a partly collapsed one.
            dialog.behavior.setPeekHeight(height, true)

        }

        // Closing here skips the callback, so the checkbox choice is not reported.
        binding.optimizeRouteCloseImageView.setOnClickListener {
            dismiss()
        }
        binding.tvAccept.setOnClickListener {
            callBack?.invoke(binding.dontShowAgain.isChecked)
            dismiss()
        }
    }


}
