/*
 * Shows the dispatches grouped at one address in a bottom sheet, where the user can select
 * unmanaged dispatches to manage and can delete dispatches on the server. Row clicks from the
 * adapter go to routeClickListener, which picks single or checkbox selection from the massive
 * management permission. Each selection change rebuilds the two manage buttons and the select-all
 * checkbox from the adapter's list of checked positions. Deletes pass through the
 * removedDispatches queue one request at a time, with deleteInFlight guarding overlap, and each
 * success updates groupByAddress, the adapter and the listener. Managing passes permission checks
 * and a pre-event milestone check before the listener is told and the sheet closes.
 */
package me.elnetix.beetrack2.views;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dialogs.ProgressDialogFragment;
import me.elnetix.beetrack2.helpers.RetrofitCallsHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.GroupByAddress;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.OptionClickListener;
import me.elnetix.beetrack2.routeManagement.DispatchClickListener;
import me.elnetix.beetrack2.routeManagement.OnRouteAdapter;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.routeManagement.milestone.MileStoneEventFullScreenDialog;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;
import me.elnetix.beetrack2.routeManagement.views.OnRouteList;
import me.elnetix.beetrack2.sync.SyncUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DispatchesBottomDialogFragment extends BottomSheetDialogFragment {


    /**
     * Builds a sheet with no group, route or listener and no arguments; groupByAddress,
     * routeEntity and bottomSheetRemoveListener stay null.
     */
    public static DispatchesBottomDialogFragment newInstance() {
        DispatchesBottomDialogFragment fragment = new DispatchesBottomDialogFragment();

        return fragment;
    }

    /**
     * The bundle is stored as arguments, but nothing in this class reads getArguments, so it fills
     * none of the fields.
     */
    public static DispatchesBottomDialogFragment newInstance(Bundle bundle) {
        DispatchesBottomDialogFragment fragment = new DispatchesBottomDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sorts the group's dispatches by slot position in place before storing it, so adapter
     * positions follow slot order. The values are plain fields, not arguments, so they are not
     * restored when the system recreates the fragment.
     */
    public static DispatchesBottomDialogFragment newInstance(boolean isFromPreRoute, RouteEntity routeEntity, GroupByAddress groupByAddress, BottomSheetRemoveListener bottomSheetRemoveListener) {
        DispatchesBottomDialogFragment fragment = new DispatchesBottomDialogFragment();
        fragment.bottomSheetRemoveListener = bottomSheetRemoveListener;
        groupByAddress.sortDispatchEntitiesBySlotPosition();
        fragment.groupByAddress = groupByAddress;
        fragment.isFromPreRoute = isFromPreRoute;
        fragment.routeEntity = routeEntity;
        return fragment;
    }

    TextView multipleGuidesTV;
    Button manageAllButton;
    Button manageSelectionButton;
    TextView addressTV;
    AppCompatCheckBox selectAllCheckBox;
    /**
     * When true, the manage buttons, the select-all checkbox and the delete menu item are all kept
     * hidden.
     */
    boolean isFromPreRoute;
    /**
     * Read only for its web id when the pre-event milestone dialog is opened, so it must be set
     * before managing dispatches that have unmanaged pre-milestones.
     */
    RouteEntity routeEntity = null;

    private ProgressDialogFragment progressDialog;

    @Inject
    RouteService mRouteService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup injections
        BeetrackApplication.getAppComponent().inject(this);

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dispatches_bottom_dialog_list_dialog, container);
    }

    /**
     * Set in onViewCreated; every selection and delete path reads its adapter back through this
     * field.
     */
    private OnRouteList recyclerView;

    EmptyStateCustomView emptyStateCustomView;


    /**
     * Holds the shared dispatch list; deletes remove entries from it and write the list back, and
     * getUnManagedList counts from it.
     */
    GroupByAddress groupByAddress;

    /**
     * With the massive management permission a click toggles the row and keeps the select-all box
     * in step; without it the click goes to singleSelection.
     */
    private DispatchClickListener<DispatchEntity> routeClickListener = (dispatchEntity, position) -> {

        if (UserSession.getUserInstance().getPermission().isMassiveManagement()) {
            setCheckBoxSelection(dispatchEntity, position);
        } else {
            singleSelection(dispatchEntity, position);
        }


    };

    /**
     * Ignores rows that cannot be managed or are already managed, then toggles only the clicked
     * position. For example, clicking position 2 of four rows skips positions 0 and 1 and flips 2
     * from unchecked to checked.
     */
    private void singleSelection(DispatchEntity dispatchEntity, int position) {

        if (!dispatchEntity.isCanManageDispatch()) {
            return;
        }

        OnRouteAdapter onRouteAdapter = ((OnRouteAdapter) recyclerView.getAdapter());
        if (onRouteAdapter == null) {
            return;
        }

        if (RouteDao.dispatchIsManaged(dispatchEntity)) {
            return;
        }

        List<DispatchEntity> dispatchEntities = onRouteAdapter.getDispatches();

        for (int i = 0; i < dispatchEntities.size(); i++) {

            DispatchEntity itemDispatch = dispatchEntities.get(i);

            if (RouteDao.dispatchIsManaged(itemDispatch)) {
                continue;
            }

            boolean value = !onRouteAdapter.isDispatchChecked(i);
            if (i == position) {
                onRouteAdapter.checkUnCheckDispatch(i, value);
                break;
            }

        }


        // Only the selection button follows the checked list here; manage-all gets an empty list
        // below, which keeps it disabled and resets the checkbox label to the plain select-all
        // text.
        List<Integer> dispatchesSelectionList = onRouteAdapter.getDispatchesCheckedSelectionList();

        setManageSelectionButton(dispatchesSelectionList);
        List<Integer> empty = Collections.emptyList();
        setManageAllSelectionButton(empty);
    }

    /**
     * Toggles the clicked row through the adapter, then restyles the buttons and decides whether
     * the select-all box should read as checked.
     */
    private void setCheckBoxSelection(DispatchEntity dispatchEntity, int position) {

        if (!dispatchEntity.isCanManageDispatch()) {
            return;
        }

        OnRouteAdapter onRouteAdapter = ((OnRouteAdapter) recyclerView.getAdapter());
        if (onRouteAdapter != null) {

            if (RouteDao.dispatchIsManaged(dispatchEntity)) {
                return;
            }

            List<Integer> dispatchesSelectionList = onRouteAdapter.updateCheckedDispatch(position);

            setManageSelectionButton(dispatchesSelectionList);
            setManageAllSelectionButton(dispatchesSelectionList);

            // Select-all holds only when every unmanaged dispatch is checked: with 3 unmanaged
            // rows, 3 checked gives true and a yellow tint, 2 checked gives false and a grey tint.
            boolean isSelectAll = !dispatchesSelectionList.isEmpty() && dispatchesSelectionList.size() == getUnManagedList().size();
            if (!isSelectAll) {
                // The listener is detached before the box is unchecked, so that unchecking does
                // not reach selectAllDispatches(false) and clear the rest of the selection.
                selectAllCheckedListener(false);
                selectAllCheckBox.setButtonTintList(ContextCompat.getColorStateList(selectAllCheckBox.getContext(), R.color._aaaaaa));
            } else {
                selectAllCheckBox.setButtonTintList(ContextCompat.getColorStateList(selectAllCheckBox.getContext(), R.color.beetrackYellow));
            }

            selectAllCheckBox.setChecked(isSelectAll);
            // Reattaching also rechecks visibility, so the box hides once one or no unmanaged
            // dispatch remains.
            selectAllCheckedListener(true);

        }
    }

    /**
     * Enabled whenever at least one row is checked; grey gradient with white text when nothing is
     * checked, outline style otherwise.
     */
    public void setManageSelectionButton(List<Integer> dispatchesSelectionList) {
        manageSelectionButton.setEnabled(!dispatchesSelectionList.isEmpty());
        if (dispatchesSelectionList.isEmpty()) {
            manageSelectionButton.setBackground(ContextCompat.getDrawable(manageSelectionButton.getContext(), R.drawable.bg_primary_grey_gradient_5dp));
            manageSelectionButton.setTextColor(ContextCompat.getColor(manageSelectionButton.getContext(), R.color.white));
        } else {
            manageSelectionButton.setBackground(ContextCompat.getDrawable(manageSelectionButton.getContext(), R.drawable.bg_round_corner_outline_546884_5dp));
            manageSelectionButton.setTextColor(ContextCompat.getColor(manageSelectionButton.getContext(), R.color._546884));
        }
    }

    /**
     * Also refreshes the selection count on the checkbox label. Manage-all turns on only when the
     * checked count equals the unmanaged count, compared by size alone: 2 of 3 stays disabled and
     * grey, 3 of 3 is enabled with the primary gradient.
     */
    public void setManageAllSelectionButton(List<Integer> dispatchesSelectionList) {
        setSelectedCount(dispatchesSelectionList.size());
        if (dispatchesSelectionList.isEmpty()) {
            manageAllButton.setEnabled(false);
            manageAllButton.setBackground(ContextCompat.getDrawable(manageAllButton.getContext(), R.drawable.bg_primary_grey_gradient_5dp));
            manageAllButton.setTextColor(ContextCompat.getColor(manageAllButton.getContext(), R.color.white));
        } else {
            boolean allSelected = dispatchesSelectionList.size() == getUnManagedList().size();
            manageAllButton.setEnabled(allSelected);
            if (!allSelected) {
                manageAllButton.setBackground(ContextCompat.getDrawable(manageAllButton.getContext(), R.drawable.bg_primary_grey_gradient_5dp));
                manageAllButton.setTextColor(ContextCompat.getColor(manageAllButton.getContext(), R.color.white));
            } else {
                manageAllButton.setBackground(ContextCompat.getDrawable(manageAllButton.getContext(), R.drawable.bg_primary_gradient_5dp));
                manageAllButton.setTextColor(ContextCompat.getColor(manageAllButton.getContext(), R.color.black));
            }
        }
    }

    /**
     * Queue of dispatches confirmed for deletion; the head is the one whose request is in
     * progress, and entries leave it only when the server answers.
     */
    private ArrayList<DispatchEntity> removedDispatches = new ArrayList<>();

    /**
     * True from the moment a delete request is enqueued until its response or failure arrives; a
     * confirm made meanwhile only joins the queue, and the running response picks it up.
     */
    private boolean deleteInFlight = false;

    /**
     * Without a network connection nothing is queued and a snackbar is shown. With one, the
     * dispatch is queued and the progress dialog is shown, and a request starts only when none is
     * already running.
     */
    private DispatchClickListener<DispatchEntity> removeListener = (dispatchEntity, position) -> {

        boolean conectionAvailable = BeetrackApplication.isNetworkAvailable(getContext());
        if (conectionAvailable) {
            removedDispatches.add(dispatchEntity);
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    if (!deleteInFlight) {
                        removeDispatch(removedDispatches.get(0));
                    }
                }
            });

        } else {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), recyclerView.getRootView());
        }
    };

    /**
     * Returns true only when the queue is empty; in every other case it returns false, whether or
     * not a request went out. If building the body throws or gives null, no request is sent and
     * the dispatch stays at the head of the queue.
     */
    private boolean removeDispatch(DispatchEntity dispatch) {

        if (removedDispatches.isEmpty()) return true;

        JsonObject bodyAux = null;
        try {
            bodyAux = dispatch.deleteDispatchJson();
        } catch (Exception e) {

        }
        if (bodyAux != null) {

            deleteInFlight = true;
            // The request carries the logged user's unique hash and the web id of the dispatch's
            // route.
            mRouteService.deleteDispatch(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), dispatch.getRoute().getWebId(), bodyAux)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Cleared first so the recursive removeDispatch calls below
                                    // are free to send the next queued item.
                                    deleteInFlight = false;
                                    if (!response.isSuccessful()) {
                                        // The server kept the dispatch; it leaves the queue so
                                        // that later deletes are not blocked behind it.
                                        removedDispatches.remove(dispatch);
                                        if (removedDispatches.isEmpty()) {
                                            dismissLoadingDialog();
                                        } else {
                                            removeDispatch(removedDispatches.get(0));
                                        }
                                        return;
                                    }

                                    try {

                                        List<DispatchEntity> dispatchEntityList = groupByAddress.getDispatchEntityList();

                                        if (!dispatchEntityList.isEmpty()) {
                                            DispatchEntity dispatchEntity = null;
                                            for (DispatchEntity dispatchEntityF : dispatchEntityList) {
                                                // Matched by web id rather than by reference, since
                                                // the queued entity and the group's entry need not
                                                // be the same object.
                                                if (dispatchEntityF.getWebId() == dispatch.getWebId()) {
                                                    dispatchEntity = dispatchEntityF;
                                                    break;
                                                }
                                            }
                                            if (dispatchEntity != null) {
                                                // The index is read before removal, because
                                                // afterwards indexOf would return -1; the same index
                                                // removes the row from the adapter.
                                                int indexRemove = dispatchEntityList.indexOf(dispatchEntity);
                                                dispatchEntityList.remove(dispatchEntity);

                                                if (!dispatchEntityList.isEmpty()) {
                                                    // The first remaining dispatch becomes the current
                                                    // one; if the list is now empty the current dispatch
                                                    // is left as it was.
                                                    groupByAddress.setCurrentDispatch(dispatchEntityList.get(0));
                                                }

                                                OnRouteAdapter onRouteAdapter = ((OnRouteAdapter) recyclerView.getAdapter());
                                                if (onRouteAdapter != null) {
                                                    onRouteAdapter.removeDispatch(indexRemove);
                                                    // ordersCount updates the header and closes the
                                                    // sheet once no rows remain.
                                                    ordersCount(onRouteAdapter.getItemCount());

                                                    // Removing a row can change both the checked count
                                                    // and the unmanaged count. For example, with 3
                                                    // unmanaged and 2 checked, deleting the unchecked
                                                    // one leaves 2 of 2, so select-all becomes checked.
                                                    List<Integer> dispatchesSelectionList = onRouteAdapter.getDispatchesCheckedSelectionList();

                                                    setManageSelectionButton(dispatchesSelectionList);
                                                    setManageAllSelectionButton(dispatchesSelectionList);

                                                    boolean isSelectAll = !dispatchesSelectionList.isEmpty() && dispatchesSelectionList.size() == getUnManagedList().size();
                                                    if (!isSelectAll) {
                                                        selectAllCheckedListener(false);
                                                        selectAllCheckBox.setButtonTintList(ContextCompat.getColorStateList(selectAllCheckBox.getContext(), R.color._aaaaaa));
                                                    } else {
                                                        selectAllCheckBox.setButtonTintList(ContextCompat.getColorStateList(selectAllCheckBox.getContext(), R.color.beetrackYellow));
                                                    }

                                                    selectAllCheckBox.setChecked(isSelectAll);
                                                    selectAllCheckedListener(true);
                                                }
                                            }

                                        }

                                        // Writing the list back keeps the group in step whether or
                                        // not the getter handed out its own list.
                                        groupByAddress.setDispatchEntityList(dispatchEntityList);
                                        removedDispatches.remove(dispatch);
                                        // The listener receives the deleted dispatch together with
                                        // the already updated group.
                                        bottomSheetRemoveListener.onRemove(dispatch, groupByAddress);

                                    } catch (Exception e) {
                                        // An error while updating the views is only logged; the
                                        // queue is still checked below.
                                        e.printStackTrace();
                                    }

                                    // The next queued dispatch is sent at once, which keeps the
                                    // queue non-empty, so the toast and dismissal below run only
                                    // after the last delete.
                                    if (!removedDispatches.isEmpty()) {
                                        removeDispatch(removedDispatches.get(0));
                                    }

                                    if (removedDispatches.isEmpty()) {
                                        Toast.makeText(getContext(), getResources().getString(R.string.dispatch_deleted), Toast.LENGTH_SHORT).show();
                                        dismissLoadingDialog();
                                    }

                                }
                            });

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // The dispatch is not taken off the queue here, so the next confirmed
                            // delete sends this head again before the new entry.
                            deleteInFlight = false;
                            RetrofitCallsHelper.releaseCallInProcess();
                            dismissLoadingDialog();
                        }
                    });
        }
        return false;
    }

    /**
     * Reuses one dialog instance and shows it only when it is not already on screen, because this
     * runs once for each confirmed delete.
     */
    private void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment.newInstance(getString(R.string.start_route_download_dispatches_message));
        }

        if (progressDialog.getDialog() == null || (progressDialog.getDialog() != null && !progressDialog.getDialog().isShowing())) {
            progressDialog.show(getParentFragmentManager(), "DispatchesBottomDialogFragment");
        }
    }

    /**
     * Dropping the reference makes the next show build a fresh dialog; if dismissing throws, the
     * error is logged and the reference is kept.
     */
    private void dismissLoadingDialog() {

        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {
                Timber.tag("DispatchesBottomDialogFragment").e(ex, "onSuccess: error dismissing dialog");
            }
        }

    }

    private OptionClickListener<DispatchEntity> mOptionClickListener = (dispatch, options, positionDispatch) ->
            setGuideOptions(dispatch, options, positionDispatch);

    /**
     * The delete item appears only for an unmanaged dispatch when the user has the delete
     * permission, has driver type 0, and the sheet is not from pre-route.
     */
    private void setGuideOptions(DispatchEntity dispatch, ImageButton options, int positionDispatch) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PopupMenu popup = new PopupMenu(getContext(), options);
                popup.inflate(R.menu.guide_options);
                boolean isManaged = RouteDao.dispatchIsManaged(dispatch);
                if (!isManaged && UserSession.getUserInstance().getPermission().isCanDelete() && UserSession.getUserInstance().getLoggedUser().getDriverType() == 0 && !isFromPreRoute) {
                    popup.getMenu().findItem(R.id.delete_guide).setVisible(true);
                }
                popup.setOnMenuItemClickListener(item -> {
                    int itemId = item.getItemId();
                    if (itemId == R.id.delete_guide) {
                        // Connectivity is checked here and again in removeListener after the
                        // confirm, since the connection may drop while the alert is open.
                        boolean conectionAvailable = BeetrackApplication.isNetworkAvailable(getContext());
                        if (conectionAvailable) {
                            alertDeleteGuideDialog(dispatch, positionDispatch);
                        } else {
                            SnackbarHelper.showNoConnectionSnackBar(getContext(), recyclerView.getRootView());
                        }
                    } else if (itemId == R.id.view_guide) {
                        // Opens the guide detail with the dispatch's web id and guide code.
                        DetailGuideActivity.launchDetailGuideActivity(dispatch.getWebId(), dispatch.getDispatchGuide().getCode(), isFromPreRoute, requireActivity());
                    }

                    // Returning false reports the menu click as not consumed; both actions have
                    // already run.
                    return false;
                });

                popup.show();
            }
        });

    }

    /**
     * A positive answer sends the dispatch into removeListener; if building the dialog throws, the
     * error is printed and nothing is deleted.
     */
    private void alertDeleteGuideDialog(DispatchEntity dispatchEntity, int positionD) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setMessage(String.format(getContext().getResources().getString(R.string.security_question_delete_route), dispatchEntity.getDispatchGuide().getCode()))
                    .setNegativeButton(R.string.close_security_question_delete_route, (dialog, id) -> {

                    })
                    .setPositiveButton(R.string.accept_security_question_delete_route, (dialog, id) -> {
                        removeListener.onClick(dispatchEntity, positionD);
                    });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

        if (dialog != null) {
            dialog.getBehavior().setFitToContents(true); // Ajustar la altura del contenido
            // The view's height is only known after layout, so the peek height is set in a posted
            // task rather than right away.
            view.post(() -> {
                int height = view.getHeight();
                dialog.getBehavior().setPeekHeight(height, true);
            });
        }

        recyclerView = view.findViewById(R.id.listRv);

        boolean hasUnmanagedDispatches = BottomSheetAdapterForDispatches
                .atLeastOneOrderCanManage(groupByAddress.getDispatchEntityList());

        // Buttons stay only outside pre-route and when some dispatch can be managed. The dp to px
        // conversion rounds with +0.5: at density 2.0, 8dp gives 16.5, cut to 16px, and 80dp gives
        // 160px.
        if (!isFromPreRoute && hasUnmanagedDispatches) {
            float scale = getResources().getDisplayMetrics().density;
            recyclerView.setPadding(0,
                    (int) (8 * scale + 0.5f), 0,
                    (int) (80 * scale + 0.5f));
        } else {
            LinearLayout buttonsLL = view.findViewById(R.id.buttonsLinearLayout);
            buttonsLL.setVisibility(View.GONE);
        }

        // These views must be found before ordersCount and selectAllCheckedListener run, since
        // both write to them.
        manageSelectionButton = view.findViewById(R.id.manageSelectionButton);
        manageAllButton = view.findViewById(R.id.ManageAllButton);
        emptyStateCustomView = view.findViewById(R.id.dispatch_empty_view);
        multipleGuidesTV = view.findViewById(R.id.multipleGuidesTV);
        selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
        addressTV = view.findViewById(R.id.addressTV);

        addressTV.setText(groupByAddress.getAddress());

        // With an empty group this closes the sheet at once.
        ordersCount(groupByAddress.getDispatchEntityList().size());

        // Select-all is offered only outside pre-route, with massive management permission and at
        // least two unmanaged dispatches.
        if (!isFromPreRoute && UserSession.getUserInstance().getPermission().isMassiveManagement() && getUnManagedList().size() > 1) {
            selectAllCheckBox.setVisibility(View.VISIBLE);
        }

        // The adapter takes the selection, delete and option listeners, so every row action comes
        // back into this fragment.
        OnRouteAdapter onRouteAdapter = new BottomSheetAdapterForDispatches(
                routeClickListener, removeListener, mOptionClickListener, emptyStateCustomView)
                .setRouteAdapter(isFromPreRoute);

        recyclerView.setAdapter(onRouteAdapter);

        onRouteAdapter.setDispatchesList(groupByAddress.getDispatchEntityList());

        // Manage-all always sends the group's full unmanaged list; the selection button sends only
        // the rows checked in the adapter.
        manageAllButton.setOnClickListener(v -> manageSelectionDispatches(groupByAddress.getUnManagedDispatchEntityList(), groupByAddress));
        manageSelectionButton.setOnClickListener(v -> {
            List<DispatchEntity> dispatchEntities = onRouteAdapter.getCheckedDispatchesEntityList();
            manageSelectionDispatches(dispatchEntities, groupByAddress);
        });

        TextView multipleGuidesTV = view.findViewById(R.id.multipleGuidesTV);
        multipleGuidesTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the trailing drawable closes the sheet
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Index 2 of the compound drawables is the right-hand one; a press counts when
                    // its raw X lies within that drawable's width of the view's right edge.
                    if (event.getRawX() >= (multipleGuidesTV.getRight() - multipleGuidesTV.getCompoundDrawables()[2].getBounds().width())) {
                        dismissAllowingStateLoss();
                        return true;
                    }
                }
                return false;
            }
        });

        // Attached last, so the checkbox state set up above does not fire selectAllDispatches.
        selectAllCheckedListener(true);

    }

    /**
     * False only detaches the listener. True reattaches it when select-all is allowed; otherwise
     * it hides the box and resets manage-all to disabled with the plain label.
     */
    private void selectAllCheckedListener(boolean b) {
        if (!b) {
            selectAllCheckBox.setOnCheckedChangeListener(null);
            return;
        }
        if (!isFromPreRoute && UserSession.getUserInstance().getPermission().isMassiveManagement()
                && getUnManagedList().size() > 1) {
            selectAllCheckBox.setVisibility(View.VISIBLE);

            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checkedId) {
                    if (checkedId) {
                        compoundButton.setButtonTintList(ContextCompat.getColorStateList(compoundButton.getContext(), R.color.beetrackYellow));
                    } else {
                        compoundButton.setButtonTintList(ContextCompat.getColorStateList(compoundButton.getContext(), R.color._aaaaaa));
                    }
                    selectAllDispatches(checkedId);
                }
            });

        } else {
            selectAllCheckBox.setVisibility(View.GONE);
            selectAllCheckBox.setOnCheckedChangeListener(null);
            setManageAllSelectionButton(new ArrayList<>());
        }
    }

    public List<DispatchEntity> getUnManagedList() {
        return BottomSheetAdapterForDispatches.getUnManagedList(groupByAddress.getDispatchEntityList());
    }

    /**
     * Checks or unchecks every manageable, unmanaged row, then restyles both buttons from the
     * adapter's checked positions.
     */
    public void selectAllDispatches(boolean checkedId) {
        OnRouteAdapter onRouteAdapter = ((OnRouteAdapter) recyclerView.getAdapter());
        if (onRouteAdapter == null || onRouteAdapter.getDispatches().isEmpty()) {
            return;
        }

        for (DispatchEntity dispatchEntity : onRouteAdapter.getDispatches()) {
            // indexOf returns the first equal entity's position, which is the row being visited
            // unless the list holds equal entries.
            if (dispatchEntity.isCanManageDispatch() && !RouteDao.dispatchIsManaged(dispatchEntity))
                onRouteAdapter.checkUnCheckDispatch(onRouteAdapter.getDispatches().indexOf(dispatchEntity), checkedId);
        }

        List<Integer> dispatchesSelectionList = onRouteAdapter.getDispatchesCheckedSelectionList();
        setManageSelectionButton(dispatchesSelectionList);
        setManageAllSelectionButton(dispatchesSelectionList);
    }

    /**
     * Checks run in order and the first that fails stops: without drag permission the selection
     * must include the route's first dispatch; more than one id needs massive management
     * permission; then pre-event milestones must be managed. For example, two rows selected
     * without massive management show the second alert.
     */
    public void manageSelectionDispatches(List<DispatchEntity> dispatchEntities, GroupByAddress groupByAddress) {
        long[] selectedDispatchIds = BottomSheetAdapterForDispatches.extractIds(dispatchEntities);

        DispatchEntity firstDispatchEntity = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());

        // Compares local ids, not web ids, against the first dispatch of the logged user's active
        // route.
        boolean containsFirstDispatch = firstDispatchEntity != null && Arrays.stream(selectedDispatchIds)
                .anyMatch(id -> id == firstDispatchEntity.getId());

        boolean hasDragPermission = UserSession.getUserInstance().getPermission().isCanDrag();
        boolean hasMassiveManagementPermission = UserSession.getUserInstance().getPermission().isMassiveManagement();
        // Despite its name this only means more than one dispatch is selected, not that every one
        // is.
        boolean isSelectAll = selectedDispatchIds.length > 1;

        if (!hasDragPermission && !containsFirstDispatch) {
            showDialogUserJustCanManageFirstDispatch();
        } else if (isSelectAll && !hasMassiveManagementPermission) {
            showDoNotHaveMassiveManagementPermission();
        } else if (checkRouteMilestoneEventsHaveCompletedBulkOrder(selectedDispatchIds, dispatchEntities, groupByAddress)) {
            bottomSheetRemoveListener.onManagedDispatches(dispatchEntities, groupByAddress);
            dismissAllowingStateLoss();
        }

    }

    /**
     * Shown when the user lacks drag permission and the selection leaves out the route's first
     * dispatch.
     */
    private void showDialogUserJustCanManageFirstDispatch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(getResources().getString(R.string.cant_management_dispatch));
        builder.setPositiveButton(getResources().getString(R.string.accept), (dialog, which) -> dialog.cancel());
        builder.setTitle(getResources().getString(R.string.attention));
        builder.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        builder.show();
    }

    /**
     * Shown when more than one dispatch is selected without massive management permission.
     */
    private void showDoNotHaveMassiveManagementPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(getResources().getString(R.string.text_error_massive_management));
        builder.setPositiveButton(getResources().getString(R.string.accept), (dialog, which) -> dialog.cancel());
        builder.setTitle(getResources().getString(R.string.attention));
        builder.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        builder.show();
    }

    @Override
    public int getTheme() {
        return R.style.Theme_bottom_sheet;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private BottomSheetRemoveListener bottomSheetRemoveListener;

    /**
     * The header shows the count, and a count below 1 closes the sheet.
     */
    private void ordersCount(int size) {
        multipleGuidesTV.setText(getString(R.string.text_multiple_orders_count, size));
        if (size < 1) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * A count of 0 or less shows the plain select-all label; any higher count shows the count in
     * the label.
     */
    private void setSelectedCount(int size) {
        if (size <= 0) {
            selectAllCheckBox.setText(getString(R.string.text_select_all));
        } else {
            selectAllCheckBox.setText(getString(R.string.text_select_all_items_selected, size));
        }
    }

    /**
     * onRemove fires after each successful server delete; onManagedDispatches fires when the
     * selected dispatches pass all checks.
     */
    public interface BottomSheetRemoveListener {
        void onRemove(DispatchEntity dispatchEntity, GroupByAddress groupByAddress);

        void onManagedDispatches(List<DispatchEntity> dispatchEntities, GroupByAddress groupByAddress);
    }

    private boolean checkRouteMilestoneEventsHaveCompletedBulkOrder(long[] dispatches, List<DispatchEntity> dispatchEntities, GroupByAddress groupByAddress) {

        // An empty or null selection returns false, so nothing is reported and the sheet stays
        // open.
        if (dispatches == null || (dispatches != null && dispatches.length == 0)) {
            return false;
        }

        // The milestone DAO calls work on web ids, so the local ids are converted first.
        int[] arrayOfIntIds = DispatchDao.getDispatchWebIdsByLongIds(dispatches);

        List<MileStoneEventCommonEntity> milestones = MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_PRE_EVENT);
        // With no pre-event milestones defined, the dispatches' milestone events are updated and
        // management goes ahead right away.
        if (milestones == null || MileStoneEventCommonDao.getMileStoneEvents(MileStoneEventCommonEntity.TYPE_PRE_EVENT).isEmpty()) {

            DispatchDao.updateListOfDispatchMileStoneEvents(arrayOfIntIds);
            return true;

        } else {

            boolean preMilestonesAreManaged = DispatchDao.getAllPreMilestonesAreManaged(arrayOfIntIds);
            // With pre-milestones still open, the full-screen dialog collects them and this
            // returns false; management then finishes in onManageOrder, which starts a sync
            // refresh, reports the dispatches and closes the sheet.
            if (!preMilestonesAreManaged) {

                MileStoneEventFullScreenDialog dialog = MileStoneEventFullScreenDialog.newInstance(
                        MileStoneEventCommonEntity.TYPE_PRE_EVENT, routeEntity.getWebId(), arrayOfIntIds, dispatches.length > 1,
                        new MileStoneEventFullScreenDialog.ManageOrderEvents() {
                            @Override
                            public void onManageOrder() {
                                SyncUtils.TriggerRefresh(false, false, false);
                                bottomSheetRemoveListener.onManagedDispatches(dispatchEntities, groupByAddress);
                                dismissAllowingStateLoss();
                            }
                        });

                // The cast requires the host activity to be RouteMainActivity; the bulk flag
                // passed above is true when more than one dispatch is selected.
                dialog.show(((RouteMainActivity) requireActivity()).getSupportFragmentManager(), MileStoneEventFullScreenDialog.TAG);

            }

            return preMilestonesAreManaged;

        }

    }


}
