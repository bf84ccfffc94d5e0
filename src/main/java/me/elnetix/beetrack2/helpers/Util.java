/*
 * Static helpers gathered in one class: tagging crash reports with the logged user, fading views
 * in and out, measuring the screen diagonal, converting dp to pixels, haversine distance, checking
 * whether a package is installed, grouping dispatches by evaluation answer with a sync filter, and
 * building a dispatch's JSON payload. The grouping relies on getDispatchEntity to decide which
 * dispatches go into each list. The click check shares its timestamp with ViewDebounceClickEvent.
 * There is also an instance counter, defaultValue.
 */
package me.elnetix.beetrack2.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.elnetix.beetrack2.data.dao.SubStatusDao;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.DispatchItemSubStatusEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

public class Util {

  /**
   * Starts at 1; anIntMethod is the only code that changes it, and only to 2.
   */
  private int defaultValue = 1;

  public int getDefaultValue() {
    return defaultValue;
  }

  public void anIntMethod() {
    this.defaultValue = 2;
  }

  /**
   * Tags Crashlytics reports with the logged user's activation code, credential name and id. Null
   * strings are skipped, and any exception is printed and swallowed, so a caller never fails here.
   */
  public static void setLoginInfoKeys() {
    try {
      UserModel user = UserSession.getUserInstance().getLoggedUser();
      if (user != null) {
        if (user.getActivationCode() != null) FirebaseCrashlytics.getInstance().setCustomKey("activation_code", user.getActivationCode());
        if (user.getUserNameCredential() != null) FirebaseCrashlytics.getInstance().setCustomKey("business", user.getUserNameCredential());
        FirebaseCrashlytics.getInstance().setCustomKey("user_id", user.getId());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Animation to show a view with alpha
   *
   * @param view
   */
  public static void showViewWithAlphaVisibility(final View view) {
    // Only a view that is not visible starts from fully transparent; a visible one fades from its
    // current alpha.
    if (view.getVisibility() != View.VISIBLE) {
      view.setAlpha(0f);
      view.setVisibility(View.VISIBLE);
    }
    view.animate().alpha(1f)
        .setDuration(450)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            view.clearAnimation();
          }
        }).start();
  }

  /**
   * Animation to hide a view with alpha
   *
   * @param view
   */
  public static void hideViewWithAlphaVisibility(final View view) {
    view.animate().alpha(0f).setDuration(450).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        view.clearAnimation();
        // Visibility becomes GONE only after the 450 ms fade ends, so the view keeps its space
        // until then.
        view.setVisibility(View.GONE);
      }
    }).start();
  }

  /**
   * Device inches
   *
   * @param ctx
   * @return inches
   */
  public static Double deviceInches(Context ctx) {
    // The context must be an Activity, or the cast throws ClassCastException.
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int densityDpi= metrics.densityDpi;
    int heightPixels = metrics.heightPixels;
    int widthPixels = metrics.widthPixels;
    // Diagonal = sqrt((w/dpi)^2 + (h/dpi)^2). For example, 1080x1920 at 480 dpi gives 2.25 and 4,
    // so sqrt(21.0625), which formats as 4.59.
    double x = Math.pow(Double.valueOf(widthPixels) / Double.valueOf(densityDpi), 2);
    double y = Math.pow(Double.valueOf(heightPixels) / Double.valueOf(densityDpi), 2);
    double screenInches = Math.sqrt(x + y);
    DecimalFormat df = new DecimalFormat("#.00");
    String screenFormatted = df.format(screenInches);
    // Locales with a comma decimal separator format as "4,59"; swapping the comma lets
    // Double.valueOf parse it. A parse failure returns 0.0.
    String screenFormattedWithZero = screenFormatted.contains(",") ? screenFormatted.replace(",", ".") : screenFormatted;
    Double sInches = 0D;
    try {
      sInches = Double.valueOf(screenFormattedWithZero);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sInches;
  }

  /**
   * Converted dp to px
   *
   * @param dp
   * @param context contextor para pasar el activity
   * @return pixeles
   */
  public static float convertDPToPX(Context context, float dp) {
    // The context must be an Activity. The result is dp times density, so 10 dp at density 3 gives
    // 30 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ((Activity) context).getResources().getDisplayMetrics());
  }

  /**
   * Calculate Distance
   *
   * @param startLat
   * @param startLong
   * @param endLat
   * @param endLong
   * @return Distance
   */
  public static int calculateDistanceInMeter(double startLat, double startLong, double endLat, double endLong) {

    // Haversine formula: the squared half-angle sines give a, and c is the central angle in
    // radians.
    double difLatitude = Math.toRadians(startLat - endLat);
    double difLongitude = Math.toRadians(startLong - endLong);

    double sinLat = Math.sin(difLatitude / 2);
    double sinLong = Math.sin(difLongitude / 2);

    double a = ((sinLat * sinLat) +
        (Math.cos(Math.toRadians(startLat)) * Math.cos(Math.toRadians(endLat))) *
            (sinLong * sinLong));

    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

    // The angle times the radius in km, times 1000, gives whole metres. For example, one degree of
    // latitude apart gives c of about 0.0174533, so about 111195 m.
    return (int) Math.round(AVERAGE_RADIUS_OF_EARTH_KM * c * 1000);

  }

  private static final double AVERAGE_RADIUS_OF_EARTH_KM = 6371;

  /**
   * return if app is installed
   * @param context
   * @param packageName
   * @return boolean
   */
  public static boolean isAppInstalled(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    // A null name gives false without a query; an unknown package gives false after printing the
    // exception.
    if(packageName != null) {
      try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        return true;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Group dispatch synced by evaluation answers
   *
   * @param dispatchEntities
   */
  public static Map<String, List<DispatchEntity>> groupDispatchesByEvaluationAnswer(List<DispatchEntity> dispatchEntities, boolean isImage, boolean unSync) {
    // Null or empty input gives an empty map.
    Map<String, List<DispatchEntity>> groupedDispatches = new HashMap<String, List<DispatchEntity>>();
    if(dispatchEntities == null || dispatchEntities.isEmpty()) return groupedDispatches;

    for (DispatchEntity dispatchEntity: dispatchEntities) {
      if(dispatchEntity == null) continue;
      // Get key no pod in case is null
      String key = dispatchEntity.getEvaluationAnswer() == null ? "no_pod" : dispatchEntity.getEvaluationAnswer();
      // Get dispatch to add or not
      DispatchEntity dispatchEntityToReturn = getDispatchEntity(isImage, dispatchEntity, unSync);
      // If not contains put key into dispatchesMap
      if(!groupedDispatches.containsKey(key)) {
        groupedDispatches.put(key, new ArrayList<>());
      }
      // Use the reference to the key list to add a synced dispatches, but only if the returned dispatch isn't null
      if (groupedDispatches.get(key) != null && dispatchEntityToReturn != null) {
        Objects.requireNonNull(groupedDispatches.get(key)).add(dispatchEntityToReturn);
      }

    }
    return groupedDispatches;
  }

  /**
   * Get dispatch to add according to its sync state; with unSync it is always added
   * @param isImage bool is image flag
   * @param dispatchEntity dispatch getted
   * @param unSync add the dispatch regardless of its sync state
   * @return DispatchEntity or null dispatch
   */
  private static DispatchEntity getDispatchEntity(boolean isImage, DispatchEntity dispatchEntity, boolean unSync) {
    // With unSync, every dispatch is kept. Otherwise, in-route dispatches are never kept. For
    // images, a dispatch must be unsynced with syncedImages 1; for the rest, syncedImages must be
    // 0.
    if(unSync) return dispatchEntity;
    if(isImage) {
      if((dispatchEntity.getSynced() == DispatchConstants.SYNC_STATUS_UNSYNCED) && (dispatchEntity.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE) && (dispatchEntity.getSyncedImages() == 1)) {
        return dispatchEntity;
      }
    } else {
      if((dispatchEntity.getSyncedImages() == 0) && (dispatchEntity.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE)) {
        return dispatchEntity;
      }
    }
    return null;
  }

  /**
   * Any Throwable while building, such as a null dispatch guide, returns null instead of partly
   * built JSON.
   */
  public static JsonObject buildJson(DispatchEntity dispatch) {

    JsonObject json = new JsonObject();

    try {
      json.addProperty("id", dispatch.getWebId());
      // status_id is the status code plus one, so code 2 is sent as 3.
      json.addProperty("status_id", dispatch.getStatusCode() + 1);
      json.addProperty("statusCode", dispatch.getStatusCode());
      if (dispatch.getWaypointEntity() != null) {
        json.add("waypoint", dispatch.getWaypointEntity().toJson());
      }

      // A place id of 0 counts as absent and is left out.
      if (dispatch.getPlaceId() != null && dispatch.getPlaceId() != 0)
        json.addProperty("place_id", dispatch.getPlaceId());

      // In-route dispatches send only id, status, waypoint and place; every field below is for
      // other statuses.
      if (dispatch.getStatusCode() != DispatchConstants.STATUS_CODE_IN_ROUTE) {
        json.addProperty("arrived_at", dispatch.getArrivedAt());

        // The sub status is looked up by its stored id and omitted when no row loads.
        SubStatusEntity subStatusEntity = SubStatusDao.load(dispatch.getDispatchSubStatusId());
        if (subStatusEntity != null) {
          json.addProperty("dispatch_sub_status_id", subStatusEntity.getId());
        }
        json.addProperty("end_type", dispatch.getEndType());

        // Items case
        JsonArray jsonItemsArray = new JsonArray();
        for (ItemEntity itemEntity : dispatch.getDispatchGuide().getItems()) {
          jsonItemsArray.add(itemEntity.toJson());
        }
        // Empty item arrays are omitted rather than sent as [].
        if (jsonItemsArray.size() > 0) {
          json.add("dispatched_items", jsonItemsArray);
        }

        // evaluation case
        if (!TextUtils.isEmpty(dispatch.getEvaluationAnswer())) {
          // Sent only for a non-empty answer, as a fixed remote base path with the answer
          // appended.
          json.addProperty("evaluation_path",
              "https://beetrack-general.s3-us-west-2.amazonaws.com/mobile_evaluations/evaluations_json/"
                  + dispatch.getEvaluationAnswer());
        }

        json.addProperty("pincode", dispatch.getPincode());
        json.addProperty("pincodeValidated", dispatch.isPincodeValidated());
        if (dispatch.getExtraAttributes() != null) {
          json.add("extra_attributes", dispatch.getExtraAttributes().toJson());
        }
        // keyword valid
        json.addProperty("validated_key", dispatch.getKeywordValid());

        if (dispatch.getItemSubStatusEntities() != null) {
          // dispatch supervisor case
          JsonArray jsonItemSubItemsArray = new JsonArray();
          for (DispatchItemSubStatusEntity itemSubStatusEntity : dispatch.getItemSubStatusEntities()) {
            jsonItemSubItemsArray.add(itemSubStatusEntity.toJson());
          }
          if (jsonItemSubItemsArray.size() > 0) {
            json.add("item_sub_items", jsonItemSubItemsArray);
          }
        }

        json.addProperty("mile_stone_events_modified_status", dispatch.getEventModifiedStatus());
        json.addProperty("version", dispatch.getVersion());
      }
    } catch (Throwable t) {
      t.printStackTrace();
      return null;
    }

    return json;
  }

  public static boolean toBeContinueTheClickEvent() {
    // Shares lastClickTime with ViewDebounceClickEvent, so a click accepted by either one blocks
    // both. For example, after acceptance at 1000 ms, 1500 gives false (not over 500) and 1501
    // gives true.
    long time = SystemClock.elapsedRealtime();
    if ((time - ViewDebounceClickEvent.lastClickTime) > ViewDebounceClickEvent.DEBOUNCE_INTERVAL) {
      ViewDebounceClickEvent.lastClickTime = time;
      return true;
    } else {
      return false;
    }
  }
}
