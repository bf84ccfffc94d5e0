/*
 * Shows a signature question that can be answered by drawing on a SignatureView or contactlessly,
 * through a QR code for a web signing page plus a four-digit code that confirms it. onCreateView
 * restores any saved signature bitmap and hides both sign containers. It then asks for a method in
 * a non-cancelable dialog, or goes straight to manual signing, and refreshViewFromSigningMethod
 * shows the matching container. The chosen method, held in manualSigningMethodWasSelected, decides
 * how isValid checks the answer and whether onPause writes the drawn bitmap to a file and into the
 * SignatureActivity. A collapsible summary lists earlier questions flagged for the signature and
 * the dispatch items, and route-forms arguments hide both the summary and the contactless option.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.WriterException;
import com.poovam.pinedittextfield.LinePinField;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.EvaluationAnswerActivity;
import me.elnetix.beetrack2.activities.QRSwipeableActivity;
import me.elnetix.beetrack2.adapters.FormSummaryAdapter;
import me.elnetix.beetrack2.barcode.BarcodeHelper;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.evaluationModels.BaseModel;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.evaluationModels.Presentation;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.views.SignatureView;

import timber.log.Timber;

public class SignatureQuestionFragment extends BaseQuestionFragment {

    private static final String TAG = "SignatureQuestionFragment";

    /**
     * Restored from the activity's first stored answer and reused on later pauses, so once it has
     * a localFile the same file name is kept.
     */
    private ImageDescriptor mSignature = null;
    private SignatureView mSignatureView;
    private ViewGroup signContaclessLayoutContainer;
    private ViewGroup signManualLayoutContainer;
    private ImageView qrContactlessImage;
    /**
     * Drives both isValid and onPause: true means the drawn bitmap is the answer, false means the
     * typed verification code is checked instead and no file is written.
     */
    private boolean manualSigningMethodWasSelected;
    private boolean hasContactlessMethodToSign;

    private LinePinField verificationCodeEditText;

    private ImageView formSummaryArrowIcon;
    private CardView formSummaryButton;
    private CardView formSummaryQuestionsAnswersContainer;
    private RecyclerView formSummaryQuestionsAnswersRecycler;
    private FormSummaryAdapter formSummaryAdapter;
    private TextView containerFormSummaryTitle;
    private Handler handler;
    private static final String breakLine = "<br>";
    private static final int MANUAL_SIGN_POS = 0;
    private static final int CONTACTLESS_SIGN_POS = 1;
    private ScrollView scrollViewContainer;
    View summeryView;
    View frameLayout;
    /**
     * Set when the user draws or a saved bitmap is loaded, and cleared by the clean button;
     * isValid relies on it for required manual signatures.
     */
    private boolean isSigned = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = viewForLayout(inflater, container, R.layout.fragment_signature_question);

        // Created here and used only for the delayed summary expand; its pending callbacks are
        // dropped in onDestroyView.
        handler = new Handler();
        mSignatureView = (SignatureView) v.findViewById(R.id.signature_view);
        scrollViewContainer = (ScrollView) v.findViewById(R.id.scroll_view_container_id);
        summeryView=v.findViewById(R.id.summery_linear_layout);
        frameLayout=v.findViewById(R.id.signature_frame_layout);

        mSignatureView.setSigningListener(new SignatureView.SigningListener() {
            @Override
            public void onSigning() {
                isSigned = true;
                // Stops the enclosing ScrollView from claiming the stroke as a scroll, so drawing
                // inside the scrolling layout keeps receiving its touch events.
                scrollViewContainer.requestDisallowInterceptTouchEvent(true);
            }
        });

        signContaclessLayoutContainer = (ViewGroup) v.findViewById(R.id.contactless_container_id);
        signManualLayoutContainer = (ViewGroup) v.findViewById(R.id.manual_sign_container_id);

        qrContactlessImage = (ImageView) v.findViewById(R.id.image_qr_container_id);
        formSummaryButton = (CardView) v.findViewById(R.id.show_form_summary_button_id);
        formSummaryQuestionsAnswersContainer = (CardView) v.findViewById(R.id.questions_and_answers_summary_container_id);
        formSummaryQuestionsAnswersRecycler = (RecyclerView) v.findViewById(R.id.questions_and_answers_summary_recycler_id);
        containerFormSummaryTitle = (TextView) v.findViewById(R.id.form_summary_container_title_id);
        formSummaryArrowIcon = (ImageView) v.findViewById(R.id.arrow_form_summary_button_id);
        formSummaryQuestionsAnswersRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        qrContactlessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //When use signature from route-forms, sign contactless is invisible
                if(!isFromRouteForms(getArguments())){
                    // Disabled so repeated taps cannot start several QR activities; onResume
                    // enables it again when the user comes back.
                    qrContactlessImage.setEnabled(false);
                    Intent i = new Intent(getActivity(), QRSwipeableActivity.class);
                    // The full-screen QR gets the same contactless URL as the inline QR, and the
                    // shared-element name lets the image animate into the new screen.
                    i.putExtra("QR_URL_BUDNLE", getURLForContactless());
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), qrContactlessImage, "qrImageSharedElement");
                    startActivity(i, options.toBundle());
                }
            }
        });
        verificationCodeEditText = (LinePinField) v.findViewById(R.id.verification_code_input_id);
        Button cleanSignature = (Button) v.findViewById(R.id.clean_signature_button);
        cleanSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSignatureView != null) {
                    mSignatureView.cleanSignature();
                    isSigned = false;
                }
            }
        });

        if (activity != null) {
            List<ImageDescriptor> answerList = ((SignatureActivity) activity).getAnswerValue();
            if (!ObjectHelper.isEmpty(answerList)) {
                mSignature = answerList.get(0);
                if (mSignature.localFile != null) {
                    Bitmap bitmap = FileUtils.readBitmapFromFile(mSignature.localFile);
                    if (bitmap != null && mSignatureView != null) {
                        // A mutable copy is handed to the view so new strokes can be drawn over
                        // the restored signature, and isSigned lets a restored answer pass
                        // validation.
                        mSignatureView.bitmap = bitmap.copy(bitmap.getConfig(), true);
                        mSignatureView.invalidate();
                        isSigned = true;
                    }
                }
            }
            // Marked filled whenever a stored descriptor exists, even when its file could not be
            // read into a bitmap.
            if (mSignature != null) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }

        // Both containers stay hidden until a signing method is known, so nothing shows behind the
        // choice dialog.
        signContaclessLayoutContainer.setVisibility(View.INVISIBLE);
        signManualLayoutContainer.setVisibility(View.INVISIBLE);

        // Without a SignatureActivity the contactless option counts as absent, which leads to
        // manual signing.
        if (activity != null && activity instanceof SignatureActivity) {
            hasContactlessMethodToSign = ((SignatureActivity) activity).hasContactlessMethodToSign();
        } else {
            hasContactlessMethodToSign = false;
        }

        if (hasContactlessMethodToSign) {
            showSignTypeDialog();
        } else {
            // With no contactless option the method is fixed to manual and reported to the
            // activity without asking the user.
            manualSigningMethodWasSelected = true;
            refreshViewFromSigningMethod();
            if (activity != null) {
                ((SignatureActivity) activity).setManualSigningMethodWasSelected(manualSigningMethodWasSelected);
            }
        }
        return v;
    }

    private void initFormSummary() {
        // Hide Signature summery visibility for route forms
        if(isFromRouteForms(getArguments())){
            // For route forms the summary is removed and the signature frame's top margin is set
            // to 0 so it moves into the freed space; the cast expects the frame to sit in a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            params.topMargin = 0;
            summeryView.setVisibility(View.GONE);
            frameLayout.setLayoutParams(params);
        }else {
            summeryView.setVisibility(View.VISIBLE);
        }
        // The toggle listener is attached only when there is something to summarise; otherwise
        // loadFormSummaryAdapter has already hidden the button.
        if (loadFormSummaryAdapter()) {
            collapseFormSummary();
            formSummaryButton.setOnClickListener(view ->
                    {
                        // The button stays unclickable during a toggle until collapseFormSummary
                        // or expandFormSummary re-enables it, so a second tap cannot land while
                        // the delayed expand is pending.
                        formSummaryButton.setClickable(false);
                        if (formSummaryQuestionsAnswersContainer.getVisibility() == View.VISIBLE) {
                            collapseFormSummary();
                            containerFormSummaryTitle.setText(R.string.form_summary);
                        } else {
                            containerFormSummaryTitle.setText(R.string.loading_form_summary);
                            // The loading title is set first and the expand runs 100 ms later on
                            // the handler, so the title is shown before the list becomes visible.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    expandFormSummary();
                                    containerFormSummaryTitle.setText(R.string.form_summary);
                                }
                            }, 100);
                        }
                    }

            );
        }

    }

    private void collapseFormSummary() {
        formSummaryQuestionsAnswersContainer.setVisibility(View.GONE);
        // The card is raised with elevation 4 while collapsed and flattened to 0 when expanded,
        // together with the arrow icon swap.
        formSummaryButton.setCardElevation(4f);
        formSummaryArrowIcon.setImageResource(R.drawable.down_arrow_black);
        formSummaryButton.setClickable(true);
    }

    private void expandFormSummary() {
        formSummaryQuestionsAnswersContainer.setVisibility(View.VISIBLE);
        formSummaryButton.setCardElevation(0f);
        formSummaryArrowIcon.setImageResource(R.drawable.up_arrow_black);
        formSummaryButton.setClickable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Summary setup runs here rather than in onCreateView, once the host activity is created,
        // because it reads the host EvaluationAnswerActivity and its current question.
        initFormSummary();
    }

    private boolean codeInputContactlessIsValid(String codeInput) {
        EvaluationAnswerActivity activity = (EvaluationAnswerActivity) getActivity();
        // The expected code comes only from the dispatch web id, and the comparison is on strings,
        // so leading zeros count: input "123" does not match an expected "0123".
        String generatedCod = generateHashCodeFrom(activity.getDispatchWebId());

        if (codeInput.equals(generatedCod)) {
            hideKeyboard(getActivity(), verificationCodeEditText);
            return true;
        } else {
            // On a mismatch the user gets a toast and the pin field is cleared, and this happens
            // every time isValid runs in contactless mode.
            Toast.makeText(getActivity(), R.string.incorrect_input_code, Toast.LENGTH_SHORT).show();
            verificationCodeEditText.setText("");
            return false;
        }
    }

    private String generateHashCodeFrom(long dispatchId) {
        // Knuth's multiplicative hashing algorithm
        long hashCode = (long) ((dispatchId * 2654435761L) % Math.pow(2, 16));
        String hash = String.valueOf(hashCode);
        // Results below 65536 have at most five digits, so only the last four are kept, and
        // results under 1000 are zero-padded to four digits.
        if (hash.length() >= 4) {
            return hash.substring(hash.length() - 4);
        }
        return String.format("%04d", hashCode);
    }

    public static void hideKeyboard(Context ctx, View v) {
        if (v != null) {
            // A null view is ignored; otherwise the soft keyboard attached to that view's window
            // is closed.
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showSignTypeDialog() {
        List<String> items = new ArrayList<String>();
        // Items are inserted at the indices the click handler switches on, so a list position
        // equals MANUAL_SIGN_POS or CONTACTLESS_SIGN_POS.
        items.add(MANUAL_SIGN_POS, getString(R.string.manual_sign));
        //When use signature from route-forms, sign contactless is invisible
        if(!isFromRouteForms(getArguments())) {
            // For route forms only the manual entry exists, so the dialog can only pick manual
            // signing.
            items.add(CONTACTLESS_SIGN_POS, getString(R.string.contactless_sign));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setSingleChoiceItems(arrayAdapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The dialog closes as soon as an entry is tapped, and the method is applied right
                // away.
                dialog.cancel();
                switch (item) {
                    case MANUAL_SIGN_POS:
                        manualSigningMethodWasSelected = true;
                        break;
                    case CONTACTLESS_SIGN_POS:
                        manualSigningMethodWasSelected = false;
                        break;
                    default:
                        break;
                }
                refreshViewFromSigningMethod();
                if (activity != null) {
                    ((SignatureActivity) activity).setManualSigningMethodWasSelected(manualSigningMethodWasSelected);
                }
            }
        });

        // Not cancelable, so the user must pick a method, and both containers stay hidden until
        // then.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sign_options_dialog_title));
        builder.show();
    }

    private void refreshViewFromSigningMethod() {
        if (manualSigningMethodWasSelected) {
            signManualLayoutContainer.setVisibility(View.VISIBLE);
            signContaclessLayoutContainer.setVisibility(View.INVISIBLE);

        } else {
            //When use signature from route-forms, sign contactless is invisible
            if (!isFromRouteForms(getArguments())) {
                signManualLayoutContainer.setVisibility(View.INVISIBLE);
                signContaclessLayoutContainer.setVisibility(View.VISIBLE);
                try {
                    // The QR encodes the full contactless URL, including the earlier answers, and
                    // is rebuilt every time this branch runs; a WriterException leaves the image
                    // unset and shows a toast.
                    qrContactlessImage.setImageBitmap(BarcodeHelper.generateQRBitmap(getURLForContactless()));
                } catch (WriterException we) {
                    Toast.makeText(getActivity(), R.string.error_generating_qr, Toast.LENGTH_SHORT).show();
                    we.printStackTrace();
                }
            }
            //Hide Signature summery visibility for route forms
            else {
                // In route forms this branch shows neither container and only hides the summary.
                summeryView.setVisibility(View.GONE);
            }
        }
    }

    private String getURLForContactless() {
        StringBuilder contatclessURLBuilder = new StringBuilder();
        EvaluationAnswerActivity activity = (EvaluationAnswerActivity) getActivity();
        // The host comes from the logged user's activation cluster URL. Only the guide code and
        // the answers go through getAnswerEncoded, and the numeric ids and form code are appended
        // as they are.
        String host = UserSession.getUserInstance().getLoggedUser().getActivationCodeClusterURL() + "/form/web_signature/new";
        String guideCode = activity.getGuideCode();
        String dispatchId = String.valueOf(activity.getDispatchWebId());
        String statusId = String.valueOf(activity.getStatusID());
        String formId = activity.getCurrentActivity().getCode();
        String subStatusId = String.valueOf(activity.getSubstatusID());
        contatclessURLBuilder.append(host)
                .append("?dispatch_id=")
                .append(dispatchId)
                .append("&code=")
                .append(getAnswerEncoded(guideCode))
                .append("&status_id=")
                .append(statusId)
                .append("&form_code=")
                .append(formId)
                .append("&substatus_id=")
                .append(subStatusId);

        // Each earlier question flagged for the signature, without the dispatch items, is appended
        // as a_c[code]=encoded answer; the code inside the brackets is not encoded.
        for (BaseActivity activityToSign : getQuestionsForFormSummary(false)) {
            contatclessURLBuilder.append("&a_c[")
                    .append(activityToSign.getCode())
                    .append("]=")
                    .append(getAnswerEncoded(activityToSign.getAnswerValueToString()));
        }
        return contatclessURLBuilder.toString();
    }

    private String getAnswerEncoded(String answer) {

        try {
            // URLEncoder turns a space into "+" and a literal plus into "%2B", so the replace
            // touches only spaces: "A B+C" becomes "A+B%2BC" and then "A%20B%2BC".
            String codeEncoded = URLEncoder.encode(answer, "UTF-8");
            // Spaces are sent as %20 instead of +
            return codeEncoded.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java platform must support, so this fallback, which returns
            // the raw text, is not expected to run.
            return answer;
        }

    }

    @Override
    public boolean isValid() {
        if (manualSigningMethodWasSelected) {
            // Manual signing passes when the question is optional or something has been drawn or
            // restored.
            return (!isRequired() || isSigned);
        } else {
            if (verificationCodeEditText == null) {
                return false;
            }
            // The code check runs even for optional questions, so a wrong code still shows a toast
            // and clears the field, and the result is also stored in the activity.
            boolean contactlessCodeIsValid = codeInputContactlessIsValid(verificationCodeEditText.getText().toString());
            if (activity != null) {
                ((SignatureActivity) activity).setCodeContactlessIsValid(contactlessCodeIsValid);
            }
            return (!isRequired() || contactlessCodeIsValid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the QR image that was disabled when the full-screen QR activity was launched.
        qrContactlessImage.setEnabled(true);
    }

    @Override
    public void onPause() {
        // The bitmap is saved only when the view reports a change and manual signing is active.
        if (mSignatureView != null && mSignatureView.has_changed && manualSigningMethodWasSelected) {
            if (mSignature == null || mSignature.localFile == null) {
                // A new descriptor gets a random UUID-based file name; an existing descriptor with
                // a localFile is reused, so later pauses save under the same name.
                String finalFilename = "signature_answer_" + UUID.randomUUID().toString() + ".png";
                mSignature = new ImageDescriptor(finalFilename, null);
            }
            List<ImageDescriptor> list = new ArrayList<>();
            list.add(mSignature);
            // The answer list holds only this one descriptor, which matches onCreateView reading
            // just the first entry.
            FileUtils.saveManualSignatureEvaluation(mSignature.localFile, mSignatureView.bitmap);
            if (activity != null) {
                Timber.tag(TAG).d("Setting Answer in Signature");
                ((SignatureActivity) activity).setAnswerValue(list);
            }
            if (mSignature != null) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }
        super.onPause();
    }

    private boolean loadFormSummaryAdapter() {
        // Returns true only outside route forms and when at least one summary entry exists; an
        // empty list hides the toggle button.
        if (!isFromRouteForms(getArguments())) {
            List<BaseActivity> questionsAndAnswers = getQuestionsForFormSummary(true);
            if (questionsAndAnswers.size() == 0) {
                formSummaryButton.setVisibility(View.GONE);
                return false;
            } else {
                formSummaryButton.setVisibility(View.VISIBLE);
                formSummaryAdapter = new FormSummaryAdapter(questionsAndAnswers);
                formSummaryQuestionsAnswersRecycler.setAdapter(formSummaryAdapter);
                return true;
            }
        } else {
            return false;
        }
    }

    private List<BaseActivity> getQuestionsForFormSummary(boolean addItems) {
        List<BaseActivity> questionsToSummary = new ArrayList<>();
        EvaluationAnswerActivity evaluationAnswerActivity = (EvaluationAnswerActivity) getActivity();

        // Without an evaluation there is nothing to summarise, so both the summary and the URL's
        // answer list end up empty.
        if (evaluation == null) {
            return questionsToSummary;
        }

        Presentation statusPresentation = null;

        // The first child whose status ids contain the current status is taken as this status's
        // presentation and is cast to Presentation.
        for (BaseModel activityItem : evaluation.getChildren()) {
            if (activityItem.getStatusIds() != null && activityItem.getStatusIds().contains(evaluationAnswerActivity.getStatusID())) {
                statusPresentation = (Presentation) activityItem;
                break;
            }
        }

        if (statusPresentation == null) {
            return questionsToSummary;
        }

        BaseActivity currentActivity = evaluationAnswerActivity.getCurrentActivity();

        // Children are read in order and the walk stops at the current question, with codes
        // compared case-insensitively, so only questions placed before it are summarised.
        for (BaseModel activity : statusPresentation.getChildren()) {
            if (activity.getCode().equalsIgnoreCase(currentActivity.getCode())) {
                break;
            }
            // A question is included when it has no substatus restriction or lists the current
            // substatus, and only if it is a BaseActivity marked to show in the signature.
            if (activity.getSubstatusIds() == null
                    || activity.getSubstatusIds().isEmpty()
                    || activity.getSubstatusIds().contains(evaluationAnswerActivity.getSubstatusID())) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    if (baseActivity.isShowInSignature()) {
                        questionsToSummary.add((BaseActivity) activity);
                    }
                }
            }
        }
        if (addItems) {
            // Dispatch items follow the questions only in the on-screen summary, because the URL
            // builder passes false.
            questionsToSummary.addAll(getItemsAsBaseActivity(evaluationAnswerActivity.getDispatchItems()));
        }
        return questionsToSummary;
    }

    private List<BaseActivity> getItemsAsBaseActivity(List<ItemEntity> items) {
        List<BaseActivity> itemsAsActivity = new ArrayList<>();
        if (items != null) {
            StringBuilder itemsAsTextBuilder = new StringBuilder();
            for (ItemEntity item : items) {
                // Each item becomes one HTML text answer: an item named Box with 2 of 5 dispatched
                // gives "- Box   <i><font color=#707070>[2/5]</font></i>".
                itemsAsTextBuilder.append("- ");
                itemsAsTextBuilder.append(item.getName());
                itemsAsTextBuilder.append("   ");
                itemsAsTextBuilder.append("<i><font color=#707070>");
                itemsAsTextBuilder.append("[");
                itemsAsTextBuilder.append(item.getDispatchedQuantity());
                itemsAsTextBuilder.append("/");
                itemsAsTextBuilder.append(item.getQuantity());
                itemsAsTextBuilder.append("]");
                itemsAsTextBuilder.append("</font></i>");
                TextActivity activity = new TextActivity("", null, null,
                        null, null, null, false,
                        false, null);
                activity.setAnswerValue(itemsAsTextBuilder.toString());
                itemsAsActivity.add(activity);
                // The builder is reset so each item's text starts empty while one builder is
                // reused.
                itemsAsTextBuilder.setLength(0);
            }
        }
        return itemsAsActivity;
    }

    private String replaceSpecialCharacter(String finalUrl) {
        if (finalUrl.contains("!")) {
            finalUrl = finalUrl.replace("!", "%21");
        } else if (finalUrl.contains("#")) {
            finalUrl = finalUrl.replace("#", "%23");
        } else if (finalUrl.contains("$")) {
            finalUrl = finalUrl.replace("$", "%24");
        } else if (finalUrl.contains("%")) {
            finalUrl = finalUrl.replace("%", "%25");
        } else if (finalUrl.contains("&")) {
            finalUrl = finalUrl.replace("&", "%26");
        } else if (finalUrl.contains("*")) {
            finalUrl = finalUrl.replace("*", "%2A");
        }
        return finalUrl;
    }


    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Dropping pending callbacks stops a delayed expand from touching views after they are
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void setAnswerFilled(boolean filled) {
        super.setAnswerFilled(filled);
    }
}
