/*
 * Declares the ServiceDao type with no methods, so it adds no behaviour.
 */
package app.data.dao;

public interface ServiceDao {
}
