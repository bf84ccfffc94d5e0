package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * {@link ArrayAdapter} that can filter the {@link #getView(int position, View convertView, ViewGroup parent) view}
 * its set with.
 * <p>
 * By default, it filters through the string representation of {@link #getItem(int) the items}
 * assigned to this adapter, but it can be easily overridden and attuned to your criteria.
 *
 */
public class FilterableAdapter<T> extends ArrayAdapter<T> implements Filterable
{
  protected final static String TAG = "FilterableAdapter";

  private List<T> items;
  /**
   * As source will mutate the items shown on the view,
   * sometimes is required to keep a copy of original items set at first.
   */
  private List<T> itemsOriginal;

  private Filter filter;

  /**
   * items and itemsOriginal start as the same list the base ArrayAdapter holds, so filtering swaps
   * a reference and never copies the data.
   */
  public FilterableAdapter(Context context, int resourceId, List<T> items) {
    super(context, resourceId, items);
    this.items = items;
    this.itemsOriginal = items;
  }

  /**
   * Perform validations over any data as requires and gets the resulting List<T> results.
   *
   * @param charSequence filter value to be applied.
   * @return target of any matching process for the data filtered.
   */
  private List<T> getFilteredResults(final CharSequence charSequence)
  {
    if (charSequence == null)
    {
      return itemsOriginal;
    } // END if validating we have already something to show before going on.

    // The constraint is trimmed and lower-cased with the default locale, the same locale match
    // uses on each item, so a filter of " ABC " finds "xabcx".
    final String constraints = charSequence.toString().toString().trim().toLowerCase(Locale.getDefault());

    if (constraints.length() == 0)
    {
      // No constraints means no perform more than avoid uselles evaluations.
      return itemsOriginal;
    } // END if constraints defined? then attempt getting match for all items

    // Finding out matches to show as filtered result.
    return match(itemsOriginal, constraints);
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new Filter() {
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(final CharSequence constraint, final FilterResults filterResults) {
          // Filtering runs on a worker thread, but this runs on the main thread, so items is
          // replaced here before the view is told the data changed.
          items = (List<T>) filterResults.values;

          notifyDataSetChanged();
        } // END of publishResults method

        @Override
        protected FilterResults performFiltering(final CharSequence cs) {
          // Each pass starts again from the full list, so typing a shorter filter widens the
          // results again instead of narrowing only the last filtered subset.
          List<T> values = getFilteredResults(cs);

          FilterResults results = new FilterResults();
          results.values = values;
          results.count = values.size();

          return results;
        } // END of performFiltering method
      };
    } // END if validating instance already exists.

    return filter;
  }

  /**
   * Keeps the order of the input, and an item is dropped only when the single-item match returns
   * null.
   */
  private List<T> match(final Collection<? extends T> items,
                        final CharSequence toCompare
  ) {
    List<T> matched = new ArrayList<>();
    for (final T item : items)
    {
      // Requesting match for non null object.
      if (match(item, toCompare) != null) {
        matched.add(item);
      }
    } // END for items analyzing each matches status.

    return matched;
  }

  /**
   * Validates match for filter over specified data.
   *
   * @param toRead  target data to be tested.
   * @param compare to be used at testing process.
   * @return the target data read, or null if it doesn't match a non-empty filter.
   */
  public T match(final T toRead, final CharSequence compare)
  {
    // A null item, or a null or empty filter, passes through unchanged. Only the item's text is
    // lower-cased here, so the caller must pass an already lower-cased filter.
    T result = toRead;

    if ((toRead != null) && (compare != null) && (compare.length() != 0))
    {
      final String stringCompare = compare.toString();
      String itemString = toRead.toString();
      itemString = itemString.toLowerCase(Locale.getDefault());
      if (!itemString.contains(stringCompare)) {
        result = null;
      }
    } // END if toRead != null values

    return result;
  }


  /**
   * {@inheritDoc}
   *
   * @return values currently shown within the filtered set of results.
   */
  @Override
  public int getCount() {
    // The count follows the filtered list, not the list held by the base ArrayAdapter.
    return this.items == null ? 0 : this.items.size();
  }

  /**
   * {@inheritDoc}
   *
   * @return item located at the specified position.
   */
  @Override
  public T getItem(final int position) {
    T result = null;
    // An out-of-range position returns null rather than throwing, but a negative position still
    // reaches List.get.
    if ((this.items != null) && (position < this.items.size()))
    {
      result = this.items.get(position);
    } // END if validating items and location requested index.
    return result;
  }

  /**
   * Gets the original index in which is, at source for this adapter,
   * the item located at new index after applying filter is located to.
   * <p>
   * Take into account when it is happening to filtering items, when maybe is required due
   * a selection to read actual item class or information related to it such as ids
   * at other side i.e. db on a setup where the data is being filtered through adapter.
   *
   * It could be also used to perform selections on any set as might be required.
   *
   * @param filtered position to be requested an original location about.
   * @return the index in which is, at source for this adapter,
   * present the item located at position parameter.
   */
  public int getOriginalPosition(final int filtered)
  {
    // indexOf returns the first equal element, so with duplicates the first one's index comes
    // back, and -1 if the item is not in the original list.
    return itemsOriginal.indexOf(items.get(filtered));
  }
}
