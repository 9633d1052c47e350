/*
 * Adapts an Android TypedArray to TypedAttributes. Primitive reads fall back to fixed defaults:
 * false, -1, -1.0 or 0. Colors, drawables, text and resource ids first check whether the attribute
 * refers to an id in unsupportedResIds. If so, they report no value (null or 0) instead of loading
 * that resource.
 */
package app.ui.attrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public final class TypedArrayWrapper extends TypedAttributes {

    public final TypedArray typedArray;

    /**
     * Reads the attribute's resource id, or 0 if it holds none, and looks it up in the shared set.
     */
    public final boolean isResourceExcluded(int index) {
        int resourceId = typedArray.getResourceId(index, 0);

        return unsupportedResIds.contains(resourceId);
    }

    /**
     * context is not kept. The wrapper takes over attrs, which recycle later returns.
     */
    public TypedArrayWrapper(Context context, TypedArray attrs) {
        super();
        typedArray = attrs;
    }

    @Override
    public boolean getBoolean(int index) {
        return this.typedArray.getBoolean(index, false);
    }

    @Override
    public ColorStateList getColorStateList(int index) {
        return this.isResourceExcluded(index) ? null : this.typedArray.getColorStateList(index);
    }

    @Override
    public int getDimensionPixelSize(int index) {
        // An attribute with no value gives -1.
        return this.typedArray.getDimensionPixelSize(index, -1);
    }

    @Override
    public Drawable getDrawable(int index) {
        return this.isResourceExcluded(index) ? null : this.typedArray.getDrawable(index);
    }

    @Override
    public float getFloat(int index) {
        return this.typedArray.getFloat(index, -1.0F);
    }

    @Override
    public int getInt(int index) {
        return this.typedArray.getInt(index, -1);
    }

    @Override
    public int getLayoutDimension(int index) {
        // The default -1 has the same value as ViewGroup.LayoutParams.MATCH_PARENT.
        return this.typedArray.getLayoutDimension(index, -1);
    }

    @Override
    public int getResourceId(int index) {
        // An excluded id comes back as 0, the same as an attribute with no resource.
        return !this.isResourceExcluded(index) ? this.typedArray.getResourceId(index, 0) : 0;
    }

    @Override
    public CharSequence getText(int index) {
        return this.isResourceExcluded(index) ? null : this.typedArray.getText(index);
    }

    @Override
    public boolean hasValue(int index) {
        return this.typedArray.hasValue(index);
    }

    @Override
    public void recycle() {
        // After this call the wrapper must not be read again, since the TypedArray goes back to
        // the system pool.
        this.typedArray.recycle();
    }
}
