package app.data.dao;

/**
 * Declares no methods. Callers reach ServiceDao_Impl's methods through the concrete class.
 */
public interface ServiceDao2 {
}
