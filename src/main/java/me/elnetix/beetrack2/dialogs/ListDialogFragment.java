/*
 * Shows a titled single-choice list of strings in an AlertDialog and, on Accept, hands the chosen
 * item's index to itemPositionListener as its which argument. newInstance puts the title, the
 * items and an optional preselected value into the arguments. onCreateDialog builds a
 * FilterableAdapter over them, checks the preselected row, and, depending on the public flags,
 * shows a search box that filters the adapter and a create button that passes the search text to
 * NewItemListener. showAutoComplete, showAutoCompleteThreshold and canCreateNew are read only in
 * onCreateDialog, so they must be set before the dialog is created. Row clicks update
 * selectedPosition, which onClick delivers after dismissing.
 */
package me.elnetix.beetrack2.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.adapters.FilterableAdapter;

public class ListDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TAG = "ListDialogFragment";

    DialogInterface.OnClickListener itemPositionListener = null;
    NewItemListener newItemListener = null;
    FilterableAdapter<String> adapter;
    List<String> items;
    /**
     * -1 means no row chosen; it is passed to the listener as is if Accept is pressed without a
     * selection.
     */
    Integer selectedPosition = -1;
    

    public boolean showAutoComplete = false;
    public int showAutoCompleteThreshold = 8;
    public boolean canCreateNew = false;

    public static ListDialogFragment newInstance(String title, ArrayList<String> items) {
        return newInstance(title, items, null);
    }

    public static ListDialogFragment newInstance(String title, ArrayList<String> items, String preSelected) {
        ListDialogFragment fragment = new ListDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("items", items);
        // A preselected value not found in items is dropped here, so onCreateDialog only sees
        // values that exist in the list.
        if (preSelected != null && items.contains(preSelected)) {
            bundle.putString("pre_selected", preSelected);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setItemPositionListener(DialogInterface.OnClickListener listener) {
        this.itemPositionListener = listener;
    }

    public void setNewItemListener(NewItemListener listener) {
        this.newItemListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder;
        AlertDialog          dialog;
        Bundle               bundle;
        String               title;
        String               preSelected;

        bundle = this.getArguments();
        title = bundle.getString("title");
        items = bundle.getStringArrayList("items");
        preSelected = null;
        if (bundle.containsKey("pre_selected")) {
            preSelected = bundle.getString("pre_selected");
        }

        alertDialogBuilder = new AlertDialog.Builder(ListDialogFragment.this.getActivity()).setTitle(title);

        alertDialogBuilder.setInverseBackgroundForced(true);
        // The adapter wraps the same items list read from the arguments, and it is both the
        // displayed and the filtered data.
        adapter = new FilterableAdapter<String>(ListDialogFragment.this.getActivity(), android.R.layout.select_dialog_singlechoice, items);
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), this);
        alertDialogBuilder.setPositiveButton(getString(R.string.accept), this);

        dialog = alertDialogBuilder.create();

        View view = View.inflate(this.getActivity().getBaseContext(), R.layout.alert_dialog_list, null);
        dialog.setView(view);

        final ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The position lookup is checked for a non-negative result before the row is checked and
        // remembered as the selection.
        if (preSelected != null && adapter.getPosition(preSelected) >= 0) {
            int pos = adapter.getPosition(preSelected);
            listView.setItemChecked(pos, true);
            selectedPosition = pos;
        }

        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.search_area);
        final EditText search = (EditText) view.findViewById(R.id.search);
        final Button newButton = (Button) view.findViewById(R.id.search_button);

        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.d(TAG, "Button click");
                if (newItemListener != null) {
                    newItemListener.onNewItemClick(search.getText().toString());
                }
            }
        });

        // The search box appears only for long enough lists: with the default threshold of 8, ten
        // items show it, while five items show the search area only when canCreateNew is set.
        if (showAutoComplete && adapter.getCount() >= showAutoCompleteThreshold) {
            layout.setVisibility(View.VISIBLE);

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start,
                                              final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start,
                                          final int before, final int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Every edit re-filters the adapter with the full current text; the resulting
                    // count change reaches the DataSetObserver below.
                    ListDialogFragment.this.adapter.getFilter().filter(search.getText().toString());
                }
            });
        } else {
            if (canCreateNew) {
                layout.setVisibility(View.VISIBLE);
            }  else {
                layout.setVisibility(View.GONE);
            }
        }

        // After each data change the create button is shown only when filtering leaves no rows,
        // and setupCreateButton additionally requires canCreateNew; typing text that matches
        // nothing therefore offers to create that text as a new item.
        adapter.registerDataSetObserver(new DataSetObserver () {
            @Override
            public void onChanged () {
                Log.d(TAG, "onChanged");
                if (adapter.getCount() == 0) {
                    setupCreateButton(newButton, true);
                } else {
                    setupCreateButton(newButton, false);
                }
            }
        });

        // Initial state: the button may show for an empty list, or when creation is allowed and no
        // search filter is active.
        setupCreateButton(newButton, adapter.getCount() == 0 || (canCreateNew && !showAutoComplete));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                Log.d(TAG, "Click " + position);
                // The clicked position refers to the filtered rows, so it is converted back to a
                // position in the unfiltered items before being stored.
                selectedPosition = adapter.getOriginalPosition(position);
            }
        });

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the listener runs, and selectedPosition travels in the
        // which argument rather than a button id.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Log.d(TAG, "Accepted");
            if (this.itemPositionListener != null)
                this.itemPositionListener.onClick(dialog, selectedPosition);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            Log.d(TAG, "Canceled");
        }
    }

    protected void setupCreateButton(Button button, boolean visible) {
        // Tolerates a missing button view; visibility requires both canCreateNew and the caller's
        // visible flag.
        if (button == null) {
            return;
        }

        if (canCreateNew && visible) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the search text as the source of the create request.
     */
    public static abstract class NewItemListener {
        abstract public void onNewItemClick(Object source);
    }
}
