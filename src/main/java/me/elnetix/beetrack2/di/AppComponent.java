/*
 * Declares the application-wide Dagger graph built from AppModule. Each inject method fills the
 * @Inject members of one target type, and the three getters return services to callers that ask
 * the component directly. Because the component is @Singleton, the AppModule bindings with that
 * scope (the OkHttpClient, Retrofit and HostSelectionInterceptor) are built once per component
 * instance and shared by every target. Unscoped providers run again on each request.
 */
package me.elnetix.beetrack2.di;

import androidx.fragment.app.FragmentActivity;

import dagger.Component;

import javax.inject.Singleton;

import me.elnetix.beetrack2.activities.ActivationCodeActivity;
import me.elnetix.beetrack2.activities.AddGuidesActivity;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.activities.RequestAndReturnOrdersActivity;
import me.elnetix.beetrack2.activities.RouteSelectionActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.activities.ShareRouteActivity;
import me.elnetix.beetrack2.activities.SplashActivity;
import me.elnetix.beetrack2.activities.moneyCollection.OnRouteMoneyCollectionActivity;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.data.services.LoginService;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dispatchManagement.DispatchInfoFragment;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment;
import me.elnetix.beetrack2.fragments.ShareRouteFragment;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.home.HomeDataLoader;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.VehicleProblemActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ChangeVehicleFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.GroupDispatchesActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.LoadValidationFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.MoneyCollectionFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.SelectRouteStepFragment;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.ChooseFirstOrderFragment;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.RouteOptimisationMapsActivity;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestDetailsActivity;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestsActivity;
import me.elnetix.beetrack2.routeManagement.DispatchedFragment;
import me.elnetix.beetrack2.routeManagement.OnRouteFragment;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverAmountFragment;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverConfirmationFragment;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverMoneyFlowActivity;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverPhotosFragment;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverSignatureFragment;
import me.elnetix.beetrack2.services.NotifyService;
import me.elnetix.beetrack2.services.NotifyWorkerBackground;
import me.elnetix.beetrack2.startRoute.StartRouteActivity;
import me.elnetix.beetrack2.sync.SyncAdapter;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask;
import me.elnetix.beetrack2.views.DispatchesBottomDialogFragment;
import me.elnetix.beetrack2.views.MapDispatchesBaseFragment;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(LoginActivity target);

    void inject(ScanQRActivity target);

    void inject(SplashActivity target);

    void inject(DriverInfoStepFragment target);

    void inject(DispatchListStepFragment target);

    void inject(DetailGuideActivity target);

    void inject(DispatchManagementFragment target);

    void inject(RouteSelectionActivity target);

    void inject(OnRouteMoneyCollectionActivity target);

    void inject(LoadValidationFragment target);

    void inject(DispatchesBottomDialogFragment target);

    void inject(HomeActivity target);

    void inject(ActivationCodeActivity target);

    void inject(SelectRouteStepFragment target);

    void inject(HomeDataLoader target);

    void inject(RouteFlowActivity target);

    void inject(SyncAccountDataTask target);

    void inject(AddGuidesActivity target);

    void inject(GeoReferenceOrderActivity target);

    void inject(NotifyService target);

    void inject(VehicleProblemActivity target);

    void inject(NotifyWorkerBackground target);

    void inject(MapDispatchesBaseFragment target);

    void inject(SyncAdapter target);

    void inject(ShareRouteFragment target);

    void inject(ConfirmRouteStepFragment target);

    void inject(MoneyCollectionFragment target);

    void inject(ChatActivity target);

    void inject(DeliverConfirmationFragment target);

    void inject(ShareRouteActivity target);

    void inject(DeliverMoneyFlowActivity target);

    void inject(CoPilotRequestsActivity target);

    /**
     * Catch-all for FragmentActivity. A variable declared as FragmentActivity reaches this method
     * even when it holds, for example, a HomeActivity. Only members declared on FragmentActivity
     * and its supertypes are then injected, not HomeActivity's.
     */
    void inject(FragmentActivity target);

    void inject(ChangeVehicleFragment target);

    void inject(DeliverAmountFragment target);

    void inject(DispatchInfoFragment target);

    void inject(ChooseFirstOrderFragment target);

    void inject(OnRouteFragment target);

    void inject(GroupDispatchesActivity target);

    void inject(DeliverPhotosFragment target);

    void inject(RequestAndReturnOrdersActivity target);

    void inject(CollectionHistoryRouteListActivity target);

    void inject(CollectionHistoryActivity target);

    void inject(DeliverSignatureFragment target);

    void inject(DispatchedFragment target);

    void inject(StartRouteActivity target);

    void inject(CoPilotRequestDetailsActivity target);

    void inject(RouteOptimisationMapsActivity target);

    void inject(RouteMainActivity target);

    /**
     * LoginService comes from an unscoped provider that builds its own OkHttpClient and Retrofit.
     * Each call therefore returns a new instance that bypasses the shared 401 handling.
     */
    LoginService getLoginService();

    RouteService getRouteService();

    /**
     * Same as getRouteService: each call returns a fresh GeneralDataService proxy backed by the
     * shared Retrofit.
     */
    GeneralDataService getGeneralDataService();
}
