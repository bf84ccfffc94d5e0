/*
 * Supplies a filterable list of Choice suggestions to an Android list widget. The field choices is
 * the list on display and orig is the full list; both start as the same reference passed in. The
 * filter matches names against the typed text in performFiltering. publishResults then swaps in
 * the matches and refreshes the view.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.evaluationModels.Choice;

public class ChoiceSuggestionAdapter extends ArrayAdapter<Choice> implements Filterable {
    Context _context;

    /**
     * getCount and getItem read choices; every filter pass searches orig, so successive filters
     * never narrow the pool.
     */
    List<Choice> choices,orig;

    private ChoiceFilter filter;

    public ChoiceSuggestionAdapter(Context context, List<Choice> results) {
        super(context, android.R.layout.select_dialog_item, results);
        _context = context;
        choices = results;
        orig = results;
        filter = new ChoiceFilter();
    }

    @Override
    public int getCount() {
        // choices can become null after a pass with a null constraint, and then the adapter
        // reports zero rows.
        if (choices != null) {
            return choices.size();
        }
        return 0;
    }

    @Override
    public Choice getItem(int i) {
        return choices.get(i);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class ChoiceFilter extends Filter {

        public ChoiceFilter() {

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            ArrayList<Choice> tmpResults = new ArrayList<>();

            // Falls back to the current list when orig was never set.
            if(orig == null){
                orig = choices;
            }

            // With a null constraint, values stays null, and publishResults turns that into a null
            // choices list.
            if (constraint != null) {
                if (orig != null && orig.size() > 0) {
                    // Case-insensitive substring match in the default locale: typing "an" matches
                    // a choice named "Banana".
                    for (Choice choice : orig)
                        if (choice.getName().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault())))
                            tmpResults.add(choice);
                }
                filterResults.values = tmpResults;
            }


            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Only the visible list is replaced; orig is left as is, so the next pass still sees
            // every choice.
            choices = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView returns the drop-down row view built by the superclass.
        return super.getDropDownView(position, convertView, parent);
    }
}
