/*
 * Represents a style resource that can fill in attributes. obtainAttributes resolves the requested
 * attrs against styleRes through the context and wraps the resulting TypedArray for reading.
 * Equality and the hash use only styleRes and styleName; enabled is left out. Two instances with
 * the same resource and name therefore match as keys.
 */
package app.ui.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import app.ui.attrs.TypedArrayWrapper;
import app.ui.attrs.TypedAttributes;

public final class ResourceStyle implements StyleSource {

    public final int styleRes;

    public String styleName;

    public final boolean enabled;

    /**
     * styleName is kept unless bit 2 of defaults asks for its default, null. enabled is always
     * true.
     */
    public ResourceStyle(int resId, String styleName, int defaults) {

        super();
        // For example, defaults 2 or 3 drop the name, while 0 or 1 keep it.
        int nameDefault = defaults & 2;

        styleRes = resId;
        this.styleName = nameDefault != 0 ? null : styleName;
        this.enabled = true;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @SuppressLint({"Recycle"})
    public TypedAttributes obtainAttributes(Context context, int[] attrs) {
        // The returned wrapper owns this TypedArray, and the caller must call recycle on it once
        // done.
        TypedArray typedArray = context.obtainStyledAttributes(styleRes, attrs);

        return new TypedArrayWrapper(context, typedArray);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResourceStyle) {
                ResourceStyle otherStyle = (ResourceStyle) other;

                return styleRes == otherStyle.styleRes && java.util.Objects.equals(styleName, otherStyle.styleName);
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For example, styleRes 5 with no name gives 5 * 31 + 0 = 155.
        int result = styleRes * 31;

        result += (styleName != null ? styleName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResourceStyle(styleRes=" + styleRes + ", name=" + styleName + ")";
    }
}
