// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

/**
 * The component handed to every binding. The app declares no binding adapters that need an
 * instance, so it has no members; bindings receive null or an instance of it and pass it on.
 */
public interface DataBindingComponent {
}
