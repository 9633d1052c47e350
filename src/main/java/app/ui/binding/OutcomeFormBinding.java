/*
 * Binds a wallet record form. The record's note, amount and title fill three editable fields, and
 * edits flow back into the same record through three inverse listeners. An included single toolbar
 * receives the tab index and the search query. Setters store a value, set a dirty bit and request
 * a rebind. executeBindings clears the bits, updates the delete button, the fields and the
 * toolbar, then flushes the toolbar's own bindings in the same pass. Text watchers are attached
 * only on a full refresh, which the constructor triggers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.booking.model.WalletRecord;
import app.storage.ProfileStore;
import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClearableEditText;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds a WalletRecord two ways to the note, amount and title fields, with an included single
 * toolbar. Dirty bits: 1 editable, 2 record, 4 tabIndex, 8 searchQuery, 16 full refresh.
 */
public class OutcomeFormBinding extends ClientFormTabsBinding {
    /**
     * Eleven binding slots; the include list for slot 0 puts the toolbar_single layout in slot 5,
     * so mapBindings places that layout's binding object there.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);

    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"toolbar_single"}, new int[]{5}, new int[]{R.layout.toolbar_single});
        VIEW_IDS = new SparseIntArray();
        // Ids map the tab layout, its two tabs, the title label and the save button to slots 6 to
        // 10; slots 1 to 4 come from binding tags.
        VIEW_IDS.put(R.id.outcome_income_tab_layout, 6);
        VIEW_IDS.put(R.id.outcome_tab, 7);
        VIEW_IDS.put(R.id.income_tab, 8);
        VIEW_IDS.put(R.id.tv_title, 9);
        VIEW_IDS.put(R.id.save_record, 10);
    }

    
    /**
     * This all-ones start value is replaced with 16 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final ToolbarBindingBase toolbarBinding;
    public final LinearLayout rootLayout;
    
    

	/**
	 * Each inverse listener reads its field's current text and writes it into whichever record is
	 * set at that moment; with no record the edit is dropped.
	 */
	public InverseBindingListener noteListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String value = TextViewBindingAdapter.getTextString(noteField);
				WalletRecord record = OutcomeFormBinding.this.record;
				if (record != null) {
					record.note = value;
				}
			}
		};
		// Writes the edited amount back to the record, 0 when it is not a number
		public InverseBindingListener amountListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String value = TextViewBindingAdapter.getTextString(amountField);
				WalletRecord record = OutcomeFormBinding.this.record;
				if (record != null) {
					try {
						Double.parseDouble(value);
					}
					catch (NumberFormatException e) {

					}
					double parsed;
					try {
						// Commas become dots before parsing, so the "%.2f" text that
						// executeBindings writes under a comma-decimal locale, such as "12,50",
						// parses back to 12.5.
						parsed = Double.parseDouble(value.replace(',', '.'));
					}
					catch (NumberFormatException e) {
						// Unparsable text, including an empty field, stores 0, and executeBindings
						// shows 0 as an empty field, so a cleared amount stays cleared on the next
						// rebind.
						parsed = 0;
					}
					// For example "12.5" and "12,5" (shown under a locale with comma decimals) store 12.5,
					// and "" or "abc" stores 0.
					record.value = parsed;
				}
			}
		};
		public InverseBindingListener incomeNameListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String value = TextViewBindingAdapter.getTextString(titleField);
				WalletRecord record = OutcomeFormBinding.this.record;
				if (record != null) {
					record.title = value;
				}
			}
		};
    
    public OutcomeFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private OutcomeFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (ClearableEditText) bindings[3]
            , (TabItem) bindings[8]
            , (TabLayout) bindings[6]
            , (TabItem) bindings[7]
            , (ClearableEditText) bindings[2]
            , (Button) bindings[10]
            , (ClearableEditText) bindings[1]
            , (TextView) bindings[9]
            );
        deleteButton.setTag(null);
        noteField.setTag(null);
        // Slot 5 holds the included toolbar's binding; registering it as contained routes the
        // toolbar's rebind requests through this binding.
        toolbarBinding = (ToolbarBindingBase) bindings[5];
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        amountField.setTag(null);
        titleField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The full refresh at construction attaches the text watchers and writes the fields and
        // the toolbar values once.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
                flags = dirtyFlags;
                dirtyFlags = 0L;
        }
        boolean editableValue = editable;
        WalletRecord recordValue = record;
        // Stays VISIBLE unless a pass with bit 1 or 16 finds editable false; on passes where
        // neither bit is set the button is left untouched.
        int visibility = View.VISIBLE;
        int tabIndex = this.tabIndex;
        String query = searchQuery;
        long dirtyFlagsAnd17 = flags & 17L;
        if(dirtyFlagsAnd17 != 0L) {
            if(dirtyFlagsAnd17 != 0L) {
                if(editableValue) {
                        flags |= 64L;
                } else {
                        flags |= 32L;
                }
            }
            if(!editableValue) {
                visibility = View.GONE;
            }
        }
        long dirtyFlagsAnd18 = flags & 18L;
        String note;
        String title;
        String amountText;
        if(dirtyFlagsAnd18 != 0L) {
            double amount;
            // A null record yields amount 0 and a null note and title, so all three fields are
            // cleared.
            if(recordValue != null) {
                amount = recordValue.value;
                title = recordValue.title;
                note = recordValue.note;
            } else {
                amount = 0.0;
                note = null;
                title = null;
            }

            // The amount is only shown when positive, formatted with the configured locale
            if(amount > 0.0) {
                // For example, amount 3 shows as "3.00" under a dot-decimal locale and "3,00"
                // under a comma one; the locale is read from ProfileStore's settings on each pass
                // that formats an amount.
                amountText = String.format(
                        ProfileStore.instance.loadSettings().locale,
                        "%.2f",
                        Double.valueOf(amount));
            } else {
                amountText = null;
            }
        } else {
            // These nulls are never written, because the fields are only set under mask 18, so
            // unchanged fields keep their text.
            note = null;
            title = null;
            amountText = null;
        }
        long dirtyFlagsAnd20 = flags & 20L;
        long dirtyFlagsAnd24 = flags & 24L;
        if((flags & 17L) != 0L) {
            deleteButton.setVisibility(visibility);
        }
        if(dirtyFlagsAnd18 != 0L) {
            TextViewBindingAdapter.setText(noteField, note);
            TextViewBindingAdapter.setText(amountField, amountText);
            TextViewBindingAdapter.setText(titleField, title);
        }
        // Watchers are attached only on a full refresh; from then on the listeners write each edit
        // straight into the record without setting any dirty bit here.
        if((flags & 16L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(noteField, null, null, null, noteListener);
            TextViewBindingAdapter.setTextWatcher(amountField, null, null, null, amountListener);
            TextViewBindingAdapter.setTextWatcher(titleField, null, null, null, incomeNameListener);
        }
        if((dirtyFlagsAnd24 != 0L)) {
            // The search query becomes the toolbar's subtitle and the tab index its position; a
            // ToolbarSingleBinding hides its accent button for any position but 0.
            toolbarBinding.setSubtitle(query);
        }
        if((dirtyFlagsAnd20 != 0L)) {
            toolbarBinding.setPosition(tabIndex);
        }
        // Applies the toolbar's pending changes now, including the values just set, rather than
        // leaving them for a separate toolbar pass.
        toolbarBinding.executeBindingsInternal();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so a toolbar change alone keeps this
        // binding pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this){
            this.dirtyFlags = 16L;
        }
        // The toolbar is invalidated too, so a full refresh here redraws every toolbar view, not
        // only those this form feeds.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        synchronized(this) {
                dirtyFlags |= 1L;
         }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public void setRecord(WalletRecord record) {
        this.record = record;
        synchronized(this) {
                dirtyFlags |= 2L;
         }
        notifyPropertyChanged(47);
        requestRebind();
    }

    @Override
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        synchronized(this) {
                dirtyFlags |= 4L;
         }
        notifyPropertyChanged(75);
        requestRebind();
    }

    @Override
    public void setSearchQuery(String query) {
        this.searchQuery = query;
        synchronized(this) {
                dirtyFlags |= 8L;
         }
        notifyPropertyChanged(70);
        requestRebind();
    }
}
