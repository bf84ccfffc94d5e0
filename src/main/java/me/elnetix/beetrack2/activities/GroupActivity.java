/*
 * Finds a group of dispatches by the name the user types, within the category whose web id came in
 * the intent, and hands the group's guide numbers back to the caller. onCreate wires the search
 * and add buttons. searchGroup builds a Group and calls downloadDispatches, whose handler fills
 * mGuideNumbers, the list behind the adapter. returnGuideNumbers then copies that same list into
 * the result intent. The add button is enabled only after a search that yields at least one guide,
 * so an empty list is never returned.
 */
package me.elnetix.beetrack2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.helpers.GroupResponseHandler;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.Dispatch;
import me.elnetix.beetrack2.models.Group;
import me.elnetix.beetrack2.models.GroupCategory;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.ApiManager2;

import timber.log.Timber;

/**
 * Looks up a group (sheet) of dispatches by name in the category passed as "category_id" and
 * returns the guide numbers of its dispatches under "guide_numbers" with RESULT_OK.
 */
public class GroupActivity extends BeetrackActivity {

    private static final String TAG = "GroupActivity";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_GUIDE_NUMBERS = "guide_numbers";

    private EditText mGroupNameET;
    private Button mSearchButton;
    private Button mAddButton;
    private ProgressBar mProgressBar;
    private TextView mResultTV;
    private ArrayAdapter<String> mGuidesAdapter;
    /**
     * Backing list of mGuidesAdapter. It is changed in place, so the adapter shows the new rows
     * after notifyDataSetChanged.
     */
    private final ArrayList<String> mGuideNumbers = new ArrayList<>();
    private GroupCategory mCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // A missing extra gives 0, which is looked up like any other id. If no category is found,
        // the title falls back to the generic text and the group is searched with a null category.
        long categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0L);
        mCategory = GroupCategory.findByWebId(categoryId);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mCategory != null ? mCategory.name : getString(R.string.text_group_add_guides));
        }

        // mApiManager is set here only when a user is logged in; while it is null, searchGroup
        // does nothing.
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        if (user != null) {
            mApiManager = new ApiManager2(this, user.getUniqueHash());
        }

        mGroupNameET = findViewById(R.id.group_name_edit_text);
        mSearchButton = findViewById(R.id.group_search_button);
        mAddButton = findViewById(R.id.group_add_button);
        mProgressBar = findViewById(R.id.group_progress_bar);
        mResultTV = findViewById(R.id.group_result_text);
        ListView guidesList = findViewById(R.id.group_guides_list);
        mGuidesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mGuideNumbers);
        guidesList.setAdapter(mGuidesAdapter);

        mProgressBar.setVisibility(View.GONE);
        mAddButton.setEnabled(false);
        mSearchButton.setOnClickListener(v -> searchGroup());
        mAddButton.setOnClickListener(v -> returnGuideNumbers());
    }

    private void searchGroup() {
        String groupName = mGroupNameET.getText().toString().trim();
        // A name that is empty after trimming, or no API manager, ends the search silently, with
        // no message.
        if (groupName.isEmpty() || mApiManager == null) {
            return;
        }
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mSearchButton);
            return;
        }
        Group group = new Group();
        group.name = groupName;
        group.category = mCategory;

        // Old results are cleared and both buttons disabled before the request. This way a second
        // search can't start, and stale guides can't be returned while this one runs.
        mGuideNumbers.clear();
        mGuidesAdapter.notifyDataSetChanged();
        mAddButton.setEnabled(false);
        mSearchButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        group.downloadDispatches(mApiManager, new GroupResponseHandler() {
            @Override
            public void onSuccess(List<Dispatch> dispatches) {
                mProgressBar.setVisibility(View.GONE);
                mSearchButton.setEnabled(true);
                // Null guide numbers are dropped and duplicates skipped. For example, dispatches
                // with guides A, A, null and B give the list [A, B] and the text for 2 guides
                // found.
                if (dispatches != null) {
                    for (Dispatch dispatch : dispatches) {
                        if (dispatch.guideNumber != null && !mGuideNumbers.contains(dispatch.guideNumber)) {
                            mGuideNumbers.add(dispatch.guideNumber);
                        }
                    }
                }
                Timber.tag(TAG).d("Group %s has %d guides", groupName, mGuideNumbers.size());
                mGuidesAdapter.notifyDataSetChanged();
                mResultTV.setText(getString(R.string.text_group_guides_found, mGuideNumbers.size()));
                mAddButton.setEnabled(!mGuideNumbers.isEmpty());
            }

            @Override
            public void onFailure() {
                mProgressBar.setVisibility(View.GONE);
                mSearchButton.setEnabled(true);
                // After a failure the list stays empty from the clear in searchGroup, and the add
                // button stays disabled.
                mResultTV.setText("");
                Toast.makeText(GroupActivity.this, R.string.text_group_not_found, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void returnGuideNumbers() {
        Intent result = new Intent();
        // The list is copied into a String array, so the caller reads the result as a string array
        // extra.
        result.putExtra(KEY_GUIDE_NUMBERS, mGuideNumbers.toArray(new String[0]));
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, leaving without setResult, so the caller gets the default cancelled
        // result.
        onBackPressed();
        return true;
    }
}
