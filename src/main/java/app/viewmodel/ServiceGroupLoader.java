/*
 * Given a group id, it builds a Room LiveData of that group's services. Each service carries the
 * count of its appointment_service_join rows. The result is mapped through ServiceListMapper into
 * a LiveData of Service lists. The LiveData watches the service_groups, appointment_service_join
 * and services tables, so the query runs again when any of them changes. The repository comes from
 * the GroupServicesViewModel given at construction.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.Transformations;

import app.client.repo.ServiceRepository;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceListWithGroupsCallable;

import java.util.Objects;

public final class ServiceGroupLoader implements Function {
    public final GroupServicesViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        Long groupId = (Long) obj;
        ServiceRepository serviceRepository = this.viewModel.serviceRepository;
        // Unboxing means a null group id throws NullPointerException here.
        long longValue = groupId;
        // The cast to ServiceDao_Impl is needed to reach its database field for the invalidation
        // tracker.
        ServiceDao_Impl serviceDao = (ServiceDao_Impl) serviceRepository.database.serviceDao();
        Objects.requireNonNull(serviceDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *, (SELECT count(*) FROM appointment_service_join WHERE services.id = appointment_service_join.serviceId) AS service_count FROM services WHERE groupId = ?",
                1);
        query.bindLong(1, longValue);
        // true makes Room run the callable inside a transaction, so the services and their counts
        // are read together.
        return Transformations.switchMap(serviceDao.database.getInvalidationTracker().createLiveData(new String[]{"service_groups", "appointment_service_join", "services"}, true,
                new ServiceListWithGroupsCallable(serviceDao, query)), ServiceListMapper.instance);
    }

    public ServiceGroupLoader(GroupServicesViewModel groupServicesViewModel) {
        this.viewModel = groupServicesViewModel;
    }
}
