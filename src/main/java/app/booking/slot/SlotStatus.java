package app.booking.slot;

/**
 * Possible states of a slot: current, occupied, forbidden or available.
 */
public enum SlotStatus {
    CURRENT,
    OCCUPIED,
    FORBIDDEN,
    AVAILABLE
}
