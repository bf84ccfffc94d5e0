/*
 * Shared helpers for the route screens, kept in one singleton object. One group fills a map marker
 * view from a MarkerDataModel and adds two View visibility properties. Another builds modal
 * dialogs. Each dialog is stored in a private field, so a call made while the same dialog is still
 * showing returns early, and most of them report the user's choice through lambdas or callback
 * interfaces. A third group copies or reorders DispatchEntity and CODAmountModel lists: slots are
 * taken from a second list matched by webId, and copies are made by a Gson JSON round trip.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import es.dmoral.toasty.Toasty
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.activities.ChatActivity
import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.databinding.BrightCellKeyValidationDialogBinding
import me.elnetix.beetrack2.databinding.CustomMarkerLayoutBinding
import me.elnetix.beetrack2.databinding.DialogUserLockedLayoutBinding
import me.elnetix.beetrack2.databinding.MannualOptimisationAlertDialogBinding
import me.elnetix.beetrack2.models.CODAmountModel

object GoogleMapsBindingAdapters {

    /**
     * Keys read from the hashMap given to showAlertDialog. A missing key gives null, which leaves
     * that view's text empty.
     */
    const val HEADER_TITLE = "header_title"
    const val DESCRIPTION = "description"
    const val BUTTON_CANCEL = "cancel_button"
    const val BUTTON_ACCEPT = "accept_button"

    /**
     * These fields live in an object, so every caller and screen shares them. Apart from
     * progressDialog, each keeps the last created dialog even after it is dismissed, so only its
     * isShowing check decides whether a new dialog is built.
     */
    private var alertDialog: AlertDialog? = null
    private var progressDialog: ProgressDialog? = null
    private var addGuidesAlertDialog: AlertDialog? = null
    private var userBlockedAlertDialog: AlertDialog? = null
    private var brightCellDialog: AlertDialog? = null

    /**
     * The pin image falls back to ic_mannual_unselected_pin when the model or its drawable is
     * null. The order number shows only a non-zero index: markerPositionIndex 3 shows "3", while 0
     * or a null index clears the text.
     */
    fun setMarkerPinDrawable(
        markerLayoutBinding: CustomMarkerLayoutBinding,
        markerDataModel: MarkerDataModel? = null
    ) {
        markerLayoutBinding.markerImage.setImageResource(
            markerDataModel?.markerPinDrawable ?: R.drawable.ic_mannual_unselected_pin
        )
        markerDataModel?.markerPositionIndex?.let {
            if (it != 0) markerLayoutBinding.tvOrderNumber.text = it.toString() else markerLayoutBinding.tvOrderNumber.text = ""
        } ?: kotlin.run {
            markerLayoutBinding.tvOrderNumber.text = ""
        }
        // The item count badge is only shown for more than one item; otherwise it stays invisible
        markerLayoutBinding.tvItemsCount.setViewInVisible = !(markerDataModel?.noOfItems?.run {
            // The check compares strings: "12" shows the badge with text 12 and the model's
            // background, or bg_marker_count_yellow if that is null. A null model or a null count
            // also ends up as false.
            if (this.isNotEmpty() && this != "0" && this != "1") {
                markerLayoutBinding.root.context.apply {
                    markerLayoutBinding.tvItemsCount.background = ContextCompat.getDrawable(
                        this,
                        markerDataModel.noOfItemsDrawable ?: R.drawable.bg_marker_count_yellow
                    )
                }
                markerLayoutBinding.tvItemsCount.text = this
                true
            } else
                false
        } ?: false)

    }

    /**
     * True makes the view VISIBLE and false makes it GONE, which frees its layout space. The
     * getter reads back whether the view is VISIBLE.
     */
    var View.setViewVisibility: Boolean
        get() = this.visibility == View.VISIBLE
        set(value) {
            this.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Setting true hides the view as INVISIBLE, which keeps its layout space, and false shows it.
     * The getter returns true for VISIBLE, which matches a set of false.
     */
    var View.setViewInVisible: Boolean
        get() = this.visibility == View.VISIBLE
        set(value) {
            this.visibility = if (value) View.INVISIBLE else View.VISIBLE
        }


    /**
     * The dialog cannot be closed by back or by an outside touch. The close icon dismisses without
     * any callback. Cancel dismisses and then calls cancelCallback. Accept calls callBack before
     * dismissing, so callBack runs while the dialog is still shown.
     */
    @JvmStatic
    fun showAlertDialog(
        context: Context,
        hashMap: HashMap<String, String>? = null,
        callBack: (() -> Unit)? = null,
        cancelCallback: (() -> Unit)? = null
    ) {
        // A second call while this dialog is showing is dropped, together with its texts and
        // callbacks.
        if (alertDialog != null && alertDialog!!.isShowing) return
        val builder = AlertDialog.Builder(context)
        val v =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.mannual_optimisation_alert_dialog,
                null,
                false
            )

        val optimisationAlertDialogBinding = v as MannualOptimisationAlertDialogBinding
        hashMap?.let {
            optimisationAlertDialogBinding.headerTitle.text = it[HEADER_TITLE]
            optimisationAlertDialogBinding.descriptionTV.text = it[DESCRIPTION]
            optimisationAlertDialogBinding.optimizeRouteCancelButton.text = it[BUTTON_CANCEL]
            optimisationAlertDialogBinding.optimizeRouteAcceptButton.text = it[BUTTON_ACCEPT]
        }

        builder.setView(optimisationAlertDialogBinding.root)
        builder.setCancelable(false)
        alertDialog = builder.create()

        optimisationAlertDialogBinding.optimizeRouteCloseImageView.setOnClickListener {
            alertDialog?.dismiss()
        }
        optimisationAlertDialogBinding.optimizeRouteCancelButton.setOnClickListener {
            alertDialog?.dismiss()
            cancelCallback?.invoke()
        }
        optimisationAlertDialogBinding.optimizeRouteAcceptButton.setOnClickListener {
            callBack?.invoke()
            alertDialog?.dismiss()
        }

        alertDialog?.show()
    }

    /**
     * Shows a non-cancelable, indeterminate spinner with an empty message and an optional title.
     * The owner activity is recorded only when the context is an Activity. Otherwise ownerActivity
     * stays null, and the guard below treats a showing dialog as live.
     */
    @JvmStatic
    fun showProgressDialog(
        context: Context,
        title: String? = null,
        callBack: (() -> Unit)? = null
    ) {

        // While a progress dialog of a live activity is showing, a new call is ignored, even with
        // a different title.
        if (progressDialog != null && progressDialog!!.isShowing &&
            progressDialog!!.ownerActivity?.isDestroyed != true
        ) {
            return
        }
        // The old reference is overwritten here, and only the new dialog is tracked from this
        // point on.
        progressDialog = ProgressDialog(context)
        (context as? Activity)?.let { progressDialog!!.setOwnerActivity(it) }
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage("")
        title?.let {
            progressDialog!!.setTitle(it)
        }

        progressDialog!!.isIndeterminate = true
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
    }

    @JvmStatic
    fun dismissProgressDialog() {
        // Dismissing also clears the reference, so the dialog and its activity are not kept;
        // a later call creates a new dialog.
        progressDialog?.dismiss()
        progressDialog = null
    }


    /**
     * Copies slot from list onto the entries of mAdapterList with the same webId, changing those
     * objects in place, then returns a new list sorted by slot. Entries with no match keep their
     * old slot, and if list has duplicate webIds the first one wins. Example: slots A=1, B=2 with
     * list B=0 give B=0, A=1, so the order is B, A.
     */
    @JvmStatic
    fun changeAdapterSlotPositions(
        mAdapterList: List<DispatchEntity>, list: List<DispatchEntity>
    ): List<DispatchEntity> {
        mAdapterList.forEach { adapter ->
            list.firstOrNull { it.webId == adapter.webId }.let { found ->
                found?.let { adapter.slot = found.slot }
            }
        }
        return mAdapterList.sortedBy { it.slot }
    }


    /**
     * Uses the same matching as changeAdapterSlotPositions, but works on copies, so the caller's
     * entities keep their slots.
     */
    @JvmStatic
    fun changeAdapterSlotPositionsForOnRoute(
        mAdapterList: List<DispatchEntity>, list: List<DispatchEntity>
    ): List<DispatchEntity> {
        val mAdapterListCopy: MutableList<DispatchEntity> = mutableListOf()

        mAdapterList.forEach {
            // Only fields marked with Gson's Expose annotation go into the JSON, so only those are
            // carried into the copy. The webId match and the slot update below therefore rely on
            // those fields being exposed.
            val dispatchOnRouteString =
                GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(it)
            val dispatchOnRouteCopy =
                Gson().fromJson(dispatchOnRouteString, DispatchEntity::class.java)
            mAdapterListCopy.add(dispatchOnRouteCopy)

        }
        mAdapterListCopy.forEach {
            list.firstOrNull { it2 -> it2.webId == it.webId }.let { found ->
                found?.let { _ -> it.slot = found.slot }
            }
        }
        // The copies get the new slots, and the returned list is built from the copies, sorted
        // by those slot values.
        return mAdapterListCopy.sortedBy { it.slot }
    }

    /**
     * Each model is copied with a plain Gson round trip, which includes every field Gson
     * serializes by default. Changes to the returned models therefore do not reach the input list.
     */
    @JvmStatic
    fun getCopiedCODAmountModelList(list: ArrayList<CODAmountModel>): ArrayList<CODAmountModel> {
        val response = arrayListOf<CODAmountModel>()

        list.forEach {
            response.add(Gson().fromJson(Gson().toJson(it), CODAmountModel::class.java))
        }
        return ArrayList(response)
    }


    /**
     * Keeps entries whose userAmount and transactionMethod are both non-null and non-empty. The
     * kept entries are the same objects, not copies. A userAmount of "0" is still kept, since only
     * emptiness is checked.
     */
    @JvmStatic
    fun getCODAmountListWithoutZeroAmount(list: ArrayList<CODAmountModel>): ArrayList<CODAmountModel> {
        val response = mutableListOf<CODAmountModel>()
        list.forEach {
            if (!it.userAmount.isNullOrEmpty() && !it.transactionMethod.isNullOrEmpty()) response.add(
                it
            )
        }
        return ArrayList(response)
    }


    /**
     * Both the close icon and the positive button call onUserDialogClose before dismissing, so the
     * caller gets the same event either way.
     */
    @JvmStatic
    fun showUserLockedDialog(
        context: Context,
        userLockedDialogCallBack: UserLockedDialogCallBack? = null
    ) {
        if (this.userBlockedAlertDialog != null && this.userBlockedAlertDialog!!.isShowing) return
        val builder = AlertDialog.Builder(context)
        val userLockedDialogLayoutBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_user_locked_layout,
            null,
            false
        ) as DialogUserLockedLayoutBinding
        builder.setView(userLockedDialogLayoutBinding.root)
        builder.setCancelable(false)
        userBlockedAlertDialog = builder.create()

        userLockedDialogLayoutBinding.dialogCloseImageView.setOnClickListener {
            userLockedDialogCallBack?.onUserDialogClose()
            this.userBlockedAlertDialog?.dismiss()
        }
        userLockedDialogLayoutBinding.dialogPositiveButton.setOnClickListener {
            userLockedDialogCallBack?.onUserDialogClose()
            this.userBlockedAlertDialog?.dismiss()
        }

        userBlockedAlertDialog?.show()

    }

    /**
     * Accept passes the entered text to onAccept untrimmed and dismisses the dialog. Blank or
     * spaces-only input shows an error toast and keeps the dialog open. The left and close buttons
     * dismiss without calling back.
     */
    @JvmStatic
    fun showUBrightCellDialog(
        activity: FragmentActivity,
        brightCellOnAccept: BrightCellOnAccept? = null
    ) {
        if (this.brightCellDialog != null && this.brightCellDialog!!.isShowing) return

        val builder = AlertDialog.Builder(activity)
        val brightCellKeyValidation =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(activity),
                R.layout.bright_cell_key_validation_dialog,
                null,
                false
            ) as BrightCellKeyValidationDialogBinding

        // The help text is parsed as HTML. Tapping it opens ChatActivity while this dialog is left
        // open.
        brightCellKeyValidation.helpDeskTextId.text =
            Html.fromHtml(activity.getString(R.string.help_desk_validation_keyword))

        brightCellKeyValidation.helpDeskTextId.setOnClickListener {
            activity.startActivity(
                Intent(
                    activity,
                    ChatActivity::class.java
                )
            )
        }

        builder.setView(brightCellKeyValidation.root)
        builder.setCancelable(false)
        brightCellDialog = builder.create()

        brightCellKeyValidation.leftButtonId.setOnClickListener {
            this.brightCellDialog?.dismiss()
        }

        brightCellKeyValidation.closeDialogButtonId.setOnClickListener {
            this.brightCellDialog?.dismiss()
        }
        brightCellKeyValidation.rightButtonId.setOnClickListener {
            // Null text becomes an empty string, so the blank check below also covers that case.
            val enteredKeyword = brightCellKeyValidation.keywordValidationCodeInputId.text?.toString() ?: ""
            if (enteredKeyword.trim().isNotEmpty()) {
                brightCellOnAccept?.onAccept(enteredValue = enteredKeyword)
                this.brightCellDialog?.dismiss()
            } else {
                Toasty.error(activity, R.string.keyword_validation_wrong, Toasty.LENGTH_SHORT, false)
                    .show()
            }

        }

        brightCellDialog?.show()


    }


    /**
     * Uses the platform's own title, message and buttons instead of a custom layout. Only the
     * message depends on userHasPermission: both buttons are shown either way, and the dialog
     * closes itself after either click.
     */
    @JvmStatic
    fun showAddGuideAlertDialog(
        userHasPermission: Boolean,
        context: Context,
        callBack: AddGuideAlertDialogCallBack
    ) {
        if (this.addGuidesAlertDialog != null && this.addGuidesAlertDialog!!.isShowing) return

        val title = context.getString(R.string.create_dispatch_title)

        val message = if (userHasPermission)
            context.getString(R.string.confirm_create_dispatch)
        else
            context.getString(R.string.this_order_is_not_found_in_system_and_you_do_not_have_permission_to_create_one_contact_your_supervisor)


        val builder = AlertDialog.Builder(context)

        builder
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.accept)) { _, _ ->
                callBack.onAccept()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _, _ ->
                callBack.onCancel()
            }

        this.addGuidesAlertDialog = builder.create()

        this.addGuidesAlertDialog?.show()

    }


    /**
     * AddGuideAlertDialogCallBack is the only one of these callbacks whose show method requires
     * it; the other two are optional parameters.
     */
    interface UserLockedDialogCallBack {
        fun onUserDialogClose()
    }

    interface AddGuideAlertDialogCallBack {
        fun onAccept()
        fun onCancel()
    }

    interface BrightCellOnAccept {
        fun onAccept(enteredValue: String)
    }
}
