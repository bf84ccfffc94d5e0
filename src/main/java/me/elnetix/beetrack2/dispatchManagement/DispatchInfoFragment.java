/*
 * Shows the details of one or more dispatches whose ids arrive in the fragment arguments, acting
 * as the view side of a presenter pair. A DispatchInfoPresenter built over an in-memory repository
 * of those ids supplies the data and calls back into the setter and hide methods here. onAttach
 * reads the ids, onCreate injects the service and builds the presenter, and onCreateView binds the
 * cards before updateViewsAndListeners fills them. In bulk management only a list of guide codes
 * is shown; otherwise the schedule, receiver, location, custom field and bulk QR cards are filled
 * and wired to presenter actions.
 */
package me.elnetix.beetrack2.dispatchManagement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.activities.QRSwipeableActivity;
import me.elnetix.beetrack2.adapters.CustomFieldAdapter;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.helpers.StringUtil;
import me.elnetix.beetrack2.models.DispatchRepositories;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.routeManagement.qrBulkmanagement.QRBulkManagementDialogFragment;

import timber.log.Timber;

public class DispatchInfoFragment extends Fragment implements DispatchInfoContract.View {

  /**
   * Argument key under which newInstance stores the id array that onAttach reads back.
   */
  public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";
  public static final String TAG = "DispatchInfoFragment";

  private CustomFieldAdapter customFieldAdapter;
  private RecyclerView customFieldRecycler;


  @Inject DispatchService mDispatchService;

  private TextView mMinDaySchedule;
  private TextView mMinHourSchedule;
  private TextView mMaxDaySchedule;
  private TextView mMaxHourSchedule;
  private ImageView mArrowCenterSchedule;
  private CardView mScheduledTimeCard;
  private CardView mReceiverCard;
  private CardView mLocationCard;
  private CardView mCustomFieldCard;
  private CardView mBulkShipmentCard;
  private CardView mBulkQRCard;
  private TextView mLateDispatchTextView;
  private LinearLayout mCallContact;
  private LinearLayout mNotifyContact;
  private TextView mDeliveryTypeTextView;
  private TextView mContactNameTextView;
  private TextView mContactIdTextView;
  private TextView mContactAddressTextView;
  private LinearLayout mGetDirectionsLinearLayout;
  private LinearLayout mDelayNotify;
  /**
   * Ids of the dispatches on screen; onAttach checks the first one and the whole array is handed
   * to the in-memory repository.
   */
  private long[] mDispatchesIds;
  /**
   * Replaced whole by refreshAndSyncData; the click lambdas read this field when clicked, so they
   * always use the current presenter.
   */
  private DispatchInfoContract.UserActionsListener mUserActionsListener;
  private LinearLayout mLinearLayout;
  private ListView mShipmentlist;
  private View mRootView;
  /**
   * Taken from the hosting activity and used only to supply the logged user to the notify actions.
   */
  private UserModelImp mUserSession;


  /**
   * Ids go through the arguments Bundle rather than a constructor, so they are still present when
   * the system recreates the fragment.
   */
  public static DispatchInfoFragment newInstance(long[] ids) {
    Bundle args = new Bundle();
    args.putLongArray(KEY_DISPATCHES_IDS, ids);
    DispatchInfoFragment fragment = new DispatchInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Casts the host to DispatchManagementActivity, so hosting the fragment in any other activity
   * throws here.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mUserSession =
        ((DispatchManagementActivity) getActivity())
            .getCurrentUserSession();
    mDispatchesIds = getArguments().getLongArray(KEY_DISPATCHES_IDS);
    // Any failure, such as an empty id array or a missing dispatch, is printed and ignored,
    // leaving the repository untouched.
    try {
      DispatchEntity dispatchEntity = DispatchDao.getDispatchById(mDispatchesIds[0]);
      boolean canManageDispatch = dispatchEntity.isCanManageDispatch();
      // A dispatch the user cannot manage makes the shared repository reset before onCreate asks
      // it for an instance.
      if (!canManageDispatch) {
        DispatchRepositories.resetDispatchInstance();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs after onAttach, so mDispatchesIds is already set when the presenter is built.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Injection has to come before the presenter is built, because mDispatchService is passed into
    // its constructor.
    BeetrackApplication.getAppComponent().inject(this);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    mUserActionsListener =
        new DispatchInfoPresenter(this, DispatchRepositories.getInMemoryRepoInstance(mDispatchesIds),
            mDispatchService);
  }

  /**
   * Needs the view to exist already, since updateViewsAndListeners writes to the card fields bound
   * in onCreateView.
   */
  public void refreshAndSyncData(long[] dispatchesIds) {
    mDispatchesIds = dispatchesIds;
    try {
      // Reset comes first so the repository requested next is built from the new ids.
      DispatchRepositories.resetDispatchInstance();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mUserActionsListener = new DispatchInfoPresenter(this, DispatchRepositories.getInMemoryRepoInstance(mDispatchesIds),
        mDispatchService);
    updateViewsAndListeners();
  }

  /**
   * Chooses between the single-dispatch layout and the bulk list layout by asking the presenter,
   * then shows and hides cards to match.
   */
  private void updateViewsAndListeners() {
    if (!mUserActionsListener.bulkManagement()) {
      mScheduledTimeCard.setVisibility(View.VISIBLE);
      mReceiverCard.setVisibility(View.VISIBLE);
      mLocationCard.setVisibility(View.VISIBLE);
      mCustomFieldCard.setVisibility(View.VISIBLE);
      mBulkShipmentCard.setVisibility(View.GONE);

      // The QR card is checked before the other views are bound; it relies only on the card fields
      // from setCardViews.
      openQRCode();
      // Binds the views that the callback methods such as setContactName and setMinScheduledDay
      // write to, so it precedes the presenter calls below.
      setResources();
      mUserActionsListener.setContactName();
      mUserActionsListener.getDispatchScheduledTime();
      mCallContact.setOnClickListener(view -> {
        mUserActionsListener.contactCall();
      });
      // A null address shows the placeholder string instead of blank text.
      if (mUserActionsListener.getContactAddress() != null) {
        mContactAddressTextView.setText(mUserActionsListener.getContactAddress());
      } else {
        mContactAddressTextView.setText(R.string.contact_no_address);
      }
      mNotifyContact.setOnClickListener(view -> {
        mUserActionsListener.notifyCustomer(mUserSession.getLoggedUser(),
            getActivity().getApplicationContext());
      });

      mGetDirectionsLinearLayout.setOnClickListener(view -> mUserActionsListener
          .showDispatchInMap(getContext()));

      // The custom field card stays visible only when the presenter returns a non-empty extras
      // list; null and empty both hide it.
      if (mUserActionsListener.getExtras() != null && !mUserActionsListener.getExtras().isEmpty()) {
        Timber.tag(TAG).d("Despacho tiene custom fields");
        customFieldRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setCustomFieldsURLs(mUserActionsListener.getExtras());
      } else {
        Timber.tag(TAG).d("Despacho no tiene custom fields");
        mCustomFieldCard.setVisibility(View.GONE);
      }

      // The permission is read from the UserSession singleton, not from mUserSession.
      boolean enableDelayedNotification = UserSession.getUserInstance()
          .getLoggedUser()
          .getPermissions()
          .isEnableDelayedNotification();

      if (enableDelayedNotification) {
        mDelayNotify.setVisibility(View.VISIBLE);
      } else {
        mDelayNotify.setVisibility(View.GONE);
      }

      // The click listener is attached even when the row is hidden, which is harmless because a
      // GONE view receives no clicks.
      mDelayNotify.setOnClickListener(view -> {
        mUserActionsListener.notifyDelay(mUserSession.getLoggedUser(),
            getActivity().getApplicationContext());
      });
    } else {
      Timber.tag(TAG).d("Bulk Shipment Mode");
      mScheduledTimeCard.setVisibility(View.GONE);
      mReceiverCard.setVisibility(View.GONE);
      mLocationCard.setVisibility(View.GONE);
      mCustomFieldCard.setVisibility(View.GONE);
      // Looked up only here, because the bulk branch never calls setResources.
      mShipmentlist = (ListView) mRootView.findViewById(R.id.bulk_shipment_list);
      mBulkShipmentCard.setVisibility(View.VISIBLE);
      mBulkQRCard.setVisibility(View.GONE);
      // Labels are built in the order getDispatches returns, so list position i matches
      // getDispatches().get(i) in the click handler below.
      List<String> guideIdsByHidingExtraChars = new ArrayList<>();
      List<DispatchEntity> dispatches = mUserActionsListener.getDispatches();
      for (DispatchEntity dispatch : dispatches) {
        guideIdsByHidingExtraChars.add(StringUtil
                .getGuideIdsByHidingExtraChars(dispatch.getDispatchGuide()
                        .getCode())
        );
      }

      ArrayAdapter<String> itemsAdapter =
              new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, guideIdsByHidingExtraChars);
      mShipmentlist.setAdapter(itemsAdapter);
      // Sends the full, unshortened guide code of the tapped row, not the shortened label shown.
      mShipmentlist.setOnItemClickListener((adapterView, view, i, l) ->
          passGuideToDetailGuideActivity(this
                  .mUserActionsListener
                  .getDispatches()
                  .get(i)
                  .getDispatchGuide()
                  .getCode()));
      // Sizes the list to all its rows at once; for example three 48 px rows with a 2 px divider
      // give 144 + 2 × 2 = 148 px.
      setListViewHeightBasedOnChildren(mShipmentlist);
    }
  }

  /**
   * Shows the bulk QR card only when the first dispatch carries QR JSON whose "dispatches" array
   * is non-empty.
   */
  private void openQRCode() {

    try {
      final DispatchEntity dispatchEntity = this.mUserActionsListener
        .getDispatches()
        .get(0);

      if (dispatchEntity != null) {
        // Empty or null QR text hides the card without parsing.
        if (!TextUtils.isEmpty(dispatchEntity.getBulkDispatchQRCode())) {
          JsonObject bulk_dispatch_qr = new JsonParser().parse(dispatchEntity.getBulkDispatchQRCode())
            .getAsJsonObject();

          // A missing "dispatches" key makes get return null and the next call throw; the catch
          // below then leaves the card at its layout default.
          JsonArray dispatches = bulk_dispatch_qr.get("dispatches").getAsJsonArray();

          if (dispatches != null && dispatches.size() > 0) {
            mBulkQRCard.setVisibility(View.VISIBLE);
            mBulkQRCard.setOnClickListener(view -> {
              final QRBulkManagementDialogFragment qrBulkManagementDialogFragment = QRBulkManagementDialogFragment.newInstance(dispatchEntity.getBulkDispatchQRCode(), new QRBulkManagementDialogFragment.ManageOrderEvents() {
                @Override
                public void onManageOrder() {

                }
              });
              // Passes the raw QR JSON string, not the parsed object, to the dialog.
              qrBulkManagementDialogFragment.show(requireActivity()
                      .getSupportFragmentManager() , null);
            });
          } else mBulkQRCard.setVisibility(View.GONE);
        } else mBulkQRCard.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * setCardViews must run before updateViewsAndListeners, because both of its branches change card
   * visibility.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_dispatch_info_fragment, container, false);
    mLinearLayout = (LinearLayout) mRootView.findViewById(R.id.dispatchesLabels);
    setCardViews();
    updateViewsAndListeners();
    return mRootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Matches by substring, launching the detail screen with the web id and full code of each
   * dispatch whose guide code contains the given code.
   */
  private void passGuideToDetailGuideActivity(String code) {
    for (DispatchEntity mDispatch : this.mUserActionsListener.getDispatches()) {
      if (mDispatch.getDispatchGuide().getCode().contains(code)) {
        DetailGuideActivity.launchDetailGuideActivity(
                mDispatch.getWebId(),
                mDispatch.getDispatchGuide().getCode(),
                false,
                getContext());
      }
    }
  }

  /**
   * Binds only the cards whose visibility either layout toggles; the inner views are bound in
   * setResources.
   */
  private void setCardViews() {
    mScheduledTimeCard = (CardView) mRootView.findViewById(R.id.schedule_time_section);
    mReceiverCard = (CardView) mRootView.findViewById(R.id.receiver_card);
    mLocationCard = (CardView) mRootView.findViewById(R.id.location_card);
    mCustomFieldCard = (CardView) mRootView.findViewById(R.id.custom_fields);
    mBulkShipmentCard = (CardView) mRootView.findViewById(R.id.bulk_shipment_card);
    mBulkQRCard = (CardView) mRootView.findViewById(R.id.bulk_shipment_qr_code);
  }

  private void setResources() {
    mMinDaySchedule = (TextView) mRootView.findViewById(R.id.minDaySchedule);
    mMinHourSchedule = (TextView) mRootView.findViewById(R.id.minHourSchedule);
    mMaxDaySchedule = (TextView) mRootView.findViewById(R.id.maxDaySchedule);
    mMaxHourSchedule = (TextView) mRootView.findViewById(R.id.maxHourSchedule);
    mArrowCenterSchedule = (ImageView) mRootView.findViewById(R.id.arrowCenterSchedule);
    mDeliveryTypeTextView = (TextView) mRootView.findViewById(R.id.delivery_mode);
    mContactNameTextView = (TextView) mRootView.findViewById(R.id.contact_name);
    mContactIdTextView = mRootView.findViewById(R.id.contact_id);
    mLateDispatchTextView = (TextView) mRootView.findViewById(R.id.late_dispatch);
    mCallContact = (LinearLayout) mRootView.findViewById(R.id.contact_call);
    mNotifyContact = (LinearLayout) mRootView.findViewById(R.id.contact_notify);
    mContactAddressTextView = (TextView) mRootView.findViewById(R.id.contact_address);
    mGetDirectionsLinearLayout = (LinearLayout) mRootView.findViewById(R.id.contact_location_map);
    customFieldRecycler = mRootView.findViewById(R.id.custom_field_list);
    mDelayNotify = (LinearLayout) mRootView.findViewById(R.id.delay_notify);
  }

  /**
   * Hides every item already in the menu, including items the host activity added, so this screen
   * shows no menu actions.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i)
          .setVisible(false);
    }
  }

  /**
   * Lets a ListView sit inside a scrolling parent by fixing its height to the total of its rows
   * plus the dividers between them.
   */
  public static void setListViewHeightBasedOnChildren(ListView listView) {
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return;
    }

    int totalHeight = 0;
    // Keeps the list's current width but uses UNSPECIFIED mode, so rows are measured at their
    // natural height.
    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
    View listItem = null;
    for (int i = 0; i < listAdapter.getCount(); i++) {
      // The previous row view is passed back as convertView, so the adapter may hand back the same
      // view each time.
      listItem = listAdapter.getView(i, listItem, listView);
      // Layout params are set only on the first row; later rows reuse the view that already
      // carries them.
      if (i == 0) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        listItem.setLayoutParams(params);
      }
      listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // Dividers sit between rows, hence count minus one.
    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    listView.setLayoutParams(params);
  }

  @Override public void setContactNameEmpty() {
    mContactNameTextView.setText(R.string.contact_no_name);
  }

  /**
   * Anchored to mBulkShipmentCard, which is bound in setCardViews and so exists in both layouts.
   */
  @Override public void showNoPhoneError() {
    Snackbar snackbar =
        Snackbar.make(mBulkShipmentCard, getString(R.string.contact_no_phone), Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed.
   */
  @Override public void performCall(String phone) {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + phone));
    startActivity(intent);
  }

  @Override public void setContactIdEmpty() {
    mContactIdTextView.setVisibility(View.GONE);
  }

  @Override public void setContactId(String id) {
    // Fills the id into the localized format string using the device's default locale.
    mContactIdTextView.setText(String.format(Locale.getDefault(), getString(R.string.dispatch_contact_id), id));
  }

  @Override public void setMinScheduledDay(String day) {
    mMinDaySchedule.setText(day);
  }

  @Override public void setMinScheduledHour(String hour) {
    mMinHourSchedule.setText(hour);
  }

  @Override public void setMaxScheduledDay(String day) {
    mMaxDaySchedule.setText(day);
  }

  @Override public void setMaxScheduledHour(String hour) {
    mMaxHourSchedule.setText(hour);
  }

  @Override public void setDispatchModeMessage(int resIdMessage) {
    mDeliveryTypeTextView.setText(resIdMessage);
  }

  /**
   * Returns true only when an activity resolves the intent and was started; false lets the caller
   * try another route.
   */
  @Override public boolean startMapActivity(Intent data) {
    try {
      if (data.resolveActivity(getContext().getPackageManager()) != null) {
        getActivity().startActivity(data);
        return true;
      }
      return false;
    } catch (ActivityNotFoundException e) {
      Timber.tag(TAG).e(e);
      return false;
    }
  }

  /**
   * Unlike startMapActivity there is no resolve check first; a missing app is only logged.
   */
  @Override public void startWazeMapActivity(Intent wazeIntent) {
    try {
      getActivity().startActivity(wazeIntent);
    } catch (ActivityNotFoundException e) {
      Timber.tag(TAG).e(e);
    }
  }

  /**
   * The argument is used as a package name; null returns false without asking the PackageManager.
   */
  @Override public boolean isAppInstalled(String uri) {
    PackageManager packageManager = getContext().getPackageManager();
    boolean installed;
    if (uri != null) {
      try {
        packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
        installed = true;
      } catch (PackageManager.NameNotFoundException e) {
        installed = false;
        e.printStackTrace();
      }
      return installed;
    }

    return false;
  }

  @Override public void showNotifyResponseMessage(int message) {
    Snackbar snackbar =
        Snackbar.make(mBulkShipmentCard, getString(message), Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  @Override public void showNotifySuccessfulMessage(int message) {
    // Does nothing once the fragment is detached, since getString and the Snackbar need a live
    // context.
    if (isAdded() && getContext() != null) {
      SnackbarHelper.showSuccessfullySnackbar(
          getContext(), mBulkShipmentCard, getString(message));
    }
  }

  @Override public void showNotifyFailedMessage(int message) {
    // Same guard as above; the resource id is passed straight to the helper.
    if (isAdded() && getContext() != null) {
      SnackbarHelper.showErrorSnackbar(getContext(), mBulkShipmentCard, message);
    }
  }

  @Override public void setContactName(String name) {
    mContactNameTextView.setText(name);
  }

  @Override public void hideTimeCard() {
    mScheduledTimeCard.setVisibility(View.GONE);
  }

  @Override public void hideMaxHourTextView() {
    mMaxHourSchedule.setVisibility(View.GONE);
  }

  @Override public void hideMaxDayTextView() {
    mMaxDaySchedule.setVisibility(View.GONE);
  }

  @Override public void hideArrowScheduledImage() {
    mArrowCenterSchedule.setVisibility(View.GONE);
  }

  @Override public void showLateTextView() {
    mLateDispatchTextView.setVisibility(View.VISIBLE);
  }

  /**
   * Builds the custom field list with two actions: opening a field value as a URL in a browser, or
   * showing it in QRSwipeableActivity.
   */
  private void setCustomFieldsURLs(List<CustomFieldEntity> customFields) {
    if (customFields != null && !customFields.isEmpty()) {
        customFieldAdapter = new CustomFieldAdapter(customFields, new CustomFieldAdapter.CustomFieldActionListener() {
          @Override
          public void onCustomFieldVisitURLClick(CustomFieldEntity customField) {
            String url = customField.getValue();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
              // With no app able to open the URL, the failure is only logged.
              startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
              Timber.tag(TAG).e(e);
            }
          }

          @Override
          public void onShareCustomFieldClick(CustomFieldEntity customField) {
            Intent intent = new Intent(getActivity(), QRSwipeableActivity.class);
            // The extra key must match the one QRSwipeableActivity reads, spelling included.
            intent.putExtra("QR_URL_BUDNLE", customField.getValue());
            startActivity(intent);
          }
        });
        customFieldRecycler.setAdapter(customFieldAdapter);
      }
    }

}
