/*
 * Collects a list of scanned item codes as the answer to a question. Codes come either from typed
 * input that passes Mod7Utils validation or from a JSON list returned by a scanner activity. The
 * items live in ItemsScannedAdapter. Each add, quantity edit or removal is followed by refreshUI,
 * which toggles the empty state and updates the total. The answer is a JSON string kept on the
 * model, which is cast to TextActivity: onCreateView reads it back and onPause writes it.
 * hashMapForBulk remembers which codes came from a Blue Express scan, so that serialization keeps
 * their id and dispatchedQuantity.
 */
package me.elnetix.beetrack2.evaluationFragments;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BlueExpressBulkScannerActivity;
import me.elnetix.beetrack2.activities.SpecialBulkScannerActivity;
import me.elnetix.beetrack2.adapters.ItemsScannedAdapter;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.dialogs.ItemQuantityEditDialog;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;
import me.elnetix.beetrack2.helpers.SnackbarHelper;

public class BulkScanItemsQuestionFragment extends BaseQuestionFragment {

    TextView totalItems;
    RecyclerView scannedItemsRecycler;
    EditText scannerInputCode;
    ImageView scanButton;
    Group emptyStateGroup;
    Group itemsScannedGroup;
    ItemsScannedAdapter adapter;
    ItemQuantityEditDialog itemQuantityEditDialog;
    Gson gson;
    private String answerValue;
    /**
     * The same request code is used for both scanner activities, so onActivityResult handles their
     * results alike.
     */
    private static final int BLUE_EXPRESS_SCANNER_REQUEST_CODE = 1221;
    /**
     * Decides which scanner activity the scan button opens; it must be set before the button is
     * pressed.
     */
    private boolean isFromBlueExpress = false;
    public void setFromBlueExpress(boolean value) {
        this.isFromBlueExpress = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // With ADJUST_PAN the window pans to keep the focused input visible instead of being
        // resized when the keyboard opens.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = viewForLayout(inflater, container, R.layout.fragment_bulk_scan);
        totalItems = v.findViewById(R.id.total_items_text_id);
        scannedItemsRecycler = v.findViewById(R.id.scanned_items_recycler_id);
        scannerInputCode = v.findViewById(R.id.scanner_input_edittext_id);
        emptyStateGroup = v.findViewById(R.id.empty_state_group_id);
        itemsScannedGroup = v.findViewById(R.id.items_scanned_group_id);
        scanButton = v.findViewById(R.id.scan_button_id);


        scanButton.setOnClickListener(view -> {
            openBlueExpressScanner();
        });
        adapter = new ItemsScannedAdapter(new ItemsScannedAdapter.ItemsActionListener() {
            @Override
            public void onEditItemQuantity(ItemEntity itemEntity) {
                showEditItemQuantityDialog(itemEntity);
            }

            @Override
            public void onRemoveItem(ItemEntity itemEntity) {
                adapter.removeItem(itemEntity);
                refreshUI();
            }
        });
        scannedItemsRecycler.setAdapter(adapter);

        // The model is assumed to be a TextActivity; any other subclass fails this cast.
        answerValue = activity != null ? ((TextActivity) activity).getAnswerValue() : null;

        if (activity != null) {
            // With Gson, a null or empty answer string parses to null, and that null is what the
            // adapter receives here.
            adapter.setItemsScanned(fromJsonStringToItemsEntity(answerValue));
        }

        // Only sets the filled state when an answer is stored; it never clears it here.
        if (!TextUtils.isEmpty(answerValue)) {
            setAnswerFilled(true);
        }
        refreshUI();
        initInputCodeLogic();
        return v;
    }

    private void openBlueExpressScanner() {
        // Any flow other than Blue Express opens SpecialBulkScannerActivity. Both scanners use the
        // same request code.
        if (!isFromBlueExpress) {
            Intent intent = new Intent(getActivity(), SpecialBulkScannerActivity.class);
            startActivityForResult(intent, BLUE_EXPRESS_SCANNER_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(getActivity(), BlueExpressBulkScannerActivity.class);
        startActivityForResult(intent, BLUE_EXPRESS_SCANNER_REQUEST_CODE);
    }

    private void showEditItemQuantityDialog(ItemEntity itemEntity) {
        // The dialog starts from the item's current quantity. Applying a value changes the entity
        // in place before the adapter is told, and dismissing drops the dialog reference.
        itemQuantityEditDialog = ItemQuantityEditDialog.newInstance(new ItemQuantityEditDialog.ActionsListener() {
            @Override
            public void applyItemQuantity(int quantity) {
                itemEntity.setQuantity(quantity);
                adapter.updateItemQuantity(itemEntity);
                refreshUI();
            }

            @Override
            public void onDismissed() {
                itemQuantityEditDialog = null;
            }
        }, itemEntity.getQuantity());
        itemQuantityEditDialog.showDialog(getFragmentManager(), "ItemQuantityEditDialog");

    }

    private void initInputCodeLogic() {
        scannerInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs on the whole field after every edit. Both outcomes clear the
                // field with setText(""), which fires this watcher again with an empty string.
                Mod7Utils.validateCode(s.toString(), mod7ValidationListener);
            }
        });
    }

    private final Mod7Utils.ValidationListener mod7ValidationListener = new Mod7Utils.ValidationListener() {
        @Override
        public void invalidCode(String code) {
            showErrorInputCode();
        }

        @Override
        public void validCode(String code) {
            addItemScannedByValidCode(code);
        }
    };

    private void showErrorInputCode() {
        scannerInputCode.setText("");
        SnackbarHelper.showErrorSnackbar(getActivity(), scannerInputCode, R.string.blue_express_invalid_code);
    }

    private void addItemScannedByValidCode(String code) {
        scannerInputCode.setText("");
        SnackbarHelper.hideKeyboard(getActivity(), scannerInputCode);
        // Every code added here, typed or returned by a scanner, starts with a quantity of 1.
        ItemEntity item = new ItemEntity(code, 1);
        adapter.addItemScanned(item);
        refreshUI();
    }

    private void refreshItemsTotalQuantity() {
        // The adapter's total quantity is passed as the format argument of the total_items string.
        totalItems.setText(getString(R.string.total_items, adapter.getItemsTotalQuantity()));
    }

    private void refreshUI() {
        refreshEmptyStateVisibility();
        refreshItemsTotalQuantity();
    }

    private void refreshEmptyStateVisibility() {
        if (adapter.getItemCount() == 0) {
            emptyStateGroup.setVisibility(View.VISIBLE);
            itemsScannedGroup.setVisibility(View.GONE);
        } else {
            emptyStateGroup.setVisibility(View.GONE);
            itemsScannedGroup.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isValid() {
        // A required question needs at least one scanned item; an optional one is always valid.
        if (isRequired()) {
            return adapter.getItemCount() > 0;
        }
        return true;
    }

    @Override
    public void setAnswerFilled(boolean filled) {
        super.setAnswerFilled(filled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current item list on the model whenever the fragment pauses, so onCreateView
        // can restore it the next time the view is built.
        if (activity!= null) {
            String answer = fromItemsEntityToJsonString(adapter.getItems());
            ((TextActivity) activity).setAnswerValue(answer);

            if (!TextUtils.isEmpty(answer)) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }

    }
    /**
     * Kept in memory only. A code is put here, always with true, the first time a scanner result
     * flagged as Blue Express contains it.
     */
    private HashMap<String, Boolean> hashMapForBulk = new HashMap<>();

    private String fromItemsEntityToJsonString(List<ItemEntity> items) {
        Type listType = new TypeToken<List<ItemEntity>>(){}.getType();
        // Serializes with Gson and parses the text back into a tree, so fields can be removed from
        // each element before it is sent.
        JsonArray responseJson = JsonParser.parseString(gson.toJson(items, listType)).getAsJsonArray();

        try {
            for (JsonElement jsonElement: responseJson) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                String code = jsonObject.get("code").getAsString();
                // A code that is absent from the map counts as not added.
                boolean isAdded = hashMapForBulk.get(code) != null ? hashMapForBulk.get(code) : false;
                if (!isAdded) {
                    // codes not marked by a bulk scan are sent without these fields
                    jsonObject.remove("dispatchedQuantity");
                    jsonObject.remove("id");
                }
                jsonObject.remove("isLocked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseJson.toString();
    }

    private List<ItemEntity> fromJsonStringToItemsEntity(String items) {
        List<ItemEntity> list;
        Type listType = new TypeToken<List<ItemEntity>>(){}.getType();
        // Returns null for a null or empty string.
        list = gson.fromJson(items, listType);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are used, and the returned Intent is assumed to be present.
        if (requestCode == BLUE_EXPRESS_SCANNER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The extra holds a JSON array of strings. If it cannot yield a list (codes is
                // null), nothing is added.
                String scannedResult = data.getStringExtra("SCANNED_CODE_RESULT_KEY");
                boolean isFromBlueExpressValue = data.getBooleanExtra("isFromBlueExpress", false);
                Type listType = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                List<String> codes = gson.fromJson(scannedResult, listType);
                if (codes != null) {
                    for (String code : codes) {
                        // A code is marked only when the result carries the Blue Express flag.
                        // Every code is added either way, and each add also clears the input and
                        // hides the keyboard.
                        if (isFromBlueExpressValue && !hashMapForBulk.containsKey(code)) {
                            hashMapForBulk.put(code, true);
                        }
                        addItemScannedByValidCode(code);
                    }
                }
            }
        }
    }
}
