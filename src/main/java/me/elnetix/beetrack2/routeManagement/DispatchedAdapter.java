/*
 * Lists dispatched orders and filters them by a search text. setDispatchesList keeps two copies of
 * the given list, one shown and one full. searchFilterGuides matches the text, ignoring case,
 * against each entry's guide code and its items' codes and names, then shows the matches and
 * switches the empty view to its search-fail state when none match. An empty text first reloads
 * both lists from the RouteViewModel, so setRouteViewModel must be called before any search.
 */
package me.elnetix.beetrack2.routeManagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;
import me.elnetix.beetrack2.routeManagement.views.EmptyStateCustomView;

public class DispatchedAdapter extends RecyclerView.Adapter<DispatchedViewHolder> implements SearchGuides {

    private ItemClickListener<? extends DispatchEntity> clickListener;
    private List<? extends DispatchEntity> mDispatchEntities;
    /**
     * Kept apart from the shown list so each search starts from every entry, not from the previous
     * result.
     */
    private List<DispatchEntity> mAllDispatchEntities;
    private RouteViewModel mRouteViewModel;
    private EmptyStateCustomView mEmptyStateCustomView;

    public DispatchedAdapter(ItemClickListener<DispatchEntity> clickListener, EmptyStateCustomView mEmptyStateCustomView) {
        this.clickListener = clickListener;
        this.mEmptyStateCustomView = mEmptyStateCustomView;
    }

    public void setRouteViewModel(RouteViewModel routeViewModel) {
        this.mRouteViewModel = routeViewModel;
    }

    @NonNull
    @Override
    public DispatchedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_shipment_guide, viewGroup, false);
        return new DispatchedViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DispatchedViewHolder dispatchedViewHolder, int i) {
        DispatchEntity dispatchEntity = mDispatchEntities.get(i);
        dispatchedViewHolder.updateUI(dispatchEntity);
    }

    @Override
    public int getItemCount() {
        // Zero until setDispatchesList is first called.
        return mDispatchEntities != null ? mDispatchEntities.size() : 0;
    }

    public void setDispatchesList(List<DispatchEntity> dispatchEntities) {
        // Both are fresh copies, so filtering never changes the caller's list and the shown and
        // full lists never share storage.
        mDispatchEntities = new ArrayList<>(dispatchEntities);
        mAllDispatchEntities = new ArrayList<>(dispatchEntities);
        notifyDataSetChanged();
    }

    @Override
    public void searchFilterGuides(String text) {
        // For an empty text this reloads both lists from the view model first; the filter then
        // keeps every entry, since any string contains "".
        populateList(text);
        List<DispatchEntity> newList = new ArrayList<>();
        // An exception in the loop, such as from a null guide or code, is printed and ends the
        // loop; entries matched before it are still shown.
        try {
            for (DispatchEntity dispatchEntity : mAllDispatchEntities) {
                // Any one of three fields is enough. For example, text "ab" matches guide code
                // "XAB-1", because both sides are lowercased.
                if (dispatchEntity.getDispatchGuide().getCode().toLowerCase().contains(text.toLowerCase()) || itemCodeList(dispatchEntity, text.toLowerCase()) || itemNameList(dispatchEntity, text.toLowerCase())) {
                    newList.add(dispatchEntity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The filtered list replaces the shown list; each search filters the full list last set.
        mDispatchEntities = newList;
        if (newList.size() == 0) {
            mEmptyStateCustomView.setSearchFailEmptyState();
        }
        notifyDataSetChanged();
    }

    @Override
    public void populateList(String text) {
        // Only an empty text resets; the view model's current list then becomes both the shown and
        // the full list.
        if (text.isEmpty()) {
            mDispatchEntities.clear();
            setDispatchesList(mRouteViewModel.getDispatched());
        }
    }

    /**
     * True as soon as one item code contains the text. The entry's guide must not be null, and
     * items with no code are skipped.
     */
    private boolean itemCodeList(DispatchEntity dispatchEntity, String text) {
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                if (item.getItemCode() != null && item.getItemCode().toLowerCase().contains(text.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as itemCodeList, but over item names.
     */
    private boolean itemNameList(DispatchEntity dispatchEntity, String text) {
        if (dispatchEntity.getDispatchGuide().getItems() != null && dispatchEntity.getDispatchGuide().getItems().size() > 0) {
            for (ItemEntity item : dispatchEntity.getDispatchGuide().getItems()) {
                if (item.getName() != null && item.getName().toLowerCase().contains(text.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After a search, this is the first match rather than the first entry overall. Returns null
     * when nothing is shown.
     */
    public DispatchEntity getFirstDispatch() {
        if (mDispatchEntities != null && mDispatchEntities.size() > 0) {
            return mDispatchEntities.get(0);
        }
        return null;
    }
}
