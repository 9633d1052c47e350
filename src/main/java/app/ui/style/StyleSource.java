/*
 * Contract for a style that may be turned off and can resolve attributes into TypedAttributes.
 */
package app.ui.style;

import android.content.Context;

import app.ui.attrs.TypedAttributes;

public interface StyleSource {

    public abstract boolean isEnabled();

    public abstract TypedAttributes obtainAttributes(Context context, int[] attrs);
}
