/*
 * Dependency graph for the app in four nested component levels: application, activity-retained,
 * activity and view model. builder() yields the root ApplicationComponentImpl, which keeps one
 * memoized provider chain from a shared Retrofit through each remote data source to each
 * repository. Each lower level is made by a builder taken from the level above and keeps
 * references to its parents, so every view model resolves repositories from the same root
 * component. View models are created on demand by integer-switched providers registered under
 * their class names, and each receives the saved-state handle of its own view-model component.
 */
package com.tallevan.sehatkahani;

import android.app.Activity;

import com.tallevan.sehatkahani.homehealth.HomeHealthActivity;
import com.tallevan.sehatkahani.homehealth.data.repositories.AddressRepository;
import com.tallevan.sehatkahani.homehealth.data.repositories.AppointmentsRepository;
import com.tallevan.sehatkahani.homehealth.data.repositories.AppointmentsRepositoryImpl;
import com.tallevan.sehatkahani.homehealth.data.repositories.BookingRepository;
import com.tallevan.sehatkahani.homehealth.data.repositories.BookingRepositoryImpl;
import com.tallevan.sehatkahani.homehealth.data.repositories.PlansRepository;
import com.tallevan.sehatkahani.homehealth.data.repositories.PlansRepositoryImpl;
import com.tallevan.sehatkahani.homehealth.data.repositories.ShiftsRepository;
import com.tallevan.sehatkahani.homehealth.data.repositories.ShiftsRepositoryImpl;
import com.tallevan.sehatkahani.homehealth.data.sources.remote.AddressRemoteDataSource;
import com.tallevan.sehatkahani.homehealth.data.sources.remote.AppointmentsRemoteDataSource;
import com.tallevan.sehatkahani.homehealth.data.sources.remote.BookingRemoteDataSource;
import com.tallevan.sehatkahani.homehealth.data.sources.remote.PlansRemoteDataSource;
import com.tallevan.sehatkahani.homehealth.data.sources.remote.ShiftsRemoteDataSource;
import com.tallevan.sehatkahani.homehealth.di.AddressRemoteDataSourceModule;
import com.tallevan.sehatkahani.homehealth.di.AddressRepositoryModule;
import com.tallevan.sehatkahani.homehealth.di.AppointmentsRemoteDataSourceModule;
import com.tallevan.sehatkahani.homehealth.di.BookingRemoteDataSourceModule;
import com.tallevan.sehatkahani.homehealth.di.NetworkModule;
import com.tallevan.sehatkahani.homehealth.di.PlansRemoteDataSourceModule;
import com.tallevan.sehatkahani.homehealth.di.ShiftsRemoteDataSourceModule;
import com.tallevan.sehatkahani.homehealth.screens.book.BookAppointmentViewModel;
import com.tallevan.sehatkahani.homehealth.screens.book.BookAppointmentViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsViewModel;
import com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingViewModel;
import com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog.ManageAddressDialogViewModel;
import com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog.ManageAddressViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog.PhotoDialogViewModel;
import com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog.PhotoViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.history.HistoryViewModel;
import com.tallevan.sehatkahani.homehealth.screens.history.HistoryViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.home.HomeViewModel;
import com.tallevan.sehatkahani.homehealth.screens.home.HomeViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.plans.PlansViewModel;
import com.tallevan.sehatkahani.homehealth.screens.plans.PlansViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.ShiftsCalendarViewModel;
import com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.ShiftsCalendarViewModelKey;
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.ShiftSummaryViewModel;
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.ShiftSummaryViewModelKey;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

public abstract class HiltComponents {

    /**
     * Called by HiltApplication's component supplier; each call returns a fresh builder with no
     * context module set.
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Root builder; its constructor is private, so HiltComponents.builder() is the way to obtain
     * one.
     */
    public static final class ApplicationComponentBuilder {
        /**
         * Null until setApplicationContextModule() runs; build() refuses to proceed while it is
         * unset.
         */
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        public ApplicationComponentBuilder setApplicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            // checkNotNull throws NullPointerException for a null module; a second call replaces
            // the module set earlier.
            this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ApplicationComponent build() {
            // Throws IllegalStateException if setApplicationContextModule() was never called, so
            // no root component exists without a context module.
            dagger.internal.Preconditions.checkBuilderRequirement(this.applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            // Every build() returns a new, independent root component with its own Retrofit, data
            // sources and repositories.
            return new ApplicationComponentImpl(this.applicationContextModule);
        }

        private ApplicationComponentBuilder() {
        }
    }

    /**
     * Set the saved-state handle holder with savedStateHandleHolder(...) before calling build(). build() hands the stored holder and
     * the application component to a new retained component.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        /**
         * Parent root component, supplied by retainedComponentBuilder() and passed unchanged to
         * the retained component that build() creates.
         */
        private final ApplicationComponentImpl applicationComponentImpl;
        private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

        @Override
        public ActivityRetainedComponent build() {
            // Fails with IllegalStateException when savedStateHandleHolder(...) was never called
            // on this builder.
            dagger.internal.Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(this.applicationComponentImpl, this.savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder is rejected here with NullPointerException, before build() is reached.
            this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }
    }

    /**
     * Middle level between the application and activities. Every activityComponentBuilder() call returns a new
     * ActivityComponentBuilder that shares this retained component and its application component.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        /**
         * Shared parent reference; the activity builders made here pass it down so activity and
         * view-model components reach the same repositories.
         */
        private final ApplicationComponentImpl applicationComponentImpl;
        /**
         * Assigned once in initialize() and wrapped in DoubleCheck, so each
         * getActivityRetainedLifecycle() call on this component returns the same lifecycle object.
         */
        private javax.inject.Provider activityRetainedLifecycleProvider;
        private final ActivityRetainedComponentImpl self = this;

        private void initialize(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            // Id 0 selects the lifecycle branch of ActivityRetainedSwitchingProvider; DoubleCheck
            // makes the first get() create the lifecycle and later calls reuse it.
            this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new ActivityRetainedSwitchingProvider(this.applicationComponentImpl, this, 0));
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is needed because the field is a raw Provider; its id-0 branch returns the
            // lifecycle type.
            return (dagger.hilt.android.ActivityRetainedLifecycle) this.activityRetainedLifecycleProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(this.applicationComponentImpl, this);
        }

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl, dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
            this.applicationComponentImpl = applicationComponentImpl;
            // The provider is set inside the constructor, before any caller can reach this object,
            // so getActivityRetainedLifecycle() never sees a null field.
            initialize(savedStateHandleHolder);
        }

        /**
         * Picks a binding by integer id instead of using one provider class per binding; at this
         * level only id 0 is defined.
         */
        private static final class ActivityRetainedSwitchingProvider implements javax.inject.Provider {
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final ApplicationComponentImpl applicationComponentImpl;
            /**
             * Fixed at construction and used by get() to choose the branch.
             */
            private final int id;

            ActivityRetainedSwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (this.id) {
                    case 0:
                        return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    default:
                        // Any id other than 0 is a wiring error and fails with an AssertionError
                        // that carries the bad id.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Set the activity with activity(...) before build(). build() builds an activity component on top of the same
     * retained and application components.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ApplicationComponentImpl applicationComponentImpl;
        /**
         * Null until activity(...) is called; that setter throws NullPointerException for null,
         * and build() throws IllegalStateException if it was never called.
         */
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.activity);
        }

        /**
         * Created by ActivityRetainedComponentImpl.activityComponentBuilder(), which supplies both
         * parent references.
         */
        private ActivityComponentBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Activity-level component; it declares no providers of its own and hands view-model creation
     * to ViewModelComponentBuilder instances built over the same two parents.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        /**
         * Parents kept so every view-model builder made here resolves repositories from the same
         * application component.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ActivityComponentImpl self = this;

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the keys from getViewModelKeys() with a new ViewModelComponentBuilder. A view
            // model built through it gets its own component and saved-state handle.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(this.applicationComponentImpl, this.activityRetainedComponentImpl));
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // A new builder on every call; each build() on it makes a separate
            // ViewModelComponentImpl with its own saved-state handle.
            return new ViewModelComponentBuilder(this.applicationComponentImpl, this.activityRetainedComponentImpl);
        }

        @Override
        public void inject(HomeHealthActivity homeHealthActivity) {
        }

        private ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Names the same ten view models, in the same order, as the map in
            // ViewModelComponentImpl.getHiltViewModelMap(). A view model added to one must also be
            // added to the other and given a switch case. The keys are class names, looked up by
            // class.
            return dagger.internal.LazyClassKeyMap.of(dagger.internal.MapBuilder.<String, Boolean>newMapBuilder(10).put(BookAppointmentViewModelKey.viewModelName(), true).put(CancelBookingViewModelKey.viewModelName(), true).put(HistoryViewModelKey.viewModelName(), true).put(HomeViewModelKey.viewModelName(), true).put(ManageAddressViewModelKey.viewModelName(), true).put(MyBookingsViewModelKey.viewModelName(), true).put(PhotoViewModelKey.viewModelName(), true).put(PlansViewModelKey.viewModelName(), true).put(ShiftSummaryViewModelKey.viewModelName(), true).put(ShiftsCalendarViewModelKey.viewModelName(), true).build());
        }
    }

    /**
     * Both the view-model lifecycle, set with viewModelLifecycle(...), and the saved-state handle,
     * set with savedStateHandle(...), must be set before build().
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ApplicationComponentImpl applicationComponentImpl;
        /**
         * Held until build(); the component built from it passes this handle to every view model
         * that asks for one.
         */
        private androidx.lifecycle.SavedStateHandle savedStateHandle;
        private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

        @Override
        public ViewModelComponent build() {
            // Each check throws IllegalStateException for an unset value; the handle is checked
            // before the lifecycle.
            dagger.internal.Preconditions.checkBuilderRequirement(this.savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            // Both parent references are passed on, so view models built later resolve their
            // repositories from the shared application component.
            return new ViewModelComponentImpl(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.savedStateHandle, this.viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            // checkNotNull rejects a null lifecycle with NullPointerException at once rather than
            // at build().
            this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle savedStateHandle) {
            // A null handle is rejected here with NullPointerException; a second call replaces the
            // earlier handle.
            this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        /**
         * Created by ActivityComponentImpl from its own two parent references.
         */
        private ViewModelComponentBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * One view-model component per build() call, holding ten providers, one per view model,
     * numbered 0 to 9 in the same order as getHiltViewModelMap().
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ApplicationComponentImpl applicationComponentImpl;
        /**
         * Raw providers; none of them is wrapped in DoubleCheck, so every get() constructs a new
         * view model instance.
         */
        private javax.inject.Provider bookAppointmentViewModel;
        private javax.inject.Provider cancelBookingViewModel;
        private javax.inject.Provider historyViewModel;
        private javax.inject.Provider homeViewModel;
        private javax.inject.Provider manageAddressDialogViewModel;
        private javax.inject.Provider myBookingsViewModel;
        private javax.inject.Provider photoDialogViewModel;
        private javax.inject.Provider plansViewModel;
        /**
         * The handle given to build(); every view model from this component that takes a handle
         * receives this same object.
         */
        private final androidx.lifecycle.SavedStateHandle savedStateHandle;
        private javax.inject.Provider shiftSummaryViewModel;
        private javax.inject.Provider shiftsCalendarViewModel;
        private final ViewModelComponentImpl self = this;

        /**
         * Static accessor through which ViewModelSwitchingProvider reads the handle of the
         * component that created it.
         */
        static androidx.lifecycle.SavedStateHandle getSavedStateHandle(ViewModelComponentImpl viewModelComponentImpl) {
            return viewModelComponentImpl.savedStateHandle;
        }

        private void initialize(androidx.lifecycle.SavedStateHandle savedStateHandle, dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            // The ids 0 to 9 assigned here must match the case labels in
            // ViewModelSwitchingProvider.get(); a mismatch would build the wrong view model for a
            // key.
            this.bookAppointmentViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 0);
            this.cancelBookingViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 1);
            this.historyViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 2);
            this.homeViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 3);
            this.manageAddressDialogViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 4);
            this.myBookingsViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 5);
            this.photoDialogViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 6);
            this.plansViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 7);
            this.shiftSummaryViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 8);
            this.shiftsCalendarViewModel = new ViewModelSwitchingProvider(this.applicationComponentImpl, this.activityRetainedComponentImpl, this.self, 9);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Keys are fully qualified class-name strings that LazyClassKeyMap matches against
            // classes on lookup, so a string that differs from its class name leaves that view
            // model without a provider.
            return dagger.internal.LazyClassKeyMap.of(dagger.internal.MapBuilder.<String, javax.inject.Provider>newMapBuilder(10).put("com.tallevan.sehatkahani.homehealth.screens.book.BookAppointmentViewModel", this.bookAppointmentViewModel).put("com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingViewModel", this.cancelBookingViewModel).put("com.tallevan.sehatkahani.homehealth.screens.history.HistoryViewModel", this.historyViewModel).put("com.tallevan.sehatkahani.homehealth.screens.home.HomeViewModel", this.homeViewModel).put("com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog.ManageAddressDialogViewModel", this.manageAddressDialogViewModel).put("com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsViewModel", this.myBookingsViewModel).put("com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog.PhotoDialogViewModel", this.photoDialogViewModel).put("com.tallevan.sehatkahani.homehealth.screens.plans.PlansViewModel", this.plansViewModel).put("com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.ShiftSummaryViewModel", this.shiftSummaryViewModel).put("com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.ShiftsCalendarViewModel", this.shiftsCalendarViewModel).build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // No assisted view-model factories are registered, so this map is always empty.
            return Collections.emptyMap();
        }

        private ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, androidx.lifecycle.SavedStateHandle savedStateHandle, dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            // Stored before initialize() so getSavedStateHandle() returns it whenever a provider
            // runs.
            this.savedStateHandle = savedStateHandle;
            initialize(savedStateHandle, viewModelLifecycle);
        }

        /**
         * One class serves all ten view models; each instance remembers its id and the component
         * whose handle it passes on.
         */
        private static final class ViewModelSwitchingProvider implements javax.inject.Provider {
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final ApplicationComponentImpl applicationComponentImpl;
            private final int id;
            private final ViewModelComponentImpl viewModelComponentImpl;

            ViewModelSwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelComponentImpl viewModelComponentImpl, int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each branch reads the root component's memoized repository providers, so view
                // models built in different components share one repository object per type.
                switch (this.id) {
                    case 0:
                        // Needs both the booking and plans repositories, the application context
                        // module passed through provideContext, and this component's saved-state
                        // handle.
                        return new BookAppointmentViewModel((BookingRepository) this.applicationComponentImpl.bookingRepository.get(), (PlansRepository) this.applicationComponentImpl.plansRepository.get(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.applicationContextModule), ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponentImpl));
                    case 1:
                        // Ids 1 to 3 each take only the shared booking repository; for example,
                        // after id 3 first builds BookingRepositoryImpl, a later id 1 receives the
                        // same object.
                        return new CancelBookingViewModel((BookingRepository) this.applicationComponentImpl.bookingRepository.get());
                    case 2:
                        return new HistoryViewModel((BookingRepository) this.applicationComponentImpl.bookingRepository.get());
                    case 3:
                        return new HomeViewModel((BookingRepository) this.applicationComponentImpl.bookingRepository.get());
                    case 4:
                        // Reads addressRepository, which the root component builds through
                        // AddressRepositoryModule instead of a constructor.
                        return new ManageAddressDialogViewModel((AddressRepository) this.applicationComponentImpl.addressRepository.get());
                    case 5:
                        // Constructor argument order differs per view model; here the handle comes
                        // first, then the shifts and appointments repositories.
                        return new MyBookingsViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponentImpl), (ShiftsRepository) this.applicationComponentImpl.shiftsRepository.get(), (AppointmentsRepository) this.applicationComponentImpl.appointmentsRepository.get());
                    case 6:
                        // Gets the application context from the same context module as id 0, plus
                        // this component's handle, and no repository.
                        return new PhotoDialogViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponentImpl.applicationContextModule), ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponentImpl));
                    case 7:
                        // Handle first, then the same memoized plans repository that id 0
                        // receives.
                        return new PlansViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponentImpl), (PlansRepository) this.applicationComponentImpl.plansRepository.get());
                    case 8:
                        // Ids 8 and 9 both take this component's handle and the shared shifts
                        // repository, in handle-first order.
                        return new ShiftSummaryViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponentImpl), (ShiftsRepository) this.applicationComponentImpl.shiftsRepository.get());
                    case 9:
                        return new ShiftsCalendarViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponentImpl), (ShiftsRepository) this.applicationComponentImpl.shiftsRepository.get());
                    default:
                        // Any id outside 0 to 9 fails with an AssertionError carrying that id.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Root component that owns every application-wide singleton, each held as a
     * DoubleCheck-wrapped provider so it is built on first use and then reused by all lower
     * components.
     */
    private static final class ApplicationComponentImpl extends ApplicationComponent {
        /**
         * Passed to provideContext by the view-model branches that need a context; in
         * HiltApplication it wraps that application.
         */
        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
        private javax.inject.Provider appointmentsRemoteDataSource;
        private javax.inject.Provider appointmentsRepository;
        /**
         * The *Impl fields hold the raw switching provider that the matching memoized repository
         * field wraps.
         */
        private javax.inject.Provider appointmentsRepositoryImpl;
        private javax.inject.Provider bookingRemoteDataSource;
        private javax.inject.Provider bookingRepository;
        private javax.inject.Provider bookingRepositoryImpl;
        private javax.inject.Provider plansRemoteDataSource;
        private javax.inject.Provider plansRepository;
        private javax.inject.Provider plansRepositoryImpl;
        /**
         * One Retrofit shared by all five remote data sources through ids 1, 4, 6, 8 and 10.
         */
        private javax.inject.Provider retrofit;
        private javax.inject.Provider shiftsRemoteDataSource;
        private javax.inject.Provider shiftsRepository;
        private javax.inject.Provider shiftsRepositoryImpl;
        /**
         * Passed to every switching provider, which reads this component's fields only when its
         * get() runs.
         */
        private final ApplicationComponentImpl self = this;
        private javax.inject.Provider addressRemoteDataSource;
        private javax.inject.Provider addressRepository;

        private void initialize(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            // Fields are read only when a get() runs, after the constructor has returned, so
            // assignment order here does not change the wiring; every field read in
            // ApplicationSwitchingProvider.get() must be assigned here.
            this.retrofit = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 2));
            this.bookingRemoteDataSource = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 1));
            // The inner assignment keeps the raw id-0 provider in bookingRepositoryImpl while
            // bookingRepository holds its memoized wrapper; plans, shifts and appointments follow
            // the same pattern.
            this.bookingRepository = dagger.internal.DoubleCheck.provider(this.bookingRepositoryImpl = new ApplicationSwitchingProvider(this.self, 0));
            this.plansRemoteDataSource = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 4));
            this.plansRepository = dagger.internal.DoubleCheck.provider(this.plansRepositoryImpl = new ApplicationSwitchingProvider(this.self, 3));
            this.addressRemoteDataSource = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 6));
            // The address repository has no *Impl field; its id-5 provider is wrapped directly.
            this.addressRepository = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 5));
            this.shiftsRemoteDataSource = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 8));
            this.shiftsRepository = dagger.internal.DoubleCheck.provider(this.shiftsRepositoryImpl = new ApplicationSwitchingProvider(this.self, 7));
            this.appointmentsRemoteDataSource = dagger.internal.DoubleCheck.provider(new ApplicationSwitchingProvider(this.self, 10));
            this.appointmentsRepository = dagger.internal.DoubleCheck.provider(this.appointmentsRepositoryImpl = new ApplicationSwitchingProvider(this.self, 9));
        }

        @Override
        public void injectApplication(SehatKahaniApplication sehatKahaniApplication) {
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new builder on each call, all pointing at this root, so every retained component
            // shares these singletons.
            return new ActivityRetainedComponentBuilder(this.self);
        }

        private ApplicationComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            // All providers are set before the constructor returns, so no caller can reach a null
            // provider field.
            initialize(applicationContextModule);
        }

        /**
         * Maps ids 0 to 10 to this component's bindings; dependencies are fetched through the
         * memoized fields rather than by calling other branches directly, so shared objects stay
         * single.
         */
        private static final class ApplicationSwitchingProvider implements javax.inject.Provider {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final int id;

            ApplicationSwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Worked chain for id 0: it asks bookingRemoteDataSource, whose first get() runs
                // id 1, which asks retrofit, whose first get() runs id 2; all three results are
                // then cached, so a later id 4 reuses that Retrofit.
                switch (this.id) {
                    case 0:
                        return new BookingRepositoryImpl((BookingRemoteDataSource) this.applicationComponentImpl.bookingRemoteDataSource.get());
                    case 1:
                        // Remote data sources come from module methods fed the shared Retrofit;
                        // ids 4, 6, 8 and 10 follow the same shape.
                        return BookingRemoteDataSourceModule.provideBookingRemoteDataSource((Retrofit) this.applicationComponentImpl.retrofit.get());
                    case 2:
                        // Runs at most once per root component, because the memoized retrofit
                        // field is the only path to id 2.
                        return NetworkModule.provideRetrofit();
                    case 3:
                        return new PlansRepositoryImpl((PlansRemoteDataSource) this.applicationComponentImpl.plansRemoteDataSource.get());
                    case 4:
                        return PlansRemoteDataSourceModule.providePlansRemoteDataSource((Retrofit) this.applicationComponentImpl.retrofit.get());
                    case 5:
                        // Unlike the other repositories, this one comes from a module method;
                        // callers cast the result to AddressRepository.
                        return AddressRepositoryModule.provideAddressRepository((AddressRemoteDataSource) this.applicationComponentImpl.addressRemoteDataSource.get());
                    case 6:
                        return AddressRemoteDataSourceModule.provideAddressRemoteDataSource((Retrofit) this.applicationComponentImpl.retrofit.get());
                    case 7:
                        return new ShiftsRepositoryImpl((ShiftsRemoteDataSource) this.applicationComponentImpl.shiftsRemoteDataSource.get());
                    case 8:
                        return ShiftsRemoteDataSourceModule.provideShiftsRemoteDataSource((Retrofit) this.applicationComponentImpl.retrofit.get());
                    case 9:
                        return new AppointmentsRepositoryImpl((AppointmentsRemoteDataSource) this.applicationComponentImpl.appointmentsRemoteDataSource.get());
                    case 10:
                        return AppointmentsRemoteDataSourceModule.provideAppointmentsRemoteDataSource((Retrofit) this.applicationComponentImpl.retrofit.get());
                    default:
                        // Any id outside 0 to 10 fails with an AssertionError carrying that id.
                        throw new AssertionError(this.id);
                }
            }
        }
    }
}
