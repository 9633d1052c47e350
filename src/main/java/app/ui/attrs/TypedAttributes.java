/*
 * Declares a read view over styled attributes, indexed like a TypedArray, with a recycle step once
 * reading is done. It also holds the shared set of resource ids that TypedArrayWrapper reports as
 * having no value.
 */
package app.ui.attrs;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.elrino.autoservicemanager.R;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class TypedAttributes {

    // Resource ids that are read as no value.
    public static final Set<Integer> unsupportedResIds;

    static {

        // Holds six ids, one per resource type. The loop bound of 6 below must match this array's
        // length.
        Integer[] unsupported = new Integer[] {R.anim.null_, R.array.null_, R.color.null_, R.drawable.null_, R.font.null_, R.string.null_};
        // Works out to (int)(6 / 0.75 + 1) = (int)9.0 = 9, so the six entries fit under the
        // default load factor without the set resizing.
        int mapCapacity = (int) (6 / 0.75F + 1.0F);
        int index;
        LinkedHashSet<Integer> resIds;
        for(resIds = new LinkedHashSet<>(mapCapacity), index = 0; index < 6; ++index) {
            resIds.add(unsupported[index]);
        }

        unsupportedResIds = resIds;
    }

    public abstract boolean getBoolean(int index);

    public abstract ColorStateList getColorStateList(int index);

    public abstract int getDimensionPixelSize(int index);

    public abstract Drawable getDrawable(int index);

    public abstract float getFloat(int index);

    public abstract int getInt(int index);

    public abstract int getLayoutDimension(int index);

    public abstract int getResourceId(int index);

    public abstract CharSequence getText(int index);

    public abstract boolean hasValue(int index);

    public abstract void recycle();
}
