/*
 * Shows a full-screen dialog holding a QR code generated from a bulk order JSON string, with one
 * button that closes it. newInstance stores the JSON in both a field and the fragment arguments,
 * and onCreate reads it back from the arguments, so it survives recreation. The layout from
 * onCreateView becomes the dialog's content, and onViewCreated renders the QR into the image view
 * once the views exist.
 */
package me.elnetix.beetrack2.routeManagement.qrBulkmanagement;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.WriterException;

import io.realm.RealmList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;

public class QRBulkManagementDialogFragment extends DialogFragment {

    public static final String TAG = "QRBulkManagementDialogFragment";
    /**
     * Bundle key for the JSON; newInstance writes it and onCreate reads it, so both must use this
     * same key.
     */
    private static final String ARG_ORDER_JSON = "bulk_order_json";


    private Button shareRouteReadyBT;
    private ImageView shareRouteQRIV;
    private ManageOrderEvents manageOrderEvents;

    private String bulkOrderJson = null;

    public interface ManageOrderEvents {
        void onManageOrder();
    }

    /**
     * The JSON is kept in the arguments and restored when the fragment is recreated. The callback
     * is kept only in a field, so it is null after the fragment is recreated.
     */
    public static QRBulkManagementDialogFragment newInstance(String orderJson, ManageOrderEvents manageOrderEvents) {

        QRBulkManagementDialogFragment qrShareRouteDialogFragment = new QRBulkManagementDialogFragment();
        qrShareRouteDialogFragment.manageOrderEvents = manageOrderEvents;
        qrShareRouteDialogFragment.bulkOrderJson = orderJson;
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_JSON, orderJson);
        qrShareRouteDialogFragment.setArguments(args);
        return qrShareRouteDialogFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bulkOrderJson = getArguments().getString(ARG_ORDER_JSON);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content only: DialogFragment replaces it with the view returned by
        // onCreateView, so what matters here are the window settings below.
        View content = new RelativeLayout(getActivity());
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // creating the fullscreen dialog
        final Dialog dialog = new Dialog(getActivity());
        // Must run before setContentView, since Android does not allow window features to be
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // MATCH_PARENT on the window makes the dialog fill the screen, and the white background
        // replaces the default dialog frame.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frament_qr_bulk_management_dialog, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareRouteQRIV = view.findViewById(R.id.shareRouteQRImageView);
        shareRouteReadyBT = view.findViewById(R.id.shareRouteReadyButton);
        shareRouteReadyBT.setOnClickListener(v -> {
            dismiss();
        });
        // Runs after the views are looked up, because createQRImage writes into shareRouteQRIV.
        createQRImage(bulkOrderJson);
    }

    private RealmList<OperationMileStoneEntity> updateOperationalMileStonesToDispatch(DispatchEntity mDispatchToShowEvents){
        RealmList<OperationMileStoneEntity> operations = new RealmList<>();

        return operations;
    }

    // Create our QR image
    private void createQRImage(String convertedRoute) {

        try {
            // A WriterException from the generator leaves the image empty and shows a short toast
            // instead of crashing.
            Bitmap bitmap = BarcodeHelper.generateQRBitmap(convertedRoute);
            shareRouteQRIV.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Toast.makeText(getActivity(), R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
