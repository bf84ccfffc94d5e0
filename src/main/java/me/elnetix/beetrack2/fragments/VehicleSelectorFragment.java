/*
 * Builds a fragment through newInstance with an empty arguments bundle. Its onCreateView returns
 * null, so it adds no view to its container.
 */
package me.elnetix.beetrack2.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

public class VehicleSelectorFragment extends Fragment {

    public static final String TAG = VehicleSelectorFragment.class.getSimpleName();

    public VehicleSelectorFragment() {
    }

    /**
     * The bundle is empty; it is set only so getArguments() returns non-null.
     */
    public static VehicleSelectorFragment newInstance() {
        Log.d(TAG, "newInstance: ");
        VehicleSelectorFragment fragment = new VehicleSelectorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Returning null gives the fragment no UI, so the layout manager built above is never
        // used.
        return null;
    }
}
