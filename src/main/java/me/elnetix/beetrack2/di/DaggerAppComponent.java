/*
 * Builds the app's dependency graph and hands service objects to activities, fragments, background
 * services and sync tasks. A Builder takes an optional AppModule and creates the component
 * implementation. Its constructor wires three lazily built, cached providers in a chain: the
 * host-selection interceptor feeds the HTTP client, and the HTTP client feeds Retrofit. Every
 * Retrofit-backed service accessor reads that shared Retrofit, so one component never holds more
 * than one interceptor, one client or one Retrofit, while nothing here caches the service objects
 * themselves. Each inject overload either passes its target to a private helper that sets fields
 * through the matching members-injector, or does nothing.
 */
package me.elnetix.beetrack2.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import me.elnetix.beetrack2.activities.ActivationCodeActivity;
import me.elnetix.beetrack2.activities.ActivationCodeActivity_MembersInjector;
import me.elnetix.beetrack2.activities.AddGuidesActivity;
import me.elnetix.beetrack2.activities.AddGuidesActivity_MembersInjector;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.ChatActivity_MembersInjector;
import me.elnetix.beetrack2.activities.DetailGuideActivity;
import me.elnetix.beetrack2.activities.DetailGuideActivity_MembersInjector;
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity;
import me.elnetix.beetrack2.activities.GeoReferenceOrderActivity_MembersInjector;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.activities.LoginActivity_MembersInjector;
import me.elnetix.beetrack2.activities.RequestAndReturnOrdersActivity;
import me.elnetix.beetrack2.activities.RequestAndReturnOrdersActivity_MembersInjector;
import me.elnetix.beetrack2.activities.RouteSelectionActivity;
import me.elnetix.beetrack2.activities.RouteSelectionActivity_MembersInjector;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity_MembersInjector;
import me.elnetix.beetrack2.activities.ShareRouteActivity;
import me.elnetix.beetrack2.activities.SplashActivity;
import me.elnetix.beetrack2.activities.SplashActivity_MembersInjector;
import me.elnetix.beetrack2.activities.moneyCollection.OnRouteMoneyCollectionActivity;
import me.elnetix.beetrack2.data.services.ChatService;
import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.data.services.LoginService;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.dispatchManagement.DispatchInfoFragment;
import me.elnetix.beetrack2.dispatchManagement.DispatchInfoFragment_MembersInjector;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment_MembersInjector;
import me.elnetix.beetrack2.fragments.ShareRouteFragment;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.home.HomeActivity_MembersInjector;
import me.elnetix.beetrack2.home.HomeDataLoader;
import me.elnetix.beetrack2.network.DispatchService;
import me.elnetix.beetrack2.network.HostSelectionInterceptor;
import me.elnetix.beetrack2.network.LatestSupportService;
import me.elnetix.beetrack2.network.NetworkService;
import me.elnetix.beetrack2.network.NetworkStatusChecker;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.Activities.VehicleProblemActivity;
import me.elnetix.beetrack2.preRouteFlow.Activities.VehicleProblemActivity_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ChangeVehicleFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ChangeVehicleFragment_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.ConfirmRouteStepFragment_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DispatchListStepFragment_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.DriverInfoStepFragment_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.Fragments.GroupDispatchesActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.LoadValidationFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.MoneyCollectionFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.SelectRouteStepFragment;
import me.elnetix.beetrack2.preRouteFlow.Fragments.SelectRouteStepFragment_MembersInjector;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.ChooseFirstOrderFragment;
import me.elnetix.beetrack2.preRouteFlow.routeOptimisation.RouteOptimisationMapsActivity;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestDetailsActivity;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestDetailsActivity_MembersInjector;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestsActivity;
import me.elnetix.beetrack2.routeManagement.CoPilotRequestsActivity_MembersInjector;
import me.elnetix.beetrack2.routeManagement.DispatchedFragment;
import me.elnetix.beetrack2.routeManagement.OnRouteFragment;
import me.elnetix.beetrack2.routeManagement.OnRouteFragment_MembersInjector;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity_MembersInjector;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryActivity_MembersInjector;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CollectionHistoryRouteListActivity_MembersInjector;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverAmountFragment;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverConfirmationFragment;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverConfirmationFragment_MembersInjector;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverMoneyFlowActivity;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverMoneyFlowActivity_MembersInjector;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverPhotosFragment;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverSignatureFragment;
import me.elnetix.beetrack2.services.NotifyService;
import me.elnetix.beetrack2.services.NotifyService_MembersInjector;
import me.elnetix.beetrack2.services.NotifyWorkerBackground;
import me.elnetix.beetrack2.services.NotifyWorkerBackground_MembersInjector;
import me.elnetix.beetrack2.startRoute.StartRouteActivity;
import me.elnetix.beetrack2.startRoute.StartRouteActivity_MembersInjector;
import me.elnetix.beetrack2.sync.SyncAdapter;
import me.elnetix.beetrack2.sync.SyncAdapter_MembersInjector;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask_MembersInjector;
import me.elnetix.beetrack2.views.DispatchesBottomDialogFragment;
import me.elnetix.beetrack2.views.DispatchesBottomDialogFragment_MembersInjector;
import me.elnetix.beetrack2.views.MapDispatchesBaseFragment;
import me.elnetix.beetrack2.views.MapDispatchesBaseFragment_MembersInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point for getting an AppComponent: callers use create() for the default module or
 * builder() to supply their own.
 */
public final class DaggerAppComponent {
  /**
   * Private, so the only ways in are the two static factories below.
   */
  private DaggerAppComponent() {
  }

  /**
   * Same as builder().build() with no module set, so the Builder falls back to a fresh default
   * AppModule.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * Use this when a specific AppModule instance must back the graph, for example one configured
   * differently from the default.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until appModule(...) is called; build() fills it in with a default instance when
     * it is still null.
     */
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on a null argument, so a null
     * module is rejected here rather than silently replaced by the default. A later call
     * overwrites an earlier one.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Each call returns a new component with its own provider chain, so two builds never share an
     * HTTP client or Retrofit, even when they reuse the same module. If build() runs twice with no
     * module set, the default created by the first call is kept on the Builder and reused by the
     * second.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Holds the provider chain and carries out every inject and getter declared by AppComponent.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Wrapped in DoubleCheck, so the interceptor is built on the first get() and the same instance
     * is returned from then on for this component.
     */
    private Provider<HostSelectionInterceptor> provideHostSelectionInterceptorProvider;

    /**
     * Built from the interceptor provider above, so the client and whatever the module does with
     * the interceptor share that single cached instance.
     */
    private Provider<OkHttpClient> provideLoggingCapableHttpClientProvider;

    /**
     * The root of every network-backed service in this class: chat, network, dispatch,
     * latest-support, route and general-data services are all created from the Retrofit this
     * provider returns.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * The provider fields are null until initialize runs, so it must finish before any accessor or
     * inject method can be used. Doing it in the constructor guarantees that order.
     */
    private AppComponentImpl(AppModule appModuleParam) {
      initialize(appModuleParam);
    }

    /**
     * Asks the module factory again on every call. Only the Retrofit underneath is cached, not the
     * ChatService.
     */
    private ChatService chatService() {
      return AppModule_ProvideChatServiceFactory.provideChatService(provideRetrofitProvider.get());
    }

    /**
     * Used only to back NetworkStatusChecker below.
     */
    private NetworkService networkService() {
      return AppModule_ProvideNetworkServiceFactory.provideNetworkService(provideRetrofitProvider.get());
    }

    /**
     * Created with new on each call and wrapped around its own NetworkService, so every injection
     * target gets a separate checker.
     */
    private NetworkStatusChecker networkStatusChecker() {
      return new NetworkStatusChecker(networkService());
    }

    /**
     * Feeds several dispatch-related screens and the two notify services. A fresh factory call
     * happens each time, over the shared Retrofit.
     */
    private DispatchService dispatchService() {
      return AppModule_ProvideDispatchServiceFactory.provideDispatchService(provideRetrofitProvider.get());
    }

    /**
     * Only SplashActivity receives this service.
     */
    private LatestSupportService latestSupportService() {
      return AppModule_ProvideLatestSupportServiceFactory.provideLatestSupportService(provideRetrofitProvider.get());
    }

    /**
     * The order matters: the client factory captures the interceptor provider and the Retrofit
     * factory captures the client provider, so assigning a later field first would hand a null
     * provider to its factory. Nothing is actually built here; DoubleCheck defers each object to
     * its first get().
     */
    private void initialize(final AppModule appModuleParam) {
      this.provideHostSelectionInterceptorProvider = DoubleCheck.provider(AppModule_ProvideHostSelectionInterceptorFactory.create(appModuleParam));
      this.provideLoggingCapableHttpClientProvider = DoubleCheck.provider(AppModule_ProvideLoggingCapableHttpClientFactory.create(appModuleParam, provideHostSelectionInterceptorProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, provideLoggingCapableHttpClientProvider));
    }

    /**
     * Sets nothing. Calling it leaves the activity unchanged, and it does not start the HTTP
     * stack.
     */
    @Override
    public void inject(FragmentActivity fragmentActivity) {
    }

    /**
     * Dispatches to the typed helper. The helper returns the same instance, and that return value
     * is ignored here.
     */
    @Override
    public void inject(DispatchesBottomDialogFragment target) {
      injectDispatchesBottomDialogFragment(target);
    }

    /**
     * The target ends up with a login service and a route service. See injectLoginActivity.
     */
    @Override
    public void inject(LoginActivity target) {
      injectLoginActivity(target);
    }

    /**
     * Sets nothing on the fragment, so any field it expects from the graph stays at its default.
     */
    @Override
    public void inject(ShareRouteFragment shareRouteFragment) {
    }

    /**
     * Gives the home screen its route service. The first such injection in a component triggers
     * creation of the interceptor, client and Retrofit.
     */
    @Override
    public void inject(HomeActivity target) {
      injectHomeActivity(target);
    }

    @Override
    public void inject(ChatActivity target) {
      injectChatActivity(target);
    }

    /**
     * Works for a non-UI task as well. The same general-data service path is used as for
     * RouteSelectionActivity.
     */
    @Override
    public void inject(SyncAccountDataTask target) {
      injectSyncAccountDataTask(target);
    }

    @Override
    public void inject(RouteSelectionActivity target) {
      injectRouteSelectionActivity(target);
    }

    @Override
    public void inject(StartRouteActivity target) {
      injectStartRouteActivity(target);
    }

    /**
     * The sync adapter gets a route service in the same way as the activities, so background sync
     * and the UI share one Retrofit per component.
     */
    @Override
    public void inject(SyncAdapter target) {
      injectSyncAdapter(target);
    }

    @Override
    public void inject(RouteFlowActivity target) {
      injectRouteFlowActivity(target);
    }

    @Override
    public void inject(RouteMainActivity target) {
      injectRouteMainActivity(target);
    }

    /**
     * Sets nothing. ShareRouteActivity receives no services from this component.
     */
    @Override
    public void inject(ShareRouteActivity shareRouteActivity) {
    }

    @Override
    public void inject(DriverInfoStepFragment target) {
      injectDriverInfoStepFragment(target);
    }

    @Override
    public void inject(SelectRouteStepFragment target) {
      injectSelectRouteStepFragment(target);
    }

    @Override
    public void inject(DispatchListStepFragment target) {
      injectDispatchListStepFragment(target);
    }

    @Override
    public void inject(ConfirmRouteStepFragment target) {
      injectConfirmRouteStepFragment(target);
    }

    /**
     * This screen and DispatchManagementFragment are the ones here that get both a route service
     * and a dispatch service.
     */
    @Override
    public void inject(DetailGuideActivity detailGuideActivity) {
      injectDetailGuideActivity(detailGuideActivity);
    }

    @Override
    public void inject(AddGuidesActivity addGuidesActivity) {
      injectAddGuidesActivity(addGuidesActivity);
    }

    @Override
    public void inject(ChangeVehicleFragment changeVehicleFragment) {
      injectChangeVehicleFragment(changeVehicleFragment);
    }

    @Override
    public void inject(VehicleProblemActivity vehicleProblemActivity) {
      injectVehicleProblemActivity(vehicleProblemActivity);
    }

    @Override
    public void inject(OnRouteFragment onRouteFragment) {
      injectOnRouteFragment(onRouteFragment);
    }

    /**
     * Background notification service; it receives only a dispatch service.
     */
    @Override
    public void inject(NotifyService notifyService) {
      injectNotifyService(notifyService);
    }

    @Override
    public void inject(DispatchInfoFragment dispatchInfoFragment) {
      injectDispatchInfoFragment(dispatchInfoFragment);
    }

    @Override
    public void inject(DispatchManagementFragment dispatchManagementFragment) {
      injectDispatchManagementFragment(dispatchManagementFragment);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(ActivationCodeActivity activationCodeActivity) {
      injectActivationCodeActivity(activationCodeActivity);
    }

    @Override
    public void inject(GeoReferenceOrderActivity geoReferenceOrderActivity) {
      injectGeoReferenceOrderActivity(geoReferenceOrderActivity);
    }

    @Override
    public void inject(ScanQRActivity scanQRActivity) {
      injectScanQRActivity(scanQRActivity);
    }

    /**
     * Sets nothing. GroupDispatchesActivity receives no fields from this component.
     */
    @Override
    public void inject(GroupDispatchesActivity groupDispatchesActivity) {
    }

    /**
     * Sets nothing. HomeDataLoader is accepted, but no service is handed to it.
     */
    @Override
    public void inject(HomeDataLoader homeDataLoader) {
    }

    @Override
    public void inject(MapDispatchesBaseFragment mapDispatchesBaseFragment) {
      injectMapDispatchesBaseFragment(mapDispatchesBaseFragment);
    }

    /**
     * Sets nothing on the load-validation fragment.
     */
    @Override
    public void inject(LoadValidationFragment loadValidationFragment) {
    }

    @Override
    public void inject(RequestAndReturnOrdersActivity requestAndReturnOrdersActivity) {
      injectRequestAndReturnOrdersActivity(requestAndReturnOrdersActivity);
    }

    @Override
    public void inject(CoPilotRequestsActivity coPilotRequestsActivity) {
      injectCoPilotRequestsActivity(coPilotRequestsActivity);
    }

    @Override
    public void inject(CoPilotRequestDetailsActivity coPilotRequestDetailsActivity) {
      injectCoPilotRequestDetailsActivity(coPilotRequestDetailsActivity);
    }

    @Override
    public void inject(CollectionHistoryActivity collectionHistoryActivity) {
      injectCollectionHistoryActivity(collectionHistoryActivity);
    }

    @Override
    public void inject(DeliverMoneyFlowActivity deliverMoneyFlowActivity) {
      injectDeliverMoneyFlowActivity(deliverMoneyFlowActivity);
    }

    @Override
    public void inject(DeliverConfirmationFragment deliverConfirmationFragment) {
      injectDeliverConfirmationFragment(deliverConfirmationFragment);
    }

    /**
     * Sets nothing. OnRouteMoneyCollectionActivity receives no services here.
     */
    @Override
    public void inject(OnRouteMoneyCollectionActivity onRouteMoneyCollectionActivity) {
    }

    @Override
    public void inject(MoneyCollectionFragment moneyCollectionFragment) {
    }

    @Override
    public void inject(CollectionHistoryRouteListActivity collectionHistoryRouteListActivity) {
      injectCollectionHistoryRouteListActivity(collectionHistoryRouteListActivity);
    }

    /**
     * This overload and the next ones for ChooseFirstOrderFragment, RouteOptimisationMapsActivity,
     * DispatchedFragment and the three deliver-money step fragments all have empty bodies.
     */
    @Override
    public void inject(ChooseFirstOrderFragment chooseFirstOrderFragment) {
    }

    @Override
    public void inject(RouteOptimisationMapsActivity routeOptimisationMapsActivity) {
    }

    @Override
    public void inject(DispatchedFragment dispatchedFragment) {
    }

    @Override
    public void inject(DeliverAmountFragment deliverAmountFragment) {
    }

    @Override
    public void inject(DeliverPhotosFragment deliverPhotosFragment) {
    }

    @Override
    public void inject(DeliverSignatureFragment deliverSignatureFragment) {
    }

    /**
     * Background worker; it receives a dispatch service through its own members-injector.
     */
    @Override
    public void inject(NotifyWorkerBackground notifyWorkerBackground) {
      injectNotifyWorkerBackground(notifyWorkerBackground);
    }

    /**
     * The login factory takes no arguments, so this getter never touches the provider chain and
     * does not force the HTTP client or Retrofit to be built.
     */
    @Override
    public LoginService getLoginService() {
      return AppModule_ProvideLoginServiceFactory.provideLoginService();
    }

    /**
     * The first call on a component runs the whole chain: Retrofit needs the client, which needs
     * the interceptor, and all three are then cached. Later calls reuse that Retrofit but call the
     * route factory again.
     */
    @Override
    public RouteService getRouteService() {
      return AppModule_ProvideRouteServiceFactory.provideRouteService(provideRetrofitProvider.get());
    }

    /**
     * Public getter that the inject helpers also call, so field injection and direct lookup
     * produce the general-data service the same way.
     */
    @Override
    public GeneralDataService getGeneralDataService() {
      return AppModule_ProvideDataServiceFactory.provideDataService(provideRetrofitProvider.get());
    }

    /**
     * Each helper follows the same pattern: resolve the service, hand it to the members-injector,
     * which sets the target's field, then return the same instance.
     */
    private DispatchesBottomDialogFragment injectDispatchesBottomDialogFragment(
        DispatchesBottomDialogFragment instance) {
      DispatchesBottomDialogFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // The login service comes straight from its no-argument factory, not through
      // getLoginService(), but the result is produced the same way. Only the route service needs
      // Retrofit.
      LoginActivity_MembersInjector.injectMLoginService(instance, AppModule_ProvideLoginServiceFactory.provideLoginService());
      LoginActivity_MembersInjector.injectRouteService(instance, getRouteService());
      return instance;
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectMChatService(instance, chatService());
      return instance;
    }

    private SyncAccountDataTask injectSyncAccountDataTask(SyncAccountDataTask instance) {
      // This task gets only the general-data service, so its injection depends on Retrofit being
      // buildable from the module.
      SyncAccountDataTask_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    private RouteSelectionActivity injectRouteSelectionActivity(RouteSelectionActivity instance) {
      RouteSelectionActivity_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    private StartRouteActivity injectStartRouteActivity(StartRouteActivity instance) {
      StartRouteActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private SyncAdapter injectSyncAdapter(SyncAdapter instance) {
      SyncAdapter_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private RouteFlowActivity injectRouteFlowActivity(RouteFlowActivity instance) {
      RouteFlowActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private RouteMainActivity injectRouteMainActivity(RouteMainActivity instance) {
      // Three separate injections. Their order has no effect on the result, since each resolves
      // its own service. The checker is new for every RouteMainActivity instance, while the route
      // and data services sit on the shared Retrofit.
      RouteMainActivity_MembersInjector.injectNetworkStatusChecker(instance, networkStatusChecker());
      RouteMainActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      RouteMainActivity_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    private DriverInfoStepFragment injectDriverInfoStepFragment(DriverInfoStepFragment instance) {
      DriverInfoStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private SelectRouteStepFragment injectSelectRouteStepFragment(SelectRouteStepFragment instance) {
      SelectRouteStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private DispatchListStepFragment injectDispatchListStepFragment(DispatchListStepFragment instance) {
      DispatchListStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private ConfirmRouteStepFragment injectConfirmRouteStepFragment(ConfirmRouteStepFragment instance) {
      ConfirmRouteStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private DetailGuideActivity injectDetailGuideActivity(DetailGuideActivity instance) {
      DetailGuideActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      // The dispatch service is resolved after the route service. By then Retrofit is already
      // cached, so only the dispatch factory runs.
      DetailGuideActivity_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    private AddGuidesActivity injectAddGuidesActivity(AddGuidesActivity instance) {
      AddGuidesActivity_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    private ChangeVehicleFragment injectChangeVehicleFragment(ChangeVehicleFragment instance) {
      ChangeVehicleFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private VehicleProblemActivity injectVehicleProblemActivity(VehicleProblemActivity instance) {
      VehicleProblemActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private OnRouteFragment injectOnRouteFragment(OnRouteFragment instance) {
      OnRouteFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private NotifyService injectNotifyService(NotifyService instance) {
      NotifyService_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    private DispatchInfoFragment injectDispatchInfoFragment(DispatchInfoFragment instance) {
      DispatchInfoFragment_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    private DispatchManagementFragment injectDispatchManagementFragment(
        DispatchManagementFragment instance) {
      // Two fields come from the same cached Retrofit. Each field gets its own factory call.
      DispatchManagementFragment_MembersInjector.injectMDispatchService(instance, dispatchService());
      DispatchManagementFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Both services Splash receives are Retrofit-backed, so injecting the splash screen builds
      // the interceptor, client and Retrofit if no earlier call has.
      SplashActivity_MembersInjector.injectLatestSupportService(instance, latestSupportService());
      SplashActivity_MembersInjector.injectRouteService(instance, getRouteService());
      return instance;
    }

    private ActivationCodeActivity injectActivationCodeActivity(ActivationCodeActivity instance) {
      // Only a login service is set here. Injecting this activity therefore never builds the HTTP
      // stack on its own.
      ActivationCodeActivity_MembersInjector.injectMLoginService(instance, AppModule_ProvideLoginServiceFactory.provideLoginService());
      return instance;
    }

    private GeoReferenceOrderActivity injectGeoReferenceOrderActivity(
        GeoReferenceOrderActivity instance) {
      // Of the two fields, only the dispatch service goes through the shared Retrofit. The
      // geocoding service comes from a no-argument factory that takes nothing from this
      // component's providers.
      GeoReferenceOrderActivity_MembersInjector.injectDispatchService(instance, dispatchService());
      GeoReferenceOrderActivity_MembersInjector.injectGeoCodingService(instance, AppModule_ProvideGeoCodingServiceFactory.provideGeoCodingService());
      return instance;
    }

    private ScanQRActivity injectScanQRActivity(ScanQRActivity instance) {
      ScanQRActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private MapDispatchesBaseFragment injectMapDispatchesBaseFragment(
        MapDispatchesBaseFragment instance) {
      // This base fragment receives the route service, the same as the other map and route
      // screens.
      MapDispatchesBaseFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private RequestAndReturnOrdersActivity injectRequestAndReturnOrdersActivity(
        RequestAndReturnOrdersActivity instance) {
      RequestAndReturnOrdersActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private CoPilotRequestsActivity injectCoPilotRequestsActivity(CoPilotRequestsActivity instance) {
      CoPilotRequestsActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private CoPilotRequestDetailsActivity injectCoPilotRequestDetailsActivity(
        CoPilotRequestDetailsActivity instance) {
      CoPilotRequestDetailsActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private CollectionHistoryActivity injectCollectionHistoryActivity(
        CollectionHistoryActivity instance) {
      CollectionHistoryActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private DeliverMoneyFlowActivity injectDeliverMoneyFlowActivity(
        DeliverMoneyFlowActivity instance) {
      // The deliver-money flow activity gets a route service, but its amount, photos and signature
      // step fragments receive nothing from their inject overloads.
      DeliverMoneyFlowActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private DeliverConfirmationFragment injectDeliverConfirmationFragment(
        DeliverConfirmationFragment instance) {
      DeliverConfirmationFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private CollectionHistoryRouteListActivity injectCollectionHistoryRouteListActivity(
        CollectionHistoryRouteListActivity instance) {
      // The route-list screen for collection history gets a route service, like
      // CollectionHistoryActivity.
      CollectionHistoryRouteListActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private NotifyWorkerBackground injectNotifyWorkerBackground(NotifyWorkerBackground instance) {
      // Mirrors NotifyService: a single dispatch service on the shared Retrofit.
      NotifyWorkerBackground_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }
  }
}
