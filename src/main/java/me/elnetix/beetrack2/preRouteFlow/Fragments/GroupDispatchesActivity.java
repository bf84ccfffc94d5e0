/*
 * Shows a route's dispatches for a grouping step and returns the resulting dispatch groups to the
 * caller as a JSON result extra. onCreate builds the views and adapter, then onActivityCreated
 * loads the route from the intent's JSON extra, or from saved state, into RouteFlowViewModel,
 * whose dispatch and group LiveData feed the adapter through observers. Chips or menu items
 * regroup the list by address or by a custom field name, tapping a group drills into it, and back
 * or clearing the chip steps out again. The search field filters the adapter, drags reorder rows
 * through ItemTouchHelper, and the confirm button serializes the view model's groups and finishes
 * with RESULT_OK.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchGroupEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.events.StartDragViewHolderEvent;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.interfaces.Chipeable;
import me.elnetix.beetrack2.interfaces.OnStartDragListener;
import me.elnetix.beetrack2.models.CustomField;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowViewModel;
import me.elnetix.beetrack2.preRouteFlow.Adapters.DispatchAdapter;
import me.elnetix.beetrack2.preRouteFlow.Adapters.DispatchRecyclerView;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.ItemTouchHelperCallback;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionGroupClickListener;
import me.elnetix.beetrack2.routeManagement.OnStopDragListener;
import me.elnetix.beetrack2.routeManagement.views.ChipContainerRecyclerView;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class GroupDispatchesActivity extends AppCompatActivity implements OnStopDragListener, OnStartDragListener {

    public static final int GROUP_DISPATCHES_REQUEST_CODE = 100;

    /**
     * Result extra key whose value is the Gson JSON of the view model's dispatch group list.
     */
    public static final String ROUTE_GROUP_DISPATCHES_KEY = "group_dispatches_key";
    /**
     * Used both ways: read from the incoming intent as a Serializable Chipeable to restore a chip,
     * and written to the result with the chip filter current at confirm time.
     */
    public static final String GROUP_IS_FILTERED_BY_CONDITION = "filtered_by_condition";
    /**
     * Despite the key text, the extra holds a whole RouteEntity serialized as JSON, which
     * onActivityCreated parses with Gson.
     */
    public static final String ROUTE_ENTITY = "route_id";


    private static final int CURRENT_STEP = 4;

    private static final String ROUTE_WEB_ID = "route_web_id";
    /**
     * Bundle key under which onSaveInstanceState stores the route parcelable, read back in
     * onActivityCreated to rebuild dispatches and groups.
     */
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    private static final String TAG = GroupDispatchesActivity.class.getSimpleName();
    private static final String IN_GROUP = "in_group";
    private static final String VIEW_IN_GROUP = "view_in_group";
    /**
     * Menu items with id 0 are treated as custom-field grouping options, and their title is used
     * as the field name.
     */
    private static final int CUSTOM_FIELD_ITEM_ID = 0;
    /**
     * Passed as true when stepping back out of an opened group, and negated to false when a new
     * grouping is chosen.
     */
    private static final boolean BACK_TO_GROUP = true;

    private FloatingActionButton confirmGroupGuideButton;
    private EmptyStateCustomView mEmptyStateCustomView;
    private DispatchAdapter mAdapter;
    private EditText mSearchEditText;
    private View mView;
    private Menu mMenu;
    private SearchView searchView;
    private DispatchRecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private String mCustomFieldTitle;
    private ChipContainerRecyclerView chipsRecyclerView;

    private RouteFlowViewModel mRouteFlowViewModel;

    /**
     * Row option buttons open the popup built in setGuideOptions, and tapping a group drills into
     * it through setGroupGuideOptions.
     */
    private OptionClickListener<DispatchEntity> mDispatchClickListener = this::setGuideOptions;
    private OptionGroupClickListener<DispatchGroupEntity> mGroupClickListener = this::setGroupGuideOptions;

    /**
     * The order matters: the chip view and adapter must exist before onActivityCreated, because it
     * fills the chips and registers observers that write into mAdapter straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_dispatch_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mEmptyStateCustomView = findViewById(R.id.dispatch_empty_view);
        mEmptyStateCustomView.setGroupedEmptyState();

        confirmGroupGuideButton = findViewById(R.id.confirm_group_guide_selection_button_id);

        mRecyclerView = findViewById(R.id.group_step_recycler_view);
        initChipRecyclerLogic();
        mRecyclerView.setEmptyStateCustomView(mEmptyStateCustomView);
        mAdapter = new DispatchAdapter(mDispatchClickListener, mGroupClickListener);
        // Marks the adapter as in grouping mode; undoGroupItemClick checks getInGroup to decide
        // when to fall back to the ungrouped list.
        mAdapter.setInGroup(true);

        buildRecyclerView();
        // AppCompatActivity never calls this method itself, so it runs here to set up the view
        // model, observers and chips.
        onActivityCreated(savedInstanceState);

        confirmGroupGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnConfirmGroupGuide();
            }
        });
    }

    private void initChipRecyclerLogic() {
        chipsRecyclerView = findViewById(R.id.chip_group_id);
        chipsRecyclerView.setMultipleChipSelection(false);
        chipsRecyclerView.setListener(new ChipContainerRecyclerView.ChangeChipDataListener() {
            @Override
            public void selectedChips(List<Chipeable> chipsList) {
                groupBySelectedChipList(chipsList);
            }
        });
    }

    /**
     * With single selection the list holds at most one chip, and an empty list means the chip was
     * cleared, which resets search and undoes grouping. This path reads searchView and
     * mSearchEditText, which exist only after onCreateOptionsMenu. A chip whose text equals the
     * localized address string groups by address, and any other text is used as a custom field
     * name.
     */
    private void groupBySelectedChipList(List<Chipeable> chipsList) {
        if(chipsList.isEmpty()){
            mSearchEditText.setText("");
            searchView.setIconified(true);
            undoGroupItemClick();
        } else {
            if(chipsList.get(0).getChipText().equals(getString(R.string.address))) {
                setUIByAddress(!BACK_TO_GROUP);
            } else {
                setUIByCustomFields(chipsList.get(0).getChipText(), !BACK_TO_GROUP);
            }
        }
    }

    private void clickOnConfirmGroupGuide() {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson writes each element as a
        // DispatchGroupEntity.
        Type listType = new TypeToken<List<DispatchGroupEntity>>() {
        }.getType();
        String groupJson = gson.toJson(mRouteFlowViewModel.getDispatchGroups().getValue(), listType);

        Intent returnIntent = new Intent();
        returnIntent.putExtra(ROUTE_GROUP_DISPATCHES_KEY, groupJson);
        returnIntent.putExtra(GROUP_IS_FILTERED_BY_CONDITION, chipsRecyclerView.getCurrentChipFilter());
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    }

    /**
     * The intent's route is loaded first and its dispatches pushed into the view model. Saved
     * state, when present, then replaces the route, dispatches and groups with the parcelable
     * saved in onSaveInstanceState. Each LiveData emission pushes its list into the adapter and
     * re-evaluates the confirm button.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        String title = getString(R.string.group_step_title);
        getSupportActionBar().setTitle(title);

        BeetrackApplication.getAppComponent().inject(this);
        this.mRouteFlowViewModel = ViewModelProviders.of(this).get(RouteFlowViewModel.class);

        String serializedRouteEntity = getIntent().getStringExtra(ROUTE_ENTITY);

        Gson gson = new Gson();
        RouteEntity cacheRouteEntity = gson.fromJson(serializedRouteEntity, RouteEntity.class);

        this.mRouteFlowViewModel.setRoute(cacheRouteEntity);
        mRouteFlowViewModel.setDispatches(mRouteFlowViewModel.getRouteDispatches());

        if (savedInstanceState != null) {
            RouteEntity routeEntity = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);

            this.mRouteFlowViewModel.setRoute(routeEntity);
            mRouteFlowViewModel.setDispatches(routeEntity.getDispatches());
            mRouteFlowViewModel.setDispatchGroup(routeEntity.getDispatchGroup());
        } else if (this.mRouteFlowViewModel.getRoute().getWebId() == 0) {
            UserSession.getUserInstance().getPermission().isCanAdd();
        }

        Observer<List<DispatchEntity>> dispatchObserver = dispatches -> {
            mAdapter.setDispatches(dispatches);

            refreshConfirmButtonVisibility();

            Timber.tag(TAG).d("Observe dispatch changes");
        };

        Observer<List<DispatchGroupEntity>> dispatchGroupObserver = dispatchGroups -> {
            mAdapter.setGuideGroup(dispatchGroups);
            refreshConfirmButtonVisibility();
        };

        mRouteFlowViewModel.getDispatches().observe(this, dispatchObserver);
        mRouteFlowViewModel.getDispatchGroups().observe(this, dispatchGroupObserver);
        mAdapter.setRouteViewModel(mRouteFlowViewModel);

        // Needs the dispatch LiveData already set above, because getCustomFields iterates its
        // current value.
        loadChipRecyclerFilters();
        refreshConfirmButtonVisibility();
    }

    /**
     * The button shows only when the adapter has items and no group is open. For example, with 3
     * groups at the top level it is visible, and while one group is open it is gone.
     */
    private void refreshConfirmButtonVisibility() {
        if(mAdapter.getItemCount() > 0 && !mAdapter.getViewInGroup()) {
            confirmGroupGuideButton.setVisibility(View.VISIBLE);
        } else {
            confirmGroupGuideButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.group_guilde_step_fragment_toolbar_options, menu);
        // setUIByAddress, setUIByCustomFields and resetDefaultToolbar dereference mMenu, so they
        // require the menu to have been created.
        mMenu = menu;
        // The sync action in the shared menu resource is hidden on this screen.
        mMenu.findItem(R.id.sync_dispatches).setVisible(false);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchMenuItem.getActionView();
        mSearchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.hint_search_query));
        searchView.setOnSearchClickListener(view -> onClickSearchView(searchView, mSearchEditText));
        searchView.setOnCloseListener(() -> onCloseSearchView(searchView, searchMenuItem, mSearchEditText));

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence path, int i, int i1, int i2) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence path, int i, int i1, int i2) {
                // An empty query restores the adapter's full content. Otherwise the filtered
                // result picks an empty state that matches whether a group is open.
                if (path.length() == 0) {
                    mAdapter.populateAdapter();
                } else {
                    mAdapter.filterSearchRoute(path.toString());
                    if(mAdapter.getItemCount() == 0 && mAdapter.getViewInGroup()){
                        mEmptyStateCustomView.setSearchFailEmptyStateForGroups();
                    } else if(mAdapter.getItemCount() == 0 && !mAdapter.getViewInGroup()){
                        mEmptyStateCustomView.setDispatchGroupSearchFailEmptyState();
                    }
                }
                // Refresh confirm button visibility
                if(!mAdapter.getViewInGroup()) {
                    refreshConfirmButtonVisibility();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // DO NOTHING
            }
        });

        // Restores the caller's chip only after mMenu and the search fields are set, which the
        // regrouping methods reached from chip selection use.
        checkIfAlreadyHasGroupDispatchOrder();
        groupByOptionBehavior();
        Timber.tag(TAG).d("OnCreateOptionMenu");
        return super.onCreateOptionsMenu(mMenu);
    }

    /**
     * The address chip comes first when the view model reports addresses, then one chip per
     * distinct custom field name in first-seen order.
     */
    private void loadChipRecyclerFilters() {
        List<Chipeable> chipeables = new ArrayList<>();

        if(mRouteFlowViewModel.haveAddress()) {
            chipeables.add(new CustomField(getString(R.string.address)));
        }

        List<String> mDispatchCustomField = getCustomFields();

        for (String customField : mDispatchCustomField) {
            Timber.tag(TAG).d("Custom field %s", customField);
            chipeables.add(new CustomField(customField));
            }

        chipsRecyclerView.setChipValues(chipeables);
    }

    /**
     * Deduplicates names with List.contains in encounter order. For example, guides with fields
     * [Zone, Size] and [Zone, Color] give [Zone, Size, Color]. Guides whose custom field list is
     * null are skipped.
     */
    private List<String> getCustomFields() {
        List<String> customFieldStringList = new ArrayList<>();
        for (DispatchEntity dispatchEntity: mRouteFlowViewModel.getDispatches().getValue()) {
            if(dispatchEntity.getDispatchGuide().getCustomFields() != null) {
                for (CustomFieldEntity customFileEntity: dispatchEntity.getDispatchGuide().getCustomFields()) {
                    if(!customFieldStringList.contains(customFileEntity.getName())) {
                        customFieldStringList.add(customFileEntity.getName());
                        Timber.tag(TAG).d("Custom Field %s", customFileEntity.getName());
                    }
                }
            }
        }

        return customFieldStringList;
    }

    private void checkIfAlreadyHasGroupDispatchOrder() {
        Chipeable chipeable = (Chipeable) getIntent().getSerializableExtra(GROUP_IS_FILTERED_BY_CONDITION);
        if (chipeable != null) {
            List<Chipeable> chipeables = new ArrayList<>();
            chipeables.add(chipeable);
            // If the restored chip is not among the chips now displayed, the selection fails and
            // the stale filter is cleared.
            if(!chipsRecyclerView.performSelectChipeable(chipeable)) {
               // When after trying to select the chip and the previously selected chip is not on displayed chips we need to deselect it.
               chipsRecyclerView.deselectCurrentFilter();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The address menu item starts a fresh grouping, hence the negated BACK_TO_GROUP.
        if (id == R.id.group_by_address) {
            setUIByAddress(!BACK_TO_GROUP);
            return true;
        }

        if(id == CUSTOM_FIELD_ITEM_ID) {
            // Keeps the chosen field name so it is remembered beyond this call.
            mCustomFieldTitle = item.getTitle().toString();
            setUIByCustomFields(item.getTitle().toString(), !BACK_TO_GROUP);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Steps back one level. When a group is open it regroups by the same criterion with
     * backToGroup true, using "undo_group" as the field name for custom fields. When only grouped,
     * it clears the groups. The button is then made visible and immediately re-evaluated, so it
     * may end up hidden again.
     */
    private void undoGroupItemClick() {
        if(mAdapter.getViewInGroup() && mAdapter.getGroupByAddress()) {
            setUIByAddress(BACK_TO_GROUP);
        } else if(mAdapter.getViewInGroup() && !mAdapter.getGroupByAddress()) {
            setUIByCustomFields("undo_group", BACK_TO_GROUP);
        } else if(mAdapter.getInGroup()) {
            setNormalUI();
        }

        chipsRecyclerView.setVisibility(View.VISIBLE);
        confirmGroupGuideButton.setVisibility(View.VISIBLE);
        refreshConfirmButtonVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG).d("ONRESUME");
        // Paired with the unregister in onPause, so drag events from the bus arrive only while the
        // activity is resumed.
        EventBusRegisterHelper.registerOnEventBus(this);

        if (!mAdapter.getViewInGroup()) {
            // At the top level, re-pushes the view model's lists into the adapter, but only once a
            // route and group list exist.
            if (mRouteFlowViewModel.getRoute() != null && mRouteFlowViewModel.getDispatchGroups().getValue() != null) {
                mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
                mAdapter.setGuideGroup(mRouteFlowViewModel.getDispatchGroups().getValue());
            }
        }

        // mMenu is null until onCreateOptionsMenu has run, so the first resume can skip this.
        // Search is offered only when groups exist.
        if(!mAdapter.getViewInGroup() && mMenu != null) {
            if(mAdapter.getDispatchGroup().size() == 0) {
                mMenu.findItem(R.id.action_search).setVisible(false);
            } else {
                mMenu.findItem(R.id.action_search).setVisible(true);
            }

            groupByOptionBehavior();
        }

        refreshConfirmButtonVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole route so dispatches and groups survive recreation.
        outState.putParcelable(ROUTE_VIEW_MODEL, this.mRouteFlowViewModel.getRoute());
    }

    private void buildRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);

        // The callback receives this activity, which implements both drag listener interfaces, so
        // stops reach OnStopDrag.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter, this);

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Restyles the expanded search field with a white background, dark text and hint, and a custom
     * close icon.
     */
    private void onClickSearchView(SearchView searchView, EditText mSearchEditText) {
        int backgroundColor = getResources().getColor(R.color.white);
        int textColor = getResources().getColor(R.color.dark_primary);
        searchView.setBackgroundColor(backgroundColor);
        mSearchEditText.setTextColor(textColor);
        mSearchEditText.setHint(getResources().getString(R.string.search_by_guide_code));
        mSearchEditText.setHintTextColor(textColor);
        ImageView iconClose = searchView.findViewById(R.id.search_close_btn);
        iconClose.setImageResource(R.drawable.ic_delete);
    }

    private void setUIByAddress(boolean backToGroup) {

        mAdapter.setUIByAddress(backToGroup);
        mMenu.findItem(R.id.action_search).setVisible(true);
        // The title must be formatted after the adapter regroups, because it shows the new item
        // count. For example, 4 address groups produce the group title filled with 4.
        String fori = String.format(getString(R.string.guide_group_title), mAdapter.getItemCount());

        int allRouteDispatches = mRouteFlowViewModel.getDispatches().getValue().size();

        getSupportActionBar().setTitle(fori);
    }

    private void setUIByCustomFields(String title, boolean backToGroup) {

        // Same flow as address grouping, but keyed by the custom field name in title.
        mAdapter.setUIByCustomFields(backToGroup, title);
        mMenu.findItem(R.id.action_search).setVisible(true);
        String fori = String.format(getString(R.string.guide_group_title), mAdapter.getItemCount());
        int allRouteDispatches = mRouteFlowViewModel.getDispatches().getValue().size();
        getSupportActionBar().setTitle(fori);
    }


    private void setNormalUI() {
        // Removes the groups so the plain dispatch list is shown, then restores the step's default
        // toolbar.
        mAdapter.clearDispatchGroups();
        resetDefaultToolbar();
    }

    private void resetDefaultToolbar() {
        mMenu.findItem(R.id.action_search).setVisible(false);
        groupByOptionBehavior();
        String title = getString(R.string.group_step_title);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Only ever hides the search item when the adapter is empty; showing it is left to the
     * callers.
     */
    private void groupByOptionBehavior() {
        if (mAdapter.getItemCount() == 0) {
            mMenu.findItem(R.id.action_search).setVisible(false);
        }
    }

    /**
     * Returning false lets SearchView carry out its default collapse. The full list is restored
     * only if the query is empty.
     */
    private Boolean onCloseSearchView(SearchView searchView, MenuItem searchMenuItem, EditText mSearchEditText) {
        int backgroundColor = getResources().getColor(R.color.colorPrimary);
        searchView.setBackgroundColor(backgroundColor);
        searchMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_search));
        if (mSearchEditText.getText().length() == 0) {
            mAdapter.populateAdapter();
        }
        refreshConfirmButtonVisibility();
        return false;
    }

    private void setGuideOptions(final DispatchEntity dispatchEntity, final ImageButton view, final int position) {

        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.guide_options);
        // The delete entry is hidden unless the session permission allows deleting. Only the view
        // action is handled here, opening the guide detail.
        if (!UserSession.getUserInstance().getPermission().isCanDelete())
            popupMenu.getMenu().findItem(R.id.delete_guide).setVisible(false);

        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.view_guide) {
                DetailGuideActivity.launchDetailGuideActivity(dispatchEntity.getWebId(), dispatchEntity.getDispatchGuide().getCode(), true, this);
            }
            return false;
        });

        popupMenu.show();
    }

    /**
     * Opens a group: the title shows its dispatch count, and the chips and confirm button stay
     * hidden until undoGroupItemClick restores them.
     */
    private void setGroupGuideOptions(final DispatchGroupEntity dispatchGroupEntity) {
        String forResource = String.format(getResources().getString(R.string.view_group_guide_title), dispatchGroupEntity.getDispatches().size());
        getSupportActionBar().setTitle(forResource);

        mAdapter.viewGroup(dispatchGroupEntity);

        chipsRecyclerView.setVisibility(View.GONE);
        confirmGroupGuideButton.setVisibility(View.GONE);
    }

    @Override
    public void OnStopDrag(boolean positionChange) {
        // Slots are recomputed after every drag, whether or not the position changed.
        mAdapter.recalculateSlotsInGroup();
        Timber.tag(TAG).d("recalculate slots in group");
    }

    /**
     * Drag starts can arrive either as a bus event or through onStartDrag, and both routes lead to
     * the same ItemTouchHelper.
     */
    @Subscribe
    public void onTouchEvent(StartDragViewHolderEvent startDragViewHolderEvent) {
        startDraging(startDragViewHolderEvent.getValue());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        Timber.tag(TAG).d("Event trigger");
        startDraging(viewHolder);
    }

    private void startDraging(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * Back unwinds one level at a time: first it closes an open search, then it leaves an open
     * group, and only then does it finish with the same transition as confirm. searchView is set
     * in onCreateOptionsMenu.
     */
    @Override
    public void onBackPressed() {

        if (!searchView.isIconified()) {
            mSearchEditText.setText("");
            searchView.setIconified(true);
            return;
        }

        if(mAdapter.getViewInGroup()) {
            undoGroupItemClick();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        }
    }

}
