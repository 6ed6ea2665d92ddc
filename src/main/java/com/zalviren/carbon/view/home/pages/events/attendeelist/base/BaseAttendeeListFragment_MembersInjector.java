/*
 * Fills the telemetry field of a BaseAttendeeListFragment from a Provider. create wraps the
 * provider in an injector. Each injectMembers call takes one value from the provider and assigns
 * it through the static injectTelemetry, which callers can also use directly.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAttendeeListFragment_MembersInjector<
        AttendeeType extends AttendeeItem,
        AttendeeAdapterType extends BaseAttendeeAdapter<AttendeeType>,
        AttendeeListViewType extends BaseAttendeeListView<AttendeeType>,
        AttendeeListPresenterType extends BaseAttendeeListPresenter<AttendeeType, AttendeeListViewType>>
        implements MembersInjector<BaseAttendeeListFragment<AttendeeType, AttendeeAdapterType, AttendeeListViewType, AttendeeListPresenterType>> {
    /**
     * Queried once per injectMembers call. Whether instances are shared across fragments depends
     * on the provider's scope.
     */
    private final Provider<CarbonTelemetryListener> telemetryProvider;

    public BaseAttendeeListFragment_MembersInjector(Provider<CarbonTelemetryListener> telemetryProvider) {
        this.telemetryProvider = telemetryProvider;
    }

    public static <
            AttendeeType extends AttendeeItem,
            AttendeeAdapterType extends BaseAttendeeAdapter<AttendeeType>,
            AttendeeListViewType extends BaseAttendeeListView<AttendeeType>,
            AttendeeListPresenterType extends BaseAttendeeListPresenter<AttendeeType, AttendeeListViewType>>
    MembersInjector<BaseAttendeeListFragment<AttendeeType, AttendeeAdapterType, AttendeeListViewType, AttendeeListPresenterType>> create(
            Provider<CarbonTelemetryListener> telemetryProvider) {
        return new BaseAttendeeListFragment_MembersInjector<>(telemetryProvider);
    }

    @Override
    public void injectMembers(BaseAttendeeListFragment<AttendeeType, AttendeeAdapterType, AttendeeListViewType, AttendeeListPresenterType> instance) {
        // Makes one provider call per injected fragment.
        injectTelemetry(instance, telemetryProvider.get());
    }

    /**
     * Injects the given {@code telemetry} into a field annotated with {@code @Inject} in {@code instance}.
     */
    public static <
            AttendeeType extends AttendeeItem,
            AttendeeAdapterType extends BaseAttendeeAdapter<AttendeeType>,
            AttendeeListViewType extends BaseAttendeeListView<AttendeeType>,
            AttendeeListPresenterType extends BaseAttendeeListPresenter<AttendeeType, AttendeeListViewType>>
    void injectTelemetry(
            BaseAttendeeListFragment<AttendeeType, AttendeeAdapterType, AttendeeListViewType, AttendeeListPresenterType> instance,
            CarbonTelemetryListener telemetry) {
        // Writes the protected field directly, which works because this class shares the
        // fragment's package.
        instance.telemetry = telemetry;
    }
}
