/*
 * Groups the helpers used for header drawing: a dimension calculator, one header bounds rectangle
 * and the orientation provider.
 */
package sticky.header.decoration;

import android.graphics.Rect;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import sticky.header.orientation.OrientationProvider;

public class HeaderDecorationState {

    public final DimensionCalculator measurementHelper;
    /**
     * Allocated once with the object and final; anything writing bounds into it overwrites the
     * previous values.
     */
    public final Rect headerBounds = new Rect();
    public final OrientationProvider orientationProvider;

    public HeaderDecorationState(OrientationProvider orientationProvider) {
        measurementHelper = new DimensionCalculator();
        this.orientationProvider = orientationProvider;
    }

}
