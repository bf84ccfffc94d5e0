/*
 * RecyclerView adapter that lists routes with one selectable row at a time and reports each
 * selection to a DisableButtonClickListener as a flag plus the route. The selection is kept as a
 * route object and a row index, and binding matches the stored route to its row by web id. Loading
 * a list that holds exactly one route selects it at once. setRoutes adopts the caller's list,
 * while setRefreshRoutes copies into the list already held, clears the selection and tells the
 * listener nothing is chosen.
 */
package me.elnetix.beetrack2.preRouteFlow.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.preRouteFlow.Holders.SelectRouteViewHolder;
import me.elnetix.beetrack2.preRouteFlow.Interfaces.DisableButtonClickListener;

/**
 * Select route view adapter to show the list of routes for
 * the first step route flow.
 */

public class SelectRouteAdapter extends RecyclerView.Adapter<SelectRouteViewHolder> {

    private final static String TAG = "SelectRouteAdapter";

    /**
     * After setRoutes this is the caller's own list, so setRefreshRoutes and addNewRoute change
     * that list and need it to be mutable.
     */
    private List<RouteEntity> mRoutes = new ArrayList<>();
    private Context mContext;


    private DisableButtonClickListener<RouteEntity> mDisableButtonClickListener;
    private int mItemCheckedColor;
    private int mItemNotCheckedColor;
    /**
     * Value of mLastPosChecked when no row is selected.
     */
    private final int ROUTE_NOT_SELECTED = -1;
    /**
     * Index selected when the list holds a single route.
     */
    private final int INITIAL_POST_SINGLE_ROUTE = 0;

    private RouteEntity mLastRouteChecked;
    private int mLastPosChecked = ROUTE_NOT_SELECTED;

    public SelectRouteAdapter(DisableButtonClickListener<RouteEntity> disableButtonClick,
                              Context context) {
        mDisableButtonClickListener = disableButtonClick;
        mContext = context;
    }

    @Override
    public SelectRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.routes_list, parent, false);

        SelectRouteViewHolder selectRouteViewHolder = new SelectRouteViewHolder(view, mContext);
        mItemCheckedColor = parent.getContext().getResources().getColor(R.color.selected_item);
        mItemNotCheckedColor = parent.getContext().getResources().getColor(R.color.white);
        return selectRouteViewHolder;
    }

    @Override
    public void onBindViewHolder(SelectRouteViewHolder holder, int position) {

        if (mLastRouteChecked != null) {
            // Compared by web id, not object identity, so a route object restored from elsewhere
            // still finds its row; each matching bind calls the listener with true.
            if (mLastRouteChecked.getWebId() == mRoutes.get(position).getWebId()) {
                mLastPosChecked = position;
                mDisableButtonClickListener.onClick(true, mRoutes.get(position));
            }
        }
        holder.setUIInfo(mRoutes.get(position), (mLastPosChecked == position), mItemCheckedColor, mItemNotCheckedColor);
        setRadioButtons(holder, position);
    }


    @Override
    public int getItemCount() {
        return mRoutes.size();
    }


    /**
     * The row and its radio button share one listener, so tapping either selects the route.
     */
    void setRadioButtons(final SelectRouteViewHolder holder, final int position) {
        View.OnClickListener listener = view -> {
            mLastPosChecked = position;
            // Keeps the route object, so the choice can be found again after the list changes.
            mLastRouteChecked = mRoutes.get(position);
            /*
            We notify the data set changed to change the view of the items.
             */
            notifyDataSetChanged();
            // Passes the radio button's checked state after the click, together with the clicked
            // route.
            mDisableButtonClickListener.onClick(holder.getRadioButton().isChecked(), mRoutes.get(position));
        };
        holder.itemView.setOnClickListener(listener);
        holder.getRadioButton().setOnClickListener(listener);
    }

    public RouteEntity getLastRouteChecked() {
        return mLastRouteChecked;
    }

    public void setLastRouteChecked(RouteEntity lastRouteChecked) {
        this.mLastRouteChecked = lastRouteChecked;
    }

    /**
     * With one route, index 0 is selected. Otherwise only the index is reset and the stored route
     * is kept, so binding can find it again by web id.
     */
    public void setRoutes(List<RouteEntity> routes) {
        mRoutes = routes;
        if (mRoutes.size() == 1) {
            mLastRouteChecked = mRoutes.get(INITIAL_POST_SINGLE_ROUTE);
            mLastPosChecked = INITIAL_POST_SINGLE_ROUTE;
        } else {
            mLastPosChecked = ROUTE_NOT_SELECTED;
        }
        notifyDataSetChanged();
    }

    /**
     * Copies into the list already held instead of replacing it, and clears any choice unless
     * exactly one route arrives.
     */
    public void setRefreshRoutes(List<RouteEntity> routes) {
        mRoutes.clear();
        mRoutes.addAll(routes);
        if (mRoutes.size() == 1) {
            mLastRouteChecked = mRoutes.get(INITIAL_POST_SINGLE_ROUTE);
            mLastPosChecked = INITIAL_POST_SINGLE_ROUTE;
        } else {
            mLastPosChecked = ROUTE_NOT_SELECTED;
            mLastRouteChecked = null;
        }
        // Called before the redraw; with a single route, binding then reports true for it.
        mDisableButtonClickListener.onClick(false, null);
        notifyDataSetChanged();
    }

    /**
     * Matches on routeId, not on the web id used in binding. If several routes match, the last one
     * wins; if none match, the selection is unchanged. No redraw is requested, so the rows update
     * at their next bind.
     */
    public void setLastRouteById(long routeId) {
        int pos = 0;
        for (RouteEntity r : mRoutes) {
            if (r.getRouteId() == routeId) {
                mLastRouteChecked = r;
                mLastPosChecked = pos;
            }
            pos++;
        }
    }

    /**
     * Appends without changing the selection.
     */
    public void addNewRoute(RouteEntity route) {
        mRoutes.add(route);
        notifyDataSetChanged();
    }

}
