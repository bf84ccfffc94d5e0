/*
 * Shows a flat list in which each dispatch row (type 1) is followed by the item rows (type 2) of
 * its dispatch guide, and lets the user record how much of each item was loaded, by checkbox,
 * quantity dialog, typed code or scan. Every edit path follows the same steps. It rewrites rows of
 * loadValidationList, re-derives dispatch selection with markTheOrdersWhenAllItemsAreFilled, hands
 * the list to the adapter, writes it back to the activity-scoped RouteFlowViewModel and refreshes
 * the verified counter through updateTotalItems. loadOrderCheckedValidationHashMap mirrors each
 * dispatch's checked state by webId and is what counts dispatches without items. Views are bound
 * in onCreateView, the list is first loaded in onActivityCreated, and EventBus events arrive only
 * between onResume and onPause.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.activities.ScanQRActivity
import me.elnetix.beetrack2.application.BeetrackApplication
import me.elnetix.beetrack2.data.dao.LoadValidationItemEntityDao
import me.elnetix.beetrack2.data.entity.ItemEntity
import me.elnetix.beetrack2.events.BarcodeScanEvent
import me.elnetix.beetrack2.events.ShowLoadValidationConfirmationEvent
import me.elnetix.beetrack2.helpers.EditTextInputFilter
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper
import me.elnetix.beetrack2.helpers.Util
import me.elnetix.beetrack2.models.LoadValidationModel
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel
import me.elnetix.beetrack2.preRouteFlow.Adapters.CheckBoxListener
import me.elnetix.beetrack2.preRouteFlow.Adapters.LoadValidationAdapter
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The overridden row callbacks (onDispatchCheck, onItemCheck, onItemClick, unlockDispatch) are
 * invoked by LoadValidationAdapter through the CheckBoxListener passed to it. A saved
 * justification returns through onValidationJustificationSaved, which applies the reduced quantity
 * to the list.
 */
class LoadValidationFragment : Fragment(), CheckBoxListener,
    LoadValidationJustificationFragment.LoadValidationJustificationListener {

    private val TAG = "LoadValidationFragment"

    private lateinit var ibScan: ImageButton
    private lateinit var rvDispatches: RecyclerView

    /**
     * True when text reaching filterOrModifyList should count as a scanned code rather than a
     * filter. The scan button sets it, and the focus listener keeps it equal to "etBarcode has no
     * focus".
     */
    private var isScanButtonClick = false
    /**
     * True while the adapter shows a filtered subset. onItemCheck then edits that subset instead
     * of loadValidationList.
     */
    private var isListFiltering = false
    /**
     * Set only around filterItem calls that follow an edit. In that case the filter re-applies
     * without the unlock-and-increment step, so the code in the field is not counted a second
     * time.
     */
    private var isReapplyingFilter = false
    /**
     * One slot shared by every dialog in this fragment. Each dismiss, including the delayed ones,
     * closes whichever dialog the field holds at that moment.
     */
    private var mAlertDialog: AlertDialog? = null

    private lateinit var loadValidationAdapter: LoadValidationAdapter

    private lateinit var checkBoxListener: CheckBoxListener

    private lateinit var tvAll: TextView
    private lateinit var tvNone: TextView
    lateinit var etBarcode: EditText
    lateinit var cbTotalItems: CheckBox
    private lateinit var ivTick: ImageView
    private lateinit var tvTotalVerifiedItems: TextView
    /**
     * Loaded units and total units, both rebuilt from zero on each updateTotalItems call and shown
     * as "loaded / total".
     */
    private var mLoadQty = 0
    private var mTotalQty = 0

    /**
     * Order matters. The n items of a dispatch guide sit directly after its dispatch row, and the
     * index arithmetic j + index + 1 used across this class depends on that layout.
     */
    private var loadValidationList = ArrayList<LoadValidationModel>()
    /**
     * Maps a dispatch webId to whether that dispatch counts as checked. Only dispatches whose
     * guide has no items are read from it, in updateTotalItems.
     */
    private val loadOrderCheckedValidationHashMap: HashMap<Int, Boolean> = HashMap()
    /**
     * The most recent dispatch row passed while filterItem walks the list, so that a matching item
     * row can be added together with its dispatch row.
     */
    private lateinit var mDispatchModel: LoadValidationModel
    /**
     * Copied from the view model in onActivityCreated. When true, the select-all checkbox is
     * disabled, and rebuilt rows in several paths get this value as their last constructor
     * argument.
     */
    private var isLoadValidationScannerEnabled = false
    private var mRouteFlowViewModel: RouteFlowViewModel? = null
    /**
     * Row index advanced by onDispatchCheck while it rewrites the item rows that follow a dispatch
     * row.
     */
    private var counter: Int = 0

    /**
     * The row last opened through onItemClick, or restored from saved state by item id.
     * onBackPressed reads it without an initialization check, so it must be set before that call.
     */
    private lateinit var mManagingItem: LoadValidationModel

    /**
     * dispatchedQuantity of mManagingItem before its dialog changed it, written back by
     * onBackPressed.
     */
    private var mOldDispatchedQty: Int = 0
    private val isGuideOrderAsync = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.fragment_load_validation, container, false)
        // Needed so onCreateOptionsMenu is called and the sync action appears in the toolbar.
        setHasOptionsMenu(true)
        ibScan = view.findViewById(R.id.ibScan)
        etBarcode = view.findViewById(R.id.etBarcode)
        tvAll = view.findViewById(R.id.tvAll)
        tvNone = view.findViewById(R.id.tvNone)
        rvDispatches = view.findViewById(R.id.rvDispatches)
        cbTotalItems = view.findViewById(R.id.cbTotalItems)
        ivTick = view.findViewById(R.id.ivTick)
        tvTotalVerifiedItems = view.findViewById(R.id.tvTotalVerifiedItems)
        // The fragment itself receives the adapter's row callbacks.
        checkBoxListener = this

        loadValidationAdapter = LoadValidationAdapter(activity, checkBoxListener)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            requireActivity(), RecyclerView.VERTICAL, false
        )
        rvDispatches.layoutManager = mLayoutManager
        rvDispatches.adapter = loadValidationAdapter
        // Must run after every lateinit view above is bound, because the listeners it installs
        // read them.
        onClick()

        // Shown on every view creation, and dismissed automatically after 2500 ms or by its close
        // icon.
        showLoadValidationWelcomeMessageSnackBarView()

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.guilde_list_step_fragment_toolbar_options, menu)

        // The menu resource is a shared toolbar menu. Every entry is hidden except the dispatch
        // sync action.
        for (item in menu.children) {
            item.isVisible = false
            if (item.itemId == R.id.sync_dispatches) {
                item.isVisible = true
            }
        }

        val syncOrderItem = menu.findItem(R.id.sync_dispatches)
            // Falls back to route webId 0 when the view model is not set yet. The listener returns
            // true to consume the click.
            syncOrderItem.setOnMenuItemClickListener {
                (requireActivity() as RouteFlowActivity).attemptToSyncDispatches(
                    mRouteFlowViewModel?.route?.webId ?: 0,
                    object : OnAttemptDispatchesSync {
                        override fun onSyncSuccess() {
                            // Rebuilds the rows and the checked map from whatever list the view
                            // model holds once the sync succeeds.
                            setLoadValidationList()
                        }

                        // On failure the current list and its edits are left as they are.
                        override fun onSyncFailure() {
                        }
                    }
                )
                true
            }
    }

    private fun onClick() {

        ibScan.setOnClickListener {
            // Clearing the field fires onTextChanged with empty text, which restores the full list
            // before the scanner opens. clearFocus then leaves isScanButtonClick true through the
            // focus listener.
            isScanButtonClick = true
            etBarcode.setText("")
            etBarcode.clearFocus()
            launchScanActivity()
        }

        // While the field has focus, its text is a filter. After focus is lost, text reaching
        // filterOrModifyList is handled as a code.
        etBarcode.setOnFocusChangeListener { _, isFocused ->
            isScanButtonClick = !isFocused
        }

        etBarcode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so the filter, or the scan handling when
                // isScanButtonClick is true, follows the current full text. Empty text ends
                // filtering and shows the full list again.
                if (s.toString().isNotEmpty()) {
                    filterOrModifyList(s.toString())
                } else {
                    isListFiltering = false
                    if (loadValidationList != null) {
                        loadValidationAdapter.setList(loadValidationList)
                        rvDispatches.post {
                            loadValidationAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        (requireActivity() as RouteFlowActivity).setEnableNextButton(true)
        // Checking fills every item to its full quantity; unchecking empties them all.
        cbTotalItems.setOnCheckedChangeListener { _, isChecked ->
           modifyItem(isChecked)
        }

        // The tick replaces the checkbox once anything is loaded. Tapping it swaps the checkbox
        // back and clears every item, after which updateTotalItems shows the checkbox again
        // because all counts are zero.
        ivTick.setOnClickListener {
            cbTotalItems.visibility = View.VISIBLE
            ivTick.visibility = View.GONE
            cbTotalItems.apply {
                isChecked = false
                isEnabled = !isLoadValidationScannerEnabled
            }
            modifyItem(false)
        }
    }

    private fun launchScanActivity() {
        // The scanner's result goes through filterOrModifyList while isScanButtonClick is still
        // true, so it is handled by modifyItem(String) rather than the filter. The code is
        // force-unwrapped, so a null result throws.
        ScanQRActivity.launchScanQRActivity(
            requireActivity(),
            true,
            false,
            false
        ) { code ->
            filterOrModifyList(code!!)
        }

    }

    private fun filterOrModifyList(code: String) {
        // Scan mode applies the code to quantities and locks. Filter mode only narrows what the
        // adapter shows.
        if (isScanButtonClick) {
            isListFiltering = false
            modifyItem(code)
        } else {
            isListFiltering = true
            filterItem(code)
        }
    }

    override fun onResume() {
        super.onResume()

        // Events are received only while resumed, matching the unregister in onPause.
        EventBusRegisterHelper.registerOnEventBus(this)
    }

    override fun onPause() {
        super.onPause()

        EventBusRegisterHelper.unregisterOnEventBus(this)

        // Clearing the text fires the text watcher, so the next resume starts from the unfiltered
        // list.
        etBarcode.clearFocus()
        etBarcode.setText("")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when an item dialog has been opened. onActivityCreated finds the row again by
        // item id.
        if (::mManagingItem.isInitialized) {
            outState.putInt(MANAGING_ITEM_ID, mManagingItem.itemEntity.id)
            outState.putInt(OLD_DISPATCHED_QTY, mOldDispatchedQty)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowLoadValidationConfirmationEvent(event: ShowLoadValidationConfirmationEvent) {
        // Only a true value opens the confirmation. The dialog receives the full
        // loadValidationList and the route webId, or 0 when there is no view model.
        if (event.value) {
            var routeWebId = 0
            mRouteFlowViewModel?.let {
                routeWebId = it.route.webId
            }
            CoroutineScope(Dispatchers.Main).launch {
                GoogleMapsBindingAdapters.showProgressDialog(
                    requireActivity(),
                    context?.getString(R.string.text_please_wait)
                )
                // The please-wait dialog stays up for one second before the confirmation dialog is
                // shown with showNow.
                delay(1000)
                val loadValidationConfirmationFragment =
                    LoadValidationConfirmationFragment.newInstance(
                        loadValidationList, routeWebId
                    )
                val fm: FragmentManager? = activity?.supportFragmentManager
                loadValidationConfirmationFragment.apply {
                    fm?.let { showNow(it, "LoadValidationConfirmationFragment") }
                }
            }
        }
    }

    /**
     * Reloads from the view model and recomputes every derived flag. The view model must hold a
     * non-null list, because of the force unwrap.
     */
    fun setLoadValidationList() {
        loadOrderCheckedValidationHashMap.clear()
        loadValidationList = mRouteFlowViewModel?.loadValidationList!!
        // Lock states must be settled before marking, because markTheOrdersWhenAllItemsAreFilled
        // changes isSelected only on rows that are not locked.
        unlockOrLockItems()
        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        // Item rows are keyed by their dispatch webId too, so for a dispatch with items the last
        // of its rows sets the map value. A dispatch without items has a single row, which sets
        // its own value.
        for (item in loadValidationList) {
            updateLoadOrderCheckedValidationHashMap(
                item.dispatchEntity.webId,
                item.isSelected
            )
        }

        loadValidationAdapter.setList(loadValidationList)

        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }

        updateTotalItems()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = getString(R.string.text_products_to_be_shipped)
        (activity as AppCompatActivity?)!!.supportActionBar!!.title = title
        BeetrackApplication.getAppComponent().inject(activity)
        // Scoped to the activity, so the list written back here is the one other steps of the
        // route flow read.
        mRouteFlowViewModel =
            ViewModelProviders.of(requireActivity()).get(RouteFlowViewModel::class.java)
        isLoadValidationScannerEnabled =
            mRouteFlowViewModel != null && mRouteFlowViewModel!!.isLoadValidationScannerEnabled
        // With the scanner enabled, loading everything at once through the checkbox is not
        // offered.
        cbTotalItems.isEnabled = !isLoadValidationScannerEnabled
        setLoadValidationList()
        // A step the system recreates under an open justification gets back the item being edited
        // and its quantity before the edit, which onBackPressed puts back.
        if (savedInstanceState != null && savedInstanceState.containsKey(MANAGING_ITEM_ID)) {
            val itemId = savedInstanceState.getInt(MANAGING_ITEM_ID)
            mManagingItem = loadValidationList.first { it.itemEntity.id == itemId }
            mOldDispatchedQty = savedInstanceState.getInt(OLD_DISPATCHED_QTY)
        }

        // Closes the shared progress dialog opened through GoogleMapsBindingAdapters.
        GoogleMapsBindingAdapters.dismissProgressDialog()

    }

    override fun onDispatchCheck(
        loadValidationModel: LoadValidationModel,
        isChecked: Boolean,
        dispatchId: Int
    ) {
        // Finds the dispatch row by webId, then rewrites the items.size rows after it. For
        // example, a dispatch at index 3 with 2 items rewrites rows 4 and 5, leaving counter at 5,
        // and then rewrites row 3 itself.
        for (i in loadValidationList.indices) {
            if (loadValidationList[i].dispatchEntity.webId == dispatchId) {
                val itemsInLoadOrder =
                    loadValidationList[i].dispatchEntity.dispatchGuide.items
                counter = i
                for (j in itemsInLoadOrder.indices) {
                    counter++
                    val item = loadValidationList[counter].itemEntity
                    if (isChecked) {
                        // A checked dispatch fills each of its items to full quantity; an
                        // unchecked one empties them.
                        item.dispatchedQuantity = item.quantity
                    } else {
                        item.dispatchedQuantity = 0
                    }
                    loadValidationModel.itemEntity = item
                    // Each item row is rebuilt as type 2 with the passed model's dispatch entity
                    // and the new selection. Its last constructor argument is false.
                    val loadValidationModel1 =
                        LoadValidationModel(
                            2,
                            loadValidationModel.dispatchEntity,
                            loadValidationModel.itemEntity,
                            isChecked,
                            false,
                            0,
                            0,
                            false
                        )
                    loadValidationList[counter] = loadValidationModel1
                }
                // The dispatch row is rebuilt as type 1 with an empty ItemEntity, carrying the
                // checkbox state.
                val loadValidationModel2 =
                    LoadValidationModel(
                        1,
                        loadValidationModel.dispatchEntity,
                        ItemEntity(),
                        isChecked,
                        false,
                        0,
                        0,
                        false
                    )
                loadValidationList[i] = loadValidationModel2
                break
            }
        }
        updateLoadOrderCheckedValidationHashMap(loadValidationModel.dispatchEntity.webId, isChecked)
        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        loadValidationAdapter.setList(loadValidationList)
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
        // With filter text present, the filter is recomputed over the edited list.
        // isReapplyingFilter prevents the text from raising quantities again.
        if (etBarcode.text.toString().isNotEmpty()) {
            isReapplyingFilter = true
            filterItem(etBarcode.text.toString())
            isReapplyingFilter = false
        }
        mRouteFlowViewModel?.loadValidationList = loadValidationList

        updateTotalItems()
    }

    fun updateLoadOrderCheckedValidationHashMap(dispatchWebId: Int, isChecked: Boolean) {
        // Whether or not the key was present, the call ends with dispatchWebId mapped to
        // isChecked.
        if (!loadOrderCheckedValidationHashMap.containsKey(dispatchWebId))
            loadOrderCheckedValidationHashMap[dispatchWebId] = isChecked

        loadOrderCheckedValidationHashMap[dispatchWebId] = isChecked
    }

    override fun onItemCheck(
        loadValidationModel: LoadValidationModel,
        isChecked: Boolean,
        itemId: Int
    ) {
        val updatedList = ArrayList<LoadValidationModel>()
        // While filtering, rows are replaced in the adapter's filtered list, because the positions
        // the adapter reports are positions in that list.
        val list = if (isListFiltering) loadValidationAdapter.getFilteredList() else loadValidationList
        for (i in list.indices) {
            if (list[i].itemEntity.id == itemId) {
                // The item is set to full or zero quantity, never to a partial one. Partial
                // quantities go through the item dialog.
                val item = loadValidationModel.itemEntity
                if (isChecked) {
                    item.dispatchedQuantity = item.quantity
                } else {
                    item.dispatchedQuantity = 0
                }
                loadValidationModel.itemEntity = item
                val loadValidationModel1 = LoadValidationModel(
                    loadValidationModel.type,
                    loadValidationModel.dispatchEntity,
                    loadValidationModel.itemEntity,
                    isChecked,
                    false,
                    0,
                    0,
                    isLoadValidationScannerEnabled
                )
                list[i] = loadValidationModel1
                break
            }
        }
        // Re-derives every dispatch row in the list from the rows after it. The bounds checks on
        // jj are needed because a filtered list can hold a dispatch row without all of its items,
        // or near its end.
        for (index in list.indices) {
            if (list[index].type == 1) {
                val itemsInLoadOrder =
                    list[index].dispatchEntity.dispatchGuide.items!!
                if (itemsInLoadOrder.isEmpty()) continue
                var order = 0
                var jj: Int
                var selectedItemCount = 0
                for (j in itemsInLoadOrder.indices) {
                    jj = j + index + 1
                    if (jj in list.indices) {
                        if (list[jj].isSelected) {
                            selectedItemCount++
                        }
                    }
                    if (jj in list.indices) {
                        if (!list[jj].itemEntity.isLocked) order++
                    }
                }
                // A dispatch is locked while any of its following rows is locked. For example,
                // with 3 items of which 2 are selected and all unlocked, the row gets isSelected
                // false and lock false.
                val isOrderLocked = !(order == itemsInLoadOrder.size)
                val loadValidationModel1 =
                    LoadValidationModel(
                        list[index].type,
                        list[index].dispatchEntity,
                        ItemEntity(),
                        selectedItemCount == (itemsInLoadOrder.size),
                        false,
                        0,
                        0,
                        isOrderLocked
                    )
                list[index] = loadValidationModel1
            }
        }
        val newList = markTheOrdersWhenAllItemsAreFilled(list)
        loadValidationAdapter.setList(newList)
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
        // While filtering, the view model receives the full list with its dispatch flags
        // re-derived. Otherwise it receives the list just shown.
        mRouteFlowViewModel?.loadValidationList =
            if (isListFiltering) markTheOrdersWhenAllItemsAreFilled(loadValidationList) else newList
        updateTotalItems()
    }

    override fun onItemClick(itemId: Int, loadValidationModel: LoadValidationModel) {
        // Returns early when Util.toBeContinueTheClickEvent() is false, so repeated taps do not
        // open a second dialog.
        if (!Util.toBeContinueTheClickEvent()) return

        mManagingItem = loadValidationModel
        // Remembered before any dialog changes it, so onBackPressed can put it back if the
        // justification is abandoned.
        mOldDispatchedQty = loadValidationModel.itemEntity.dispatchedQuantity
        // A locked item must first be confirmed by typing its code; an unlocked one goes straight
        // to the quantity dialog.
        if (loadValidationModel.itemEntity.isLocked) {
            showUnlockItemDialog(itemId, loadValidationModel)
        } else {
            showItemManageDialog(itemId, loadValidationModel)
        }
    }

    override fun unlockDispatch(orderId: Int, loadValidationModel: LoadValidationModel) {
        // Asks for the dispatch guide's code. A case-insensitive match loads every item of the
        // dispatch through onDispatchCheck.
        val alertDialogBuilder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.manual_verification_layout, null)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)
        val etTypeCode = view.findViewById<EditText>(R.id.etTypeCode)
        val btnCancel = view.findViewById<Button>(R.id.button_negative)
        val btnCheck = view.findViewById<Button>(R.id.button_positive)
        btnCancel.setOnClickListener {
            mAlertDialog?.dismiss()
        }
        btnCheck.setOnClickListener {
            mAlertDialog?.dismiss()
            val typedCode = etTypeCode.text.toString()
            // Empty input only closes the dialog. A guide with an empty code also ends without any
            // message.
            if (TextUtils.isEmpty(typedCode)) return@setOnClickListener
            val guideCode = loadValidationModel.dispatchEntity.dispatchGuide.code
            if (!TextUtils.isEmpty(guideCode)) {
                if (typedCode.lowercase(Locale.ROOT) == guideCode.lowercase(Locale.ROOT)) {
                    onDispatchCheck(loadValidationModel, true, orderId)
                    showCodeSnackBarView(
                        getString(R.string.text_code) + "<b> &quot;" + typedCode + "&quot;</b>" + getString(
                            R.string.text_correct), true
                    )
                } else {
                    val msg = getString(R.string.text_code_not_found)
                    showCodeSnackBarView(msg, false)
                }
            }
        }
        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog?.show()
    }

    private fun showItemManageDialog(itemId: Int, loadValidationModel: LoadValidationModel) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        val view =
            LayoutInflater.from(activity).inflate(R.layout.view_load_validation_manage_dialog, null)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)
        val btnLess = view.findViewById<ImageButton>(R.id.btn_minus)
        val btnMore = view.findViewById<ImageButton>(R.id.btn_plus)
        val btnCancel = view.findViewById<Button>(R.id.close_dialog_button)
        val btnSave = view.findViewById<Button>(R.id.confirm_dialog_button)
        val etQuantity = view.findViewById<EditText>(R.id.dispatched_quantity)
        val tvGuideQty = view.findViewById<TextView>(R.id.guide_quantity)
        // The guide quantity is the upper limit for every path in this dialog.
        val totalQty = loadValidationModel.itemEntity.quantity
        val intendedQty =
            loadValidationModel.itemEntity.dispatchedQuantity.toString()
        // A quantity of 0 leaves the field empty rather than showing "0".
        if (intendedQty.isNotEmpty() && intendedQty != "0") {
            etQuantity.setText(intendedQty)
        }

        tvGuideQty.text = totalQty.toString()

        btnLess.setOnClickListener {
            val strQty = etQuantity.text.toString()
            var quantity = if (strQty.isEmpty()) "0" else strQty
            // Decrements only from 1..totalQty, so the minus button never goes below 0.
            if (quantity.toInt() in 1..totalQty) {
                quantity = (quantity.toInt() - 1).toString()
                etQuantity.setText(quantity)
            }
        }

        btnMore.setOnClickListener {
            val strQty = etQuantity.text.toString()
            var quantity = if (strQty.isEmpty()) "0" else strQty
            // Increments only below totalQty, so the plus button never goes above it.
            if (quantity.toInt() < totalQty) {
                quantity = (quantity.toInt() + 1).toString()
                etQuantity.setText(quantity)
            }
        }

        // Typed input passes through EditTextInputFilter, built with 0 and totalQty.
        etQuantity.filters = arrayOf<InputFilter>(
            EditTextInputFilter(0, totalQty)
        )

        etQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Keep the cursor after the typed quantity
                etQuantity.setSelection(etQuantity.text.length)
            }
        })

        btnCancel.setOnClickListener { mAlertDialog?.dismiss() }
        // The dialog is closed first. The quantity is then applied directly or through a
        // justification, depending on whether it is full.
        btnSave.setOnClickListener {
            mAlertDialog?.dismiss()
            var routeWebId = 0
            if (mRouteFlowViewModel != null) {
                routeWebId = mRouteFlowViewModel!!.route.webId
            }
            val strQty = etQuantity.text.toString()
            // Empty text saves nothing.
            if (strQty.isEmpty() && strQty != "0") return@setOnClickListener
            val dispatchedQty = strQty.toInt()
            // A short quantity, for example 3 of 5, is written into the model and a justification
            // is requested. The row in the list is updated only when
            // onValidationJustificationSaved arrives. A full quantity such as 5 of 5 is applied at
            // once.
            if (dispatchedQty < totalQty) {
                loadValidationModel.itemEntity.dispatchedQuantity = strQty.toInt()
                val loadValidationJustificationFragment = LoadValidationJustificationFragment
                    .newInstance(loadValidationModel, this, routeWebId)
                val fm: FragmentManager? = activity?.supportFragmentManager
                loadValidationJustificationFragment.apply {
                    fm?.let { showNow(it, TAG) }
                }
            } else {
                modifyItem(strQty.toInt(), loadValidationModel, itemId)
            }
        }
        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog?.show()
    }

    /**
     * Applies an explicit quantity to the row with itemId in the full list. The row counts as
     * selected only when the quantity equals the item's full quantity, for example 5 of 5 but not
     * 4 of 5.
     */
    private fun modifyItem(
        dispatchedQty: Int,
        loadValidationModel: LoadValidationModel,
        itemId: Int
    ) {
        for (i in loadValidationList.indices) {
            if (loadValidationList[i].itemEntity.id == itemId) {
                val item = loadValidationModel.itemEntity
                item.dispatchedQuantity = dispatchedQty
                loadValidationModel.itemEntity = item
                val loadValidationModel1 =
                    LoadValidationModel(
                        loadValidationModel.type,
                        loadValidationModel.dispatchEntity,
                        loadValidationModel.itemEntity,
                        dispatchedQty == item.quantity,
                        false,
                        0,
                        0,
                        isLoadValidationScannerEnabled
                    )
                loadValidationList[i] = loadValidationModel1
                break
            }
        }
        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        loadValidationAdapter.setList(loadValidationList)
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
        // Re-applies the filter text so the visible subset shows the new quantity without counting
        // the code again.
        if (etBarcode.text.toString().isNotEmpty()) {
            isReapplyingFilter = true
            filterItem(etBarcode.text.toString())
            isReapplyingFilter = false
        }
        mRouteFlowViewModel?.loadValidationList = loadValidationList

        updateTotalItems()
    }

    /**
     * Handles a scanned or typed code. It unlocks matching items and matching dispatches without
     * items, raises the matching quantities by one through unlockTheOrdersAndMarkIfItemsAreEmpty,
     * and posts a BarcodeScanEvent with the result.
     */
    private fun modifyItem(itemCode: String) {
        var isItemCodeFound = false
        for (i in loadValidationList.indices) {
            // Every item row whose code matches, ignoring case, is unlocked, not only the first
            // one.
            if (loadValidationList[i].type == 2) {
                if (loadValidationList[i].itemEntity.itemCode?.lowercase(Locale.ROOT) ==
                    itemCode.lowercase(Locale.ROOT)
                ) {
                    val item = loadValidationList[i].itemEntity
                    if (item.isLocked) {
                        item.isLocked = false
                    }
                    loadValidationList[i].itemEntity = item
                    loadValidationList[i] = LoadValidationModel(
                        loadValidationList[i].type,
                        loadValidationList[i].dispatchEntity,
                        loadValidationList[i].itemEntity,
                        loadValidationList[i].itemEntity.dispatchedQuantity == item.quantity,
                        false,
                        0,
                        0,
                        false
                    )

                    isItemCodeFound = true
                }
            }
        }
        // Dispatch rows with items re-derive their lock from the following rows, using unchecked j
        // + i + 1 indices that rely on the full list layout. Their isSelected is reset to false
        // here and set again by markTheOrdersWhenAllItemsAreFilled when they are unlocked.
        for (i in loadValidationList.indices) {
            if (loadValidationList[i].type == 1) {
                val itemsInLoadOrder =
                    loadValidationList[i].dispatchEntity.dispatchGuide.items
                if (itemsInLoadOrder.isNotEmpty()) {
                    var order = 0
                    for (j in itemsInLoadOrder.indices) {
                        if (!loadValidationList[j + i + 1].itemEntity.isLocked) order++
                    }
                    val isOrderLocked = !(order == itemsInLoadOrder.size)
                    loadValidationList[i] = LoadValidationModel(
                        loadValidationList[i].type,
                        loadValidationList[i].dispatchEntity,
                        ItemEntity(),
                        false,
                        false,
                        0,
                        0,
                        isOrderLocked
                    )

                } else {
                    val dispatchGuideCode =
                        loadValidationList[i].dispatchEntity.dispatchGuide.code
                    // A dispatch without items is unlocked by scanning its guide code, since it
                    // has no item codes to scan.
                    if (dispatchGuideCode.lowercase(Locale.ROOT) == itemCode.lowercase(Locale.ROOT)) {
                        loadValidationList[i] = LoadValidationModel(
                            loadValidationList[i].type,
                            loadValidationList[i].dispatchEntity,
                            ItemEntity(),
                            false,
                            false,
                            0,
                            0,
                            false
                        )
                        isItemCodeFound = true
                    }
                }
            }
        }


        // The increment step: each row the code matches gains one unit, capped at its quantity.
        // For example, an item at 1 of 3 goes to 2, and one at 3 of 3 stays at 3.
        loadValidationList = unlockTheOrdersAndMarkIfItemsAreEmpty(
            loadValidationList,
            itemCode
        )

        // A guide code of a dispatch with items also counts as found, so scanning it is reported
        // as a hit.
        if (!isItemCodeFound) {
            isItemCodeFound = loadValidationList.any { dispatchList ->
                dispatchList.dispatchEntity.dispatchGuide.code.equals(itemCode, ignoreCase = true)
            }
        }

        // Tells subscribers whether the code matched anything, along with the code itself.
        EventBus.getDefault().post(BarcodeScanEvent(isItemCodeFound, itemCode))

        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        loadValidationAdapter.setList(loadValidationList)
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
        mRouteFlowViewModel?.loadValidationList = loadValidationList
        updateTotalItems()
    }

    private fun filterItem(filterCode: String) {
        val filterList = ArrayList<LoadValidationModel>()
        // Matching is a case-insensitive substring test. For example, "ab" matches the code
        // "XAB12".
        for (i in loadValidationList.indices) {
            if (loadValidationList[i].type == 1) {
                mDispatchModel = loadValidationList[i]
            }
            if (loadValidationList[i].type == 1) {
                val dispatchGuideCode =
                    loadValidationList[i].dispatchEntity.dispatchGuide.code
                // A matching guide code brings in the dispatch row and all of its item rows.
                // continue skips only the item checks for the dispatch row itself.
                if (dispatchGuideCode.lowercase(Locale.ROOT)
                        .contains(filterCode.lowercase(Locale.ROOT))
                ) {
                    filterList.add(loadValidationList[i])
                    val itemsInGuide: List<ItemEntity> =
                        loadValidationList[i].dispatchEntity.dispatchGuide.items
                    var index = i
                    if (itemsInGuide.isNotEmpty()) {
                        for (ii in itemsInGuide.indices) {
                            filterList.add(loadValidationList[++index])
                        }
                    }
                    continue
                }
            }
            if (loadValidationList[i].type == 2) {
                val itemCode = loadValidationList[i].itemEntity.itemCode
                val itemName = loadValidationList[i].itemEntity.name
                val lowercaseFilterCode = filterCode.lowercase(Locale.ROOT)
                // Item rows are matched on code, on name, or on both, whichever of the two are
                // present. A row with neither is never shown.
                if (itemCode.isNullOrEmpty()) {
                    if (itemName.isNullOrEmpty()) continue
                    else {
                        val fullMatchItemName =
                            itemName.lowercase(Locale.ROOT).contains(lowercaseFilterCode)
                        if (fullMatchItemName) {
                            // A matching item is preceded by its dispatch row, taken from
                            // mDispatchModel, which was set when that dispatch row was passed.
                            if (!filterList.contains(loadValidationList[i])) {
                                filterList.add(mDispatchModel)
                                filterList.add(loadValidationList[i])
                            }
                        }
                    }
                } else if (itemName.isNullOrEmpty()) {
                    if (itemCode.isNullOrEmpty()) continue
                    else {
                        val fullMatchItemCode =
                            itemCode.lowercase(Locale.ROOT).contains(lowercaseFilterCode)
                        if (fullMatchItemCode) {
                            if (!filterList.contains(loadValidationList[i])) {
                                filterList.add(mDispatchModel)
                                filterList.add(loadValidationList[i])
                            }
                        }
                    }
                } else {
                    val fullMatchItemCode =
                        itemCode.lowercase(Locale.ROOT).contains(lowercaseFilterCode)
                    val fullMatchItemName =
                        itemName.lowercase(Locale.ROOT).contains(lowercaseFilterCode)
                    if (fullMatchItemCode || fullMatchItemName) {
                        if (!filterList.contains(loadValidationList[i])) {
                            filterList.add(mDispatchModel)
                            filterList.add(loadValidationList[i])
                        }
                    }
                }
            }
        }
        // Typed filter text also goes through the unlock and increment step, so typed text that
        // exactly equals a code has the same effect as a scan of it.
        val list = if (isReapplyingFilter) markTheOrdersWhenAllItemsAreFilled(filterList)
        else unlockTheOrdersAndMarkIfItemsAreEmpty(filterList, filterCode)
        loadValidationAdapter.setList(list)
        // The view model always receives the full list, never the filtered subset.
        mRouteFlowViewModel?.loadValidationList = loadValidationList
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }

        updateTotalItems()
    }

    private fun unlockTheOrdersAndMarkIfItemsAreEmpty(
        listOfLoadValidation: ArrayList<LoadValidationModel>,
        filterCode: String
    ): ArrayList<LoadValidationModel> {
        // A new list holding the same row objects, so flag changes made here also appear in the
        // list passed in.
        val filterList = ArrayList<LoadValidationModel>()
        filterList.addAll(listOfLoadValidation)

        for (model in filterList) {
            // An exact, case-insensitive match on the guide code applies to every row carrying
            // that dispatch. A dispatch without items becomes selected, and each such row is
            // unlocked and gains one unit, capped at its quantity.
            if (filterCode.equals(model.dispatchEntity.dispatchGuide.code, ignoreCase = true)) {
                val items = model.dispatchEntity.dispatchGuide.items
                if (items == null || items.isEmpty()) {
                    if (!model.isSelected) {
                        model.isSelected = true
                        updateLoadOrderCheckedValidationHashMap(model.dispatchEntity.webId, true)
                    }
                }
                model.isOrderLocked = false
                model.itemEntity.apply {
                    isLocked = false
                    val dispatchQuantity = (dispatchedQuantity + 1).coerceAtMost(quantity)
                    dispatchedQuantity = dispatchQuantity
                }
            }

            // An exact item code match unlocks that item and adds one unit, capped at its
            // quantity. A row that matches both the guide code and its item code gains two units,
            // still capped.
            if (filterCode.equals(model.itemEntity.itemCode, ignoreCase = true)) {
                model.itemEntity.apply {
                    isLocked = false
                    val dispatchQuantity = (dispatchedQuantity + 1).coerceAtMost(quantity)
                    dispatchedQuantity = dispatchQuantity
                }
            }
        }

        return markTheOrdersWhenAllItemsAreFilled(filterList)
    }

    /**
     * Re-derives isSelected for every row whose dispatch guide has items, and returns the same
     * list it was given. Quantities are read from dispatchGuide.items, not from the rows that
     * follow the dispatch row.
     */
    private fun markTheOrdersWhenAllItemsAreFilled(filterList: ArrayList<LoadValidationModel>): ArrayList<LoadValidationModel> {
        for (i in filterList.indices) {
            val loadOrderWiseItemList: List<ItemEntity>? =
                filterList[i].dispatchEntity.dispatchGuide.items
            // Rows whose guide has no items are skipped, so dispatches without items keep the
            // selection set by scans, unlockDispatch or the checkbox.
            if (loadOrderWiseItemList != null && loadOrderWiseItemList.isNotEmpty()) {
                // With no locked item in the guide, the row is unlocked. A row that stays locked
                // keeps its current isSelected.
                loadOrderWiseItemList.find { it.isLocked }.also {
                    if (it == null) {
                        filterList[i].isOrderLocked = false
                    }
                }
                val firstUnfilledItem =
                    loadOrderWiseItemList.firstOrNull { item -> item.dispatchedQuantity < item.quantity }
                if (!filterList[i].isOrderLocked) {
                    if (firstUnfilledItem == null) {
                        filterList[i].isSelected = true
                        updateLoadOrderCheckedValidationHashMap(
                            filterList[i].dispatchEntity.webId,
                            true
                        )
                    } else {
                        filterList[i].isSelected = false
                        updateLoadOrderCheckedValidationHashMap(
                            filterList[i].dispatchEntity.webId,
                            false
                        )
                    }
                }
            }
        }
        return filterList
    }

    /**
     * Select-all or clear-all over the full list. Dispatch rows take the flag directly, and item
     * rows are set to full or zero quantity.
     */
    private fun modifyItem(isModifyAll: Boolean) {
        for (i in loadValidationList.indices) {
            val currentModel = loadValidationList[i]
            when (currentModel.type) {
                1 -> {
                    loadValidationList[i] = LoadValidationModel(
                        currentModel.type,
                        currentModel.dispatchEntity,
                        currentModel.itemEntity,
                        isModifyAll,
                        false,
                        0,
                        0,
                        isLoadValidationScannerEnabled
                    )
                }
                2 -> {
                    val item = currentModel.itemEntity
                    if (isModifyAll) {
                        item.dispatchedQuantity = item.quantity
                    } else {
                        item.dispatchedQuantity = 0
                    }
                    loadValidationList[i] = LoadValidationModel(
                        currentModel.type,
                        currentModel.dispatchEntity,
                        item,
                        isModifyAll,
                        false,
                        0,
                        0,
                        isLoadValidationScannerEnabled
                    )
                }
            }
        }
        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        // Overrides the map for every dispatch, so dispatches without items are also counted as
        // loaded or not loaded together with the rest.
        for (item in loadValidationList) {
            updateLoadOrderCheckedValidationHashMap(item.dispatchEntity.webId, isModifyAll)
        }
        loadValidationAdapter.setList(loadValidationList)
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
        mRouteFlowViewModel?.loadValidationList = loadValidationList
        updateTotalItems()
    }

    /**
     * Applies the quantity that the item dialog wrote into the model before the justification was
     * requested.
     */
    override fun onValidationJustificationSaved(mLoadValidationModel: LoadValidationModel) {
        modifyItem(
            mLoadValidationModel.itemEntity.dispatchedQuantity,
            mLoadValidationModel,
            mLoadValidationModel.itemEntity.id
        )
    }

    override fun onBackPressed() {
        // Reloads from the view model, which must be non-null, and puts back the quantity recorded
        // when the item dialog was opened.
        loadValidationList = mRouteFlowViewModel?.loadValidationList!!
        for (i in loadValidationList.indices) {
            if (loadValidationList[i].type == 2) {
                // Matching both the dispatch webId and the item id picks out the edited row and no
                // other row that shares the item id.
                if (loadValidationList[i].dispatchEntity.webId == mManagingItem.dispatchEntity.webId
                    && loadValidationList[i].itemEntity.id == mManagingItem.itemEntity.id
                ) {
                    loadValidationList[i].itemEntity.dispatchedQuantity = mOldDispatchedQty
                }
            }
        }
        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        loadValidationAdapter.setList(loadValidationList)
        mRouteFlowViewModel?.loadValidationList = loadValidationList
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
    }

    private fun showCodeSnackBarView(message: String, isItemCodeFound: Boolean) {
        // Shows a bottom-aligned dialog, green for a correct code and red otherwise, with the
        // close icon hidden.
        val alertDialogBuilder = AlertDialog.Builder(
            requireActivity()
        )
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.view_cod_amount_collected_dialog, null)

        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)

        val cardView = view.findViewById<CardView>(R.id.cardView)
        val clCardView = view.findViewById<ConstraintLayout>(R.id.clCardView)
        val ivAlert = view.findViewById<ImageView>(R.id.ivAlert)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)

        if (isItemCodeFound) {
            cardView.setCardBackgroundColor(resources.getColor(R.color._4bb839))
            clCardView!!.background = AppCompatResources
                .getDrawable(requireActivity(), R.drawable.bg_round_corner_outline_4bb839_4)
            ivAlert.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.ic_green_tick
                )
            )
        } else {
            cardView.setCardBackgroundColor(resources.getColor(R.color.red))
            clCardView!!.background = AppCompatResources.getDrawable(
                requireActivity(),
                R.drawable.bg_round_corner_outline_e80504_4
            )
            ivAlert.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.ic_profile_error
                )
            )
        }

        ivClose.visibility = View.GONE
        // The message is parsed as HTML, so the bold and quote markup built by the callers is
        // rendered.
        tvMessage.text = Html.fromHtml(message)
        // Runs after one second and dismisses whatever dialog mAlertDialog holds then. That is
        // normally this one, which is assigned just below.
        Handler(Looper.getMainLooper()).postDelayed({
            mAlertDialog?.dismiss()
        }, 1000)
        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog?.show()
        mAlertDialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Blue information dialog at the bottom of the screen. It can be closed by its icon and is
     * dismissed automatically after 2500 ms.
     */
    private fun showLoadValidationWelcomeMessageSnackBarView() {
        val alertDialogBuilder = AlertDialog.Builder(
            requireActivity()
        )
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.view_cod_amount_collected_dialog, null)

        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)

        val cardView = view.findViewById<CardView>(R.id.cardView)
        val clCardView = view.findViewById<ConstraintLayout>(R.id.clCardView)
        val ivAlert = view.findViewById<ImageView>(R.id.ivAlert)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)

        cardView.setCardBackgroundColor(resources.getColor(R.color._547DE5))
        clCardView!!.background = AppCompatResources
            .getDrawable(requireActivity(), R.drawable.bg_round_corner_outline_547de5_4)
        ivAlert.setImageDrawable(
            AppCompatResources.getDrawable(
                requireActivity(),
                R.drawable.ic_info_blue
            )
        )
        tvMessage.text = Html.fromHtml(getString(R.string.text_load_validation_welcome_message))

        ivClose.setOnClickListener { mAlertDialog?.dismiss() }
        Handler(Looper.getMainLooper()).postDelayed({
            mAlertDialog?.dismiss()
        }, 2500)
        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog?.show()
        mAlertDialog?.window?.setGravity(Gravity.BOTTOM)
    }

    private fun showUnlockItemDialog(itemId: Int, loadValidationModel: LoadValidationModel) {
        // Asks for the item's code. A case-insensitive match unlocks the item through unlockItem
        // and shows the green message; otherwise the red one is shown.
        val alertDialogBuilder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.manual_verification_layout, null)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setCancelable(false)
        val etTypeCode = view.findViewById<EditText>(R.id.etTypeCode)
        val btnCancel = view.findViewById<Button>(R.id.button_negative)
        val btnCheck = view.findViewById<Button>(R.id.button_positive)
        btnCancel.setOnClickListener { mAlertDialog?.dismiss() }
        btnCheck.setOnClickListener {
            mAlertDialog?.dismiss()
            val typedCode = etTypeCode.text.toString()
            // Empty input only closes the dialog. An item with an empty code also ends without any
            // message.
            if (TextUtils.isEmpty(typedCode)) return@setOnClickListener
            if (!TextUtils.isEmpty(loadValidationModel.itemEntity.itemCode)) {
                if (typedCode.lowercase(Locale.ROOT) == loadValidationModel.itemEntity.itemCode.lowercase(
                        Locale.ROOT
                    )
                ) {
                    unlockItem(loadValidationModel, itemId)
                    showCodeSnackBarView(
                        getString(R.string.text_code) + "<b> &quot;" + typedCode + "&quot;</b>" + getString(
                            R.string.text_correct), true
                    )
                } else {
                    val msg = getString(R.string.text_code_not_found)
                    showCodeSnackBarView(msg, false)
                }
            }
        }
        mAlertDialog = alertDialogBuilder.create()
        mAlertDialog?.show()
    }

    /**
     * Unlocking resets the item to zero units and unselected, so it is loaded again from scratch.
     */
    private fun unlockItem(loadValidationModel: LoadValidationModel, itemId: Int) {
        for (index in loadValidationList.indices) {
            if (loadValidationList[index].itemEntity.id == itemId) {
                val item = loadValidationModel.itemEntity
                item.dispatchedQuantity = 0
                item.isLocked = false
                loadValidationModel.itemEntity = item
                val loadValidationModel1 = LoadValidationModel(
                    loadValidationModel.type,
                    loadValidationModel.dispatchEntity,
                    loadValidationModel.itemEntity,
                    false,
                    false,
                    0,
                    0,
                    isLoadValidationScannerEnabled
                )
                loadValidationList[index] = loadValidationModel1
                break
            }
        }


        // A dispatch row unlocks only when every one of its following rows is unlocked. For
        // example, with 3 items of which one is still locked, order is 2 and the dispatch stays
        // locked.
        for (index in loadValidationList.indices) {
            if (loadValidationList[index].type == 1) {
                val itemsInLoadOrder =
                    loadValidationList[index].dispatchEntity.dispatchGuide.items
                if (itemsInLoadOrder.isNotEmpty()) {
                    var order = 0
                    for (j in itemsInLoadOrder.indices) {
                        if (!loadValidationList[j + index + 1].itemEntity.isLocked) order++
                    }
                    val isOrderLocked = !(order == itemsInLoadOrder.size)
                    loadValidationList[index] = LoadValidationModel(
                        loadValidationList[index].type,
                        loadValidationList[index].dispatchEntity,
                        ItemEntity(),
                        false,
                        false,
                        0,
                        0,
                        isOrderLocked
                    )
                }
            }
        }
        loadValidationList = markTheOrdersWhenAllItemsAreFilled(loadValidationList)
        loadValidationAdapter.setList(loadValidationList)
        mRouteFlowViewModel?.loadValidationList = loadValidationList
        rvDispatches.post {
            loadValidationAdapter.notifyDataSetChanged()
        }
    }

    private fun updateTotalItems() {
        mLoadQty = 0
        mTotalQty = 0


        // Counts come from the full list, even while a filter is shown.
        for (i in loadValidationList.indices) {
            if (loadValidationList[i].type == 2) {
                val item = loadValidationList[i].itemEntity
                mLoadQty += item.dispatchedQuantity
                mTotalQty += item.quantity

            }
        }


       // Each dispatch without items counts as one unit, loaded when the map holds true for it.
       // For example, items at 2 of 3 and 1 of 1, plus one checked dispatch without items, give "4
       // / 5".
       val listOfParentLayouts = loadValidationList.filter {
            val itemsInLoadOrder = it.dispatchEntity.dispatchGuide?.items
            itemsInLoadOrder.isNullOrEmpty()
        }


        for (parentData in listOfParentLayouts) {
            if (loadOrderCheckedValidationHashMap[parentData.dispatchEntity.webId] == true) mLoadQty++
        }

        mTotalQty += listOfParentLayouts.size

        tvTotalVerifiedItems.text = "$mLoadQty / $mTotalQty"
        // Anything loaded shows a tick: green when everything is loaded, grey when only part is.
        // With nothing loaded, the select-all checkbox returns.
        if (mLoadQty > 0) {
            if (mLoadQty == mTotalQty) {
                cbTotalItems.visibility = View.GONE
                ivTick.visibility = View.VISIBLE
                ivTick.setImageResource(R.drawable.ic_green_tick)
            } else {
                cbTotalItems.visibility = View.GONE
                ivTick.visibility = View.VISIBLE
                ivTick.setImageResource(R.drawable.ic_tick_grey)
            }
        } else {
            cbTotalItems.visibility = View.VISIBLE
            ivTick.visibility = View.GONE
            cbTotalItems.isEnabled = !isLoadValidationScannerEnabled
        }

    }

    /**
     * Sets each dispatch row's selected and locked flags from its item rows, using the flat
     * layout. For a dispatch without items, Realm is queried by its webId, and when an entity
     * comes back the row is unlocked: one is stored only for a dispatch validated in a confirmed
     * load.
     */
    private fun unlockOrLockItems() {
        for (index in loadValidationList.indices) {
            if (loadValidationList[index].type == 1) {
                val itemsInLoadOrder =
                    loadValidationList[index].dispatchEntity.dispatchGuide.items
                // For example, a dispatch at index 2 with 3 items reads rows 3, 4 and 5. It is
                // selected only if all three rows are selected, and locked if any of them is
                // locked.
                if (itemsInLoadOrder.isNotEmpty()) {
                    var order = 0
                    var selectedItemCount = 0
                    for (j in itemsInLoadOrder.indices) {
                        val jj = j + index + 1
                        // No bounds check here, so the list must hold all item rows of each
                        // dispatch directly after it.
                        if (loadValidationList[jj].isSelected) {
                            selectedItemCount++
                        }
                        if (!loadValidationList[jj].itemEntity.isLocked) order++
                    }
                    val isOrderLocked = !(order == itemsInLoadOrder.size)
                    loadValidationList[index] = LoadValidationModel(
                        loadValidationList[index].type,
                        loadValidationList[index].dispatchEntity,
                        ItemEntity(),
                        selectedItemCount == itemsInLoadOrder.size,
                        false,
                        0,
                        0,
                        isOrderLocked
                    )
                } else {
                    val loadValidationItemForemptyItemList =
                        loadValidationList[index].dispatchEntity.webId
                    val realm =
                        Realm.getInstance(RealmConfigurationHelper.getInstance().realmConfiguration)
                    val loadValidationItemEntityDao = LoadValidationItemEntityDao(realm)
                    // Looked up through getLoadValidationItemEntityUsingRouteId with the dispatch
                    // webId.
                    val newItemEntity =
                        loadValidationItemEntityDao.getLoadValidationItemEntityUsingRouteId(
                            loadValidationItemForemptyItemList.toLong()
                        )
                    if (newItemEntity != null) {
                        // The row keeps its current selection and is rebuilt with false as its
                        // last argument.
                        loadValidationList[index] = LoadValidationModel(
                            loadValidationList[index].type,
                            loadValidationList[index].dispatchEntity,
                            ItemEntity(),
                            loadValidationList[index].isSelected,
                            false,
                            0,
                            0,
                            false
                        )
                    }
                }
            }
        }
    }


    /**
     * Callback handed to RouteFlowActivity.attemptToSyncDispatches. Only success is acted on here.
     */
    interface OnAttemptDispatchesSync {
        fun onSyncSuccess()
        fun onSyncFailure()
    }

    companion object {
        /**
         * Bundle keys for the row being edited and its quantity before the edit, written in
         * onSaveInstanceState and read in onActivityCreated.
         */
        private const val MANAGING_ITEM_ID = "managing_item_id"
        private const val OLD_DISPATCHED_QTY = "old_dispatched_qty"

        /**
         * Both parameters are ignored, and a plain instance with no arguments is returned.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): LoadValidationFragment{
            return LoadValidationFragment()
        }
    }
}
