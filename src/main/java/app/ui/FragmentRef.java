/*
 * Holds the service groups fragment, which passes it to its adapter.
 */
package app.ui;

public final class FragmentRef {

    public final ServiceGroupsFragment fragment;

    public FragmentRef(final ServiceGroupsFragment fragment) {
        this.fragment = fragment;
    }
}
