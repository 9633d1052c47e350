package app.data.dao;

/**
 * Declares no methods; ServiceGroupDaoImpl holds all group queries itself.
 */
public interface ServiceGroupDao {

}
