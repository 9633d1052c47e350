package app.data.dao;

import app.booking.model.ServiceGroup;

import java.util.List;

/**
 * The group queries that callers reach through this type; ServiceGroupDaoImpl holds the rest.
 */
public interface ServiceGroupDao {

    void deleteGroupById(long groupId);

    List<ServiceGroup> getAllGroups();
}
