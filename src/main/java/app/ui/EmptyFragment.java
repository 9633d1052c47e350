/*
 * Supplies a blank page for a pager from the empty_fragment layout. attachToRoot is false because
 * the fragment system adds the view to the container itself.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrino.autoservicemanager.R;

public class EmptyFragment extends Fragment {
   @Override
   public View onCreateView(
LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.empty_fragment, container, false);
   }
}
