/*
 * Renders Group rows through an ArrayAdapter. The first line shows the group's toString, and a
 * status strip or progress bar reflects the download state. A second line shows a pluralized
 * dispatch count, and a delete button appears only for deletable groups. updateStatus is static,
 * so a caller can refresh the status of any view holding the same ids, for example to show
 * download progress, without rebinding the row. Delete taps go to groupHandler.
 */
package me.elnetix.beetrack2.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.interfaces.GroupHandler;
import me.elnetix.beetrack2.models.Group;

import timber.log.Timber;

public class GroupAdapter extends ArrayAdapter<Group> {
    public static final String TAG = "GroupAdapter";

    public GroupAdapter(Context context, List<Group> entries) {
        // The text view id tells the base ArrayAdapter where to put each item's text, although
        // getView here sets that text itself.
        super(context, R.layout.layout_group_item, R.id.group_line_1, entries);
    }

    /**
     * Public and optional. It is read at click time, so it can be assigned after rows are built,
     * and taps are ignored while it is null.
     */
    public GroupHandler groupHandler;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates a new one only when there is
        // none.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.layout_group_item, parent, false);
        }

        Group group = getItem(position);

        TextView firstLine = convertView.findViewById(R.id.group_line_1);
        firstLine.setText(group.toString());

        GroupAdapter.updateStatus(group, convertView, group.downloadState);

        return setupClicks(group, convertView);
    }

    private View setupClicks(final Group group, final View view) {
        if (view == null || group == null)
            return view;

        ImageButton deleteButton = view.findViewById(R.id.delete_button);
        if (deleteButton == null)
            return view;

        // Visibility is set in both branches because a recycled row may come from a group with the
        // opposite setting.
        if (group.isDeletable) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> {
                if (groupHandler != null)
                    groupHandler.onGroupDeleteClick(group);
            });
        } else
            deleteButton.setVisibility(View.GONE);

        return view;
    }

    public static void updateStatus(Group group, View anyView,
                                    int downloadState) {
        updateStatus(group, anyView, downloadState, -1);
    }

    /**
     * Hides the bar and shows the status strip first, so every call starts from the same known
     * state. State 1 shows the bar only when the percent is within 0..100; the three-argument
     * overload passes -1, which gives the orange strip instead. State 2 gives red, and any other
     * value gives blue. The view must contain R.id.status, which is used without a null check.
     */
    public static void updateStatus(Group group, View anyView,
                                    int downloadState, int downloadPercent) {
        if (anyView == null)
            return;

        View statusView = anyView.findViewById(R.id.status);
        ProgressBar downloadBar = anyView.findViewById(R.id.bar);
        Resources res = anyView.getResources();

        if (downloadBar != null)
            downloadBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        Timber.tag(TAG).d("Rendering status %s", downloadState);
        switch (downloadState) {
            case 1:
                if (downloadPercent < 0 || downloadPercent > 100)
                    statusView.setBackgroundColor(res.getColor(R.color.orange));
                else {
                    statusView.setVisibility(View.GONE);
                    if (downloadBar != null) {
                        downloadBar.setVisibility(View.VISIBLE);
                        downloadBar.setProgress(downloadPercent);
                    }
                }
                break;
            case 2:
                statusView.setBackgroundColor(res.getColor(R.color.red));
                break;
            default:
                statusView.setBackgroundColor(res.getColor(R.color.blue));
                break;
        }

        TextView line2View = anyView.findViewById(R.id.group_line_2);
        int dispatchesCount = group.getDispatchesCount();
        // getQuantityString picks the plural form from the count and also formats the count into
        // the text, so 1 gives the singular wording and 3 gives the plural.
        if (line2View != null)
            line2View.setText(res.getQuantityString(
                    R.plurals.dispatch_group_count,
                    dispatchesCount,
                    dispatchesCount));
    }


}
