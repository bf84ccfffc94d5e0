/*
 * Collects a written reason and photos that justify a load validation item, and stores them as a
 * local Realm row. newInstance hands over the item's model and a listener. setData restores any
 * stored justification, and onCreateView wires the text field, the camera tile and the save
 * button. Photos go from captureImage through the camera app to onActivityResult, where they are
 * compressed and EXIF-stamped and then appended to two index-aligned lists: bitmaps for the grid
 * and file names for saving. Saving creates or updates the row, updates the in-memory item, tells
 * the listener and dismisses, while leaving with unsaved changes first asks for confirmation.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import io.realm.Realm
import io.realm.RealmList

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.elnetix.beetrack2.R
import me.elnetix.beetrack2.data.dao.LoadValidationItemEntityDao
import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor
import me.elnetix.beetrack2.helpers.FileUtils
import me.elnetix.beetrack2.helpers.ImageHelper
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper
import me.elnetix.beetrack2.models.LoadValidationModel
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute
import me.elnetix.beetrack2.models.UserSession
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverPhotosAdapter

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

import timber.log.Timber

class LoadValidationJustificationFragment:DialogFragment() {
    /**
     * Receives the saved and back events. newInstance sets it directly, and onCreate finds it
     * again in the fragment manager after recreation.
     */
    private lateinit var loadValidationJustificationListener: LoadValidationJustificationListener

    private val TAG = "LoadValidationJustificationFragment"
    /**
     * getCroppedImage matches this code, so results of other activities routed to this fragment
     * are ignored.
     */
    private val REQUEST_IMAGE_CAPTURE = 123

    private lateinit var mLoadValidationModel: LoadValidationModel
    private lateinit var newPhotoUri: Uri
    /**
     * Decoded photos shown in the grid. They are kept index-aligned with mImageFileNames, so every
     * add and every removal touches both lists at the same position.
     */
    private val mImagesList = ArrayList<Bitmap>()
    /**
     * File names of the photos, read on save. Entry i describes the bitmap at mImagesList[i].
     */
    private val mImageFileNames = ArrayList<ImageDescriptor>()
    /**
     * Set when the text changes or a photo is added or removed. While it is true, back and toolbar
     * navigation show the confirmation dialog instead of closing.
     */
    private var isUnSavedDataAvail = false
    /**
     * Path the camera writes to. createImageFile sets it before launch, getCroppedImage replaces
     * it with the compressed file's path, and it survives recreation through the saved state.
     */
    private var imageFilePath = ""
    private var mAlertDialog: AlertDialog? = null
    /**
     * Stays 0 unless setData finds a logged-in user. It is copied into the saved row.
     */
    private var mAccountId:Long = 0
    /**
     * setData replaces it with the stored row, or with an empty entity when none exists. On save,
     * a non-zero id means the row already exists and is updated instead of created.
     */
    private var mLocalLoadValidationItemEntity: LoadValidationItemEntity? = LoadValidationItemEntity()
    /**
     * The save click does nothing while this is false. enableSaveButton sets it to true, and the
     * photo-removal callback may set it either way.
     */
    private var canSaveJustification = false
    /**
     * Read from the arguments in onCreate and written to the saved row as routeId.
     */
    private var mRouteWebId = 0

    private lateinit var tvOrderId: TextView
    private lateinit var tvItemName: TextView
    private lateinit var tvItemCount: TextView
    private lateinit var tvItemCode: TextView
    private lateinit var etLoadValidationMissingReason: EditText
    private lateinit var llCaptureImageLayout: LinearLayout
    private lateinit var ivCaptureImage: ImageView
    private lateinit var tvImagesCaptureCount: TextView
    private lateinit var rvCapturedImages: RecyclerView
    private lateinit var tvSaveValidation: TextView
    private lateinit var mDeliverPhotosAdapter: DeliverPhotosAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates keeps only its arguments and saved state: the route id
        // and item id come back from the arguments, the item's row from the route flow's view
        // model, which holds the list shown, the listener is the load validation step below this
        // dialog, and the file of a photo being taken comes back from the saved state.
        mRouteWebId = requireArguments().getInt(ROUTE_WEB_ID)
        if (!::mLoadValidationModel.isInitialized) {
            val itemId = requireArguments().getInt(ITEM_ID)
            mLoadValidationModel = ViewModelProviders.of(requireActivity()).get(RouteFlowViewModel::class.java)
                .loadValidationList.first { it.itemEntity.id == itemId }
        }
        if (!::loadValidationJustificationListener.isInitialized)
            loadValidationJustificationListener =
                parentFragmentManager.findFragmentById(R.id.route_flow_fragment_main) as LoadValidationJustificationListener
        if (savedInstanceState != null)
            imageFilePath = savedInstanceState.getString(IMAGE_FILE_PATH, "")
    }

    /**
     * The camera app may run long enough for this fragment to be recreated. Saving the path lets
     * getCroppedImage find the photo file when the result arrives.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(IMAGE_FILE_PATH, imageFilePath)
    }

    /**
     * Builds a plain untitled Dialog with a white background that fills the screen. The
     * RelativeLayout is only initial content, because DialogFragment later sets the view from
     * onCreateView as the dialog's content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mLayout = RelativeLayout(activity)
        mLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val activity = activity
        val mDialog = activity?.let { Dialog(it) }
        mDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog?.setContentView(mLayout)
        mDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        mDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With unsaved changes the back key release shows the confirmation dialog and is consumed.
        // Otherwise false leaves the back key unconsumed, so the dialog still handles it after the
        // listener is told.
        mDialog.setOnKeyListener { v: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                if (isUnSavedDataAvail) {
                    showAlertDialog()
                    return@setOnKeyListener true
                }
                loadValidationJustificationListener.onBackPressed()
            }
            false
        }
        return mDialog
    }

    /**
     * setData runs after every view is looked up, because it writes into them. enableSaveButton
     * runs last, so the save button starts enabled.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_load_validation_justification, container, false)

        tvOrderId = rootView.findViewById(R.id.tvOrderId)
        tvItemName = rootView.findViewById(R.id.tvItemName)
        tvItemCount = rootView.findViewById(R.id.tvItemCount)
        tvItemCode = rootView.findViewById(R.id.tvItemCode)
        etLoadValidationMissingReason = rootView.findViewById(R.id.etLoadValidationMissingReason)
        llCaptureImageLayout = rootView.findViewById(R.id.llCaptureImageLayout)
        ivCaptureImage = rootView.findViewById(R.id.ivCaptureImage)
        tvImagesCaptureCount = rootView.findViewById(R.id.tvImagesCaptureCount)
        rvCapturedImages = rootView.findViewById(R.id.rvCapturedImages)
        tvSaveValidation = rootView.findViewById(R.id.tvSaveValidation)
        val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)


        // Gives the same choice as the back key. With unsaved changes the user must confirm.
        // Otherwise the listener is told and this dialog is dismissed.
        toolbar.setNavigationOnClickListener {
            if (isUnSavedDataAvail) {
                showAlertDialog()
            } else {
                loadValidationJustificationListener.onBackPressed()
                dismiss()
            }
        }

        setData(mLoadValidationModel)
        onClicks()
        enableSaveButton()

        return rootView
    }

    /**
     * Locks the host activity to portrait each time this fragment resumes. The lock is not undone
     * here.
     */
    override fun onResume() {
        super.onResume()
        if (isAdded && activity != null) {
            activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Fills the views from the model and the stored row, then attaches the text watcher. The order
     * matters: the stored reason is put into the field before the watcher exists, so restoring it
     * does not mark data as unsaved.
     */
    private fun setData(loadValidationModel: LoadValidationModel?) {
        var loggedUser = UserSession.getUserInstance().loggedUser
        if (loggedUser != null) {
            mAccountId = loggedUser.accountId
        }

        if (loadValidationModel != null) {
            mLocalLoadValidationItemEntity = getLocalLoadValidationItemEntity(loadValidationModel.itemEntity.id)
            if (mLocalLoadValidationItemEntity != null) {
                etLoadValidationMissingReason.setText(mLocalLoadValidationItemEntity!!.description)
                if (mLocalLoadValidationItemEntity!!.imageURL != null) {
                    // Each stored name always gets a descriptor, but its bitmap is added only when
                    // the file can be decoded.
                    for (i in 0 until mLocalLoadValidationItemEntity!!.imageURL.size) {
                        mImageFileNames.add(ImageDescriptor(mLocalLoadValidationItemEntity!!.imageURL[i], null))
                        getImageBitMap(mLocalLoadValidationItemEntity!!.imageURL[i])?.let { mImagesList.add(it)}
                    }
                    populateAdapter()
                }
            }

            tvOrderId.text = context?.getString(R.string.text_order_hash)
                ?.format(loadValidationModel.dispatchEntity.dispatchGuide?.code)
            tvItemName.text = loadValidationModel.itemEntity.name
            // Shown as dispatched over ordered. For example, dispatchedQuantity 3 and quantity 5
            // display "3 / 5".
            tvItemCount.text = loadValidationModel.itemEntity.dispatchedQuantity.toString() + " / " + loadValidationModel.itemEntity.quantity.toString()
            tvItemCode.text = loadValidationModel.itemEntity.itemCode
        }

        etLoadValidationMissingReason.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputed on every edit from whether the field is non-empty.
                if (s.toString().length > 0) {
                    isUnSavedDataAvail = true
                } else {
                    isUnSavedDataAvail = false
                }
                // The first three branches call enableSaveButton. disableSaveButton is reached
                // only when the item has no itemComments and the field is empty.
                if (loadValidationModel != null && loadValidationModel.itemEntity != null) {
                    if (loadValidationModel.itemEntity.itemComments != null && isUnSavedDataAvail) {
                        enableSaveButton()
                    } else if (loadValidationModel.itemEntity.itemComments == null && isUnSavedDataAvail) {
                        enableSaveButton()
                    } else if (loadValidationModel.itemEntity.itemComments != null && !isUnSavedDataAvail) {
                        enableSaveButton()
                    } else {
                        disableSaveButton()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    private fun onClicks(){
        // Capture starts while fewer than 11 bitmaps are held. attemptAddPhoto also makes this
        // tile non-clickable once ten are reached.
        llCaptureImageLayout.setOnClickListener {
            if (mImagesList.size < 11) {
                captureImage()
            }
        }

        tvSaveValidation.setOnClickListener {
            if(!canSaveJustification){
                return@setOnClickListener
            } else{
                // The list is handed both to the in-memory item and to the new row.
                var imageFileNames = RealmList<String>()
                var isCreating = false
                if (mImageFileNames.isNotEmpty()) {
                    if (mImageFileNames.size > 0) {
                        // The count comes from mImagesList and the names from mImageFileNames, so
                        // the two lists must stay aligned.
                        for (i in 0 until mImagesList.size) {
                            imageFileNames.add(mImageFileNames[i].localFile)
                        }
                    }
                }
                // This changes the model shared through the view model and passed to the listener,
                // independent of the Realm write below.
                mLoadValidationModel.itemEntity.itemImageList = imageFileNames
                mLoadValidationModel.itemEntity.itemComments = getReason()
                val loadValidationItemEntity = LoadValidationItemEntity()
                // A stored row keeps its id, signURL and itemId so the DAO updates it. An id of 0
                // means nothing is stored yet, so the item id is taken from the model and the row
                // is created.
                if (mLocalLoadValidationItemEntity != null && mLocalLoadValidationItemEntity!!.id != 0) {
                    loadValidationItemEntity.id = mLocalLoadValidationItemEntity!!.id
                    loadValidationItemEntity.signURL = mLocalLoadValidationItemEntity!!.signURL
                    loadValidationItemEntity.itemId = mLocalLoadValidationItemEntity!!.itemId
                } else {
                    loadValidationItemEntity.itemId = mLoadValidationModel.itemEntity.id
                    isCreating = true
                }
                loadValidationItemEntity.itemCode = mLoadValidationModel.itemEntity.itemCode
                loadValidationItemEntity.name = mLoadValidationModel.itemEntity.name
                loadValidationItemEntity.quantity = mLoadValidationModel.itemEntity.quantity
                loadValidationItemEntity.loadQty = mLoadValidationModel.itemEntity.dispatchedQuantity
                loadValidationItemEntity.description = getReason()
                loadValidationItemEntity.imageURL = imageFileNames
                loadValidationItemEntity.routeId = mRouteWebId.toLong()
                loadValidationItemEntity.accountId = mAccountId
                loadValidationItemEntity.dispatchId = mLoadValidationModel.dispatchEntity.webId.toLong()
                // The row is written before the listener is told, and the listener is told before
                // dismiss, so the listener sees the updated model while this fragment is still
                // attached.
                updateLocalLoadValidationItemEntity(loadValidationItemEntity, isCreating)
                loadValidationJustificationListener.onValidationJustificationSaved(mLoadValidationModel)
                dismiss()
            }
        }
    }


    /**
     * Creates an empty file for the photo, shares it with the camera app through FileProvider as
     * EXTRA_OUTPUT, and waits for onActivityResult. Failing to create the file logs the error and
     * returns without a message.
     */
    private fun captureImage() {
        // When permission is missing this only requests it. Both permission callbacks are empty,
        // so the user must tap the tile again after granting.
        if (!checkCameraPermissionGranted()) {
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // resolveActivity gives null when no app handles ACTION_IMAGE_CAPTURE, and that case shows
        // a toast.
        if (activity?.let { takePictureIntent.resolveActivity(it.packageManager) } != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
                return
            }

            // The authority must match a FileProvider declared for this package with a path
            // covering the pictures directory, or getUriForFile throws.
            val photoUri = FileProvider.getUriForFile(requireActivity(), "${requireActivity().packageName}.provider",
                photoFile!!
            )
            newPhotoUri = photoUri
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startPicture(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        } else {
            Timber.tag(TAG).d("Error taking picture")
            photoCaptureFailed(R.string.cant_open_the_camera)
        }
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it asks for it, first through an
     * indefinite snackbar with an OK action when a rationale should be shown, and returns false.
     */
    private fun checkCameraPermissionGranted(): Boolean {
        if (Nammu.checkPermission(Manifest.permission.CAMERA)) {
            return true
        } else {
            if (Nammu.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                view?.let {
                    Snackbar.make(it, R.string.camera_permission_needed, Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK") {
                            Nammu.askForPermission(activity, Manifest.permission.CAMERA, object : PermissionCallback {
                                override fun permissionGranted() {}
                                override fun permissionRefused() {}
                            })
                        }
                        .show()
                }
            } else {
                Nammu.askForPermission(this, Manifest.permission.CAMERA, object : PermissionCallback {
                    override fun permissionGranted() {}
                    override fun permissionRefused() {}
                })
            }
        }
        return false
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The file name uses the prefix "IMG_" plus a yyyyMMdd_HHmmss stamp and "_".
        // createTempFile adds random digits and ".jpg", so two shots in the same second still get
        // distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_$timeStamp" + "_"
        val imageFile =
            File.createTempFile(imageFileName, ".jpg", FileUtils.getEvaluationsPicturesDir())
        imageFilePath = imageFile.absolutePath
        return imageFile
    }

    private fun startPicture(takePictureIntent: Intent, requestID: Int) {
        startActivityForResult(takePictureIntent, requestID)
    }

    private fun photoCaptureFailed(errorMessageId: Int) {
        Toast.makeText(activity, getString(errorMessageId), Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getCroppedImage(requestCode, resultCode, data)
    }

    private fun getCroppedImage(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag(
            TAG
        ).d("getCroppedImage")
        // Other request codes are ignored. Any result other than RESULT_OK, including a cancel,
        // shows the capture-failed toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                val file = File(imageFilePath)
                // compress returns a file whose path replaces imageFilePath. From here on, only
                // the compressed image is used.
                var resultUri = ImageHelper.compress(activity, file)
                imageFilePath = resultUri.path!!
                onCameraPhotoTakenSuccess(Uri.fromFile(resultUri), imageFilePath)
            } else {
                photoCaptureFailed(R.string.photo_capture_failed)
            }
        }
    }

    /**
     * Builds its URI from imageFilePath, which getCroppedImage has just set. It converts that path
     * to a relative path and adds the photo. An IOException while adding shows a toast.
     */
    private fun onCameraPhotoTakenSuccess(getReturnUri: Uri, resultImagePath: String?) {
        val newPhotoUri = Uri.fromFile(File(imageFilePath))
        this.newPhotoUri = newPhotoUri
        val newPhotoRelativePath: String = getPhotoRelativePath(newPhotoUri)
        try {
            attemptAddPhoto(newPhotoRelativePath)
        } catch (e: IOException) {
            e.printStackTrace()
            photoCaptureFailed(R.string.cant_add_the_photo)
        }
    }

    /**
     * Turns the absolute path into the path relative to the evaluation pictures directory that
     * FileUtils expects for reading back.
     */
    private fun getPhotoRelativePath(originalUri: Uri): String {
        val documentsPath = originalUri.path
        val relativePath = FileUtils.getEvaluationPictureFileRelativePath(documentsPath)
        Log.d(
            TAG,
            "Relative path is $relativePath"
        )
        return relativePath
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun attemptAddPhoto(photoRelativePath: String?): Boolean {
        // A null or empty path, or a file that does not exist, is only logged, and nothing is
        // added.
        if (photoRelativePath == null || photoRelativePath.isEmpty()) {
            Log.d(TAG, "Invalid path")
        } else {
            val photoFile = FileUtils.getEvaluationPictureFile(photoRelativePath)
            if (photoFile.exists()) {
                // The pattern uses the EXIF date-time layout, with colons in the date, and the
                // current time is written into the file before it is decoded.
                val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
                val exifInterface = ExifInterface(photoFile.absolutePath)
                exifInterface.setAttribute(ExifInterface.TAG_DATETIME, sdf.format(Date()))
                exifInterface.saveAttributes()
                val imagesRoute = ImagesRoute(
                    mLoadValidationModel.itemEntity.id.toLong(),
                    photoFile.absolutePath,
                    mLoadValidationModel.itemEntity.itemCode
                )
                imagesRoute.setEvaluationIndex(101)
                // A photo enters both lists only when decoding succeeds, which keeps the lists
                // aligned.
                val photoBitmap: Bitmap? = FileUtils.readBitmapFromFile(photoRelativePath, true)
                if (photoBitmap != null) {
                    val file_name = photoFile.name
                    mImageFileNames.add(ImageDescriptor(file_name, null))
                    mImagesList.add(photoBitmap)
                    isUnSavedDataAvail = true
                    populateAdapter()
                    // At exactly ten photos the tile is greyed and made non-clickable. Below ten
                    // it is enabled again.
                    if (mImagesList.size == 10) {
                        disableCameraLayout()
                    } else if (mImagesList.size < 10) {
                        enableCameraLayout()
                    }
                    enableOrDisableSaveButton()
                }
            } else {
                Log.d(TAG, "File doesn't exist")
            }
        }
        return false
    }

    /**
     * Each call builds a new adapter over mImagesList in a three-column grid and updates the
     * counter. For example, four photos show the label text followed by " 4/10". The grid is
     * hidden when there are no photos.
     */
    private fun populateAdapter(){
        tvImagesCaptureCount.text = getString(R.string.text_images_to_send) + " " + mImagesList.size + "/10"
        rvCapturedImages.layoutManager = GridLayoutManager(activity, 3)
        // Called with the position of the photo to remove.
        mDeliverPhotosAdapter = DeliverPhotosAdapter(mImagesList) { position ->
            enableOrDisableSaveButton()
            if (mImagesList.size > 0) {
                // The same position is removed from both lists to keep descriptors and bitmaps
                // aligned.
                mImageFileNames.removeAt(position)
                mImagesList.removeAt(position)
                isUnSavedDataAvail = true
                tvImagesCaptureCount.text =
                    getString(R.string.text_images_to_send) + " " + mImagesList.size + "/10"
                mDeliverPhotosAdapter.updateList(mImagesList)
                // This re-enables the camera tile, for example after going from 10 photos to 9.
                if (mImagesList.size > 0 && mImagesList.size < 10) {
                    enableCameraLayout()
                }
                // Compares the stored photo count with the current count. For example, a stored
                // row with 3 images and 2 photos left allows saving, while equal counts disallow
                // it.
                if (mLocalLoadValidationItemEntity != null && mLocalLoadValidationItemEntity?.imageURL != null) {
                    if (mLocalLoadValidationItemEntity?.imageURL!!.size == mImagesList.size) {
                        canSaveJustification = false
                        disableSaveButton()
                    } else {
                        canSaveJustification = true
                        enableSaveButton()
                    }
                } else if (mImagesList.size > 0) {
                    canSaveJustification = true
                    enableSaveButton()
                } else {
                    canSaveJustification = false
                    disableSaveButton()
                }

            }

        }
        rvCapturedImages.adapter = mDeliverPhotosAdapter
        rvCapturedImages.setVisibility(if (mImagesList.size > 0) View.VISIBLE else View.GONE)
    }

    /**
     * Restores the blue outline and tint and makes the tile clickable again.
     */
    private fun enableCameraLayout(){
        llCaptureImageLayout.background = resources.getDrawable(R.drawable.bg_round_corner_outline_0792e0_8)
        ivCaptureImage.setColorFilter(resources.getColor(R.color._0792e0))
        llCaptureImageLayout.setClickable(true)
    }

    /**
     * Greys the tile and icon and makes it non-clickable, so no further capture starts.
     */
    private fun disableCameraLayout(){
        llCaptureImageLayout.background = resources.getDrawable(R.drawable.bg_round_corner_outline_aaa_8)
        ivCaptureImage.setColorFilter(resources.getColor(R.color._aaa))
        llCaptureImageLayout.setClickable(false)
    }

    /**
     * Sets the flag the save click checks, as well as the view state. It reads the activity, so it
     * must run while the fragment is attached.
     */
    private fun enableSaveButton(){
        canSaveJustification = true
        tvSaveValidation.setEnabled(true)
        tvSaveValidation.setClickable(true)
        tvSaveValidation.background = activity!!.getDrawable(R.drawable.bg_primary_gradiant)
        tvSaveValidation.setTextColor(activity!!.getColor(R.color.black))
    }

    private fun disableSaveButton(){
        // The save button is kept enabled; there is no disabled state.
        enableSaveButton()
    }

    /**
     * Chooses by whether any photo is held or any reason text is entered.
     */
    fun enableOrDisableSaveButton() {
        if (mImagesList.size > 0 || etLoadValidationMissingReason.text.toString().length > 0) {
            enableSaveButton()
        } else {
            disableSaveButton()
        }
    }

    /**
     * Builds a new confirmation dialog on each call and keeps the latest one in mAlertDialog for
     * the button handlers.
     */
    private fun showAlertDialog() {
        val mAlertDialogBuilder = AlertDialog.Builder(requireActivity())
        val dialogView: View = LayoutInflater.from(activity).inflate(
            R.layout.view_load_validation_justification_alert_dialog,
            null
        )
        mAlertDialogBuilder.setView(dialogView)
        // Not cancelable, so only the close icon or one of the two buttons can close it.
        mAlertDialogBuilder.setCancelable(false)
        val ivDialogCLose: ImageView = dialogView.findViewById(R.id.dialog_close_image_view)
        val btnDialogNo: Button = dialogView.findViewById(R.id.dialog_negative_button)
        val btnDialogYes: Button = dialogView.findViewById(R.id.dialog_positive_button)


        ivDialogCLose.setOnClickListener {
            if (mAlertDialog != null) {
                mAlertDialog!!.dismiss()
            }
        }

        // The close icon and "No" both close only the confirmation, leaving the justification
        // dialog open with its edits.
        btnDialogNo.setOnClickListener {
            if (mAlertDialog != null) {
                mAlertDialog!!.dismiss()
            }
        }

        // "Yes" closes both dialogs, dropping the edits without saving and without calling the
        // listener.
        btnDialogYes.setOnClickListener {
            if (mAlertDialog != null) {
                mAlertDialog!!.dismiss()
            }
            dismiss()
        }
        mAlertDialog = mAlertDialogBuilder.create()
        mAlertDialog?.show()
    }

    private fun getReason(): String {
        return etLoadValidationMissingReason.text.toString()
    }

    /**
     * A null or empty path gives null without touching the file system.
     */
    private fun getImageBitMap(relativePath: String?): Bitmap? {
        var bitmap: Bitmap? = null
        if (relativePath != null && relativePath.length != 0) bitmap =
            FileUtils.readBitmapFromFile(relativePath, true)
        return bitmap
    }

    /**
     * Opens a Realm instance for this single write and closes it in finally, even if the DAO
     * throws. checkfornewCreation tells the DAO whether to create or update.
     */
    private fun updateLocalLoadValidationItemEntity(loadValidationItemEntity: LoadValidationItemEntity, checkfornewCreation: Boolean) {
        var realm: Realm? = null
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
            val loadValidationItemEntityDao = LoadValidationItemEntityDao(realm)
            loadValidationItemEntityDao.updateLoadValidationItemEntity(loadValidationItemEntity, checkfornewCreation)
        } finally {
            realm?.close()
        }
    }

    /**
     * Implemented by the fragment behind this dialog. onCreate casts the fragment in
     * route_flow_fragment_main to this type after recreation.
     */
    interface LoadValidationJustificationListener {
        fun onValidationJustificationSaved(mLoadValidationModel: LoadValidationModel)
        fun onBackPressed()
    }

    companion object {
        private const val ROUTE_WEB_ID = "route_web_id"
        private const val ITEM_ID = "item_id"
        private const val IMAGE_FILE_PATH = "image_file_path"

        /**
         * The model and listener are set on fields directly, and only the route id and item id go
         * into the arguments. That is why onCreate checks isInitialized before recovering them.
         */
        @JvmStatic
        fun newInstance(loadValidationModel: LoadValidationModel, listener: LoadValidationJustificationListener, routeWebId:Int):LoadValidationJustificationFragment{
            val mLoadValidationJustificationFragment = LoadValidationJustificationFragment()
            val args = Bundle()
            mLoadValidationJustificationFragment.mLoadValidationModel = loadValidationModel
            mLoadValidationJustificationFragment.loadValidationJustificationListener = listener
            args.putInt(ROUTE_WEB_ID, routeWebId)
            args.putInt(ITEM_ID, loadValidationModel.itemEntity.id)
            mLoadValidationJustificationFragment.arguments = args
            return mLoadValidationJustificationFragment
        }

        /**
         * Opens its own Realm instance and closes it in finally; the DAO returns a detached copy,
         * so the returned entity can still be read after that.
         */
        fun getLocalLoadValidationItemEntity(itemId: Int): LoadValidationItemEntity {
            // Starts as an empty entity, so the result is never null. Callers tell a stored row
            // from a new one by its id, as the save click does.
            var mLoadValidationItemEntity: LoadValidationItemEntity? = LoadValidationItemEntity()
            var realm: Realm? = null
            try {
                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                val loadValidationItemEntityDao = LoadValidationItemEntityDao(realm)
                // The DAO lookup runs twice: once to test for null and once to take the row.
                if (loadValidationItemEntityDao.getLoadValidationItemEntity(itemId) != null) {
                    mLoadValidationItemEntity =
                        loadValidationItemEntityDao.getLoadValidationItemEntity(itemId)
                }
            } finally {
                realm?.close()
            }
            return mLoadValidationItemEntity!!
        }
    }
}
