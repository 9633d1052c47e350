// Stand-in for the data-binding adapters (androidx.databinding:databinding-adapters, not served
// here) merged by the minifier under this name, plus its forwarder to Transformations.switchMap.
package b.h.b;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The binding adapters the bindings call: N sets a TextView's text, y reads it back, P watches
 * it for two-way binding, G sets a check box; V is Transformations.switchMap.
 */
public final class f_2 {

    /** The watcher P last added to each view, so a later P replaces it instead of adding another. */
    private static final Map<TextView, TextWatcher> WATCHERS = new WeakHashMap<>();

    private f_2() {
    }

    /** Sets the text only when it differs, so an edit in progress keeps its cursor. */
    public static void N(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof android.text.Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /** The view's text as a String (for two-way binding). */
    public static String y(TextView view) {
        return view.getText().toString();
    }

    /**
     * Watches the view's text: the three callbacks (any may be null) get the TextWatcher events,
     * and textAttrChanged.onChange() runs on every change so the binding reads the text back.
     */
    public static void P(TextView view, final BeforeTextChanged before, final OnTextChanged on,
            final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        TextWatcher newValue;
        if (before == null && after == null && on == null && textAttrChanged == null) {
            newValue = null;
        } else {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, after2);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher oldValue = newValue == null ? WATCHERS.remove(view) : WATCHERS.put(view, newValue);
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }

    /** Checks or unchecks the button only when its state differs. */
    public static void G(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /** Transformations.switchMap: follows the LiveData that func returns for each source value. */
    public static <X, Y> LiveData<Y> V(LiveData<X> source, Function<X, LiveData<Y>> func) {
        return Transformations.switchMap(source, func);
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
