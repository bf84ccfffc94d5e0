/*
 * Full-screen dialog fragment that lists the dispatches sharing one grouping value and lets the
 * user act on them one at a time or all at once. A caller fills the fields through newInstance
 * before showing it; onViewCreated then binds an OnRouteAdapter whose row, delete and option
 * listeners all lead back into this fragment. Choosing dispatches forwards them to the host's
 * GroupByOrdersInterface and closes the screen, unless locked guides block a bulk action. Deletion
 * is a chain: a confirmation dialog removes the row from the adapter, the dispatch is queued in
 * removedDispatches, and removeDispatch sends the queued deletes to the server one response at a
 * time. The deletion path shares the RetrofitCallsHelper call-in-process flag and the
 * progressDialog, so every exit from that path clears the flag and hides the dialog.
 */
package me.elnetix.beetrack2.routeManagement

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlin.jvm.JvmStatic

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.activities.DetailGuideActivity
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity
import me.elnetix.beetrack2.application.BeetrackApplication
import me.elnetix.beetrack2.data.dao.DispatchDao
import me.elnetix.beetrack2.data.entity.AddressEntity
import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.data.entity.RequestAndReturnDispatchBody
import me.elnetix.beetrack2.data.entity.RouteEntity
import me.elnetix.beetrack2.data.services.RouteService
import me.elnetix.beetrack2.databinding.AlertDialogOrderBlockedLayoutBinding
import me.elnetix.beetrack2.databinding.FragmentGroupByOrdersDialogBinding
import me.elnetix.beetrack2.dialogs.ProgressDialogFragment
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper
import me.elnetix.beetrack2.helpers.SnackbarHelper
import me.elnetix.beetrack2.models.RealmModels.Permissions
import me.elnetix.beetrack2.models.RealmModels.UserModel
import me.elnetix.beetrack2.models.RealmModels.UserModelImp
import me.elnetix.beetrack2.models.UserSession
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class GroupByOrdersFullScreenDialog : DialogFragment() {
    /**
     * Supplies the route id for the delete and request/return calls; when it or its webId is null,
     * 0 is sent instead.
     */
    var routeEntity: RouteEntity? = null
    /**
     * Private copy of the group, made in newInstance; the adapter shows it, and the bulk confirm
     * button and the copilot permission check read it.
     */
    var listOfDispatches: MutableList<DispatchEntity> = ArrayList()
    /**
     * Grouping label shown in the title, followed by the current row count.
     */
    var groupByOrder: String = ""
    /**
     * Host callbacks; every call uses ?., so when this is null the events are skipped.
     */
    var groupByOrdersInterface: GroupByOrdersInterface? = null
    /**
     * Null until onViewCreated creates it; the title count and the emptiness check after deletes
     * read its dispatches.
     */
    var mOnRouteAdapter: OnRouteAdapter? = null
    /**
     * Holds the request/return dialog so its own buttons can dismiss it; it is replaced each time
     * that dialog is built.
     */
    private var mAlertDialog: AlertDialog? = null
    /**
     * Set only by newInstance; removeDispatch dereferences it with !!, while
     * callRequestAndReturnAPI skips the request when it is null.
     */
    private var mRouteService: RouteService? = null
    /**
     * Assigned in onCreateView; any access before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentGroupByOrdersDialogBinding

    /**
     * A tap on a single row wraps that dispatch in a one-element list, so manageListOfDispatches
     * always accepts it, even when its guide is locked.
     */
    private val routeClickListener: DispatchClickListener<DispatchEntity> = object: DispatchClickListener<DispatchEntity> {
        override fun onClick(item: DispatchEntity, position: Int) {
            val orders: MutableList<DispatchEntity> = ArrayList()
            orders.add(item)
            manageListOfDispatches(orders)
        }
    }

    /**
     * Created in onViewCreated and shown only by the delete flow; show and dismiss both check
     * isShowing first.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Returns a title-less dialog with a white background that fills the window; DialogFragment
     * later sets the view from onCreateView as its content, replacing the empty RelativeLayout.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val frameLayout = RelativeLayout(requireContext())
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(frameLayout)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is created here, so anything that touches binding must run after
        // onCreateView.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_group_by_orders_dialog, container, false)
        return binding.getRoot()
    }

    /**
     * Queue of dispatches waiting for server deletion; after each successful response, the entry
     * at index 0 is sent next.
     */
    val removedDispatches: ArrayList<DispatchEntity> = ArrayList()
    /**
     * Reached from the adapter and from the delete confirmation after the row has already left the
     * adapter. When offline, the row is put back at the same position, the call flag is cleared
     * and the progress dialog is hidden, so the screen returns to its earlier state.
     */
    private val removeListener: DispatchClickListener<DispatchEntity> = object: DispatchClickListener<DispatchEntity> {
        override fun onClick(dispatch: DispatchEntity, position: Int) {
            if (BeetrackApplication.isNetworkAvailable(requireContext())) {
                removedDispatches.add(dispatch)
                removeDispatch(dispatch)
            } else {
                mOnRouteAdapter?.rollbackDeleteDispatch(dispatch, position)
                mOnRouteAdapter?.notifyItemInserted(position)
                RetrofitCallsHelper.releaseCallInProcess()
                SnackbarHelper.showNoConnectionSnackBar(requireContext(), binding.root)
                dismissProgressAlertDialog()
            }
        }

    }


    /**
     * Returns true only when the queue is empty; otherwise it returns false at once and reports
     * the outcome through the callback. If deleteDispatchJson throws, no request is made and the
     * dispatch stays queued.
     */
    private fun removeDispatch(dispatch: DispatchEntity): Boolean {
        if (removedDispatches.isEmpty()) {
            return true
        }
        var deleteDispatchRequest: JsonObject? = null
        try {
            deleteDispatchRequest = dispatch.deleteDispatchJson()
        } catch (ignored: Exception) {}

        var call: Call<JsonObject>? = null
        if (deleteDispatchRequest != null) {
            // The route id falls back to 0 when routeEntity or its webId is null; loggedUser must
            // be set or this throws.
            call = mRouteService!!.deleteDispatch(UserSession.getUserInstance().loggedUser!!.uniqueHash, routeEntity?.webId?.toLong() ?: 0L, deleteDispatchRequest)
            call.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    // On an HTTP error the dispatch stays in removedDispatches, and only the call
                    // flag and the progress dialog are reset.
                    if (!response.isSuccessful) {
                        RetrofitCallsHelper.releaseCallInProcess()
                        dismissProgressAlertDialog()
                        return
                    }
                    // The rest runs on the UI thread because it updates the adapter, views and
                    // toasts.
                    requireActivity().runOnUiThread(Runnable {
                        try {
                            removedDispatches.remove(dispatch)
                            // The host is asked to drop the dispatch only if the local database
                            // still holds a record with that webId.
                            val dispatchEntity: DispatchEntity? = DispatchDao.getDispatchByWebId(dispatch.webId.toLong())
                            if (dispatchEntity != null) {
                                groupByOrdersInterface?.deleteDispatchFromRoute(dispatch)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        RetrofitCallsHelper.releaseCallInProcess()
                        // Chaining step with an example: for a queue [A, B], A's success removes A
                        // and sends B, and the check below sees B still queued and does nothing.
                        // B's success empties the queue and runs the final step once.
                        if (!removedDispatches.isEmpty()) {
                            removeDispatch(removedDispatches[0])
                        }
                        // Final step after the last queued delete: refresh the activity's dispatch
                        // count, show a toast and hide the progress dialog. The screen closes if
                        // no rows remain; otherwise the title count is refreshed.
                        if (removedDispatches.isEmpty()) {
                            val rootActivity = activity
                            // Skips the bottom-navigation refresh when the fragment is detached or
                            // its activity is finishing.
                            if (rootActivity != null && !requireActivity().isFinishing) {
                                if (rootActivity is RouteMainActivity) {
                                    (rootActivity as RouteMainActivity).setDispatchesNumberOnBottomNavigation()
                                }
                            }
                            Toast.makeText(
                                context,
                                getResources().getString(R.string.dispatch_deleted),
                                Toast.LENGTH_SHORT
                            ).show()
                            dismissProgressAlertDialog()
                            if (mOnRouteAdapter?.dispatches == null || mOnRouteAdapter?.dispatches?.isEmpty() == true) {
                                dismiss()
                            }
                            updateTitleForTheDispatches()
                        }
                    })
                }

                // A network failure is treated like an HTTP error: the dispatch stays queued and
                // the flag and progress dialog are reset.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    RetrofitCallsHelper.releaseCallInProcess()
                    dismissProgressAlertDialog()
                }
            })
        }
        return false
    }

    /**
     * Builds the title from the label and the adapter's row count, e.g. label "A" with 3 rows
     * gives "A (3)"; a null adapter counts as 0.
     */
    fun updateTitleForTheDispatches() {
        binding.titleTV.text = groupByOrder + " (" + (mOnRouteAdapter?.dispatches?.size
            ?: 0) + ")"
    }

    /**
     * The order matters: the progress dialog exists before any delete can start, the adapter holds
     * the list before the title counts its rows, and the bulk button state is set last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backNavIMG.setOnClickListener { v: View? -> this.dismiss() }
        createProgressAlertDialog()

        mOnRouteAdapter = OnRouteAdapter(routeClickListener, removeListener, mOptionClickListener, binding.dispatchEmptyView)
        binding.dispatchEmptyView.setOnRouteEmptyState()
        binding.onrouteList.setEmptyStateCustomView(binding.dispatchEmptyView)
        binding.onrouteList.adapter = mOnRouteAdapter
        mOnRouteAdapter?.setDispatchesList(listOfDispatches)
        // The confirm button submits the whole group, which is then subject to the locked-guide
        // check.
        binding.confirmEventsButton.setOnClickListener(View.OnClickListener { v: View? -> manageListOfDispatches(listOfDispatches) } )
        updateTitleForTheDispatches()
        showOrHideBulkManagementFeature()
    }

    /**
     * Copilots (driver type 1) follow their own rule. Other users get bulk mode only when the
     * session has permissions with isMassiveManagement set; a missing session or missing
     * permissions disables it.
     */
    private fun showOrHideBulkManagementFeature() {
        // driver type 1 is a copilot, who gets its own bulk management rule
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getLoggedUser() != null && UserSession.getUserInstance().getLoggedUser().getDriverType() == 1) {
            copilotHideBulkManagement()
            return
        }
        if (UserSession.getUserInstance() != null && UserSession.getUserInstance().getPermission() != null) {
            if (UserSession.getUserInstance().getPermission().isMassiveManagement) {
                enableBulkMode()
            } else {
                disableBulkMode()
            }
        } else {
            disableBulkMode()
        }
    }

    /**
     * Bulk mode is enabled only when the massive-management permission is present and no dispatch
     * in the group has isCanManageDispatch false; an empty group therefore enables it.
     */
    private fun copilotHideBulkManagement() {
        // a copilot may only use bulk management when it can manage every dispatch in the group
        if (UserSession.getUserInstance().getPermission() != null) {
            if (UserSession.getUserInstance().getPermission().isMassiveManagement) {
                // findFirst stops at the first dispatch the copilot cannot manage; one such
                // dispatch is enough to disable the button.
                val listOfNotAuthorizedCopilotDispatches = listOfDispatches.stream().filter { dispatch: DispatchEntity -> !dispatch.isCanManageDispatch }
                    .findFirst()
                if (listOfNotAuthorizedCopilotDispatches.isPresent) {
                    disableBulkMode()
                } else {
                    enableBulkMode()
                }
            } else {
                disableBulkMode()
            }
        } else {
            disableBulkMode()
        }
    }

    /**
     * Disables the confirm button and gives it the grey background with white text.
     */
    fun disableBulkMode() {
        binding.confirmEventsButton.isEnabled = false
        binding.confirmEventsButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_grey_gradient)
        binding.confirmEventsButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * Enables the confirm button and gives it the primary gradient with black text.
     */
    fun enableBulkMode() {
        binding.confirmEventsButton.isEnabled = true
        binding.confirmEventsButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_gradiant)
        binding.confirmEventsButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
    }

    /**
     * The dispatches go to the host and the screen closes when no guide is locked or when the list
     * has at most one entry, so an empty list also passes. Otherwise only the blocked alert
     * appears and nothing is sent.
     */
    fun manageListOfDispatches(listOfDispatches: List<DispatchEntity>) {
        if (checkAllOrdersAreUnBlocked(listOfDispatches) || listOfDispatches.size <= 1) {
            groupByOrdersInterface?.manageDispatches(listOfDispatches)
            dismiss()
        } else {
            showBlockedAlertDialog()
        }
    }

    /**
     * Returns true for an empty list, because noneMatch finds no locked guide.
     */
    fun checkAllOrdersAreUnBlocked(listOfDispatches: List<DispatchEntity>): Boolean {
        return listOfDispatches.stream().noneMatch { dispatch: DispatchEntity -> dispatch.dispatchGuide.locked }
    }

    /**
     * The alert cannot be cancelled by back or an outside tap; only its positive button closes it,
     * and the group stays open.
     */
    fun showBlockedAlertDialog() {
        val alertDialogOrderBlockedLayoutBinding : AlertDialogOrderBlockedLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()),  R.layout.alert_dialog_order_blocked_layout, null, false);

        val dialog = AlertDialog.Builder(context).setView(alertDialogOrderBlockedLayoutBinding.root).setCancelable(false).create();
        alertDialogOrderBlockedLayoutBinding.dialogPositiveButton.setOnClickListener { view -> dialog.dismiss() }
        dialog.show();
    }

    /**
     * Wired into the adapter so each row's options button opens the popup built by
     * setGuideOptions.
     */
    private val mOptionClickListener: OptionClickListener<DispatchEntity> = OptionClickListener<DispatchEntity> { item, button, position ->
        setGuideOptions(item, button, position)
    }

    /**
     * Item visibility: delete needs the canDelete permission and driver type 0. For a copilot,
     * request shows when the dispatch is not manageable and return shows when it is. Geo-reference
     * needs isCanGeoReferenceAllOrders, and view guide always shows.
     */
    private fun setGuideOptions(dispatch: DispatchEntity, options: ImageButton, position: Int) {
        val popup = PopupMenu(requireContext(), options)
        popup.inflate(R.menu.guide_options)
        val userInstance: UserModelImp = UserSession.getUserInstance()
        val loggedUser: UserModel? = userInstance.loggedUser
        val permission: Permissions? = userInstance.permission

        if (permission != null && permission.isCanDelete && loggedUser!=null && loggedUser.driverType == 0) {
            popup.menu.findItem(R.id.delete_guide).isVisible = true
        }

        val isCopilot: Boolean = loggedUser!=null && loggedUser.driverType == 1
        popup.menu.findItem(R.id.request_orders).isVisible = isCopilot && !dispatch.isCanManageDispatch
        popup.menu.findItem(R.id.return_orders).isVisible = isCopilot && dispatch.isCanManageDispatch

        popup.menu.findItem(R.id.geo_reference_order).isVisible = loggedUser?.permissions?.isCanGeoReferenceAllOrders ?: false

        popup.menu.findItem(R.id.view_guide).isVisible = true
        popup.setOnMenuItemClickListener { item: MenuItem ->
            val id = item.itemId
            when (id) {
                // Network is checked before the confirmation appears; removeListener checks it
                // again before sending.
                R.id.delete_guide -> if (BeetrackApplication.isNetworkAvailable(context)) {
                    alertDeleteGuideDialog(dispatch, position)
                } else {
                    SnackbarHelper.showNoConnectionSnackBar(requireContext(), binding.root)
                }

                R.id.geo_reference_order -> {
                    // Requires a non-null webId, otherwise the !! throws.
                    geoReferenceOrder(dispatch.webId!!)
                }

                // Request type 0 asks for the order and type 1 returns it; a null route sends
                // route id 0.
                R.id.request_orders -> {
                    showCoPilotRequestAndReturnDispatchesDialog(
                        0,
                        dispatch.webId,
                        dispatch.dispatchGuide.code,
                        routeEntity?.webId ?: 0
                    )
                }

                R.id.return_orders -> {
                    showCoPilotRequestAndReturnDispatchesDialog(
                        1,
                        dispatch.webId,
                        dispatch.dispatchGuide.code,
                        routeEntity?.webId ?: 0
                    )
                }

                // Opens the guide detail for this dispatch; the false argument is passed through
                // unchanged.
                R.id.view_guide -> {
                    DetailGuideActivity.launchDetailGuideActivity(
                        dispatch.webId.toInt(),
                        dispatch.dispatchGuide.code,
                        false,
                        requireContext()
                    )
                }
            }

            // Returning false does not mark the menu click as consumed.
            false
        }
        popup.show()
    }

    /**
     * The result comes back through onActivityResult with the same request code; FROM_ON_ROUTE and
     * the web id tell the activity which dispatch to edit.
     */
    private fun geoReferenceOrder(dispatchWebId: Int) {
        val detailFragmentIntent = Intent(requireActivity(), GeoReferenceOrderActivity::class.java)
        val bundle = Bundle()
        bundle.putString("TITLE", getString(R.string.geo_reference_order))
        bundle.putInt("DISPATCH_WEB_ID", dispatchWebId)
        bundle.putBoolean("FROM_ON_ROUTE", true)
        detailFragmentIntent.putExtras(bundle)
        startActivityForResult(detailFragmentIntent, GeoReferenceOrderActivity.GEO_REFERENCE_DISPATCH_GUIDE_REQUEST_CODE)
    }

    /**
     * Acts only on this request code with RESULT_OK, a DISPATCH_ADDRESS extra and a positive
     * DISPATCH_WEB_ID. The address JSON is stored on the dispatch's guide, its name becomes the
     * dispatch's grouping value, and the change is persisted. The host is then notified and the
     * screen is closed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GeoReferenceOrderActivity.GEO_REFERENCE_DISPATCH_GUIDE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("DISPATCH_ADDRESS")) {
                val json = data.getStringExtra("DISPATCH_ADDRESS")
                val gson = Gson()
                val dispatchWebId = data.getIntExtra("DISPATCH_WEB_ID", 0)
                if (dispatchWebId > 0) {
                    val dispatch: DispatchEntity? = DispatchDao.getDispatchByWebId(dispatchWebId.toLong())
                    val geoReferencedAddress: AddressEntity? = gson.fromJson(json, AddressEntity::class.java)
                    if (dispatch != null) {
                        dispatch.dispatchGuide.setAddress(geoReferencedAddress)

                        // The address name becomes the group key, so the dispatch may now sort
                        // under a different group.
                        dispatch.setGroupOrderBy(geoReferencedAddress!!.name)
                    }
                    DispatchDao.updateDispatchGuideAddress(dispatch)
                    groupByOrdersInterface?.onGeoReferenceAdded()
                    this.dismiss()
                }
            }
        }
    }

    /**
     * Builds the confirmation for a copilot request (type 0) or return (type 1), listing the guide
     * code as "#code". The button listeners read mAlertDialog when clicked, and it has been
     * assigned by then because the dialog is created and stored before it is shown.
     */
    private fun showCoPilotRequestAndReturnDispatchesDialog(requestType: Int, dispatchId: Int?, guideCode: String?, routeId: Int) {
        val alertDialogBuilder =
            AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.view_request_and_return_dispatches_dialog, null)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)

        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val contentTextView = view.findViewById<TextView>(R.id.contentTextView)
        val llDispatchesDynamicLayout =
            view.findViewById<LinearLayout>(R.id.llDispatchesDynamicLayout)
        val positiveButton = view.findViewById<Button>(R.id.positiveButton)
        val negativeButton = view.findViewById<Button>(R.id.negativeButton)

        // request type 0 requests the orders, 1 returns them
        if (requestType == 0) {
            titleTextView.text = getString(R.string.text_request_orders)
            contentTextView.text = getString(R.string.text_you_want_to_request_the_orders)
        } else if (requestType == 1) {
            titleTextView.text = getString(R.string.text_return_orders)
            contentTextView.text = getString(R.string.text_you_want_to_return_the_orders)
        }

        val dynamicLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val dispatchTextView = TextView(activity)
        dispatchTextView.layoutParams = dynamicLayoutParams
        dispatchTextView.text = "#$guideCode"
        llDispatchesDynamicLayout.addView(dispatchTextView)

        // Always a one-element list, so the empty-selection branch in callRequestAndReturnAPI is
        // not reached from here.
        val mSelectedDispatchIds = arrayListOf(dispatchId)
        positiveButton.setOnClickListener {
            if (mAlertDialog != null) {
                mAlertDialog!!.dismiss()

                callRequestAndReturnAPI(mSelectedDispatchIds, requestType, routeId)
            }
        }

        negativeButton.setOnClickListener { mAlertDialog?.dismiss() }

        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog?.show()
    }

    /**
     * While another call is in process, the positive button does nothing. Otherwise it shows
     * progress, claims the call flag, removes the row from the adapter, and then hands off to
     * removeListener, which sends the delete or rolls the row back.
     */
    private fun alertDeleteGuideDialog(dispatchId: DispatchEntity, position: Int) {
        val builder =
            AlertDialog.Builder(requireContext())
        val text =
            requireContext().resources.getString(R.string.security_question_delete_route)
        // The guide code fills the placeholder in the confirmation text.
        val formattedText = String.format(text, dispatchId.dispatchGuide.code)
        builder.setMessage(formattedText)
            .setNegativeButton(
                R.string.close_security_question_delete_route
            ) { dialog, id -> } // cancel
            .setPositiveButton(
                R.string.accept_security_question_delete_route
            ) { dialog, id ->
                if (!RetrofitCallsHelper.getCallInProcess(context)) {
                    showProgressAlertDialog()
                    RetrofitCallsHelper.setCallInProcess()
                    mOnRouteAdapter!!.removeDispatch(position)
                    removeListener.onClick(dispatchId, position)
                }
            }
        builder.show()
    }


    /**
     * Built once per view; it is indeterminate and cannot be cancelled, so only
     * dismissProgressAlertDialog closes it.
     */
    private fun createProgressAlertDialog() {
        progressDialog = ProgressDialog(requireContext())
        progressDialog?.setCancelable(false)
        progressDialog?.setTitle(R.string.text_please_wait)
        progressDialog?.setMessage("")
        progressDialog?.isIndeterminate = true
        progressDialog?.setCanceledOnTouchOutside(false)
    }

    private fun showProgressAlertDialog() {
        if (progressDialog != null && progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    private fun dismissProgressAlertDialog() {
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }


    /**
     * When offline, a snackbar appears and nothing else runs. Otherwise a progress fragment covers
     * the request; on success this screen closes and the host registers the copilot and syncs. On
     * failure, the server's "message" field is shown, or the parse error's message if the body
     * cannot be read.
     */
    private fun callRequestAndReturnAPI(
        mSelectedDispatchIds: ArrayList<Int?>,
        requestType: Int,
        routeId: Int
    ) {
        if (!BeetrackApplication.isNetworkAvailable(activity)) {
            SnackbarHelper.showNoConnectionSnackBar(activity, binding.root)
            return
        }
        val progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.start_route_download_dispatches_title), getString(R.string.start_route_download_dispatches_message))
        // The progress fragment goes on the activity's fragment manager, so it outlives this
        // dialog's dismissal until dismissDialog removes it.
        showDialog(progressDialogFragment, "request_and_return_dispatches_dialog")
        if (mSelectedDispatchIds.isNotEmpty()) {
            val requestAndReturnDispatchBody =
                RequestAndReturnDispatchBody(mSelectedDispatchIds, requestType)

            // Throws if the session has no logged user.
            val uniqueHash = UserSession.getUserInstance().loggedUser!!.uniqueHash
            val call = mRouteService?.requestAndReturnDispatches(
                uniqueHash,
                routeId,
                requestAndReturnDispatchBody
            )
            call?.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>?
                ) {
                    dismissDialog(progressDialogFragment)
                    if (response != null && response.isSuccessful) {
                        dismiss()
                        groupByOrdersInterface?.registerCoPilotAndSyncDispatches()
                    } else {
                        try {
                            // A missing error body becomes an empty string, and JSONObject then
                            // throws, so the catch shows that exception's message.
                            val msgStr = response?.errorBody()?.string() ?: ""
                            val jObjError = JSONObject(msgStr)
                            val message: String = jObjError.getString("message")
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        } catch (e: Exception) {
                            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    dismissDialog(progressDialogFragment)
                    Toast.makeText(activity, "Error: " + t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            })
        } else {
            dismissDialog(progressDialogFragment)
            Toast.makeText(activity, getString(R.string.text_please_select_dispatches), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * A null dialog is ignored; the activity's fragment manager is used, so an attached fragment
     * is required.
     */
    private fun showDialog(dialog: DialogFragment?, tag: String) {
        if (dialog != null) {
            dialog.show(requireActivity().supportFragmentManager, tag)
        }
    }

    /**
     * dismissAllowingStateLoss lets a response that arrives after state is saved still close the
     * progress fragment; any throwable is logged rather than rethrown.
     */
    fun dismissDialog(dialog: DialogFragment) {
        try {
            dialog.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            Timber.tag("GroupByOrdersFullScreen").e(e)
        }
    }

    companion object {
        private const val TAG = "GroupByOrdersFullScreenDialog"
        /**
         * Fields are set directly on the new instance instead of through arguments. The list is
         * copied with toMutableList, so edits in the adapter do not change the caller's list.
         */
        @JvmStatic
        fun newInstance(groupByOrder: String,
                        clickedDispatch: DispatchEntity,
                        listOfDispatches: List<DispatchEntity>,
                        routeEntity: RouteEntity?,
                        routeService: RouteService?,
                        groupByOrdersInterface: GroupByOrdersInterface): GroupByOrdersFullScreenDialog {

            val groupByOrdersFullScreenDialog = GroupByOrdersFullScreenDialog()
            groupByOrdersFullScreenDialog.groupByOrder = groupByOrder
            groupByOrdersFullScreenDialog.listOfDispatches = listOfDispatches.toMutableList()
            groupByOrdersFullScreenDialog.routeEntity = routeEntity
            groupByOrdersFullScreenDialog.groupByOrdersInterface = groupByOrdersInterface
            groupByOrdersFullScreenDialog.mRouteService = routeService
            return groupByOrdersFullScreenDialog
        }
    }

    /**
     * Callbacks to the host screen for deleting a dispatch, managing the chosen dispatches,
     * reporting a new geo-reference and syncing after a copilot request or return.
     */
    interface GroupByOrdersInterface {
        fun deleteDispatchFromRoute(dispatch: DispatchEntity?)

        fun manageDispatches(listOfDispatches: List<DispatchEntity>?)

        fun onGeoReferenceAdded()

        fun registerCoPilotAndSyncDispatches()
    }
}
