/*
 * Lets the user pick a truck from a searchable list, then either posts a sticky ChangeVehicleEvent
 * when the dialog was opened in route, or opens the walkthrough or route flow otherwise. The
 * trucks arrive as a Parcelable list in the arguments. TruckAdapter keeps a full copy and a
 * filtered copy, and registers itself on EventBus when constructed. Each row click posts a
 * TruckSelectedPositionEvent that the adapter's subscriber receives to store the selection and
 * redraw. The Accept handler is replaced in onResume so an invalid choice keeps the dialog open
 * with a toast. The adapter is unregistered on cancel, on a valid accept and again in onDismiss.
 */
package me.elnetix.beetrack2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.WalkThroughActivity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.events.ChangeVehicleEvent;
import me.elnetix.beetrack2.events.TruckSelectedPositionEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class NewListDialogFragment extends DialogFragment {
    private static final String TAG = "NewListDialogFragment";
    private static final String KEY_TRUCKS = "KEY_TRUCKS";
    private static final String KEY_IN_ROUTE = "KEY_IN_ROUTE";

    /**
     * False when created through the one-argument newInstance, since the missing key makes
     * getBoolean return false.
     */
    private boolean mInRoute;
    private TruckAdapter mLisTruckAdapter;

    public static NewListDialogFragment newInstance(ArrayList<TruckEntity> trucks) {
        NewListDialogFragment frag = new NewListDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_TRUCKS, trucks);
        frag.setArguments(args);
        return frag;
    }

    public static NewListDialogFragment newInstance(ArrayList<TruckEntity> trucks, boolean isInRoute) {
        NewListDialogFragment frag = new NewListDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IN_ROUTE, isInRoute);
        args.putParcelableArrayList(KEY_TRUCKS, trucks);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
        View layoutView = View.inflate(this.getActivity().getBaseContext(), R.layout.custom_view_select_truck, null);
        RecyclerView recyclerView = layoutView.findViewById(R.id.recycler_view);

        mLisTruckAdapter = new TruckAdapter(getArguments().getParcelableArrayList(KEY_TRUCKS));
        mInRoute = getArguments().getBoolean(KEY_IN_ROUTE);
        EditText searchTruck = layoutView.findViewById(R.id.search_truck);
        searchTruck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.tag(TAG).d("Search idnetifier : %s", s.toString());
                // Filtering runs on every text change, rebuilding the visible list from the full
                // one each time.
                mLisTruckAdapter.filterTrucksIdentifiers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView.setAdapter(mLisTruckAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        alertDialogBuilder.setTitle(getString(R.string.available_trucks))
                .setView(layoutView)
                .setPositiveButton(getString(R.string.accept), (dialog, which) -> {
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
                });
        return alertDialogBuilder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (null != alertDialog) {
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(clickedView -> {
                // The selected truck must still be among the currently filtered rows: selecting a
                // truck and then typing a filter that hides it leads to the toast branch instead.
                if (null != mLisTruckAdapter.getSelectedTruck() && mLisTruckAdapter.mTrucksIdentifier.contains(mLisTruckAdapter.getSelectedTruck()) && mInRoute) {
                    EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
                    // Posted sticky so a subscriber that registers after this dialog closes still
                    // receives the vehicle change.
                    EventBus.getDefault().postSticky(new ChangeVehicleEvent(mLisTruckAdapter.getSelectedTruck()));
                    dismiss();
                } else if (null != mLisTruckAdapter.getSelectedTruck() && mLisTruckAdapter.mTrucksIdentifier.contains(mLisTruckAdapter.getSelectedTruck()) && !mInRoute) {
                    EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
                    // The skip preference defaults to false, so the walkthrough opens unless that
                    // flag has been stored as true.
                    if (!getIfMustSkipWalkThrough()) {
                        WalkThroughActivity.launchWalkThroughActivityWithTruck(this.getContext(), mLisTruckAdapter.getSelectedTruck());
                    } else {
                        RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(this.getActivity(), mLisTruckAdapter.getSelectedTruck());
                    }
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.must_select_one_truck, Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The adapter only exists once onCreateDialog has run, so it is unregistered only when it
        // was created.
        if (null != mLisTruckAdapter) {
            EventBusRegisterHelper.unregisterOnEventBus(mLisTruckAdapter);
        }
    }

    /**
     * Reads the skip flag from a private preferences file named by a string resource.
     */
    private boolean getIfMustSkipWalkThrough() {
        SharedPreferences preferences = getActivity().getSharedPreferences(
                getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
        return preferences.getBoolean(getString(R.string.skip_walkthrough), false);
    }

    private static class TruckViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView checkedTextView;

        private TruckViewHolder(final View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(R.id.truck_identifier);

        }

        public void setTruckIdentifier(TruckEntity truck, TruckEntity selectedPosition) {
            checkedTextView.setText(truck.getIdentifier());
            // A row is checked only when its truck equals the current selection; with no
            // selection, every row is unchecked.
            checkedTextView.setChecked(null != selectedPosition && truck.equals(selectedPosition));
        }
    }

    public static class TruckAdapter extends RecyclerView.Adapter<TruckViewHolder> {
        /**
         * Rows currently shown after filtering; mOriginalList keeps the full set and is never
         * changed after construction.
         */
        private List<TruckEntity> mTrucksIdentifier;
        private List<TruckEntity> mOriginalList;
        private TruckEntity selectedTruck;

        private TruckAdapter(ArrayList<TruckEntity> trucks) {
            mTrucksIdentifier = new ArrayList<>(trucks);
            mOriginalList = new ArrayList<>(trucks);
            // Registering here means every adapter instance must be unregistered later, which the
            // enclosing fragment handles on its close paths.
            EventBusRegisterHelper.registerOnEventBus(this);
        }

        @NonNull
        @Override
        public TruckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_dialog_singlechoice, parent, false);
            TruckViewHolder holder = new TruckViewHolder(itemView);
            holder.itemView.setOnClickListener(clickedView -> {
                // The position is read at click time so it matches the current filtered list; the
                // choice reaches the adapter through the event bus rather than being stored
                // directly.
                EventBus.getDefault().post(new TruckSelectedPositionEvent(mTrucksIdentifier.get(holder.getAdapterPosition())));
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull TruckViewHolder holder, int position) {
            holder.setTruckIdentifier(mTrucksIdentifier.get(position), selectedTruck);
        }

        @Override
        public int getItemCount() {
            return mTrucksIdentifier.size();
        }

        /**
         * Restores the full list, then drops trucks whose identifier does not contain the text,
         * ignoring case: "ab" keeps "CAB-12", and an empty string keeps every truck.
         */
        public void filterTrucksIdentifiers(String s) {
            populateAdapter();
            List<TruckEntity> itToRemove = new ArrayList<>();
            for (int i = 0; i < mTrucksIdentifier.size(); i++) {
                if (!mTrucksIdentifier.get(i).getIdentifier().toUpperCase().contains(s.toUpperCase())) {
                    itToRemove.add(mTrucksIdentifier.get(i));
                }
            }
            mTrucksIdentifier.removeAll(itToRemove);
            notifyDataSetChanged();
        }

        private void populateAdapter() {
            // The cleared list is a separate copy, so mOriginalList keeps its contents and the
            // fresh copy replaces it.
            mTrucksIdentifier.clear();
            mTrucksIdentifier = new ArrayList<>(mOriginalList);
        }

        public TruckEntity getSelectedTruck() {
            return selectedTruck;
        }

        @Subscribe
        public void onSelectedTruckPosition(TruckSelectedPositionEvent selectedTruckPositionEvent) {
            // Stores the chosen truck and rebinds all rows so only the matching row shows as
            // checked.
            selectedTruck = selectedTruckPositionEvent.getValue();
            notifyDataSetChanged();
            Timber.tag(TAG).d("ON POSITION SELECTED BUS EVENT");
        }
    }
}
