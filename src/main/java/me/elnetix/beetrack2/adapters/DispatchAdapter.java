package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.DispatchHelper;
import me.elnetix.beetrack2.models.Dispatch;

import timber.log.Timber;

/**
 * Array adapter over dispatches that supports text filtering and lookup by guide number.
 */
public class DispatchAdapter extends ArrayAdapter<Dispatch> implements Filterable  {

  private static final String TAG = "DispatchAdapter";

  public List<Dispatch> dispatches;
  public List<Dispatch> dispatchesOriginal;
  public boolean enableDrag = true;


  public DispatchAdapter(Context context, List<Dispatch> deliveries) {
    super(context, R.layout.dispatch_list_item, R.id.dispatch_title_label, deliveries);
    // Both fields and the superclass start out sharing the same list instance, so changes made through
    // one are visible through all of them until filtered results are published.
    this.dispatches = deliveries;
    this.dispatchesOriginal = deliveries;
  }

  private List<Dispatch> getFilteredResults(CharSequence constraint) {
    // The cast assumes the constraint is a String; any other CharSequence type throws
    // ClassCastException.
    String search = ((String) constraint).trim();
    // A blank or whitespace-only search returns the full original list.
    if(search.isEmpty()){
      return dispatchesOriginal;
    } else {
      return DispatchHelper.match(dispatchesOriginal, search);
    }
  }

  public Filter getFilter() {
    return new Filter() {
      @Override
      protected Filter.FilterResults performFiltering(CharSequence constraint) {
        List<Dispatch> aux = getFilteredResults(constraint);
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = aux;
        filterResults.count = aux.size();
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // The filtered results replace the displayed list and a redraw is requested.
        dispatches = (List<Dispatch>) results.values;
        notifyDataSetChanged();
      }
    };
  }

  @Override
  public int getCount(){
    return dispatches == null ? 0 : dispatches.size();
  }

  /**
   * Returns null instead of throwing for a null list or an out-of-range position, including the -1
   * that indexOf returns when nothing matches.
   */
  public Dispatch getItem(int position) {
    if(dispatches==null || position >= dispatches.size() || position < 0){
      return null;
    }
    return dispatches.get(position);
  }

  // get delivery from an item
  public Dispatch getItem(String guideNumber){
    if(dispatches==null){
      return null;
    }

    // indexOf finds the index in the shown list by equals(), so this probe object with only
    // guideNumber set locates an entry only if Dispatch equality compares guide numbers.
    Dispatch needle = new Dispatch();
    needle.guideNumber=(guideNumber);

    int index = dispatches.indexOf(needle);
    return getItem(index);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    super.getView(position, convertView, parent);
    return null;
  }

  /**
   * Sets the dispatchs title label text.
   * @param dispatchView The list view dispatch that title label is child of.
   * @param dispatch A dispatch objecto to display in the list view.
   */
  protected void setTitle(View dispatchView, Dispatch dispatch) {
    if (dispatch == null) {
      return;
    }
    TextView titleLabel = (TextView) dispatchView.findViewById(R.id.dispatch_title_label);
    // The current label text is read and written back unchanged; only the icons are updated here.
    String title = titleLabel.getText().toString();
    ImageView syncStatus = (ImageView) dispatchView.findViewById(R.id.sync_status);
    ImageView isPickup = (ImageView) dispatchView.findViewById(R.id.isPickup);
    ImageView isTrunk = (ImageView) dispatchView.findViewById(R.id.isTrunk);
    ImageView isLate = (ImageView) dispatchView.findViewById(R.id.isTimed);
    ImageView isLocked = (ImageView) dispatchView.findViewById(R.id.isLocked);

    if(dispatch.synced()){
      syncStatus.setImageResource(R.drawable.ic_sync_done);
    } else {
      syncStatus.setImageResource(R.drawable.ic_sync_not);
    }

    if(dispatch.isPickup){
      isPickup.setVisibility(View.VISIBLE);
    } else {
      isPickup.setVisibility(View.GONE);
    }

    if(dispatch.isTrunk){
      isTrunk.setVisibility(View.VISIBLE);
    } else {
      isTrunk.setVisibility(View.GONE);
    }

    if(dispatch.isLate()){
      isLate.setVisibility(View.VISIBLE);
    } else {
      isLate.setVisibility(View.GONE);
    }

    if(dispatch.locked){
      isLocked.setVisibility(View.VISIBLE);
    } else {
      isLocked.setVisibility(View.GONE);
    }

    titleLabel.setText(title);
  }

  private void addCustomFields(View dispatchView, Dispatch dispatch) {
    // Dispatches with no colors return before the container is cleared or shown, so a reused row
    // keeps its previous tags and visibility.
    if (dispatch.getColors().size()<=0) {
      return;
    }
    LinearLayout customTagView = dispatchView.findViewById(R.id.custom_tag_view);
    customTagView.removeAllViews();
    Set<Integer> colors = dispatch.getColors();
    Timber.tag(TAG).d("Size: %s", colors.size());
    for (Integer color : colors) {
      ImageView imageView = new ImageView(getContext());
      Timber.tag(TAG).d("Colors: %s", color);
      imageView.setImageResource(R.drawable.circle_shape);
      // Sizes and padding are raw pixels, not dp, so the dots look smaller on denser screens.
      imageView.setLayoutParams(new ViewGroup.LayoutParams(30,30));
      imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      imageView.setPadding(5, 10, 10, 5);
      customTagView.addView(imageView);
    }
    customTagView.setVisibility(View.VISIBLE);
  }

  /**
   * Sets the dispatchs contact name label text.
   * @param dispatchView The list view dispatch that contact name label is child of.
   * @param dispatch a dispatch objecto to display in the list view.
   */
  private void setContactName(View dispatchView, Dispatch dispatch) {
    if (dispatch == null) {
      return;
    }
    TextView contactNameLabel = (TextView) dispatchView.findViewById(R.id.dispatch_contact_name_label);

    // Both branches set the text so a reused row never shows the previous contact. The empty
    // branch does not reset the typeface, which may stay bold.
    if(dispatch.contactName != null && ! dispatch.contactName.isEmpty()) {
      contactNameLabel.setText(dispatch.contactName);
      contactNameLabel.setTypeface(null, Typeface.BOLD);
    } else {
      contactNameLabel.setText("");
    }
  }

  /**
   * Sets the dispatchs contact address label text.
   * @param dispatchView The list view dispatch that contact name label is child of.
   * @param dispatch a dispatch objecto to display in the list view.
   */
  private void setContactAddress(View dispatchView, Dispatch dispatch) {
    if (dispatch == null) {
      return;
    }
    TextView contactAddressLabel = (TextView) dispatchView.findViewById(R.id.dispatch_contact_address_label);
    if(dispatch.contactAddress != null && ! dispatch.contactAddress.isEmpty()) {
      contactAddressLabel.setText(dispatch.contactAddress);
      contactAddressLabel.setTypeface(null, Typeface.ITALIC);
    } else {
      contactAddressLabel.setText("");
    }
  }

  private void setIndicator(View dispatchView, Dispatch dispatch) {
    if(dispatchView == null || dispatch == null) return;

    View visualIndicator = dispatchView.findViewById(R.id.dispatchIndicator);
    if(visualIndicator == null) return;

    // Only status codes 0 to 3 change the background; any other value leaves the recycled row's
    // previous indicator.
    switch (dispatch.statusCode){
      case 0:
        visualIndicator.setBackgroundResource(R.drawable.indicator_background_0);
        break;
      case 1:
        visualIndicator.setBackgroundResource(R.drawable.indicator_background_1);
        break;
      case 2:
        visualIndicator.setBackgroundResource(R.drawable.indicator_background_2);
        break;
      case 3:
        visualIndicator.setBackgroundResource(R.drawable.indicator_background_3);
        break;
    }

  }

}
