/*
 * Runs the signature step of the deliver-money flow. The user draws on a SignatureView and can
 * erase it; Next saves the drawing as a PNG and hands its descriptor to DeliverMoneyFlowActivity.
 * setData reads from the activity's COD settings whether a signature is mandatory and redraws any
 * signature saved earlier. isSigned, which only new strokes set, decides whether Next writes a
 * file. The Next button state follows the mandatory flag and whether anything has been drawn.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.UUID;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.views.SignatureView;

import static me.elnetix.beetrack2.helpers.FileUtils.readBitmapFromFile;
import static me.elnetix.beetrack2.helpers.FileUtils.saveManualSignatureEvaluation;

public class DeliverSignatureFragment extends Fragment {

    private static final String TAG = "DeliverSignatureFragment";
    private View mView;
    private SignatureView mSignatureView;
    private ScrollView scrollViewContainer;
    private LinearLayout llDeleteSignature;
    Button btPrevious, btNext;
    private ImageView ivDelete;
    private TextView tvErase;
    /**
     * Descriptor of the signature file; it is reused across saves, so redrawing keeps the same
     * file name.
     */
    private ImageDescriptor mSignature = null;
    private boolean isSignatureMandatory = false;
    /**
     * Becomes true only after the user draws in this view; a signature restored in setData leaves
     * it false.
     */
    private boolean isSigned = false;


    public DeliverSignatureFragment() {
        // Required empty public constructor
    }

    public static DeliverSignatureFragment newInstance() {
        return new DeliverSignatureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_deliver_signature, container, false);
        mSignatureView = mView.findViewById(R.id.svDeliverSignature);
        scrollViewContainer = mView.findViewById(R.id.svDriverSignatureContainer);

        llDeleteSignature = mView.findViewById(R.id.llDeleteSignature);

        btPrevious = mView.findViewById(R.id.btPrevious);
        btNext = mView.findViewById(R.id.btNext);
        ivDelete = mView.findViewById(R.id.ivDelete);
        tvErase = mView.findViewById(R.id.tvErase);

        // Runs after the views are looked up and before the listeners are attached, because it
        // sets the Next and erase styles.
        setData();

        mSignatureView.setSigningListener(new SignatureView.SigningListener() {
            @Override
            public void onSigning() {
                isSigned = true;
                // Stops the enclosing ScrollView from taking over the drag gesture while the user
                // is drawing.
                scrollViewContainer.requestDisallowInterceptTouchEvent(true);
                enableNextButton();
                enableEraseView();

            }
        });

        llDeleteSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the pad and empties the activity's signature list, so a mandatory
                // signature blocks Next until the user signs again.
                if (mSignatureView != null) {
                    mSignatureView.cleanSignature();
                    disableEraseView();
                    isSigned = false;
                    ((DeliverMoneyFlowActivity) getActivity()).setSignature(new ArrayList<>());
                    if (!isSignatureMandatory) {
                        enableNextButton();
                    } else {
                        disableNextButton();
                    }
                }
            }
        });

        btPrevious.setOnClickListener(view -> {
            ((DeliverMoneyFlowActivity) getActivity()).setCurrentFragment(2, false);
        });

        btNext.setOnClickListener(view -> {
            // Only a signature drawn here is written; a restored one leaves the activity's list as
            // it was. Next moves on to the following step in either case.
            if (mSignatureView != null && isSigned) {
                if (mSignature == null || mSignature.localFile == null) {
                    // A new name is made only when no earlier descriptor exists: "signature_cod_",
                    // a random UUID, then ".png".
                    String f = "signature_cod_" + UUID.randomUUID().toString() + ".png";
                    mSignature = new ImageDescriptor(f,null);
                }
                ArrayList<ImageDescriptor> mSignatures = new ArrayList<>();
                mSignatures.add(mSignature);

                saveManualSignatureEvaluation(mSignature.localFile, mSignatureView.bitmap);
                ((DeliverMoneyFlowActivity) getActivity()).setSignature(mSignatures);
            }
            ((DeliverMoneyFlowActivity) getActivity()).setCurrentFragment(4, true);
        });

        return mView;
    }

    private void setData() {
        CODSettings data =((DeliverMoneyFlowActivity) getActivity()).getCODSettings();
        if (data != null) {
            isSignatureMandatory = data.getAttributes().isActivatePODSignature();
        }

        // Next starts enabled unless a signature is required.
        if (!isSignatureMandatory) {
            enableNextButton();
        } else {
            disableNextButton();
        }
        ArrayList<ImageDescriptor> signatures = ((DeliverMoneyFlowActivity) getActivity()).getSignature();
        if (signatures != null && signatures.size() > 0) {
            mSignature = signatures.get(0);
            // A restored file is copied into a mutable bitmap so the pad can keep drawing over it.
            // Next and erase are enabled even if decoding returns null.
            if (mSignature.localFile != null) {
                Bitmap bitmap = readBitmapFromFile(mSignature.localFile);
                if (bitmap != null) {
                    if (mSignatureView != null) {
                        mSignatureView.bitmap = bitmap.copy(bitmap.getConfig(), true);
                        mSignatureView.invalidate();
                    }
                }
                enableNextButton();
                enableEraseView();
            }
        }
    }

    private void enableNextButton() {
        btNext.setEnabled(true);
        btNext.setClickable(true);
        btNext.setBackground(getActivity().getDrawable(R.drawable.bg_primary_gradiant));
        btNext.setTextColor(getActivity().getColor(R.color.black));
    }

    private void disableNextButton() {
        btNext.setEnabled(false);
        btNext.setClickable(false);
        btNext.setBackground(getActivity().getDrawable(R.drawable.bg_round_corner_aaa_8));
        btNext.setTextColor(getActivity().getColor(R.color.white));
    }

    /**
     * Colours the erase icon and label blue to show that there is something to erase.
     */
    private void enableEraseView() {
        ivDelete.setColorFilter(ContextCompat.getColor(getContext(), R.color._0792e0), PorterDuff.Mode.SRC_ATOP);
        tvErase.setTextColor(getActivity().getColor(R.color._0792e0));
    }

    /**
     * Returns the erase icon and label to the inactive grey colours.
     */
    private void disableEraseView() {
        ivDelete.setColorFilter(ContextCompat.getColor(getContext(), R.color.secondary_text), PorterDuff.Mode.SRC_ATOP);
        tvErase.setTextColor(getActivity().getColor(R.color._8c000000));
    }
}
