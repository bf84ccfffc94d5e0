/*
 * Shows a full-screen dialog that sums up a route's load validation, takes the driver's signature,
 * an optional missing-packages reason and up to ten photos, and writes the results to Realm before
 * handing control back to RouteFlowActivity. The row list arrives through newInstance or the
 * activity-scoped RouteFlowViewModel. onCreateView binds the views, then setData reads the
 * account's settings and any route-level record saved earlier, and updateData folds item rows into
 * their dispatch headers and computes the loaded/expected totals. Photos pass through
 * captureImage, onActivityResult and attemptAddPhoto, which keep mImagesList and mImageFileNames
 * in step. Either dialog button calls saveLoadValidationItems, which stores item, dispatch and
 * route records and then tells the activity to finish.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import io.realm.Realm
import io.realm.RealmList

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.data.dao.LoadValidationItemEntityDao
import me.elnetix.beetrack2.data.dao.LoadValidationSettingsDao
import me.elnetix.beetrack2.data.entity.ItemEntity
import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor
import me.elnetix.beetrack2.helpers.FileUtils
import me.elnetix.beetrack2.helpers.ImageHelper
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper
import me.elnetix.beetrack2.models.LoadValidationModel
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute
import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings
import me.elnetix.beetrack2.models.UserSession
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel
import me.elnetix.beetrack2.preRouteFlow.Adapters.LoadValidationConfirmationAdapter
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.GoogleMapsBindingAdapters
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverPhotosAdapter
import me.elnetix.beetrack2.views.SignatureView

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

import timber.log.Timber

/**
 * Full-screen dialog that also receives arrow clicks from LoadValidationConfirmationAdapter
 * through onDispatchArrowClick; build it with newInstance so the list and route id are set before
 * onCreate runs.
 */
class LoadValidationConfirmationFragment : DialogFragment(),
        LoadValidationConfirmationAdapter.DispatchListener {

    private lateinit var tvImagesCaptureCount: TextView
    private lateinit var rvCapturedImages: RecyclerView
    private lateinit var btPositive: Button
    private lateinit var btNegative: Button
    private lateinit var ivDelete: ImageView
    private lateinit var ivCircle: ImageView
    private lateinit var tvCheckedQty: TextView
    private lateinit var mLoadValidationConfirmationAdapter: LoadValidationConfirmationAdapter
    private lateinit var tvLoadState: TextView
    /**
     * Flat row list: each type 1 row is a dispatch header followed directly by one type 2 row per
     * item in its dispatch guide; updateData and onDispatchArrowClick rewrite rows in place and
     * depend on this order.
     */
    private lateinit var mLoadValidation: ArrayList<LoadValidationModel>
    /**
     * Expected quantity across all dispatches, summed in updateData: item quantities plus one per
     * dispatch without items.
     */
    private var mTotalQty: Int = 0
    private var mRouteWebId: Int = 0
    private var mAccountId: Long = 0
    /**
     * Loaded quantity, counted the same way: dispatched item quantities plus one per selected
     * dispatch without items.
     */
    private var mLoadQty: Int = 0
    /**
     * Set once the signature view reports a stroke or a stored signature bitmap is loaded, and
     * cleared by ivDelete; getSignatureURL writes a signature file only while it is true.
     */
    private var isSigned: Boolean = false
    private var isLoadValidationScannerEnabled: Boolean = false
    /**
     * Read from the account's settings; when true the negative button, which saves without a
     * signature, starts enabled.
     */
    private var isSignatureNotMandatory: Boolean = false
    private lateinit var rvLoadValidation: RecyclerView
    private lateinit var svDeliverSignature: SignatureView
    private lateinit var nsvLoadValidationConfirmation: NestedScrollView
    private lateinit var llCaptureImageLayout: LinearLayout
    private lateinit var ivCaptureImage: ImageView
    /**
     * Bitmaps of attached photos, capped at ten by the camera layout; kept index-aligned with
     * mImageFileNames, since the delete callback removes the same position from both and
     * getImagesURL reads names by bitmap index.
     */
    private val mImagesList = ArrayList<Bitmap>()
    private lateinit var mDeliverPhotosAdapter: DeliverPhotosAdapter
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; onCameraPhotoTakenSuccess later points it
     * at the compressed file instead.
     */
    private lateinit var newPhotoUri: Uri
    /**
     * Request code matched in getCroppedImage; results with any other code are ignored there.
     */
    private val REQUEST_IMAGE_CAPTURE = 123
    private val mImageFileNames = ArrayList<ImageDescriptor>()
    /**
     * Absolute path of the photo being taken, set in createImageFile and kept in the saved state
     * so it survives the trip to the camera app; getCroppedImage replaces it with the compressed
     * file's path.
     */
    private var imageFilePath = ""
    private lateinit var etLoadValidationMissingReason: EditText
    /**
     * Descriptor of the signature file: taken from a stored route-level record in setData, or
     * given a generated name in getSignatureURL.
     */
    private var mSignature: ImageDescriptor? = null
    /**
     * Scratch index shared by updateData and onDispatchArrowClick while they walk a header's item
     * rows.
     */
    private var counter: Int = 0
    private var mRouteFlowViewModel: RouteFlowViewModel? = null
    private val TAG = "LoadValidationConfirmationFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates keeps only its arguments and saved state: the route id
        // comes back from the arguments, the list from the route flow's view model, which holds
        // the list shown, and the file of a photo being taken from the saved state.
        mRouteWebId = requireArguments().getInt(ROUTE_WEB_ID)
        if (!::mLoadValidation.isInitialized)
            mLoadValidation = ViewModelProviders.of(requireActivity()).get(RouteFlowViewModel::class.java).loadValidationList
        if (savedInstanceState != null)
            imageFilePath = savedInstanceState.getString(IMAGE_FILE_PATH, "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(IMAGE_FILE_PATH, imageFilePath)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The same activity-scoped instance that onCreate reads the list from;
        // saveLoadValidationItems writes the edited list back to it.
        mRouteFlowViewModel = ViewModelProviders.of(requireActivity()).get(RouteFlowViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The RelativeLayout is only a placeholder, because DialogFragment installs the view
        // returned by onCreateView as the dialog's content; the white background and match-parent
        // window make the dialog cover the screen.
        val layout = RelativeLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_load_validation_confirmation, container, false)

        ivCircle = view.findViewById(R.id.ivCircle)
        tvLoadState = view.findViewById(R.id.tvLoadState)
        tvCheckedQty = view.findViewById(R.id.tvCheckedQty)
        rvLoadValidation = view.findViewById(R.id.rvLoadValidation)
        svDeliverSignature = view.findViewById(R.id.svDeliverSignature)
        nsvLoadValidationConfirmation = view.findViewById(R.id.nsvLoadValidationConfirmation)
        ivDelete = view.findViewById(R.id.ivDelete)
        btPositive = view.findViewById(R.id.dialog_positive_button)
        btNegative = view.findViewById(R.id.dialog_negative_button)
        llCaptureImageLayout = view.findViewById(R.id.llCaptureImageLayout)
        ivCaptureImage = view.findViewById(R.id.ivCaptureImage)
        tvImagesCaptureCount = view.findViewById(R.id.tvImagesCaptureCount)
        rvCapturedImages = view.findViewById(R.id.rvCapturedImages)
        etLoadValidationMissingReason = view.findViewById(R.id.etLoadValidationMissingReason)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // Navigating back only dismisses the dialog; nothing is saved on this path.
        toolbar.setNavigationOnClickListener { dismiss() }


        // setData must run after every view above is bound, since it fills them and may enable
        // buttons; onClicks then attaches the listeners.
        setData()
        onClicks()
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the progress dialog that either save button shows just before dismissing.
        GoogleMapsBindingAdapters.dismissProgressDialog()
    }

    /**
     * Fills the screen in a set order: adapter, account settings, button states, signature
     * listener, then any route-level record saved earlier (reason, photos, signature), and the
     * totals last in updateData.
     */
    private fun setData() {
        rvLoadValidation.layoutManager = LinearLayoutManager(context)
        mLoadValidationConfirmationAdapter = LoadValidationConfirmationAdapter(activity, this)
        rvLoadValidation.adapter = mLoadValidationConfirmationAdapter

        val currentLoggedUser = UserSession.getUserInstance().loggedUser
        currentLoggedUser?.let { mAccountId = it.accountId }

        // Falls back to a default LoadValidationSettings when no user is logged in or the Realm
        // read fails, so both flags then take whatever that default object holds.
        val loadValidationSettings = checkLoadValidationAreAvailable()
        loadValidationSettings?.let {
            isSignatureNotMandatory = it.isNotRequiredSign
            isLoadValidationScannerEnabled = it.isLoadValidationScanner
        }

        // The positive button waits for a signature; the negative button, which saves without one,
        // is usable only when the settings say signing is optional.
        disablePositiveButton()
        if (isSignatureNotMandatory) {
            enableNegativeButton()
        } else {
            disableNegativeButton()
        }

        // Any stroke counts as signed; disallowing the parent's intercept keeps the scroll view
        // from taking over the gesture mid-stroke.
        svDeliverSignature.setSigningListener {
            isSigned = true
            nsvLoadValidationConfirmation.requestDisallowInterceptTouchEvent(true)
            enablePositiveButton()
        }

        // Reads the route-level record saved on an earlier pass, if any, so reopening the dialog
        // restores what was entered before.
        val loadValidationItemEntity = LoadValidationItemEntityDao.getLocalLoadValidationSignature(mRouteWebId)

        val missingPackagesReason: CharSequence? = loadValidationItemEntity?.description
        missingPackagesReason?.let {
            if (missingPackagesReason.isNotEmpty())
                etLoadValidationMissingReason.setText(missingPackagesReason)
        }

        val loadedImagesList = loadValidationItemEntity?.imageURL

        loadedImagesList?.let {
            if (loadedImagesList.isNotEmpty()) {
                // A stored photo goes into both lists only when its bitmap can be read, which
                // keeps the two lists the same length; the camera layout is locked as soon as ten
                // are shown.
                loadedImagesList.forEach { imageFileName ->

                    val finalBitmap = FileUtils.readBitmapFromFile(imageFileName, true)

                    if (finalBitmap != null) {
                        val imageDescriptor = ImageDescriptor(imageFileName, null)

                        mImageFileNames.add(imageDescriptor)
                        mImagesList.add(finalBitmap)

                        populateAdapter()

                        if (mImagesList.size == 10) {
                            disableCameraLayout()
                        } else if (mImagesList.size < 10) {
                            enableCameraLayout()
                        }
                    }
                }
            }
        }

        val loadValidationSignature = loadValidationItemEntity?.signURL
        loadValidationSignature?.let {
            if (loadValidationSignature.isNotEmpty()) {

                val signaturesList = ArrayList<ImageDescriptor>()

                // Only the first stored signature name is used.
                val signatureName = loadValidationSignature[0]

                signaturesList.add(ImageDescriptor(signatureName, ""))

                mSignature = signaturesList[0]
                // localFile comes from the stored name; when one exists the positive button is
                // enabled below, so a signature from an earlier pass can be confirmed without
                // signing again.
                if (mSignature!!.localFile != null) {
                    val signatureFileName = mSignature!!.localFile
                    val signatureBitmap = FileUtils.readBitmapFromFile(signatureFileName!!)
                    if (signatureBitmap != null) {
                        // Draws a mutable copy of the stored bitmap into the signature view so it
                        // can be drawn over or cleared; a bitmap with no config leaves the view's
                        // bitmap null.
                        svDeliverSignature.bitmap = signatureBitmap.config?.let { signatureBitmap.copy(it, true) }
                        svDeliverSignature.invalidate()
                        isSigned = true
                    }
                    enablePositiveButton()
                }
            }
        }

        // Runs last so the rebuilt headers carry the scanner flag read from the settings above.
        updateData()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onClicks() {
        // Down and move stop the scroll view from intercepting and return false so the signature
        // view still draws the stroke; every other action, up included, is consumed here, and up
        // hands scrolling back to the parent.
        svDeliverSignature.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_UP -> {
                    nsvLoadValidationConfirmation.requestDisallowInterceptTouchEvent(false)
                    true
                }
                MotionEvent.ACTION_DOWN -> {
                    nsvLoadValidationConfirmation.requestDisallowInterceptTouchEvent(true)
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    nsvLoadValidationConfirmation.requestDisallowInterceptTouchEvent(true)
                    false
                }
                else -> true
            }

        }

        // Clearing the signature makes the dialog unsigned again, leaving only the negative
        // button, if enabled, to save.
        ivDelete.setOnClickListener {
            svDeliverSignature.cleanSignature()
            isSigned = false
            disablePositiveButton()
        }

        // Order: show the wait dialog, dismiss, save with the signature, then tell the activity
        // load validation is finished; the cast assumes the host activity is RouteFlowActivity.
        btPositive.setOnClickListener {
            GoogleMapsBindingAdapters.showProgressDialog(requireContext(), requireContext().resources.getString(R.string.text_please_wait))
            dismiss()
            saveLoadValidationItems(false)
            (activity as RouteFlowActivity).loadValidationFinishClick()
        }

        // Same sequence as the positive button, but saveLoadValidationItems(true) leaves the
        // route-level record without a signature.
        btNegative.setOnClickListener {
            GoogleMapsBindingAdapters.showProgressDialog(requireContext(), requireContext().resources.getString(R.string.text_please_wait))
            dismiss()
            saveLoadValidationItems(true)
            (activity as RouteFlowActivity).loadValidationFinishClick()
        }

        llCaptureImageLayout.setOnClickListener {
            // A second guard beside disableCameraLayout, which makes the layout unclickable once
            // ten photos are attached.
            if (mImagesList.size < 11) {
                captureImage()
            }
        }
    }

    /**
     * Folds each header's item rows into it and adds up the totals. Example: a header whose two
     * items are loaded 3 of 3 and 1 of 3 gets 4/6, and both totals grow by those amounts.
     */
    private fun updateData() {
        for (i in 0 until mLoadValidation.size) {
            val loadValidationModel = mLoadValidation[i]
            val items = loadValidationModel.dispatchEntity.dispatchGuide.items

            // counter starts at the header and advances one row per item; the bounds check stops
            // it from reading past the end when fewer rows follow than the guide has items.
            counter = i
            if (loadValidationModel.type == 1) {
                var localCheckedQty = 0
                var localTotalQty = 0
                for (item in 0 until items.size) {
                    counter++
                    if (counter < mLoadValidation.size) {
                        val nestedItemEntity = mLoadValidation[counter].itemEntity
                        // The header's itemEntity briefly carries the row being rebuilt; the
                        // header itself is replaced afterwards with an empty ItemEntity.
                        loadValidationModel.itemEntity = nestedItemEntity
                        localCheckedQty += nestedItemEntity.dispatchedQuantity
                        localTotalQty += nestedItemEntity.quantity
                        mLoadQty += nestedItemEntity.dispatchedQuantity
                        mTotalQty += nestedItemEntity.quantity
                        // Each item row is rebuilt as type 2, selected when its loaded quantity
                        // equals its expected quantity and with the last flag set when they
                        // differ; 1 of 3 gives isSelected false and the flag true.
                        mLoadValidation[counter] = LoadValidationModel(2, loadValidationModel.dispatchEntity, loadValidationModel.itemEntity, nestedItemEntity.dispatchedQuantity == nestedItemEntity.quantity,
                                loadValidationModel.canShowItem, 0, 0, nestedItemEntity.dispatchedQuantity != nestedItemEntity.quantity)
                    }
                }
                // The header keeps its selection and visibility, gets this dispatch's loaded and
                // expected quantities, and takes the scanner setting as its last argument.
                mLoadValidation[i] = LoadValidationModel(1, loadValidationModel.dispatchEntity, ItemEntity(), loadValidationModel.isSelected,
                        loadValidationModel.canShowItem, localCheckedQty, localTotalQty, isLoadValidationScannerEnabled)
            }
        }

        // Matches dispatches without items; item rows share their header's dispatch entity, which
        // has items, so they are not matched and only such headers count here.
        val filteredList = mLoadValidation.filter {dispatchWithItems ->
            dispatchWithItems.dispatchEntity.dispatchGuide?.items.isNullOrEmpty()
        }

        filteredList.forEach{dispatchWithoutItems ->
            if (dispatchWithoutItems.isSelected) mLoadQty++
        }

        // Each dispatch without items adds one to the expected total. Example: 4/6 from item rows
        // plus one selected and one unselected item-less dispatch gives 5/8.
        mTotalQty += filteredList.size

        // The adapter receives a new ArrayList holding the same models.
        mLoadValidationConfirmationAdapter.setList(ArrayList(mLoadValidation))

        tvCheckedQty.text = "$mLoadQty / $mTotalQty"

        // Nothing loaded shows the red failed state, some but fewer than expected the orange
        // partial state, anything else green; 5/8 is orange, and 0/0 is red because the zero check
        // comes first.
        if (mLoadQty == 0) {
            ivCircle.setImageDrawable(context?.getDrawable(R.drawable.ic_red_circle))
            tvLoadState.text = context?.getString(R.string.text_loading_failed)
        } else if (mLoadQty > 0 && mLoadQty < mTotalQty) {
            ivCircle.setImageDrawable(context?.getDrawable(R.drawable.ic_orange_circle))
            tvLoadState.text = context?.getString(R.string.text_partial_load)
        } else {
            ivCircle.setImageDrawable(context?.getDrawable(R.drawable.ic_green_circle))
            tvLoadState.text = context?.getString(R.string.text_full_charge)
        }
    }

    /**
     * Toggles one dispatch's visibility: the first header with this webId and each of its item
     * rows are rewritten with !canShowItem, keeping selection and quantities. There is no bounds
     * check here, so the header must be followed by exactly items.size rows.
     */
    override fun onDispatchArrowClick(dispatchWebId: Int, canShowItem: Boolean) {
        for (i in 0 until mLoadValidation.size) {
            val loadValidationModel = mLoadValidation[i]
            if (loadValidationModel.dispatchEntity.webId == dispatchWebId) {
                val items = loadValidationModel.dispatchEntity.dispatchGuide.items
                counter = i
                for (item in 0 until items.size) {
                    counter++
                    loadValidationModel.itemEntity = mLoadValidation[counter].itemEntity
                    // The item keeps its selection, and its last flag is recomputed from its own
                    // loaded and expected quantities.
                    mLoadValidation[counter] = LoadValidationModel(2, loadValidationModel.dispatchEntity, loadValidationModel.itemEntity,
                            mLoadValidation[counter].isSelected, !canShowItem, 0, 0, loadValidationModel.itemEntity.dispatchedQuantity != loadValidationModel.itemEntity.quantity)
                }
                mLoadValidation[i] = LoadValidationModel(1, loadValidationModel.dispatchEntity, ItemEntity(), loadValidationModel.isSelected, !canShowItem, loadValidationModel.loadQty,
                        loadValidationModel.totalQty, isLoadValidationScannerEnabled)
                break
            }
        }

        // Here the adapter gets the fragment's own list, and the refresh is posted to the
        // RecyclerView so it runs after the current click callback returns.
        mLoadValidationConfirmationAdapter.setList(mLoadValidation)

        rvLoadValidation.post {
            mLoadValidationConfirmationAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Enabled style is the gradient background with black text and disabled style the grey
     * round-corner background with white text; text colors change only while attached to an
     * activity.
     */
    private fun enablePositiveButton() {
        btPositive.isEnabled = true
        btPositive.isClickable = true
        btPositive.background = activity?.getDrawable(R.drawable.bg_primary_gradiant)
        activity?.let { btPositive.setTextColor(it.getColor(R.color.black)) }
    }

    private fun disablePositiveButton() {
        btPositive.isEnabled = false
        btPositive.isClickable = false
        btPositive.background = activity?.getDrawable(R.drawable.bg_round_corner_aaa_8)
        activity?.let { btPositive.setTextColor(it.getColor(R.color.white)) }
    }

    /**
     * The negative button only toggles enabled and clickable; its look stays the same.
     */
    private fun disableNegativeButton() {
        btNegative.isEnabled = false
        btNegative.isClickable = false
    }

    private fun enableNegativeButton() {
        btNegative.isEnabled = true
        btNegative.isClickable = true
    }

    /**
     * Opens and closes its own Realm instance; any exception is printed and the default settings
     * are returned.
     */
    private fun checkLoadValidationAreAvailable(): LoadValidationSettings {
        val currentLoggedUser = UserSession.getUserInstance().loggedUser
        var loadValidationSettings = LoadValidationSettings()
        if (currentLoggedUser != null) {

            var realm: Realm? = null
            try {

                realm = Realm.getInstance(
                        RealmConfigurationHelper
                                .getInstance()
                                .realmConfiguration)
                loadValidationSettings = LoadValidationSettingsDao(realm).getLoadValidationSettings(currentLoggedUser.accountId)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                realm?.close()
            }
        }

        return loadValidationSettings
    }

    /**
     * Example: rows [header with items, item 3/3, item 0/3, selected header without items] give
     * one item record, one dispatch record and one route-level record, written in that order.
     */
    private fun saveLoadValidationItems(withoutSignature: Boolean) {

        // The view model gets the edited list first, so a recreated fragment reads back the same
        // rows.
        mRouteFlowViewModel?.setLoadValidationList(mLoadValidation)

        for (i in 0 until mLoadValidation.size) {
            val loadValidationModel = mLoadValidation[i]
            // A selected dispatch without items gets a dispatch-level record; an unselected one
            // gets none.
            if (loadValidationModel.type == 1 && loadValidationModel.dispatchEntity.dispatchGuide.items.isEmpty() && loadValidationModel.isSelected) {
                val loadValidationItemEntity = LoadValidationItemEntity()
                loadValidationItemEntity.routeId = mRouteWebId.toLong()
                loadValidationItemEntity.dispatchId = loadValidationModel.dispatchEntity.webId.toLong()
                loadValidationItemEntity.accountId = mAccountId
                loadValidationItemEntity.isRouteLevel = false
                loadValidationItemEntity.isLocked = loadValidationModel.isOrderLocked

                persistLoadValidationInLocal(loadValidationItemEntity)
            } else {
                // Item rows produce a record only when something was loaded; items with zero
                // loaded are left out.
                if (loadValidationModel.type == 2 && loadValidationModel.itemEntity.dispatchedQuantity > 0) {
                    val customItemEntity = loadValidationModel.itemEntity
                    val loadValidationItemEntity = LoadValidationItemEntity()
                    loadValidationItemEntity.itemId = customItemEntity.id
                    loadValidationItemEntity.itemCode = customItemEntity.itemCode
                    loadValidationItemEntity.name = customItemEntity.name
                    loadValidationItemEntity.quantity = customItemEntity.quantity
                    loadValidationItemEntity.loadQty = customItemEntity.dispatchedQuantity
                    loadValidationItemEntity.description = customItemEntity.itemComments
                    loadValidationItemEntity.imageURL = customItemEntity.itemImageList
                    loadValidationItemEntity.routeId = mRouteWebId.toLong()
                    loadValidationItemEntity.dispatchId = loadValidationModel.dispatchEntity.webId.toLong()
                    loadValidationItemEntity.accountId = mAccountId
                    loadValidationItemEntity.isRouteLevel = false
                    loadValidationItemEntity.isLocked = customItemEntity.isLocked

                    persistLoadValidationInLocal(loadValidationItemEntity)
                }
            }
        }

        // Each save writes one route-level record holding the photos, the reason and, unless
        // saving without a signature, the signature file name.
        val loadValidationItemEntity = LoadValidationItemEntity()
        if (!withoutSignature) {
            loadValidationItemEntity.signURL = getSignatureURL()
        }
        loadValidationItemEntity.imageURL = getImagesURL()
        loadValidationItemEntity.description = description
        loadValidationItemEntity.routeId = mRouteWebId.toLong()
        loadValidationItemEntity.accountId = mAccountId
        loadValidationItemEntity.isRouteLevel = true

        persistLoadValidationInLocal(loadValidationItemEntity)
    }

    /**
     * Each record gets its own Realm open and close; exceptions from the DAO are not caught here
     * and reach the click listener, while finally still closes the instance.
     */
    private fun persistLoadValidationInLocal(loadValidationItemEntity: LoadValidationItemEntity) {
        var realm: Realm? = null
        try {

            realm = Realm.getInstance(
                    RealmConfigurationHelper
                            .getInstance()
                            .realmConfiguration)
            LoadValidationItemEntityDao(realm).createLoadValidationItemEntity(loadValidationItemEntity)
        } finally {
            realm?.close()
        }
    }

    /**
     * Returns an empty list when unsigned. Otherwise it writes the view's current bitmap to the
     * stored name, or to a new signature_load_validation_<random UUID>.png, and returns that
     * single name, so a stored signature file is overwritten with what the view now shows.
     */
    private fun getSignatureURL(): RealmList<String> {
        val signaturesURL = RealmList<String>()
        if (isSigned) {
            if (mSignature?.localFile == null) {
                val fileName = "signature_load_validation_" + UUID.randomUUID() + ".png"
                mSignature = ImageDescriptor(fileName, null)
            }
            val mSignatures = ArrayList<ImageDescriptor>()
            mSignatures.add(mSignature!!)
            FileUtils.saveManualSignatureEvaluation(mSignature!!.localFile, svDeliverSignature.bitmap)
            signaturesURL.add(mSignature!!.localFile)
        }

        return signaturesURL
    }

    /**
     * One file name per attached photo, in display order, read from the name list by bitmap index.
     */
    private fun getImagesURL(): RealmList<String> {
        val imagesUrl = RealmList<String>()
        if (!mImageFileNames.isEmpty() && mImageFileNames.size > 0) {
            for (i in 0 until mImagesList.size) {
                imagesUrl.add(mImageFileNames[i].localFile)
            }
        }
        return imagesUrl
    }

    /**
     * Read at save time from the reason field; empty when nothing was typed.
     */
    private val description: String
        get() = etLoadValidationMissingReason.text.toString()

    /**
     * Steps: permission, a camera app that resolves the intent, a new file, a FileProvider URI,
     * then the capture, whose result comes back in onActivityResult. Without permission it only
     * asks and returns; the permission callbacks are empty, so the user must tap again after
     * granting.
     */
    private fun captureImage() {
        if (!checkCameraPermissionGranted()) {
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // When no camera app handles the intent a toast is shown; when file creation throws
        // IOException nothing is shown and the camera is not started.
        if (activity?.let { takePictureIntent.resolveActivity(it.packageManager) } != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The FileProvider URI lets the camera app write into this app's storage;
                // getUriForFile throws unless a provider with the authority packageName +
                // ".provider" is declared.
                newPhotoUri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri)

                startPicture(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }

        } else {
            Timber.tag(TAG).d("Error taking picture")
            photoCaptureFailed(R.string.cant_open_the_camera)
        }
    }

    /**
     * Returns true only when permission is already granted; otherwise it shows the rationale or
     * asks directly and returns false either way, since the outcome is not reported back.
     */
    private fun checkCameraPermissionGranted(): Boolean {
        if (Nammu.checkPermission(Manifest.permission.CAMERA)) {
            return true
        } else {
            // Open Nammu permission
            if (Nammu.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                view?.let {
                    // Rationale path: the snackbar stays until OK is tapped, then asks through the
                    // activity; the other path asks through the fragment.
                    Snackbar.make(it, R.string.camera_permission_needed, Snackbar.LENGTH_INDEFINITE).setAction("OK") {
                        Nammu.askForPermission(activity, Manifest.permission.CAMERA, object : PermissionCallback {
                            override fun permissionGranted() {}

                            override fun permissionRefused() {}
                        })
                    }.show()
                }
            } else {
                Nammu.askForPermission(this, Manifest.permission.CAMERA, object : PermissionCallback {
                    override fun permissionGranted() {}

                    override fun permissionRefused() {}
                })
            }

            return false
        }
    }

    /**
     * Create the file where the photo should go
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // File.createTempFile puts a random part between this prefix and ".jpg", so two photos in
        // the same second still get distinct names.
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir = FileUtils.getEvaluationsPicturesDir()
        // Throws IOException when the directory cannot be written; captureImage catches it.
        val image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        )

        // Remember the path to read the photo back when the capture returns
        imageFilePath = image.absolutePath
        return image
    }

    private fun startPicture(takePictureIntent: Intent, requestImageCapture: Int) {
        // Started from the fragment so the result comes back to this fragment's onActivityResult.
        startActivityForResult(takePictureIntent, requestImageCapture)
    }

    private fun photoCaptureFailed(resourceId: Int) {
        Toast.makeText(activity, getString(resourceId), Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        getCroppedImage(requestCode, resultCode, imageReturnedIntent)
    }

    /**
     * Handles only REQUEST_IMAGE_CAPTURE; on success the compressed file's path replaces the
     * original one, and any other result, cancel included, shows photo_capture_failed.
     */
    private fun getCroppedImage(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        Timber.tag(TAG).d("getCroppedImage")

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // Compress the picture to a smaller file
                val compressedFile = ImageHelper.compress(activity, File(imageFilePath))
                imageFilePath = compressedFile.path!!
                onCameraPhotoTakenSuccess(Uri.fromFile(compressedFile), imageFilePath)
            } else {
                photoCaptureFailed(R.string.photo_capture_failed)
            }

        }
    }

    /**
     * The URI is rebuilt from imageFilePath, which at this point names the compressed file, then
     * turned into a path relative to the evaluation pictures folder; an IOException while adding
     * the photo shows cant_add_the_photo.
     */
    private fun onCameraPhotoTakenSuccess(originalUri: Uri, finalPath: String) {
        newPhotoUri = Uri.fromFile(File(imageFilePath))
        val imagePath: String = getPhotoRelativePath(newPhotoUri)
        try {
            attemptAddPhoto(imagePath)
        } catch (e: IOException) {
            e.printStackTrace()
            photoCaptureFailed(R.string.cant_add_the_photo)
        }
    }

    private fun getPhotoRelativePath(originalUri: Uri): String {
        val photoRelativePath = FileUtils.getEvaluationPictureFileRelativePath(
                originalUri.path
        )
        Log.d(TAG, "Relative path is $photoRelativePath")
        // The relative path must be non-null; !! throws if FileUtils returns null.
        return photoRelativePath!!
    }

    /**
     * Returns early for an empty path or a missing file. Otherwise it stamps the EXIF DateTime
     * with the current time in EXIF's "yyyy:MM:dd HH:mm:ss" form and saves it into the file, which
     * may throw IOException to the caller.
     */
    @Throws(IOException::class)
    private fun attemptAddPhoto(relativePath: String?): Boolean {
        if (relativePath == null || relativePath.isEmpty()) {
            Log.d(TAG, "Invalid path")
            return false
        }
        val pictureFile: File = FileUtils.getEvaluationPictureFile(relativePath)
        if (!pictureFile.exists()) {
            Log.d(TAG, "File doesn't exist")
            return false
        }

        val timeStamp = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
        val exif = ExifInterface(pictureFile.absolutePath)
        exif.setAttribute(ExifInterface.TAG_DATETIME, timeStamp.format(Date()))
        exif.saveAttributes()

        ImagesRoute(mRouteWebId.toLong(), pictureFile.absolutePath, Calendar.getInstance().timeInMillis.toString()).evaluationIndex = 101

        val finalBitmap = FileUtils.readBitmapFromFile(
                relativePath, true
        )

        if (finalBitmap != null) {
            // Only the file name is kept; that name is what getImagesURL saves in the route-level
            // record and what setData reads back later.
            val imageDescriptor = ImageDescriptor(pictureFile.name, null)

            mImageFileNames.add(imageDescriptor)
            mImagesList.add(finalBitmap)

            populateAdapter()

            // At ten photos the camera layout is locked; below ten it stays open.
            if (mImagesList.size == 10) {
                disableCameraLayout()
            } else if (mImagesList.size < 10) {
                enableCameraLayout()
            }
        }

        return false
    }

    /**
     * Rebuilds the three-column grid and its adapter on every call, updates the N/10 counter, and
     * shows the list only when at least one photo exists.
     */
    private fun populateAdapter() {

        tvImagesCaptureCount.text = getString(R.string.text_images_to_send) + " " + mImagesList.size + "/" + "10"
        rvCapturedImages.layoutManager = GridLayoutManager(activity, 3)
        // Deleting removes the same position from both lists so their indices stay aligned, then
        // reopens the camera layout once the count is below ten.
        mDeliverPhotosAdapter = DeliverPhotosAdapter(mImagesList) { position: Int ->
            if (mImagesList.size > 0) {
                mImageFileNames.removeAt(position)
                mImagesList.removeAt(position)

                tvImagesCaptureCount.text = getString(R.string.text_images_to_send) + " " + mImagesList.size + "/" + "10"

                mDeliverPhotosAdapter.updateList(mImagesList)

                if (mImagesList.size > 0 && mImagesList.size < 10) {
                    enableCameraLayout()
                }
            }
        }

        rvCapturedImages.adapter = mDeliverPhotosAdapter

        rvCapturedImages.visibility = if (mImagesList.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * Blue outline and icon with clicks allowed; disableCameraLayout switches to grey and blocks
     * clicks.
     */
    private fun enableCameraLayout() {
        llCaptureImageLayout.background = resources.getDrawable(R.drawable.bg_round_corner_outline_0792e0_8)
        ivCaptureImage.setColorFilter(resources.getColor(R.color._0792e0))
        llCaptureImageLayout.isClickable = true
    }

    private fun disableCameraLayout() {
        llCaptureImageLayout.background = resources.getDrawable(R.drawable.bg_round_corner_outline_aaa_8)
        ivCaptureImage.setColorFilter(resources.getColor(R.color._aaa))
        llCaptureImageLayout.isClickable = false

    }

    /**
     * The list is set straight on the instance field; the route id goes in the bundle.
     */
    companion object {
        /**
         * Bundle keys for the route id argument and the saved photo path.
         */
        private const val ROUTE_WEB_ID = "route_web_id"
        private const val IMAGE_FILE_PATH = "image_file_path"

        @JvmStatic
        fun newInstance(loadValidationList: ArrayList<LoadValidationModel>, routeWebId: Int): LoadValidationConfirmationFragment {
            val fragment = LoadValidationConfirmationFragment()
            val bundle = Bundle()
            fragment.mLoadValidation = loadValidationList
            bundle.putInt(ROUTE_WEB_ID, routeWebId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
