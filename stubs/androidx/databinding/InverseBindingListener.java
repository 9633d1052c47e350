// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

/**
 * Two-way binding callback: a bound view's value changed, so the binding copies it back into its
 * variable.
 */
public interface InverseBindingListener {

    void onChange();
}
