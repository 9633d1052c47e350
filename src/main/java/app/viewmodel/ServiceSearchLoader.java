/*
 * Given a group id, it builds a Room LiveData of that group's services whose title matches
 * titleFilter, sorted by title ascending. Each service carries its appointment_service_join count,
 * and rows are mapped through ServiceListMapper. It watches the same three tables as the plain
 * group query, so results refresh on changes to groups, services or their appointment links.
 */
package app.viewmodel;

import androidx.arch.core.util.Function;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.Transformations;

import app.client.repo.ServiceRepository;
import app.data.dao.ServiceDao_Impl;
import app.data.dao.ServiceListWithGroupsAltCallable;

import java.util.Objects;

public final class ServiceSearchLoader implements Function {
    public final GroupServicesViewModel viewModel;
    public final String titleFilter;

    @Override
    public final Object apply(Object obj) {
        Long groupId = (Long) obj;
        ServiceRepository serviceRepository = this.viewModel.serviceRepository;
        long longValue = groupId;
        ServiceDao_Impl serviceDao = (ServiceDao_Impl) serviceRepository.database.serviceDao();
        Objects.requireNonNull(serviceDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *, (SELECT count(*) FROM appointment_service_join WHERE services.id = appointment_service_join.serviceId) AS service_count FROM services WHERE groupId = ? AND title LIKE ? ORDER BY title ASC",
                2);
        query.bindLong(1, longValue);
        // titleFilter is bound as the LIKE pattern as-is, so any % wildcards must already be in
        // it; "%cut%" matches every title containing "cut". A null filter binds NULL, and "title
        // LIKE NULL" is never true in SQLite, so no rows come back.
        if (this.titleFilter == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, this.titleFilter);
        }
        // true runs the callable inside a transaction so rows and counts are read together.
        return Transformations.switchMap(serviceDao.database.getInvalidationTracker().createLiveData(new String[]{"service_groups", "appointment_service_join", "services"}, true,
                new ServiceListWithGroupsAltCallable(serviceDao, query)), ServiceListMapper.instance);
    }

    public ServiceSearchLoader(GroupServicesViewModel groupServicesViewModel, String filter) {
        this.viewModel = groupServicesViewModel;
        this.titleFilter = filter;
    }
}
