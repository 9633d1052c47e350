/*
 * Presents a list of strings, with a check icon on the row that equals the selected string. Rows
 * are drawn from filteredItems, which every constructor fills as a copy of items, so filtering
 * changes what is shown without touching items. Each holder receives the selected string, the
 * click items, the click tag and the context when it is created. Its click listener is built
 * around that holder.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrino.autoservicemanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringHolder> {
    /**
     * The array constructor copies the values into a new list; the two list constructors keep the
     * caller's list itself.
     */
    public List<String> items;
    /**
     * Passed to holders only when they are created, so changing it later does not reach holders
     * that already exist.
     */
    public String selectedItem;
    public List<String> filteredItems;
    /**
     * Null when built by the first two constructors; passed unchanged to each row's click
     * listener.
     */
    public List<String> clickItems;
    public String clickTag;
    public Context context;

    public StringListAdapter(String[] items, Context context, String selectedItem) {
        this.context = context;
        this.selectedItem = selectedItem;
        this.items = new ArrayList<>();
        Collections.addAll(this.items, items);

        filteredItems = new ArrayList<>();
        // A separate list, so narrowing filteredItems leaves items whole.
        filteredItems.addAll(this.items);
    }

    public StringListAdapter(final Context context, final String title, final List<String> items) {
        this.context = context;
        selectedItem = title;
        this.items = items;

        filteredItems = new ArrayList<>();
        filteredItems.addAll(this.items);
    }

    public StringListAdapter(final List<String> items, final Context context,
                             final String title, final List<String> clickItems, final String clickTag) {
        this.context = context;
        selectedItem = title;
        this.items = items;
        this.clickItems = clickItems;
        this.clickTag = clickTag;

        filteredItems = new ArrayList<>();
        filteredItems.addAll(items);
    }

    @Override
    public StringHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates from the stored context rather than the parent's.
        return new StringHolder(layoutInflater, parent, selectedItem, context, clickItems, clickTag);
    }

    @Override
    public void onBindViewHolder(StringHolder holderString, int position) {
        // Rows come from filteredItems, which the search box narrows. A null entry would throw in
        // the equals below.
        String title = filteredItems.get(position);
        // item records the string now bound, on the same holder the click listener was built with.
        holderString.item = title;
        holderString.title.setText(title);

        // Compared with the holder's own copy of the selected string; a null selection marks no
        // row.
        boolean isSelected = title.equals(holderString.selected);
        // INVISIBLE keeps the icon's space, so titles line up whether or not the row is checked.
        holderString.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not items.
        return filteredItems.size();
    }

    public static class StringHolder extends RecyclerView.ViewHolder {
        public String item;
        public String selected;
        public TextView title;
        public ImageView checkIcon;

        /**
         * Private, so only StringListAdapter creates holders.
         */
        private StringHolder(LayoutInflater inflater, ViewGroup parent, String selectedItem, Context context, List clickItems, String clickTag) {
            super(inflater.inflate(R.layout.settings_list_item, parent, false));
            selected = selectedItem;
            itemView.setOnClickListener(new StringClickListener(this, clickItems, clickTag, context));
            title = itemView.findViewById(R.id.tv_item);
            checkIcon = itemView.findViewById(R.id.img_item);
        }
    }
}
