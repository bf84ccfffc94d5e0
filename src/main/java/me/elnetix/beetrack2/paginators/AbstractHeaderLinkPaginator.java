/*
 * Fetches every page of a list from an API that gives the next page's address in a Link header,
 * merging each page into one result. getItems or getShareRouteDispatches sends the first request.
 * getNextPage then parses each successful response's headers and, while a next link exists, chains
 * the request for it with concatMap, so pages arrive strictly in order. The last emission is a
 * success Response wrapping the whole merged result, or an error Response with the failing page's
 * code and body.
 */
package me.elnetix.beetrack2.paginators;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import me.elnetix.beetrack2.helpers.HeaderLinkPaginatorHelper;
import me.elnetix.beetrack2.models.UserSession;

import retrofit2.Response;

public abstract class AbstractHeaderLinkPaginator<T> {
    private static final long PAGINATED_REQUEST_TIME_OUT = 25000;
    protected static final int DEFAULT_PER_PAGE = 30;

    protected HeaderLinkPaginatorHelper headerLinkPaginatorHelper = new HeaderLinkPaginatorHelper();
    /**
     * Created once in the constructor and filled by onSuccessPageResult page after page; it is
     * never reset, so one instance keeps every page it has fetched.
     */
    protected T result;

    /**
     * initResult runs here, before any subclass field is assigned, so overrides must not rely on
     * subclass state.
     */
    public AbstractHeaderLinkPaginator() {
        result = initResult();
    }

    protected abstract T initResult();

    protected abstract Observable<Response<T>> getFirstPageRequest();

    protected abstract Observable<Response<T>> getSharedRouteDispatchesRequest();

    protected abstract Observable<Response<T>> executeRequestFromUrlParam(String url);

    protected abstract void onSuccessPageResult(T accumulatedResult, T newPageResult);

    protected abstract void onErrorPageResult(T accumulatedResult);

    protected String getUniqueHash() {
        return UserSession.getUserInstance().getLoggedUser().getUniqueHash();
    }

    /**
     * The 25-second timeout covers only the first page, because later pages come from
     * executeRequestFromUrlParam without it.
     */
    public Observable<Response<T>> getItems() {
        return getNextPage(getFirstPageRequest()
                .timeout(PAGINATED_REQUEST_TIME_OUT, TimeUnit.MILLISECONDS));
    }

    public Observable<Response<T>> getShareRouteDispatches() {
        return getNextPage(getSharedRouteDispatchesRequest()
                .timeout(PAGINATED_REQUEST_TIME_OUT, TimeUnit.MILLISECONDS));
    }

    private Observable<Response<T>> getNextPage(Observable<Response<T>> retrofitRes) {

        return retrofitRes.concatMap(response -> {
            if (response.isSuccessful()) {
                onSuccessPageResult(result, response.body());
                final boolean headerResponseIsValid = headerLinkPaginatorHelper.processLinkResponse(response.headers());

                if (headerResponseIsValid && headerLinkPaginatorHelper.hasNextPage()) {
                    Observable<Response<T>> responseObservable = executeRequestFromUrlParam(headerLinkPaginatorHelper.getUrlByPage(HeaderLinkPaginatorHelper.PageLinkType.NEXT));
                    return getNextPage(responseObservable);
                } else {
                    return Observable.just(Response.success(result));
                }
            } else {
                onErrorPageResult(result);
                return Observable.just(Response.error(response.code(), response.errorBody()));
            }
        });
    }
}
