/*
 * Runs the route optimisation screen, where the carrier chooses the start and end of a route's
 * dispatches, previews the optimised order and then confirms it. The intent factories reset
 * ChooseOrdersSingleton and store the dispatches in it, and onCreate groups them by coordinates;
 * later steps read and write that same singleton. performRouteOptimisation turns the chosen start
 * and end option labels into startLocation and endLocation, which are exposed through
 * startPosition and endPosition. After callRouteOptimisationApi succeeds, requestSyncDispatches
 * reloads the route and stores the applied grouping, and requestPolyLinesForOptimisedDispatches
 * needs the start and end markers in the singleton. confirmRouteOptimisation writes the slot
 * positions back and finishes with RESULT_OK.
 */
package me.elnetix.beetrack2.preRouteFlow.routeOptimisation

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.beetrack.activelibrary.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.application.BeetrackApplication
import me.elnetix.beetrack2.data.dao.UserEndLocationDao
import me.elnetix.beetrack2.data.entity.DispatchEntity
import me.elnetix.beetrack2.data.entity.GetRouteDispatchesOptimizedBody
import me.elnetix.beetrack2.data.entity.StartingPoint
import me.elnetix.beetrack2.data.services.RouteService
import me.elnetix.beetrack2.databinding.ActivityRouteOptimisationMapsBinding
import me.elnetix.beetrack2.helpers.LocationHelper
import me.elnetix.beetrack2.helpers.MapLocationHelper
import me.elnetix.beetrack2.models.UserSession
import me.elnetix.beetrack2.paginators.DispatchEntityPaginator
import me.elnetix.beetrack2.preRouteFlow.Fragments.AutomaticOptimisationBottomSheetFragment
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters.showAlertDialog
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters.showProgressDialog
import me.elnetix.beetrack2.routeManagement.OnRouteFragment
import retrofit2.Response

/**
 * Hosts two fragments in mapsFrameLayout: chooseFirstOrderFragment for picking the order and
 * appliedOrderFragment for the preview, which is added over it and removed again.
 */
class RouteOptimisationMapsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any view access; as a lateinit, reading it earlier throws.
     */
    private lateinit var binding: ActivityRouteOptimisationMapsBinding

    /**
     * Obtained from the app component in onCreate; the network calls reach it through safe calls.
     */
    private var routeService: RouteService? = null

    /**
     * Holds FIRST_ORDER_SELECTION or LAST_ORDER_SELECTION once onCreate runs;
     * currentSelectedButton falls back to the first tab while it is null.
     */
    var selectedButton: Int? = null

    /**
     * Limits the instructions sheet to one showing per activity instance, even while the stored
     * preference is still false.
     */
    private var alreadyShownInstructionsBottomSheet = false

    private var mapLocationHelper: MapLocationHelper? = null
    /**
     * Invoked only after a choice accepted in the settings sheet has been resolved into positions.
     */
    var onRouteOptimisationListener: (() -> Unit)? = null

    /**
     * Captured in onCreateOptionsMenu; hideMenu and showMenu do nothing until it is set.
     */
    var menu: Menu? = null

    /**
     * Written only by performRouteOptimisation; a branch that finds no value leaves the previous
     * position in place.
     */
    private var startLocation: LatLng? = null
    private var endLocation: LatLng? = null

    /**
     * Labels of the current start and end options, initialised in onCreate and replaced only after
     * an accepted settings choice; they preselect the options when the settings sheet opens.
     */
    var startString: String? = null
    var endString: String? = null

    companion object {
        const val ROUTE_WEB_ID_KEY = "route_web_id_key"
        /**
         * Tab values for setButtonSelection; any other value is stored and forwarded but restyles
         * neither button.
         */
        const val FIRST_ORDER_SELECTION = 0
        const val LAST_ORDER_SELECTION = 1
        /**
         * Preference key whose true value stops the instructions sheet from being shown at all.
         */
        const val INSTRUCTIONS_KEY = "instructions_key"

        @JvmStatic
        fun getRouteOptimisationMapsActivityIntent(
            context: Context,
            dispatches: List<DispatchEntity>,
            routeWebId: Long
        ): Intent {
            // Clearing first keeps dispatches from an earlier screen out of the new grouping.
            ChooseOrdersSingleton.onClear()
            ChooseOrdersSingleton.setDispatchesListFromRoute(dispatches)
            return Intent(context, RouteOptimisationMapsActivity::class.java).apply {
                putExtra(ROUTE_WEB_ID_KEY, routeWebId)
            }
        }

        /**
         * Same as the factory above, except that the dispatches are stored through
         * setDispatchesListOnRoute.
         */
        @JvmStatic
        fun getRouteOptimisationMapsActivityIntentOnRoute(
            context: Context,
            dispatches: List<DispatchEntity>,
            routeWebId: Long
        ): Intent {
            ChooseOrdersSingleton.onClear()
            ChooseOrdersSingleton.setDispatchesListOnRoute(dispatches)
            return Intent(context, RouteOptimisationMapsActivity::class.java).apply {
                putExtra(ROUTE_WEB_ID_KEY, routeWebId)
            }
        }
    }

    /**
     * Read from the intent each time it is used; it is 0 when the extra is missing.
     */
    val routeWebId: Long
        get() = intent.getLongExtra(ROUTE_WEB_ID_KEY, 0)

    /**
     * Created once with the activity, so the switch methods add, show, hide and remove these same
     * instances.
     */
    val chooseFirstOrderFragment = ChooseFirstOrderFragment()
    val appliedOrderFragment = AppliedOrdersFragment()

    /**
     * Order matters: the binding must exist before the listeners are set, and startString and
     * endString must be set before getCurrentLocation, because its callback passes them to
     * performRouteOptimisation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_route_optimisation_maps
        )
        routeService = BeetrackApplication.getAppComponent().routeService
        startString = getString(R.string.carrier_location)
        endString = getString(R.string.starting_place)
        // The grouping is built from the dispatches the intent factories stored in
        // ChooseOrdersSingleton; launching without one of them leaves the singleton empty or
        // stale. A recreated activity keeps the grouping already built.
        if (savedInstanceState == null) initChooseOrdersSingleton()
        // Created here and released in onDestroy.
        mapLocationHelper = MapLocationHelper(this)
        // Starts the first resolution of start and end positions with the default labels once a
        // location fix arrives.
        getCurrentLocation()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Selects the first tab before the fragment is added; if the fragment has not set
        // buttonTabChanged yet, the notification is skipped.
        setButtonSelection(FIRST_ORDER_SELECTION)
        switchChooseFirstOrderFragment()
        binding.tvChooseFirstOrder.setOnClickListener {
            // A tap on the tab that is already selected is ignored, so the fragment is not
            // notified twice.
            if (selectedButton == null || selectedButton!! != FIRST_ORDER_SELECTION) {
                setButtonSelection(FIRST_ORDER_SELECTION)
            }
        }

        binding.tvChooseLastOrder.setOnClickListener {
            if (selectedButton == null || selectedButton!! != LAST_ORDER_SELECTION) {
                setButtonSelection(LAST_ORDER_SELECTION)
            }
        }
    }


    /**
     * Preview mode hides the tab buttons and the settings item; changeActionTitleRouteOptimisation
     * below restores both.
     */
    private fun changeActionTitlePreview() {
        binding.buttonsLinearLayout.visibility = View.GONE
        supportActionBar?.title = getString(R.string.text_route_preview)
        hideMenu()
    }

    private fun changeActionTitleRouteOptimisation() {
        binding.buttonsLinearLayout.visibility = View.VISIBLE
        supportActionBar?.title = getString(R.string.title_activity_route_optimisation_maps)
        showMenu()
    }

    /**
     * Until this runs, the fragment's apply action does not switch to the preview; the lambda
     * returns true after the switch.
     */
    fun addApplyButtonListener() {
        chooseFirstOrderFragment.applyButtonListener = {
            changeActionTitlePreview()
            switchOptimisedFragment()
            true
        }
    }

    /**
     * Groups the stored dispatches by coordinates; the callback passes whatever it receives to
     * addNotGeoReferencedDispatches.
     */
    private fun initChooseOrdersSingleton() {
        ChooseOrdersSingleton.setMutableGroupByAddress(
            groupDispatchEntitiesByLatLong(
                ChooseOrdersSingleton.getDispatchesListFromRoute()
            ) { ChooseOrdersSingleton.addNotGeoReferencedDispatches(it) })
    }

    /**
     * The fragment is added the first time and only shown afterwards, so repeated calls do not
     * stack copies.
     */
    private fun switchChooseFirstOrderFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (!chooseFirstOrderFragment.isAdded) {
            transaction.add(R.id.mapsFrameLayout, chooseFirstOrderFragment, chooseFirstOrderFragment.tag)
        } else {
            transaction.show(chooseFirstOrderFragment)
        }
        transaction.commit()
    }

    /**
     * Adds appliedOrderFragment on each call; removeAppliedFragment removes it again, so the two
     * calls come in pairs.
     */
    private fun switchOptimisedFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (chooseFirstOrderFragment.isAdded && chooseFirstOrderFragment.isVisible) {
            transaction.hide(chooseFirstOrderFragment)
        }
        transaction.add(R.id.mapsFrameLayout, appliedOrderFragment, appliedOrderFragment.tag)
        transaction.show(appliedOrderFragment)
        transaction.commit()
    }

    /**
     * Stores the selection, restyles both tab buttons and forwards the value to the choose
     * fragment.
     */
    private fun setButtonSelection(selection: Int) {
        selectedButton = selection
        if (selection == FIRST_ORDER_SELECTION) {
            enableDisableButtonsOrder(true, binding.tvChooseFirstOrder)
            enableDisableButtonsOrder(false, binding.tvChooseLastOrder)
        }
        if (selection == LAST_ORDER_SELECTION) {
            enableDisableButtonsOrder(false, binding.tvChooseFirstOrder)
            enableDisableButtonsOrder(true, binding.tvChooseLastOrder)

        }
        chooseFirstOrderFragment.buttonTabChanged?.invoke(selection)
    }

    /**
     * A true status gives the selected style with a border background and colour; false drops the
     * background and uses the plain colour.
     */
    private fun enableDisableButtonsOrder(status: Boolean = false, view: TextView? = null) {
        if (status) {
            view?.background = ContextCompat.getDrawable(this, R.drawable.bg_blue_border_8dp)
            view?.setTextColor(ContextCompat.getColorStateList(this, R.color._306EF2))
        } else {
            view?.background = null
            view?.setTextColor(ContextCompat.getColorStateList(this, R.color._707070))
        }
    }

    /**
     * Leaves the preview: the choose fragment is shown again, the preview is removed, and the
     * optimisation title and settings item come back.
     */
    fun removeAppliedFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.show(chooseFirstOrderFragment)
        transaction.remove(appliedOrderFragment)
        transaction.commit()

        changeActionTitleRouteOptimisation()
    }

    /**
     * Up goes to onNavigateUpFromOptimisation and the settings item opens the options sheet; other
     * items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onNavigateUpFromOptimisation()
            return true
        }
        if (item.itemId == R.id.action_settings) {
            optionsSettingsMenuClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * From the preview, Up only returns to the choose step; otherwise a dialog is shown whose
     * lambda calls onBackPressed to leave the screen.
     */
    fun onNavigateUpFromOptimisation() {
        if (appliedOrderFragment.isAdded && appliedOrderFragment.isVisible) {
            removeAppliedFragment()
            return
        }
        showAlertDialog(this, null, { onBackPressed() }, null)
    }

    /**
     * Opens the non-cancelable start and end options sheet, and on its callback may show the
     * instructions sheet.
     */
    private fun optionsSettingsMenuClicked(headerTitle: String = getString(R.string.action_settings)) {
        val automaticOptimisationListener = object : AutomaticOptimisationBottomSheetFragment
        .AutomaticOptimisationListener {
            // For the carrier location start, a fresh fix is fetched first so the start is not
            // based on an old location; any other start is resolved at once.
            override fun performAccept(mStart: String, mEnd: String) {
                if (mStart == getString(R.string.carrier_location)) {
                    LocationHelper.getCurrentLocation(
                        this@RouteOptimisationMapsActivity,
                        object : LocationHelper.LocationCalculationListener {
                            override fun onSuccess(location: Location) {
                                currentLocation = location
                                performRouteOptimisation(mStart, mEnd) {
                                    // The labels are replaced only after the positions are
                                    // resolved, so the next sheet opens with the accepted choice.
                                    startString = mStart
                                    endString = mEnd
                                    onRouteOptimisationListener?.invoke()
                                }
                            }

                            // On failure only a toast is shown; the labels and positions stay as
                            // they were.
                            override fun onFailure() {
                                Toast.makeText(
                                    this@RouteOptimisationMapsActivity,
                                    getString(R.string.first_dispatch_has_not_coordinates),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                } else {
                    performRouteOptimisation(mStart, mEnd) {
                        startString = mStart
                        endString = mEnd
                        onRouteOptimisationListener?.invoke()
                    }
                }
            }
        }
        // The trailing lambda shows the instructions sheet unless the stored flag is true or it
        // was already shown in this instance.
        AutomaticOptimisationBottomSheetFragment.newInstance(
            automaticOptimisationListener,
            startString, endString, headerTitle
        ) {
            val routeFlowSP =
                getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE)
            if (!routeFlowSP.getBoolean(INSTRUCTIONS_KEY, false)) {
                if (!alreadyShownInstructionsBottomSheet) {
                    // The sheet's callback stores the user's choice; commit writes it at once, so
                    // the next check reads the new value.
                    val instructionsBottomSheet = InstructionsBottomSheet.newInstance { selectionStatus ->
                        routeFlowSP.edit()
                            .putBoolean(INSTRUCTIONS_KEY, selectionStatus)
                            .commit()
                    }
                    alreadyShownInstructionsBottomSheet = true
                    instructionsBottomSheet.show(supportFragmentManager, instructionsBottomSheet.tag)
                }
            }
        }.apply {
            // Not cancelable, so the sheet can only be closed through its own actions.
            this.isCancelable = false
            show(supportFragmentManager, this.tag)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.route_mannual_menu, menu)
        // Kept so hideMenu and showMenu can toggle the settings item later.
        this.menu = menu
        return true
    }

    fun hideMenu() {
        val settingsMenu = menu?.findItem(R.id.action_settings)
        settingsMenu?.isVisible = false
    }

    fun showMenu() {
        val settingsMenu = menu?.findItem(R.id.action_settings)
        settingsMenu?.isVisible = true
    }

    /**
     * The helper is cleared and dropped here, matching its creation in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The shared singleton is cleared when the activity is destroyed, except on a
        // configuration change, so state does not outlive this screen.
        if (!isChangingConfigurations) ChooseOrdersSingleton.onClear()
        mapLocationHelper?.clear()
        mapLocationHelper = null
    }

    /**
     * Stores a received fix and resolves positions with the current labels, using an empty
     * completion. A null fix only shows a toast, and currentLocation stays as it was.
     */
    private fun getCurrentLocation() {
        mapLocationHelper?.getCurrentLocation { location ->
            if (location != null) {
                this.currentLocation = location
                performRouteOptimisation(startString, endString) {
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.error_getting_current_location),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Placeholder until a fix arrives; performRouteOptimisation reads its coordinates for the
     * carrier location start and for the default end.
     */
    var currentLocation: Location = Location("")

    /**
     * Start: the carrier location label takes currentLocation, and any other value takes the first
     * group's point. End: starting place repeats the start for those two starts; last order takes
     * the last group; personal address reads the stored user end location; any other value, null
     * included, takes currentLocation. For groups [A, B, C], first order plus starting place gives
     * A to A, and carrier plus last order gives current to C. An empty grouping leaves the
     * previous position.
     */
    internal fun performRouteOptimisation(mStart: String?, mEnd: String?, onCompletion: (() -> Unit)? = null) {
        if (mStart == getString(R.string.carrier_location)) {
            startLocation = LatLng(
                currentLocation.latitude,
                currentLocation.longitude
            )
        } else {
            //first order on the list
            ChooseOrdersSingleton.getMutableGroupByAddress().firstOrNull()?.let {
                startLocation = it.groupByAddress.latLng
            }
        }
        if (mEnd == getString(R.string.starting_place)) {
            // For a start that is neither of these two labels, endLocation keeps its previous
            // value.
            if (currentLocation != null && mStart != null && mStart == getString(R.string.carrier_location)) {
                endLocation = LatLng(
                    currentLocation.latitude,
                    currentLocation.longitude
                )
            } else if (mStart != null && mStart == getString(R.string.first_order_of_the_list)) {
                ChooseOrdersSingleton.getMutableGroupByAddress().firstOrNull()?.let {
                    endLocation = it.groupByAddress.latLng
                }
            }
        } else if (mEnd == getString(R.string.text_last_order_on_the_list)) {
            ChooseOrdersSingleton.getMutableGroupByAddress().lastOrNull()?.let {
                endLocation = it.groupByAddress.latLng
            }
        } else if (mEnd == getString(R.string.personal_address)) {
            // The end location is looked up by the logged user's id; with no logged user, or no
            // stored row, endLocation is unchanged.
            val userSession = UserSession.getUserInstance()
            val realm = Realm.getDefaultInstance()
            val userLocationDAO = UserEndLocationDao(realm)
            val userEndLoc = userSession.loggedUser?.let { userId ->
                userLocationDAO.findByWebId(userId.id)
            }
            userEndLoc?.let {
                try {
                    // The stored values are parsed as doubles; a value that does not parse throws,
                    // is caught, and leaves endLocation unchanged.
                    val latitude = it.latitude.toDouble()
                    val longitude = it.longitude.toDouble()
                    endLocation = LatLng(latitude, longitude)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            endLocation = LatLng(
                currentLocation.latitude,
                currentLocation.longitude
            )
        }
        // Called in every case, including when a position could not be resolved.
        onCompletion?.invoke()
    }

    val startPosition get() = startLocation

    val endPosition get() = endLocation

    /**
     * Lets callers read a tab value even before setButtonSelection has run.
     */
    val currentSelectedButton get() = selectedButton ?: FIRST_ORDER_SELECTION

    /**
     * Shows the progress dialog, then works on the IO dispatcher. The orders are the default
     * orders without slots, or the grouping when that list is empty. If there are orders, the
     * start and end markers and guide codes are posted to the service, and a successful reply
     * leads to requestSyncDispatches. Otherwise bothSameOrders runs and successListener is called
     * on the UI thread.
     */
    fun callRouteOptimisationApi(successListener: (() -> Unit)? = null, failureListener: (() -> Unit)? = null) {
        showProgressDialog(this, getString(R.string.text_optimizing_the_best_order))
        CoroutineScope(Dispatchers.IO).launch {
            val currentOrders = ChooseOrdersSingleton.getDeFaultOrdersWithoutSlots()
                .ifEmpty { ChooseOrdersSingleton.getMutableGroupByAddress() }

            if (currentOrders.isNotEmpty()) {
                val startLocationModel = ChooseOrdersSingleton.getStartMarkerDataModel()
                val endLocationModel = ChooseOrdersSingleton.getEndMarkerDataModel()
                // A null start or end marker ends the coroutine and calls failureListener on the
                // UI thread.
                val startingPoint = StartingPoint(startLocationModel?.groupByAddress?.latLng ?: return@launch runOnUiThread { failureListener?.invoke() })
                val endingPoint = StartingPoint(endLocationModel?.groupByAddress?.latLng ?: return@launch runOnUiThread { failureListener?.invoke() })
                val guideCodes = ChooseOrdersSingleton.getGuideCodesList()

                val getRouteDispatchesOptimizedBody =
                    GetRouteDispatchesOptimizedBody(startingPoint, endingPoint, guideCodes)
                // Null when no user is logged in; it is passed through as given.
                val carrierToken = UserSession.getUserInstance().loggedUser?.uniqueHash
                val routeWebId = routeWebId
                // observeOn(mainThread) makes both listeners, and the requestSyncDispatches chain,
                // run on the main thread.
                routeService?.getDispatchesOptimized(carrierToken, routeWebId, getRouteDispatchesOptimizedBody)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<Response<List<DispatchEntity>>> {
                        override fun onComplete() {}

                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: Response<List<DispatchEntity>>) {
                            // The reply needs both an HTTP success and a non-null body; the body
                            // itself is not read, because requestSyncDispatches reloads the
                            // dispatches.
                            if (t.isSuccessful && t.body() != null) {
                                requestSyncDispatches(successListener, failureListener)
                            } else {
                                failureListener?.invoke()
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            failureListener?.invoke()
                        }
                    })
            } else {
                // With no orders there is nothing to optimise, so the singleton is brought to its
                // same-order state and success is reported.
                ChooseOrdersSingleton.bothSameOrders()
                runOnUiThread { successListener?.invoke() }
            }
        }
    }

    /**
     * Reloads the route's dispatches and regroups them as the applied order. Long.toInt keeps only
     * the low 32 bits, so an id above Int.MAX_VALUE wraps; for example, 4294967297 becomes 1.
     */
    internal fun requestSyncDispatches(successListener: (() -> Unit)? = null, failureListener: (() -> Unit)? = null) {
        DispatchEntityPaginator(routeWebId.toInt()).items
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<List<DispatchEntity>>> {
                // onNext can run more than once before onComplete; this flag keeps any failed
                // response from being followed by successListener.
                private var failed = false

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Response<List<DispatchEntity>>) {
                    Log.d("response_TYUIOP", t.toString())
                    if (t.isSuccessful) {
                        // An empty or null body on a successful page calls failureListener, and
                        // onComplete then does not call successListener.
                        if (t.body() != null && t.body()!!.isNotEmpty()) {
                            // Each successful response regroups only its own list; the callback
                            // passes the items it gets to addNotGeoReferApplied.
                            val updatedList = OnRouteFragment.getDispatchesWithUpdatedSlotsWRTGeoReference(t.body()!!)
                            ChooseOrdersSingleton.updatedSlotPositionsWRTGeoRefAfterApplied(updatedList)
                            ChooseOrdersSingleton.setMutableGroupByAddressApplied(
                                groupDispatchEntitiesByLatLong(updatedList) {
                                    ChooseOrdersSingleton.addNotGeoReferApplied(it)
                                }
                            )
                        } else {
                            failed = true
                            failureListener?.invoke()
                        }
                    } else {
                        failed = true
                        failureListener?.invoke()
                    }
                }

                // Per the RxJava contract, onComplete does not follow onError, so no success is
                // reported after this.
                override fun onError(e: Throwable) {
                    failureListener?.invoke()
                }

                override fun onComplete() {
                    Log.d("response_TYUIOP", "complete")
                    if (!failed) successListener?.invoke()
                }

            })
    }

    /**
     * Fetches the route polylines for the applied order with a blocking call on the IO dispatcher
     * and delivers results on Main. The body has the shape
     * {"starting_point":{latitude,longitude},"ending_point":{latitude,longitude},"dispatch_ids":[...]},
     * with ids in applied slot order; for example, [12, 7].
     */
    fun requestPolyLinesForOptimisedDispatches(
        successListener: ((JsonObject?) -> Unit)? = null,
        failureListener: ((String?) -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val dispatchModels = ChooseOrdersSingleton.getUpdatedSlotPositionsWRTGeoRefAfterApplied()
            val startLocationModel = ChooseOrdersSingleton.getStartMarkerDataModel()
            val endLocationModel = ChooseOrdersSingleton.getEndMarkerDataModel()
            // As above, a missing marker ends the request and calls failureListener on the UI
            // thread.
            val startingPoint = StartingPoint(startLocationModel?.groupByAddress?.latLng ?: return@launch runOnUiThread { failureListener?.invoke(null) })
            val endingPoint = StartingPoint(endLocationModel?.groupByAddress?.latLng ?: return@launch runOnUiThread { failureListener?.invoke(null) })
            val ids: List<Int> = dispatchModels.map { it.webId }
            val startingPointJsonObj = JsonObject().apply {
                addProperty("latitude", startingPoint.latitude)
                addProperty("longitude", startingPoint.longitude)
            }
            val endingPointJsonObj = JsonObject().apply {
                addProperty("latitude", endingPoint.latitude)
                addProperty("longitude", endingPoint.longitude)
            }
            val dispatchIds = JsonArray().apply {
                ids.forEach { add(it) }
            }
            val dispatchesWithLocation = JsonObject().apply {
                add("starting_point", startingPointJsonObj)
                add("ending_point", endingPointJsonObj)
                add("dispatch_ids", dispatchIds)
            }
            val carrierToken = UserSession.getUserInstance().loggedUser?.uniqueHash
            val routeWebId = routeWebId
            try {
                val call = routeService?.getOptimisedPolylines(carrierToken, routeWebId, dispatchesWithLocation)
                // With no routeService there is no call, so the response is null and
                // failureListener gets a null message.
                val response = if (call != null) call.execute() else null
                // A non-success reply passes its HTTP message to failureListener.
                if (response != null && response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        successListener?.invoke(response.body())
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        failureListener?.invoke(response?.message())
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Only the message of the exception's cause is passed on, which can be null.
                    failureListener?.invoke(e.cause?.message)
                }
            }
        }
    }

    /**
     * Writes the slot positions before finishing; onDestroy then clears the singleton because this
     * is not a configuration change.
     */
    fun confirmRouteOptimisation() {
        ChooseOrdersSingleton.updateSlotPositions()

        setResult(RESULT_OK, Intent())
        finish()
    }

}
