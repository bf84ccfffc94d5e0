/*
 * Shows a screen for reporting a vehicle problem, with its own options menu, a problem-description
 * field sized through ObjectDimensionSetter and a label holding the logged-in user's name.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.ObjectDimensionSetter;

public class ReportVehicleProblemFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu below is called and the vehicle-problems menu is
        // inflated.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vehicle_problems_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_problem, container, false);
        // The label set next needs a logged-in user in UserSession.
        ObjectDimensionSetter.setEditTextSize((EditText) view.findViewById(R.id.problem_description));

        ((TextView)view.findViewById(R.id.userNameLabel)).setText(UserSession.getUserInstance().getLoggedUser().getName());

        return view;
    }
}
