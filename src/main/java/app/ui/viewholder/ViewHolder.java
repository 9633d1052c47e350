/*
 * Declares no members; its type parameters only pair a holder type P with a View type V.
 */
package app.ui.viewholder;

import android.view.View;

public interface ViewHolder<P, V extends View> {
}
