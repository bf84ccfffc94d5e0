/*
 * Displays an error title and message, plus a back button that finishes the hosting
 * DispatchManagementActivity.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.UserSession;

public class BulkIncompatibleFragment extends Fragment {


    private Button mBackButton;
    private TextView mErrorTitle, mErrorMessage;
    private View mRootView;
    /**
     * The title and message live in static fields, not in the arguments, so all instances share
     * them and each newInstance call overwrites the text any existing instance shows on its next
     * view creation.
     */
    private static String mTitle = "";
    private static String mMessage = "";


    public static BulkIncompatibleFragment newInstance(String title, String body) {

        BulkIncompatibleFragment fragment = new BulkIncompatibleFragment();
        fragment.setArguments(new Bundle());

        mTitle = title;
        mMessage = body;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_bulk_incompatible, container, false);
        mBackButton = mRootView.findViewById(R.id.bulk_backbutton);
        mErrorTitle = mRootView.findViewById(R.id.bulk_error_title);
        mErrorMessage = mRootView.findViewById(R.id.bulk_error_message);


        mBackButton.setOnClickListener(v -> {
            ((DispatchManagementActivity) getContext()).finish();
        });


        // Both branches set the same texts, so the massive-management permission does not change
        // what is displayed.
        if (!UserSession.getUserInstance().getPermission().isMassiveManagement()){
            mErrorTitle.setText(mTitle);
            mErrorMessage.setText(mMessage);
        } else {
            mErrorTitle.setText(mTitle);
            mErrorMessage.setText(mMessage);
        }

        return mRootView;
    }
}
