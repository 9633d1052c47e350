/*
 * Wraps a view together with optional visibility values, each null until assigned. It also has a
 * shared table that turns attribute codes into View visibility constants.
 */
package app.ui.viewholder;

import android.util.SparseIntArray;
import android.view.View;

public final class VisibilityHolder extends AbstractViewHolder<VisibilityHolder, View> {

    // Maps visibility attribute values to View visibility constants.
    public static final SparseIntArray visibilityMap;

    static {
        // Codes 0, 4 and 8 map to themselves; 1 and 2 map to INVISIBLE and GONE. For example, code
        // 2 gives View.GONE.
        SparseIntArray visMap = new SparseIntArray();
        visMap.put(0, View.VISIBLE);
        visMap.put(4, View.INVISIBLE);
        visMap.put(8, View.GONE);
        visMap.put(1, View.INVISIBLE);
        visMap.put(2, View.GONE);
        visibilityMap = visMap;
    }

    public boolean overridden;

    public Integer visibilityBase;

    public Integer visibilityAlt;

    public Integer visibilityVisible;

    public Integer visibilityHidden;

    public Integer visibilityGone;

    public Integer leftVisibility;

    public Integer rightVisibility;

    public Integer startVisibility;

    public Integer endVisibility;

    public Integer topVisibility;

    public Integer bottomVisibility;

    public VisibilityHolder(View view) {
        super(view);
    }
}
