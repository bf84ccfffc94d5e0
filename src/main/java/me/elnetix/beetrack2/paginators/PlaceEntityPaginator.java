/*
 * Collects every place from GeneralDataService, appending each page to one ArrayList. The first
 * request asks for 30 places per page, and later pages are fetched from the next-page URL the
 * paginator reads from the Link header.
 */
package me.elnetix.beetrack2.paginators;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.services.GeneralDataService;

import retrofit2.Response;

public class PlaceEntityPaginator extends AbstractHeaderLinkPaginator<List<PlaceEntity>> {
    GeneralDataService generalDataService;

    public PlaceEntityPaginator() {
        super();
        // Assigned after super() has already run initResult, which does not depend on this
        // service.
        generalDataService = BeetrackApplication.getAppComponent().getGeneralDataService();
    }

    @Override
    protected List<PlaceEntity> initResult() {
        return new ArrayList<>();
    }

    @Override
    protected Observable<Response<List<PlaceEntity>>> getFirstPageRequest() {
        return generalDataService.getPlaces(getUniqueHash(), DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<PlaceEntity>>> getSharedRouteDispatchesRequest() {
        return null;
    }

    @Override
    protected Observable<Response<List<PlaceEntity>>> executeRequestFromUrlParam(String url) {
        return generalDataService.getPlaces(getUniqueHash(), url);
    }

    @Override
    protected void onSuccessPageResult(List<PlaceEntity> accumulatedResult, List<PlaceEntity> newPageResult) {
        // Pages arrive strictly in order, so appending keeps the server's ordering of places.
        accumulatedResult.addAll(newPageResult);
    }

    /**
     * Left empty, so after a failed page the list still holds the places gathered so far while the
     * caller receives the error response.
     */
    @Override
    protected void onErrorPageResult(List<PlaceEntity> accumulatedResult) {

    }
}
