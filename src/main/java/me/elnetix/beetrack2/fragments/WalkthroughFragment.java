package me.elnetix.beetrack2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.WalkthroughInfo;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WalkthroughFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WalkthroughFragment extends Fragment {
    private static final String WALKTHROUGH_BUNDLE_KEY = "WALKTHROUGH_BUNDLE_KEY";
    private WalkthroughInfo walkthroughInfo;
    private TextView title;
    private TextView description;
    private ImageView imageView;

    public WalkthroughFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WalkthroughFragment.
     */
    public static WalkthroughFragment newInstance(WalkthroughInfo info) {
        WalkthroughFragment walkthroughFragment = new WalkthroughFragment();
        Bundle args = new Bundle();
        // WalkthroughInfo must be Serializable to go in the arguments Bundle. It is read back in
        // onCreate.
        args.putSerializable(WALKTHROUGH_BUNDLE_KEY,info);
        walkthroughFragment.setArguments(args);
        return walkthroughFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, walkthroughInfo stays null and the views keep their layout
        // defaults.
        if (getArguments() != null) {
            walkthroughInfo = (WalkthroughInfo) getArguments().getSerializable(WALKTHROUGH_BUNDLE_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_walkthrough, container, false);
        title = view.findViewById(R.id.walkthrough_title_id);
        description = view.findViewById(R.id.walkthrough_description_id);
        imageView = view.findViewById(R.id.walkthrough_image_id);
        // Runs after the views are looked up and before the view is returned, because loadInfo
        // writes into them.
        loadInfo();
        return view;
    }

    private void loadInfo(){
        if(walkthroughInfo != null){
            title.setText(walkthroughInfo.getTitle());
            description.setText(walkthroughInfo.getDescription());
            // getImageRes must be a valid drawable resource id, or setImageResource fails to load
            // the image.
            imageView.setImageResource(walkthroughInfo.getImageRes());
        }
    }

}
