/*
 * Shows one walkthrough page built from a WalkthroughInfo held in the fragment arguments, and a
 * boolean argument picks between two layouts. When the flag is false, the page is informational
 * and both descriptions are rendered as HTML. When it is true, the page is the last one: text
 * turns white, and a finish button and an opt-out checkbox appear. The finish button needs a
 * network connection. It then saves the checkbox state to the route-flow preferences, closes the
 * host activity, and opens either the QR scanner or the route flow, depending on the logged user's
 * driver type.
 */
package me.elnetix.beetrack2.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.WalkthroughInfo;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;

public class WalkthroughStartFinishFragment extends Fragment {

    /**
     * Argument keys. The first two are written by newInstance, and KEY_TRUCK is only read in
     * skipButton.
     */
    private static final String WALKTHROUGH_BUNDLE_KEY = "WALKTHROUGH_BUNDLE_KEY";
    private static final String  WALKTHROUGH_VISIBILITY_KEY = "WALKTHROUGH_VISIBILITY_KEY";
    private static final String KEY_TRUCK = "KEY_TRUCK";
    private WalkthroughInfo walkthroughInfo;
    private TextView title, description, secondaryDescription;
    private ImageView imageView;

    /**
     * Stays false unless the final-page checkbox is toggled, because its listener is attached only
     * when the visibility flag is set; skipButton stores this value.
     */
    private boolean mCheckboxChecked;

    public WalkthroughStartFinishFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the constructor, because onCreate and onCreateView both read
     * the bundle it sets, and arguments survive the fragment being recreated by the framework.
     */
    public static WalkthroughStartFinishFragment newInstance(WalkthroughInfo walkthroughInfo, boolean visibility) {
        WalkthroughStartFinishFragment fragment = new WalkthroughStartFinishFragment();
        Bundle args = new Bundle();
        args.putSerializable(WALKTHROUGH_BUNDLE_KEY, walkthroughInfo);
        args.putBoolean(WALKTHROUGH_VISIBILITY_KEY, visibility);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once here so loadInfo can use it. Without arguments the field stays null.
            walkthroughInfo = (WalkthroughInfo) getArguments().getSerializable(WALKTHROUGH_BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walkthrough_start_finish, container, false);
        title = (TextView) view.findViewById(R.id.walkthrough_title_id);
        description = (TextView) view.findViewById(R.id.walkthrough_description_1_id);
        secondaryDescription = (TextView) view.findViewById(R.id.walkthrough_description_2_id);
        imageView = (ImageView) view.findViewById(R.id.walkthrough_image_id);
        // Only the final page (flag true) wires and shows the finish button and the checkbox row.
        if (getArguments().getBoolean(WALKTHROUGH_VISIBILITY_KEY)) {
            Button button = view.findViewById(R.id.walkthrough_finish_button);
            button.setOnClickListener(v -> skipButton(button));
            button.setVisibility(View.VISIBLE);
            view.findViewById(R.id.linear_checkbox).setVisibility(View.VISIBLE);
            ((CheckBox) view.findViewById(R.id.checkbox_dialog_third_step)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                mCheckboxChecked = isChecked;
            });
        }

        //load walkthrough info
        loadInfo(getArguments().getBoolean(WALKTHROUGH_VISIBILITY_KEY));

        return view;
    }

    /**
     * A false flag gives the informational look, with HTML-parsed primary and secondary
     * descriptions. A true flag gives plain primary text, a white title and description, and the
     * secondary description removed from layout with GONE.
     */
    private void loadInfo(boolean visibility) {
        title.setText(walkthroughInfo.getTitle());
        imageView.setImageResource(walkthroughInfo.getImageRes());
        if (walkthroughInfo != null && !visibility) {
            description.setText(Html.fromHtml(walkthroughInfo.getDescription()));
            secondaryDescription.setText(Html.fromHtml(walkthroughInfo.getSecondaryDescription()));
        } else {
            title.setTextColor(getResources().getColor(R.color.white));
            description.setText(walkthroughInfo.getDescription());
            description.setTextColor(getResources().getColor(R.color.white));
            secondaryDescription.setVisibility(View.GONE);
        }
    }

    private void skipButton(Button button) {
        // Offline, a snackbar is anchored to the button and nothing is saved or closed, so the
        // user can tap again later.
        if (!BeetrackApplication.isNetworkAvailable(getContext())) {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), button);
            return;
        }
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // True means the user ticked the checkbox. The value is stored under the skip_walkthrough
        // key in the route-flow preferences file.
        editor.putBoolean(getString(R.string.skip_walkthrough), mCheckboxChecked);
        editor.apply();
        getActivity().finish();
        // Driver type 1 goes to QR scanning. Any other type enters the route flow, using a truck
        // Parcelable from the arguments when one exists under KEY_TRUCK.
        if (UserSession.getUserInstance().getLoggedUser().getDriverType() == 1) {
            startActivity(new Intent(getActivity(), ScanQRActivity.class));
        } else {
            if (getArguments().getParcelable(KEY_TRUCK) != null) {
                TruckEntity truck = getArguments().getParcelable(KEY_TRUCK);
                RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(getActivity(), truck);
            } else {
                RouteFlowActivity.launchRouteFlowActivity(getContext());
            }
        }
    }
}
