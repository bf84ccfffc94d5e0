/*
 * Collects every sub-status from GeneralDataService, appending each page to one ArrayList. The
 * first request asks for 30 sub-statuses per page, and each later page is requested from the
 * next-page URL the paginator reads from the response's Link header.
 */
package me.elnetix.beetrack2.paginators;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.data.services.GeneralDataService;

import retrofit2.Response;

public class SubStatusEntityPaginator extends AbstractHeaderLinkPaginator<List<SubStatusEntity>>{

    GeneralDataService generalDataService;

    public SubStatusEntityPaginator(){
        super();
        // Assigned after super() has already called initResult, which does not use the service.
        generalDataService = BeetrackApplication.getAppComponent().getGeneralDataService();
    }

    @Override
    protected List<SubStatusEntity> initResult() {
        return new ArrayList<>();
    }

    @Override
    protected Observable<Response<List<SubStatusEntity>>> getFirstPageRequest() {
        return generalDataService.getSubStatuses(getUniqueHash(), DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<SubStatusEntity>>> getSharedRouteDispatchesRequest() {
        return null;
    }

    @Override
    protected Observable<Response<List<SubStatusEntity>>> executeRequestFromUrlParam(String url) {
        // Receives the full next-page URL from the header rather than a page number, so the
        // per-page size set by the first request carries through the link.
        return generalDataService.getSubStatuses(getUniqueHash(), url);
    }

    @Override
    protected void onSuccessPageResult(List<SubStatusEntity> accumulatedResult, List<SubStatusEntity> newPageResult) {
        // Appends each page in arrival order, which concatMap keeps equal to the server's page
        // order.
        accumulatedResult.addAll(newPageResult);
    }

    /**
     * Left empty, so the list keeps earlier pages after a failure while the caller gets the error
     * response.
     */
    @Override
    protected void onErrorPageResult(List<SubStatusEntity> accumulatedResult) {

    }
}
