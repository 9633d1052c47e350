/*
 * Builds, measures and caches sticky header views for a RecyclerView, one per header id reported
 * by the adapter. getHeader looks the id up in viewCache. On a miss it has the adapter create and
 * bind a header holder, measures the view against the list's size and padding along the list's
 * orientation, lays it out at the origin and stores it. invalidate empties the cache so that the
 * next request rebuilds each header.
 */
package sticky.header.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;

import sticky.header.orientation.LinearOrientationProvider;
import sticky.header.orientation.OrientationProvider;

public class CachingHeaderViewFactory implements HeaderProvider {

    public final StickyRecyclerHeadersAdapter adapter;
    /**
     * Must be a LinearOrientationProvider: getHeader casts it, so any other OrientationProvider
     * causes ClassCastException on the first cache miss.
     */
    public final OrientationProvider orientationProvider;

    // Measured header views, keyed by header id
    public final LongSparseArray<View> viewCache = new LongSparseArray<>(10);

    public CachingHeaderViewFactory(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public View getHeader(RecyclerView listView, int position) {
        // Positions that share a header id share one cached view, bound from whichever position
        // was requested first; if positions 3 and 7 both have id 2 and 3 is asked first, 7 gets
        // the view bound at 3.
        long key = adapter.getHeaderId(position);
        View header = viewCache.get(key);
        if (header == null) {
            RecyclerView.ViewHolder headerHolder = adapter.onCreateHeaderViewHolder(listView);
            adapter.onBindHeaderViewHolder(headerHolder, position);
            header = headerHolder.itemView;
            if (header.getLayoutParams() == null) {
                // Headers without layout params default to wrap_content in both directions
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec;
            int heightSpec;

            // Vertical lists fix the header width to the list and leave the height free;
            // horizontal lists do the reverse.
            if (((LinearOrientationProvider) orientationProvider).getOrientation(listView) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(listView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(listView.getHeight(), View.MeasureSpec.EXACTLY);
            }
            // getChildMeasureSpec subtracts the list padding: a list 1080 wide with 16 left and 16
            // right padding gives EXACTLY 1048 for a match_parent header and AT_MOST 1048 for
            // wrap_content.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    listView.getPaddingLeft() + listView.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    listView.getPaddingTop() + listView.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Layout at 0,0 only fixes the view's size; the view is never added to listView here,
            // so it is not attached to the list's view tree.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            // The stored view keeps the size measured now; a later change in list size is not seen
            // until invalidate clears the cache.
            viewCache.put(key, header);
        }
        return header;
    }

    /**
     * Drops every cached view, so after header data or list size change, the next getHeader for
     * each id creates, binds and measures a new view.
     */
    @Override
    public void invalidate() {
        viewCache.clear();
    }
}
