package app.ui;

/*
 * Holds a reference to the clients list fragment
 */
public final class ItemHolder {

    /**
     * Only stores the owning fragment; nothing else is kept or computed.
     */
    public final ClientsListFragment owner;

    public ItemHolder(final ClientsListFragment owner) {
        this.owner = owner;
    }
}
