/*
 * Presents a bottom sheet where the user picks a route start and end point, then hands both labels
 * to an AutomaticOptimisationListener. newInstance stores the listener, any preselected labels,
 * the title and the dismiss callback on fields. onCreateView binds the views, then setData
 * restores the preselection and looks up the user's saved end location in Realm, and only then
 * does onClicks attach the listeners. The radio listeners keep startString, endString and the two
 * flags in step, and Accept reads them. The Realm opened in setData is closed in onDestroyView.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.get

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.realm.Realm

import kotlin.jvm.JvmStatic

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.data.dao.UserEndLocationDao
import me.elnetix.beetrack2.data.entity.UserEndLocationEntity
import me.elnetix.beetrack2.models.RealmModels.UserModelImp
import me.elnetix.beetrack2.models.UserSession

class AutomaticOptimisationBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Invoked when the sheet is closed by the close icon, by Cancel, by a successful Accept, or by
     * a cancel that reaches onCancel.
     */
    var onDismissListener: (() -> Unit)? = null

    private lateinit var ivClose: ImageView
    private lateinit var startRadioGroup: RadioGroup
    private lateinit var endRadioGroup: RadioGroup
    private lateinit var personalAddressRadioButton: RadioButton
    private lateinit var acceptButton: Button
    private lateinit var cancelButton: Button
    private var startString: String? = null
    private var endString: String? = null
    private var title: String? = null
    /**
     * Accept forwards a choice only when both flags are true. They become true from a non-empty
     * preselection in setData or from a tap in a radio group.
     */
    private var isStartChecked = false
    private var isEndChecked = false
    private lateinit var mAutomaticOptimisationListener: AutomaticOptimisationListener
    private lateinit var errorMessageTextView: TextView
    private var mCurrentUserModel: UserModelImp? = null
    private var userEndLocationDao: UserEndLocationDao? = null
    private lateinit var mRealm: Realm

    /**
     * performAccept has an empty default body, so an implementer that leaves it out gets no
     * callback.
     */
    interface AutomaticOptimisationListener{
        fun performAccept(mStart: String, mEnd: String){}
    }

    companion object{
        @JvmStatic
        fun newInstance(automaticOptimisationListener: AutomaticOptimisationListener) : AutomaticOptimisationBottomSheetFragment{
            val args = Bundle()

            val fragment = AutomaticOptimisationBottomSheetFragment()
            fragment.arguments = args
            fragment.mAutomaticOptimisationListener = automaticOptimisationListener
            return fragment
        }

        @JvmStatic
        fun newInstance(automaticOptimisationListener: AutomaticOptimisationListener, startString: String?, endString: String?, title: String?, onDismiss: (() -> Unit)? = null) : AutomaticOptimisationBottomSheetFragment{
            val args = Bundle()

            val fragment = AutomaticOptimisationBottomSheetFragment()
            fragment.arguments = args
            fragment.startString = startString
            fragment.endString = endString
            fragment.title = title
            fragment.onDismissListener = onDismiss
            fragment.mAutomaticOptimisationListener = automaticOptimisationListener
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_bottom_sheet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the sheet no longer dismiss it. A back press still cancels it, which
        // reaches onCancel.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_automatic_optimisation_bottom_sheet, container, false)
        ivClose = view.findViewById(R.id.optimize_route_close_image_view)
        startRadioGroup = view.findViewById(R.id.start_route_radio_group)
        endRadioGroup = view.findViewById(R.id.end_route_radio_group)
        personalAddressRadioButton = view.findViewById(R.id.personal_address_radio_button)
        acceptButton = view.findViewById(R.id.optimize_route_accept_button)
        cancelButton = view.findViewById(R.id.optimize_route_cancel_button)
        errorMessageTextView = view.findViewById(R.id.no_saved_address_error_text_view)
        val headerTitle: TextView = view.findViewById(R.id.header_title)

        // A null or empty title keeps the header text set in the layout.
        if(!title.isNullOrEmpty()){
            headerTitle.text = title
        }

        // setData runs before onClicks, so its programmatic check calls happen while no change
        // listener is attached.
        setData()
        onClicks()
        return view
    }

    private fun setData(){
        mCurrentUserModel = UserSession.getUserInstance()
        mRealm = Realm.getDefaultInstance()

        this.userEndLocationDao = UserEndLocationDao(mRealm)

        isStartChecked = false
        isEndChecked = false

        // Preselection is all or nothing: nothing is checked unless both strings are non-empty.
        // When both are present, both flags become true even if a label matches none of the
        // options below.
        if(startString.isNullOrEmpty() || endString.isNullOrEmpty()){
            isStartChecked = false
            isEndChecked = false
        }else{
            isStartChecked = true
            isEndChecked = true

            // Each label is matched against a localized string and checked by child position.
            // Start: 0 is carrier location and 1 is first order. End: 0 is starting place, 1 is
            // last order and 2 is personal address.
            if(startString == getString(R.string.carrier_location)){
                startRadioGroup.check(startRadioGroup[0].id)
            }

            if(startString == getString(R.string.first_order_of_the_list)){
                startRadioGroup.check(startRadioGroup[1].id)
            }

            if(endString == getString(R.string.starting_place)){
                endRadioGroup.check(endRadioGroup[0].id)
            }

            if(endString == getString(R.string.text_last_order_on_the_list)){
                endRadioGroup.check(endRadioGroup[1].id)
            }

            if(endString == getString(R.string.personal_address)){
                endRadioGroup.check(endRadioGroup[2].id)
            }
        }

        // With no saved end location for the logged-in user, the personal-address option is
        // greyed, disabled and an error text is shown. A personal address that was preselected
        // above stays checked.
        val userEndLocation: UserEndLocationEntity? = getUserEndLocation()

        if(userEndLocation != null){
            errorMessageTextView.visibility = View.GONE
            personalAddressRadioButton.isEnabled = true
        }else{
            errorMessageTextView.visibility = View.VISIBLE
            personalAddressRadioButton.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color._d9d9d9))
            personalAddressRadioButton.isEnabled = false
        }
    }

    private fun onClicks(){

        ivClose.setOnClickListener {
            // A back press reports through onCancel instead, so callers see this callback once.
            onDismissListener?.invoke()
            dismiss()
        }

        startRadioGroup.setOnCheckedChangeListener(fun(group: RadioGroup, checkedId: Int) {
            val checked = group.findViewById<View>(checkedId) as RadioButton
            // The button's displayed text becomes the value passed to performAccept. It must equal
            // the string resources that setData compares against, or reopening the sheet with it
            // preselects nothing.
            startString = checked.text.toString()
            isStartChecked = true
        })

        endRadioGroup.setOnCheckedChangeListener(fun(group: RadioGroup, checkedId: Int) {
            val checked = group.findViewById<View>(checkedId) as RadioButton
            endString = checked.text.toString()
            isEndChecked = true
        })

        acceptButton.setOnClickListener {
            // Example: if only a start point is picked, isEndChecked stays false, so a toast
            // appears and the sheet stays open.
            if(isStartChecked && isEndChecked){
                onDismissListener?.invoke()
                dismiss()
                // Runs after onDismissListener and dismiss, so the caller learns of the close
                // before it receives the chosen labels.
                mAutomaticOptimisationListener.performAccept(startString.orEmpty(), endString.orEmpty())
            }else{
                Toast.makeText(activity, getString(R.string.text_start_and_end_location_error), Toast.LENGTH_SHORT).show()
            }
        }

        cancelButton.setOnClickListener {
            onDismissListener?.invoke()
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.isFitToContents = true

        // Posting waits for layout, when view.height is measured. A peek height equal to the whole
        // content lets the sheet open with every option visible.
        view.post {
            val height = view.height
            bottomSheetDialog.behavior.setPeekHeight(height, true)
        }

    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissListener?.invoke()
    }

    override fun onDestroyView() {
        // The guard skips closing when setData never opened the Realm or when it is already
        // closed.
        if (::mRealm.isInitialized && !mRealm.isClosed) mRealm.close()
        super.onDestroyView()
    }

    private fun getUserEndLocation(): UserEndLocationEntity?{
        // Returns null when there is no session user, no logged user or no DAO; otherwise it looks
        // up the end location by the logged user's id.
        return mCurrentUserModel?.loggedUser?.let { userEndLocationDao?.findByWebId(it.id) }
    }
}
