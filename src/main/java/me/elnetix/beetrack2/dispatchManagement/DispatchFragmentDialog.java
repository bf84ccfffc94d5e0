/*
 * Shows a list of strings in a dialog, optionally filtered by a search box, and returns the picked
 * item to a target fragment. newInstance packs the title, the items and a filter type into the
 * arguments. onCreateView reads them, fills the list and attaches the TextWatcher that narrows it.
 * A click sends the item text and its index in the unfiltered array to the target fragment's
 * onActivityResult with RESULT_OK, so the caller must set a target fragment before showing the
 * dialog. Closing or tapping outside only cancels, with no result.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.elnetix.beetrack2.R;

public class DispatchFragmentDialog extends DialogFragment {
    public static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";
    public static final String KEY_SELECTION = "KEY_SELECTION";
    public static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
    public static final String KEY_ARRAY_DATA = "KEY_SUBSTATUSES";
    public static final String KEY_POSITION = "KEY_POSITION";

    /**
     * Holds the full item array for filtering; it is set in onCreateView before the watcher is
     * attached.
     */
    private String[] mData;
    private ListView listView;
    private EditText etFilterBySubStatus;
    private RelativeLayout rlSearchLayout;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text filters the list, and clearing the box restores the full list.
            if (!TextUtils.isEmpty(s.toString())) {
                filterSubStatusList(s.toString());
            } else {
                showDefaultList(mData);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static DispatchFragmentDialog newInstance(String title, String[] data, int filterType) {

        DispatchFragmentDialog frag = new DispatchFragmentDialog();
        Bundle args = new Bundle();
        args.putString(KEY_DIALOG_TITLE, title);
        args.putStringArray(KEY_ARRAY_DATA, data);
        args.putInt(KEY_DIALOG_TYPE, filterType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatch_status_selector_dialog, container, false);
        String dialogTitle = getArguments().getString(KEY_DIALOG_TITLE);
        String data[] = getArguments().getStringArray(KEY_ARRAY_DATA);
        int filterType = getArguments().getInt(KEY_DIALOG_TYPE);
        mData = data;

        listView = (ListView) view.findViewById(R.id.list_holder);
        Button closeButton = (Button) view.findViewById(R.id.close_dialog_button);
        rlSearchLayout = view.findViewById(R.id.rlSearchLayout);

        etFilterBySubStatus = view.findViewById(R.id.etFilterBySubStatus);
        etFilterBySubStatus.addTextChangedListener(textWatcher);

        showDefaultList(data);
        // The search box is only shown for the sub-status filter type
        if (filterType == 3) {
            rlSearchLayout.setVisibility(View.VISIBLE);
        } else {
            rlSearchLayout.setVisibility(View.GONE);
        }


        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The dialog is cancelled before the result is delivered.
            getDialog().cancel();

            // The list may be filtered, so resolve the clicked item and its index in the full data
            String result = (String) parent.getItemAtPosition(position);
            // indexOf gives the first match, so with duplicate labels the first index is returned.
            // For example, data {"Open", "Partial"} filtered by "par" shows "Partial" at position
            // 0, but dataPosition is 1.
            int dataPosition = Arrays.asList(data).indexOf(result);
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECTION, result);
            intent.putExtra(KEY_POSITION, dataPosition);

            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        });

        closeButton.setOnClickListener(v -> getDialog().cancel());

        // Tapping outside or pressing Back cancels the dialog without delivering any selection.
        getDialog().setTitle(dialogTitle);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    private void filterSubStatusList(String subStatus) {
        List<String> filteredList = new ArrayList<>();
        if (mData != null && mData.length > 0) {
            for (int i = 0; i < mData.length; i++) {
                // Case-insensitive substring match: "DEL" keeps both "Delivered" and "Not
                // delivered".
                if (mData[i].toLowerCase().contains(subStatus.toLowerCase())) {
                    filteredList.add(mData[i]);
                }
            }
        }

        // No match leaves an empty list rather than falling back to all items.
        if (!filteredList.isEmpty() && filteredList.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_list_item_1, filteredList);

            listView.setAdapter(adapter);
        } else {
            showDefaultList(new String[]{});
        }
    }

    /**
     * Replaces the adapter on each call instead of updating the existing one.
     */
    private void showDefaultList(String[] data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, data);

        listView.setAdapter(adapter);
    }
}
