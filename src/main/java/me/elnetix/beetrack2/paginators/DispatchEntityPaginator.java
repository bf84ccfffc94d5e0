/*
 * Collects all dispatches of one route page by page through RouteService. The first request asks
 * for either the route's own dispatches or its shared dispatches, 30 per page. Both paths continue
 * with getDispatches on the next-page URL taken from the Link header. Each page is appended to one
 * ArrayList, and the empty error hook leaves the pages gathered before a failure in that list.
 */
package me.elnetix.beetrack2.paginators;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.services.RouteService;

import retrofit2.Response;

public class DispatchEntityPaginator extends AbstractHeaderLinkPaginator<List<DispatchEntity>> {
    int routeID;
    RouteService mRouteService;

    public DispatchEntityPaginator(int routeID) {
        super();
        // The service is fetched here, after super() has already called initResult, which does not
        // use it.
        mRouteService = BeetrackApplication.getAppComponent().getRouteService();
        this.routeID = routeID;
    }

    @Override
    protected List<DispatchEntity> initResult() {
        return new ArrayList<>();
    }

    @Override
    protected Observable<Response<List<DispatchEntity>>> getFirstPageRequest() {
        return mRouteService.getDispatches(getUniqueHash(), routeID, DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<DispatchEntity>>> getSharedRouteDispatchesRequest() {
        return mRouteService.getSharedRouteDispatches(getUniqueHash(), routeID, DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<DispatchEntity>>> executeRequestFromUrlParam(String url) {
        // Follow-up pages of the shared-dispatch path also come through this call, using the URL
        // the paginator extracted.
        return mRouteService.getDispatches(getUniqueHash(), url);
    }

    @Override
    protected void onSuccessPageResult(List<DispatchEntity> accumulatedResult, List<DispatchEntity> newPageResult) {
        // concatMap delivers pages one after another, so addAll keeps the server's order across
        // pages.
        accumulatedResult.addAll(newPageResult);
    }


    @Override
    protected void onErrorPageResult(List<DispatchEntity> accumulatedResult) {

    }
}
