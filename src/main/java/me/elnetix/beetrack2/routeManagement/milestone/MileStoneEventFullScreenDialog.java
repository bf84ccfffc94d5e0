/*
 * Shows a full-screen list of pre- or post-milestone events for one dispatch or a batch of
 * dispatches and lets the user check and uncheck them. On confirm it stores the checked events,
 * calls back through ManageOrderEvents and closes. The list comes either from events already
 * stored for the dispatch or from the common event definitions for the event type. It is then
 * filtered by the group ids of the route's truck and of the first dispatch, and sorted by
 * sequence. Two flags, canManageOrder and isAllItemsAreNonMandatory, are recomputed by
 * businessLogicForUpdatingEvents and changed by clicks, and they decide the button's label,
 * whether it is enabled and which confirm path runs. The fragment must be built with newInstance,
 * because its inputs live only in fields.
 */
package me.elnetix.beetrack2.routeManagement.milestone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beetrack.activelibrary.util.Log;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.BulkOperationMilestoneDao;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventCommonDao;
import me.elnetix.beetrack2.data.dao.MileStoneEventDao;
import me.elnetix.beetrack2.data.dao.OperationalMileStoneDao;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.dao.TruckDao;
import me.elnetix.beetrack2.data.entity.BulkOperationMilestoneEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.MileStoneEventEntity;
import me.elnetix.beetrack2.data.entity.OperationMileStoneEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.util.EntityConverterForMileStone;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class MileStoneEventFullScreenDialog extends DialogFragment {
    public final static String TAG = MileStoneEventFullScreenDialog.class.getSimpleName();

    /**
     * Set to the same list that is handed to the adapter; updateAnEvent and
     * enableEventsUpToMandatory read and write it by index, so its order must match the rows
     * shown.
     */
    List<MileStoneEventEntity> mileStoneEventEntities = new ArrayList<>();
    MileStoneEventAdapter mileStoneEventAdapter;
    Button confirmButton;
    /**
     * setAdapter loads data only when there is exactly one id, while getFilteredMilestones reads
     * the element at index 0 in every case, bulk included.
     */
    int[] dispatchWebIds;
    /**
     * isAllItemsAreNonMandatory means that no unchecked row is mandatory, whatever its name
     * suggests. canManageOrder means the next confirm may finish at once. fromBulkDispatches picks
     * the bulk setup and the bulk confirm tasks.
     */
    boolean canManageOrder = false, isAllItemsAreNonMandatory = false, fromBulkDispatches = false;
    /**
     * Compared with MileStoneEventCommonEntity.TYPE_PRE_EVENT and TYPE_POST_EVENT for labels and
     * back handling, and passed to every milestone query so only events of this kind are loaded
     * and saved.
     */
    int eventType;
        
    /**
     * Run once work is saved or there is nothing to show, right before dismiss; it does not
     * survive recreation, which onViewCreated checks for.
     */
    private ManageOrderEvents manageOrderEvents;
    /**
     * Route web id, used only to find the active route and, through it, the truck whose group ids
     * filter the events.
     */
    private int mRouteId;
    private ProgressDialog progressDialog;

    public MileStoneEventFullScreenDialog() {
        // Required empty public constructor
    }

    /**
     * Inputs are written straight into fields instead of an arguments Bundle, so the fragment's
     * empty-constructor recreation leaves them at their defaults: null ids and callback, false
     * flags and type zero.
     */
    public static MileStoneEventFullScreenDialog newInstance(
            int eventType, int mRouteId, int[] dispatchWebIds, boolean fromBulkDispatches,
            ManageOrderEvents manageOrderEvents) {
        MileStoneEventFullScreenDialog fragment = new MileStoneEventFullScreenDialog();

        fragment.eventType = eventType;
        fragment.dispatchWebIds = dispatchWebIds;
        fragment.fromBulkDispatches = fromBulkDispatches;
        fragment.manageOrderEvents = manageOrderEvents;
        fragment.mRouteId = mRouteId;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds a titleless, full-screen dialog with a white window. onBackPressed is overridden
        // so the back key goes through backPressed, which can keep the dialog open, instead of the
        // default dismiss.
        RelativeLayout container = new RelativeLayout(getActivity());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                backPressed();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain toolbar, confirmEventsButton and rvMileStoneEvents, which the
        // setup code looks up by id.
        return inflater.inflate(R.layout.fragment_full_screen_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated dialog has no ids or callback, so it closes instead of loading.
        if (savedInstanceState != null && manageOrderEvents == null) {
            dismiss();
            return;
        }

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view1 -> backPressed());

        // Created before any confirm can be pressed, so the bulk task's show and dismiss calls
        // find it.
        createProgressAlertDialog();

        confirmButton = view.findViewById(R.id.confirmEventsButton);

        // The bulk case splits on canManageOrder. With it, the save runs in the background;
        // without it, a task only checks for disabled rows and then applies the manageOrder rules.
        // The single case runs entirely on the main thread.
        confirmButton.setOnClickListener(view12 -> {
            if (fromBulkDispatches) {
                if (canManageOrder) {
                    new BulkConfirmCanManageOrderAsync().execute();

                } else {
                    new BulkConfirmCannotManageOrderAsync().execute();
                }
            } else {
                onConfirm();
            }
        });

        if (fromBulkDispatches) {
            setBulkAdapter(view);

        } else {
            setAdapter(view);
        }
    }

    /**
     * Builds the bulk rows from the common definitions of eventType rather than from any
     * dispatch's stored events, so one set of rows stands for all dispatches. The rows are
     * filtered, the flags and button are set, and the adapter is attached before the per-dispatch
     * loop at the end runs.
     */
    private void setBulkAdapter(View view) {
        List<MileStoneEventEntity> pendingEvents = new ArrayList<>();
        List<MileStoneEventCommonEntity> mileStoneEventCommonEntities = MileStoneEventCommonDao.getMileStoneEvents(eventType);
        for (MileStoneEventCommonEntity mileStoneEventCommonEntity : mileStoneEventCommonEntities) {
            pendingEvents.add(EntityConverterForMileStone.convertToMileStoneEventEntity(mileStoneEventCommonEntity));
        }
        pendingEvents = getFilteredMilestones(pendingEvents);
        // The field must point at this list before businessLogicForUpdatingEvents, because its
        // updateAnEvent call looks the first unchecked row up in the field to cascade enabling.
        mileStoneEventEntities = pendingEvents;
        businessLogicForUpdatingEvents(true, pendingEvents);

        // With canManageOrder, or with no unchecked mandatory row, the button is usable from the
        // start: pre events show the manage-order text and post events the confirm text. Otherwise
        // it stays grey until a row click calls enableDisableBasedOnEventConfirmStatus.
        if (canManageOrder || isAllItemsAreNonMandatory) {
            if (eventType == MileStoneEventCommonEntity.TYPE_PRE_EVENT) {
                confirmButton.setText(getString(R.string.text_manage_order));
            }
            if (eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                confirmButton.setText(getString(R.string.confirm));
            }
            enableConfirmButton();
        } else {
            disableConfirmButton();
        }
        mileStoneEventAdapter = new MileStoneEventAdapter(requireContext(), pendingEvents);
        mileStoneEventAdapter.setOnClickListener(new MileStoneEventAdapter.OnClickListener() {
            @Override
            public void onLayoutClick(View v, int position, MileStoneEventEntity eventEntity) {
                // Negative positions are ignored. Checking stamps the current local time, and
                // unchecking resets the time to "00:00" and adjusts the flags: a mandatory row
                // clears canManageOrder, an optional one sets isAllItemsAreNonMandatory. Checking
                // changes neither flag, so both are only fully recomputed in manageOrder.
                if (position >= 0) {
                    if (!eventEntity.isEventChecked()) {
                        mileStoneEventAdapter.checkUncheckAnEvent(eventEntity, DateManager.getLocalTime(), true);

                    } else {
                        if (eventEntity.isEventMandatory()) {
                            canManageOrder = false;

                        } else {
                            isAllItemsAreNonMandatory = true;
                        }
                        mileStoneEventAdapter.checkUncheckAnEvent(eventEntity, "00:00", false);
                    }
                    enableDisableBasedOnEventConfirmStatus();
                }
            }
        });

        RecyclerView rvMileStoneEvents = view.findViewById(R.id.rvMileStoneEvents);
        rvMileStoneEvents.setAdapter(mileStoneEventAdapter);

        // For each dispatch with no stored events of this type, the converter is called with every
        // definition and that dispatch id. saveMileStoneEventsLocally's bulk branch later updates
        // only records it finds by dispatch, event id and type.
        for (int dispatchWebId : dispatchWebIds) {
            List<MileStoneEventEntity> mileStoneEventEntityList = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatchWebId, eventType);
            if (mileStoneEventEntityList == null || mileStoneEventEntityList.isEmpty()) {
                List<MileStoneEventCommonEntity> commonEntities = MileStoneEventCommonDao.getMileStoneEvents(eventType);
                for (MileStoneEventCommonEntity m : commonEntities) {
                    EntityConverterForMileStone.convertToMileStoneEventEntity(m, dispatchWebId);
                }
            }
        }
    }

    /**
     * Turns each checked stored event of the dispatch into an operational milestone and hands it
     * to the DAO; unlike getOperationMileStoneEntity, this sets no sync status.
     */
    private RealmList<OperationMileStoneEntity> updateOperationalMileStonesToDispatch(final DispatchEntity dispatchEntity) {
        List<MileStoneEventEntity> mileStoneEventsPresentInDB = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatchEntity.getWebId(), eventType);
        RealmList<OperationMileStoneEntity> operationMileStoneEntities = new RealmList<>();
        for (MileStoneEventEntity mil : mileStoneEventsPresentInDB) {
            if (mil.isEventChecked()) {
                OperationMileStoneEntity operationMileStoneEntity = new OperationMileStoneEntity();
                operationMileStoneEntity.setEventId(mil.getEventId());
                operationMileStoneEntity.setEventType(mil.getEventType());
                operationMileStoneEntity.setDispatchWebId(mil.getDispatchWebId());
                operationMileStoneEntity.setEventTime(mil.getEventTime());
                OperationalMileStoneDao.createOperationalMileStoneEntity(operationMileStoneEntity);
            }
        }
        return operationMileStoneEntities;
    }

    /**
     * Its result, always true, is read by neither onConfirm nor BulkConfirmCanManageOrderAsync.
     */
    private boolean selectAllNonMandatoryEvents() {
        return saveMileStoneEventsLocally();
    }

    /**
     * Builds one bulk record for the whole batch from the adapter's checked rows, each stored as
     * an un-synced operational milestone. For example, ids {10, 11} with two of three rows checked
     * give one record holding [10, 11] and two milestones. With nothing checked, or with no
     * adapter, no record is made. DispatchDao.updateListOfDispatchMileStoneEventsWereFinished
     * still runs for all ids.
     */
    private void saveMileStoneEventsToParticularDispatch() {
        RealmList<Integer> dispatchIds = BulkOperationMilestoneEntity.convertArrayToList(dispatchWebIds);
        BulkOperationMilestoneEntity bulkOperationMilestoneEntity = new BulkOperationMilestoneEntity();
        RealmList<OperationMileStoneEntity> operationMileStoneEntityRealmList = new RealmList<>();
        if (mileStoneEventAdapter != null) {
            for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventAdapter.getList()) {
                if (mileStoneEventEntity.isEventChecked()) {
                    OperationMileStoneEntity operationMileStoneEntity =
                            getOperationMileStoneEntity(mileStoneEventEntity);
                    // The list keeps the object the DAO returns, not the local one passed in.
                    operationMileStoneEntityRealmList.add(OperationalMileStoneDao.createOperationalMileStoneEntity(operationMileStoneEntity));
                }
            }
        }
        if (!operationMileStoneEntityRealmList.isEmpty()) {
            bulkOperationMilestoneEntity.setBulkSyncStatus(BulkOperationMilestoneEntity.BULK_UN_SYNC_STATUS);
            bulkOperationMilestoneEntity.setDispatchWebIds(dispatchIds);
            bulkOperationMilestoneEntity.setOperationMileStoneEntities(operationMileStoneEntityRealmList);
            BulkOperationMilestoneDao.createBulkOperationalMileStoneEntity(bulkOperationMilestoneEntity);
        }
        DispatchDao.updateListOfDispatchMileStoneEventsWereFinished(dispatchWebIds, eventType);
    }

    /**
     * Copies a row's id, type, dispatch id and time into a new milestone marked
     * OMS_STATUS_UN_SYNCED; storing it is left to the caller.
     */
    @NonNull
    private static OperationMileStoneEntity getOperationMileStoneEntity(MileStoneEventEntity mileStoneEventEntity) {
        OperationMileStoneEntity operationMileStoneEntity = new OperationMileStoneEntity();
        operationMileStoneEntity.setEventId(mileStoneEventEntity.getEventId());
        operationMileStoneEntity.setEventType(mileStoneEventEntity.getEventType());
        operationMileStoneEntity.setDispatchWebId(mileStoneEventEntity.getDispatchWebId());
        operationMileStoneEntity.setEventTime(mileStoneEventEntity.getEventTime());
        operationMileStoneEntity.setOmsSyncStatus(OperationMileStoneEntity.OMS_STATUS_UN_SYNCED);
        return operationMileStoneEntity;
    }

    /**
     * Writes the adapter's rows to the milestone store and always returns true; an empty adapter
     * list or a null adapter saves nothing. In the bulk case each row is merged into the stored
     * record with the same dispatch id, event id and type, and rows with no such record are
     * skipped, so two dispatches and three rows mean up to six lookups. In the single case the
     * rows are saved unchanged, once per dispatch id.
     */
    private boolean saveMileStoneEventsLocally() {
        RealmList<MileStoneEventEntity> mileStoneEventEntities = new RealmList<>();
        if (mileStoneEventAdapter != null) {
            mileStoneEventEntities.addAll(mileStoneEventAdapter.getList());
        }

        if (mileStoneEventEntities.isEmpty()) {
            return true;
        }

        for (int dispatchWebId : dispatchWebIds) {
            if (fromBulkDispatches) {
                for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventEntities) {
                    MileStoneEventEntity mileStoneEventPresentInDB =
                            MileStoneEventDao.getMileStoneEventWithDispatchWebIdAndEventId(dispatchWebId, mileStoneEventEntity.getEventId(), eventType);

                    if (mileStoneEventPresentInDB != null) {
                        MileStoneEventEntity convertedEntities = EntityConverterForMileStone.convertedMileStoneEntities(mileStoneEventEntity, mileStoneEventPresentInDB);
                        MileStoneEventDao.saveMileStoneEvent(convertedEntities);
                    }
                }

            } else {
                for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventEntities) {
                    MileStoneEventDao.saveMileStoneEvent(mileStoneEventEntity);
                }
            }
        }
        return true;
    }

    /**
     * When canManageOrder holds, it stores the work, calls back and closes. Otherwise it notes
     * whether any row was disabled before this press, enables the first unchecked row, greys the
     * button, saves the rows and lets manageOrder decide. manageOrder may set canManageOrder and
     * call back in here, which then takes the first branch, so the recursion goes one level deep.
     */
    private void onConfirm() {
        if (canManageOrder) {
            // Rows reach the milestone store here only when no unchecked mandatory row remains;
            // the bulk record is made either way.
            if (isAllItemsAreNonMandatory) {
                selectAllNonMandatoryEvents();
            }
            saveMileStoneEventsToParticularDispatch();
            manageOrderEvents.onManageOrder();
            dismiss();

        } else {
            // Computed before the loop below enables a row, so it reflects the list as the user
            // saw it.
            boolean isAnyDisabledItemPresent = false;
            for (MileStoneEventEntity entity : mileStoneEventAdapter.getList()) {
                if (!entity.isEventEnabled()) {
                    isAnyDisabledItemPresent = true;
                    break;
                }
            }
            // Only the first unchecked row is enabled because of the break; the grey button needs
            // another row click to re-enable it before the next confirm.
            for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventAdapter.getList()) {
                if (!mileStoneEventEntity.isEventChecked()) {
                    mileStoneEventEntity.setEventEnabled(true);
                    mileStoneEventAdapter.updateAnEvent(mileStoneEventEntity);
                    disableConfirmButton();
                    break;
                }
            }

            saveMileStoneEventsLocally();

            manageOrder(isAnyDisabledItemPresent ? 1 : 0);
        }
    }

    /**
     * Matches by equals through contains and indexOf, writes the entity back at that index, then
     * enables the following rows that its state allows; an entity not in the list is ignored.
     */
    public void updateAnEvent(MileStoneEventEntity mileStoneEventEntity) {
        if (mileStoneEventEntities.contains(mileStoneEventEntity)) {
            int index = mileStoneEventEntities.indexOf(mileStoneEventEntity);
            mileStoneEventEntities.set(index, mileStoneEventEntity);

            enableEventsUpToMandatory(index, mileStoneEventEntity);
        }
    }

    /**
     * Walks forward from index. While the parent is optional or checked, the next row is enabled
     * and becomes the parent, and the walk stops at a parent that is mandatory and unchecked. Past
     * the end, get throws and the catch ends the walk. For [A optional unchecked, B mandatory
     * unchecked, C], starting at A enables B and leaves C untouched. The recursion goes one level
     * per row.
     */
    public void enableEventsUpToMandatory(final int index, final MileStoneEventEntity parentMileStoneEvent) {
        try {
            MileStoneEventEntity nextEvent = mileStoneEventEntities.get(index + 1);
            if (!parentMileStoneEvent.isEventMandatory() ||
                    (parentMileStoneEvent.isEventMandatory() && parentMileStoneEvent.isEventChecked())) {
                nextEvent.setEventEnabled(true);
                mileStoneEventEntities.set(index + 1, nextEvent);

                enableEventsUpToMandatory(index + 1, nextEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans rows in order. The first unchecked row, mandatory or not, sets
     * isNonMandatoryOrdeExists and, while initializing, is enabled and cascaded through
     * updateAnEvent. Any unchecked mandatory row sets isAnyDisable, and the scan stops once both
     * are set. The argument is returned unchanged and callers ignore it.
     */
    private boolean businessLogicForUpdatingEvents(boolean initializing, List<MileStoneEventEntity> mileStoneEventEntities) {
        boolean isNonMandatoryOrdeExists = false, isAnyDisable = false;

        for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventEntities) {
            if (!mileStoneEventEntity.isEventChecked() && !isNonMandatoryOrdeExists) {
                isNonMandatoryOrdeExists = true;
                if (initializing) {
                    mileStoneEventEntity.setEventEnabled(true);
                    updateAnEvent(mileStoneEventEntity);
                }
            }

            if (!mileStoneEventEntity.isEventChecked() && mileStoneEventEntity.isEventMandatory()) {
                if (!isAnyDisable) {
                    isAnyDisable = true;
                }
            }
            if (isNonMandatoryOrdeExists && isAnyDisable) {
                break;
            }
        }

        // canManageOrder ends true only when nothing is unchecked, except that at initialization
        // it is also true when no unchecked row is mandatory. For [checked mandatory, unchecked
        // optional] at start, isAllItemsAreNonMandatory is true and canManageOrder is forced true.
        // An empty list makes both true.
        isAllItemsAreNonMandatory = !isAnyDisable;
        canManageOrder = !isNonMandatoryOrdeExists;

        if (initializing && isAllItemsAreNonMandatory) {
            canManageOrder = true;
        }

        return initializing;
    }

    /**
     * Single-dispatch setup. With exactly one id it uses that dispatch's stored events when there
     * are any, or else builds rows from the common definitions for it; with any other count the
     * field keeps what it held. The field is then filtered and, if anything is left, shown.
     */
    private void setAdapter(View view) {
        if (dispatchWebIds != null && dispatchWebIds.length == 1) {
            List<MileStoneEventEntity> mileStoneEventEntities
                    = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatchWebIds[0], eventType);
            if (mileStoneEventEntities != null && !mileStoneEventEntities.isEmpty()) {
                for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventEntities) {
                    // Only unchecked stored events get their group ids refreshed from the
                    // definition with the same event id, so checked ones keep their stored groups.
                    // A missing definition leaves the old ids, but the event is still saved.
                    if (!mileStoneEventEntity.realmGet$eventChecked()) {
                        MileStoneEventCommonEntity mileStoneEventCommon = MileStoneEventCommonDao.getMileStoneEventByEventId(mileStoneEventEntity.getEventId());
                        Log.e("TAG", "mileStoneEventCommon: " + mileStoneEventCommon);
                        if (mileStoneEventCommon != null) {
                            mileStoneEventEntity.setGroupIds(mileStoneEventCommon.getGroupIds());
                        }
                        MileStoneEventDao.updateMileStoneEvent(mileStoneEventEntity);
                    }
                }
                // Reloaded after the updates so both the local list and the field hold the stored
                // state.
                this.mileStoneEventEntities = mileStoneEventEntities = MileStoneEventDao.getMileStoneEventWithDispatchWebId(dispatchWebIds[0], eventType);
            } else {
                List<MileStoneEventCommonEntity> milestonEventsPresentInDB = MileStoneEventCommonDao.getMileStoneEvents(eventType);
                List<MileStoneEventEntity> pendingEvents = new ArrayList<>();
                for (MileStoneEventCommonEntity m : milestonEventsPresentInDB) {
                    pendingEvents.add(EntityConverterForMileStone.convertToMileStoneEventEntity(m, dispatchWebIds[0]));
                }


                this.mileStoneEventEntities = mileStoneEventEntities = pendingEvents;
            }
        }

        // This assigns the field, which the adapter below and updateAnEvent share.
        mileStoneEventEntities = getFilteredMilestones(mileStoneEventEntities);

        businessLogicForUpdatingEvents(true, mileStoneEventEntities);

        if (canManageOrder || isAllItemsAreNonMandatory) {
            if (eventType == MileStoneEventCommonEntity.TYPE_PRE_EVENT) {
                confirmButton.setText(getString(R.string.text_manage_order));
            }
            if (eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                confirmButton.setText(getString(R.string.confirm));
            }
            enableConfirmButton();
        } else {
            disableConfirmButton();
        }

        // An empty filtered list means no row applies. Since no adapter exists and nothing is
        // checked, the save makes no bulk record and only runs the DispatchDao update; the dialog
        // then calls back and closes without showing a list.
        if (!mileStoneEventEntities.isEmpty()) {
            mileStoneEventAdapter = new MileStoneEventAdapter(requireContext(), mileStoneEventEntities);
            mileStoneEventAdapter.setOnClickListener(new MileStoneEventAdapter.OnClickListener() {
                @Override
                public void onLayoutClick(View v, int position, MileStoneEventEntity eventEntity) {
                    // Same click rules as in setBulkAdapter: check with the local time, or uncheck
                    // with "00:00" and adjust the flags, then refresh the button.
                    if (position >= 0) {
                        if (!eventEntity.isEventChecked()) {
                            mileStoneEventAdapter.checkUncheckAnEvent(eventEntity, DateManager.getLocalTime(), true);

                        } else {
                            if (eventEntity.isEventMandatory()) {
                                canManageOrder = false;

                            } else {
                                isAllItemsAreNonMandatory = true;
                            }
                            mileStoneEventAdapter.checkUncheckAnEvent(eventEntity, "00:00", false);
                        }
                        enableDisableBasedOnEventConfirmStatus();
                    }
                }
            });

            RecyclerView rvMileStoneEvents = view.findViewById(R.id.rvMileStoneEvents);
            rvMileStoneEvents.setAdapter(mileStoneEventAdapter);

        } else {
            saveMileStoneEventsToParticularDispatch();
            manageOrderEvents.onManageOrder();
            dismiss();
        }
    }

    /**
     * Keeps the events whose groups fit the route's truck and the first dispatch's guide. Truck
     * group ids come from the active route's truck through TruckDao on a new Realm instance, and
     * any failure leaves them empty. Four cases follow from whether the truck and dispatch group
     * lists are empty. Each event is added once even when several ids match, and the result is
     * sorted by ascending sequence.
     */
    private List<MileStoneEventEntity> getFilteredMilestones(List<MileStoneEventEntity> mileStoneEventEntities) {

        List<Long> truckGroupIds = new ArrayList<>();
        RouteEntity routeEntity = RouteDao.getActiveRouteFromRouteWebId(mRouteId);
        if (routeEntity != null) {
            if (routeEntity.getTruck() != null) {
                try {
                    Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                    TruckDao truckDao = new TruckDao(realm);
                    TruckEntity truckEntity = truckDao.findByTruckIdentifier(
                            routeEntity.getTruck().getIdentifier());
                    if (truckEntity != null) {
                        truckGroupIds = truckEntity.getGroupIds();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Dispatch group ids always come from the first dispatch, so in bulk every dispatch is
        // filtered by that one's groups.
        List<Long> dispatchGroupIds = DispatchDao.getDispatchByWebId(dispatchWebIds[0]).getDispatchGuide().getGroupIds();

        List<MileStoneEventEntity> updatedList = new ArrayList<>();
        if (!truckGroupIds.isEmpty() && truckGroupIds.size() > 0) {
            if (!dispatchGroupIds.isEmpty() && dispatchGroupIds.size() > 0) {
                // Both known: ungrouped events pass. An event with truck filters needs a shared
                // truck group and, if it also has order filters, a shared dispatch group; one with
                // only order filters needs a shared dispatch group. For example, filters truck [5]
                // and order [7] with truck groups [5] and dispatch groups [7, 8] pass; with
                // dispatch groups [8] they do not.
                for (MileStoneEventEntity entity : mileStoneEventEntities) {
                    if (entity.getGroupIds().isEmpty()) {
                        if (!updatedList.contains(entity)) {
                            updatedList.add(entity);
                        }

                    } else {
                        for (Long truckId : truckGroupIds) {
                            if (entity.getFilterGroupIds() != null) {
                                if (entity.getFilterGroupIds().getTruckIds().size() > 0) {
                                    if (entity.getFilterGroupIds().getTruckIds().contains(truckId)) {
                                        if (entity.getFilterGroupIds().getOrderIds().size() > 0) {
                                            for (Long orderId : dispatchGroupIds) {
                                                if (entity.getFilterGroupIds().getOrderIds().contains(orderId)) {
                                                    if (!updatedList.contains(entity)) {
                                                        updatedList.add(entity);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!updatedList.contains(entity)) {
                                                updatedList.add(entity);
                                            }
                                        }
                                    }
                                } else {
                                    if (entity.getFilterGroupIds().getOrderIds().size() > 0) {
                                        for (Long orderId : dispatchGroupIds) {
                                            if (entity.getFilterGroupIds().getOrderIds().contains(orderId)) {
                                                if (!updatedList.contains(entity)) {
                                                    updatedList.add(entity);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Truck groups only: an event passes when its truck filters contain one of the
                // truck's groups, or when it has no groups and empty truck and order filters.
                // Events without filter group ids are dropped here, even ungrouped ones.
                for (MileStoneEventEntity entity : mileStoneEventEntities) {
                    for (Long truckId : truckGroupIds) {
                        if (entity.getFilterGroupIds() != null) {
                            if (entity.getFilterGroupIds().getTruckIds().size() > 0
                                    && entity.getFilterGroupIds().getOrderIds().size() >= 0) {
                                if (entity.getFilterGroupIds().getTruckIds().contains(truckId)) {
                                    if (!updatedList.contains(entity)) {
                                        updatedList.add(entity);
                                    }
                                }
                            } else if (entity.getGroupIds().isEmpty() && entity.getFilterGroupIds().getOrderIds().size() == 0) {
                                if (!updatedList.contains(entity)) {
                                    updatedList.add(entity);
                                }
                            }
                        }
                    }
                }
            }

        } else {
            if (!dispatchGroupIds.isEmpty() && dispatchGroupIds.size() > 0) {
                // Dispatch groups only: ungrouped events pass, and grouped ones need order
                // filters, no truck filters and an order filter shared with the dispatch.
                for (MileStoneEventEntity entity : mileStoneEventEntities) {
                    if (entity.getGroupIds().isEmpty()) {
                        if (!updatedList.contains(entity)) {
                            updatedList.add(entity);
                        }
                    } else {
                        if (entity.getFilterGroupIds() != null) {
                            if (entity.getFilterGroupIds().getOrderIds().size() > 0 && entity.getFilterGroupIds().getTruckIds().size() == 0) {
                                for (Long orderId : dispatchGroupIds) {
                                    if (entity.getFilterGroupIds().getOrderIds().contains(orderId)) {
                                        if (!updatedList.contains(entity)) {
                                            updatedList.add(entity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Neither known: only events with no groups pass.
                for (MileStoneEventEntity entity : mileStoneEventEntities) {
                    if (entity.getGroupIds().isEmpty()) {
                        if (!updatedList.contains(entity)) {
                            updatedList.add(entity);
                        }
                    }
                }
            }
        }

        // Ascending sequence, so the first unchecked row found by businessLogicForUpdatingEvents
        // is the earliest in order.
        Collections.sort(updatedList, new Comparator<MileStoneEventEntity>() {
            @Override
            public int compare(MileStoneEventEntity mileStoneEventEntity, MileStoneEventEntity t1) {
                return mileStoneEventEntity.getSequence() - t1.getSequence();
            }
        });


        // When no milestone passes the filter in the bulk case, the caller is told to manage the
        // order and this dialog closes; the single case does this in setAdapter. The empty list
        // that is returned means the setup methods still run to the end on an empty list.
        if(updatedList.isEmpty()) {
            if (fromBulkDispatches) {
                manageOrderEvents.onManageOrder();
                dismiss();
            }
            return new ArrayList<>();
        }else {
            return updatedList;
        }

    }

    /**
     * Runs after each row click and always enables the button. The manage-order label appears only
     * when both flags hold and the type is not post; otherwise the label is confirm.
     */
    private void enableDisableBasedOnEventConfirmStatus() {
        enableConfirmButton();

        if (canManageOrder && isAllItemsAreNonMandatory) {
            if (eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                confirmButton.setText(getString(R.string.confirm));
            } else {
                confirmButton.setText(getString(R.string.text_manage_order));
            }
        } else {
            confirmButton.setText(getString(R.string.confirm));
        }
    }

    /**
     * Enabled look: primary gradient with black text, while disableConfirmButton sets the grey
     * gradient with white text.
     */
    private void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_gradiant));
        confirmButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
    }

    /**
     * Recomputes the flags without enabling rows. If unchecked rows remain but none is mandatory,
     * post events keep the confirm label and finish through onConfirm only when no row was
     * disabled before the press (isAnyDisabledItem 0); pre events allow manage order. If nothing
     * is unchecked, post events finish at once and pre events show manage order. While an
     * unchecked mandatory row remains nothing changes here, so the button stays as the caller left
     * it.
     */
    private void manageOrder(int isAnyDisabledItem) {
        businessLogicForUpdatingEvents(false, mileStoneEventAdapter.getList());

        if (isAllItemsAreNonMandatory && !canManageOrder) {

            if (eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                confirmButton.setText(getString(R.string.confirm));
                if (isAnyDisabledItem == 0) {
                    canManageOrder = true;
                    onConfirm();
                }

            } else {
                canManageOrder = true;
                confirmButton.setText(getString(R.string.text_manage_order));
            }
            enableConfirmButton();

        } else if (isAllItemsAreNonMandatory) {
            canManageOrder = true;
            if (eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                onConfirm();

            } else {
                confirmButton.setText(getString(R.string.text_manage_order));
                enableConfirmButton();
            }
        }
    }

    /**
     * Non-cancelable spinner shown only while BulkConfirmCanManageOrderAsync saves; the show and
     * dismiss helpers check its state, so extra calls do nothing.
     */
    private void createProgressAlertDialog() {
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.text_please_wait);
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgressAlertDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressAlertDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void disableConfirmButton() {
        confirmButton.setEnabled(false);
        confirmButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_grey_gradient));
        confirmButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
    }

    /**
     * Back closes the dialog when no adapter exists or when some row is not mandatory. If every
     * row is mandatory, pre events close only once all mandatory rows are checked and post events
     * close anyway; otherwise the press is ignored.
     */
    private void backPressed() {
        if (mileStoneEventAdapter == null) {
            dismiss();

        } else {
            boolean allMandatoryChecked = mileStoneEventAdapter.isAllMandatoryItemsWereChecked();
            boolean isAllItemsMandatory = mileStoneEventAdapter.isAllItemsAreMandatory();

            if (!isAllItemsMandatory) {
                dismiss();
            } else {
                if (allMandatoryChecked && (eventType == MileStoneEventCommonEntity.TYPE_PRE_EVENT)) {
                    dismiss();

                } else if (eventType == MileStoneEventCommonEntity.TYPE_POST_EVENT) {
                    dismiss();
                }
            }
        }
    }

    /**
     * Bulk confirm when canManageOrder holds. The progress dialog is shown on the main thread, and
     * the rows are stored and the bulk record made on a background thread. The main thread then
     * hides the progress, calls back and closes. As an inner class it holds the fragment while
     * running.
     */
    class BulkConfirmCanManageOrderAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressAlertDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (isAllItemsAreNonMandatory) {
                selectAllNonMandatoryEvents();
            }
            saveMileStoneEventsToParticularDispatch();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressAlertDialog();

            manageOrderEvents.onManageOrder();
            dismiss();
        }
    }

    /**
     * Bulk confirm when canManageOrder does not hold: the background step only reports whether any
     * row is disabled, as 1 or 0. The main thread then enables the first unchecked row, greys the
     * button and passes the result to manageOrder. Unlike onConfirm, rows are not saved first, and
     * any save that manageOrder triggers through onConfirm runs on the main thread.
     */
    class BulkConfirmCannotManageOrderAsync extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            boolean isAnyDisabledItemPresent = false;
            for (MileStoneEventEntity entity : mileStoneEventAdapter.getList()) {
                if (!entity.isEventEnabled()) {
                    isAnyDisabledItemPresent = true;
                    break;
                }
            }
            return isAnyDisabledItemPresent ? 1 : 0;
        }

        @Override
        protected void onPostExecute(Integer isAnyDisabledItemPresent) {
            super.onPostExecute(isAnyDisabledItemPresent);
            dismissProgressAlertDialog();
            for (MileStoneEventEntity mileStoneEventEntity : mileStoneEventAdapter.getList()) {
                if (!mileStoneEventEntity.isEventChecked()) {
                    mileStoneEventEntity.setEventEnabled(true);
                    mileStoneEventAdapter.updateAnEvent(mileStoneEventEntity);
                    disableConfirmButton();
                    break;
                }
            }
            manageOrder(isAnyDisabledItemPresent);
        }
    }

    /**
     * Callback run just before the dialog dismisses itself, after storing events or finding none
     * to show.
     */
    public interface ManageOrderEvents {
        void onManageOrder();
    }
}
