/*
 * Static helpers for building strings, inflating layouts with data binding, looking up string
 * resources and logging. Most join their arguments in order with + or a new StringBuilder. The
 * helpers that take a StringBuilder from the caller append to it, so its earlier contents lead the
 * result and the builder stays changed. String resources are read through the context that
 * TimeUtils.resolveContext returns.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.elrino.beautymanager.ui.AddAppointmentActivity;

import javax.mail.Header;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {
    /**
     * Maps a value linearly: subtract offset, multiply by scale, add base. For example, lerp(5, 2,
     * 3, 1) = (5 - 2) * 3 + 1 = 10.
     */
    public static float lerp(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }
    /**
     * Takes the inflater from parent's context, while groupAttr and attrBoolean go to
     * DataBindingUtil.inflate as the root and the attach flag.
     */
    public static ViewDataBinding inflateBinding(ViewGroup parent, int viewId, ViewGroup groupAttr, boolean attrBoolean) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return DataBindingUtil.inflate(inflater, viewId, groupAttr, attrBoolean);
    }

    /**
     * As with any string +, a null argument appears as the text "null".
     */
    public static String concat3(String attr1, String arg2, String next) {
        return attr1  + arg2 + next;
    }
    public static String appendTwo(StringBuilder sb, String attr1, String arg2) {
        sb.append(attr1);
        sb.append(arg2);
        return sb.toString();
    }

    /**
     * Puts the parser's position description ahead of text in sb.
     */
    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String text) {
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    public static StringBuilder newBuilderWith(String text1, String text2) {
        StringBuilder sb = new StringBuilder();
        sb.append(text1);
        sb.append(text2);
        return sb;
    }

    public static StringBuilder newBuilderWithThree(String text1, String text2, String text3) {
        StringBuilder sb = new StringBuilder();
        sb.append(text1);
        sb.append(text2);
        sb.append(text3);
        return sb;
    }

    /**
     * Looks up resId in the resources of the context that TimeUtils.resolveContext returns for the
     * activity's base context.
     */
    public static void setTextFromResource(AddAppointmentActivity activity, int resId, TextView header) {
        header.setText(TimeUtils.resolveContext(activity.getBaseContext()).getResources().getString(resId));
    }

    /**
     * The raw list accepts a javax.mail Header whose name is title and whose value is amount.
     */
    public  static void addEntry(String title, String amount, List list) {
        list.add(new Header(title, amount));
    }

    /**
     * Appends the fragment's toString before logging, so the logged line is sb's earlier content
     * followed by the fragment.
     */
    public static void logFragment(StringBuilder sb, Fragment noteFragment, String tag) {
        sb.append(noteFragment);
        Log.d(tag, sb.toString());
    }

    /**
     * capacity only presizes the builder; the result is the three texts joined, whatever capacity
     * is.
     */
    public static String joinWithCapacity(int capacity, String text1, String text2, String text3) {
        return new StringBuilder(capacity).append(text1).append(text2).append(text3).toString();
    }

    public static String getStringResource(Context context, int resId) {
        return TimeUtils.resolveContext(context).getResources().getString(resId);
    }

    /**
     * Appends a space, then the view, its adapter, its layout manager and its context, each
     * through toString; a missing adapter prints as null.
     */
    public static String appendRecyclerDescription(RecyclerView rv, StringBuilder sb) {
        sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext());
        return sb.toString();
    }

    /**
     * For example, concatInt("page ", 3) gives "page 3".
     */
    public static String concatInt(String text1, int text2) {
        return text1 + text2;
    }

    public static String concatUri(String text1, Uri uri) {
        return text1 + uri;
    }

    public static String concatFragment(String text, Fragment fragment, String next) {
        return text + fragment + next;
    }

    public static String concatObject(String text, Object object) {
        return text + object;
    }

    public static String concat2(String text, String arg2) {
        return text + arg2;
    }
}
