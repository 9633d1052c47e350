/*
 * Lets the user enter a discount for an appointment, either as an amount or as a percentage of a
 * total held in a shared LiveData. onCreateView builds both tabs and styles the field. It also
 * wires page changes, so each switch clears the field and swaps its input filter and hint, and the
 * hint shows the appointment's current discount in that page's units. onAttach stores the host
 * listener, and onClick hands the whole fragment to it on OK and then dismisses. The nested
 * DiscountAmountFilter rejects keystrokes that would leave the field outside its range.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.booking.model.Appointment;
import app.ui.binding.AddDiscountDialogBinding;
import app.ui.adapters.TabsPagerAdapter;
import app.util.TimeUtils;

import com.elrino.autoservicemanager.R;
import com.elrino.beautymanager.ui.ClearableEditText;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * Discount entry dialog with a fixed amount tab at position 0 and a percentage tab at position 1.
 * Both tabs share one edit text whose filter and hint change with the page. The host context must
 * implement DiscountTabbedListener, or onAttach throws.
 */
public class DiscountDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
   public AddDiscountDialogBinding binding;
   public Appointment appointment;
   public DiscountDialogFragment.DiscountTabbedListener listener;
   /**
    * Its value must be non-null whenever the view is built or a page is selected, because both
    * read it for the filter maximum or the percent hint.
    */
   public androidx.lifecycle.MutableLiveData<Double> totalPrice;

   public DiscountDialogFragment(androidx.lifecycle.MutableLiveData<Double> totalPrice, Appointment appointment) {
      this.totalPrice = totalPrice;
      this.appointment = appointment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      AddDiscountDialogBinding dialogBinding = (AddDiscountDialogBinding) androidx.databinding.DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.dialog_discount, null, false);
      this.binding = dialogBinding;
      View root = dialogBinding.getRoot();
      TabLayout tabLayout = dialogBinding.tabLayout;
      ViewPager viewPager = dialogBinding.viewPager;
      dialogBinding.titleText.setText(TimeUtils.resolveContext(this.getContext()).getResources().getString(R.string.add_discount));
      final ClearableEditText editText = this.binding.discountEditText;
      // Below API 23, the field's background and cursor are tinted red by hand; from 23 on, this
      // block is skipped.
      if (Build.VERSION.SDK_INT < 23) {
         editText.getBackground().mutate().setColorFilter(this.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
         int color = this.getResources().getColor(R.color.red);

         // tints the cursor through the hidden TextView fields
         try {
            // Reads the cursor resource id and the editor object through hidden fields; if any
            // step throws, the catch below leaves the default cursor in place.
            Field cursorResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorResField.setAccessible(true);
            int cursorRes = cursorResField.getInt(editText);
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            // The editor's cursor field takes a Drawable array, so two copies of the cursor
            // resource are built and tinted alike.
            Drawable[] drawables = new Drawable[2];
            Resources resources = editText.getContext().getResources();
            drawables[0] = resources.getDrawable(cursorRes);
            drawables[1] = resources.getDrawable(cursorRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawableField.set(editor, drawables);
         } catch (Throwable ignored) {
         }
      }

      editText.setDrawableClickListener(new EditTextClearListener(editText));
      // The cursor starts hidden, and each page switch below hides it again.
      editText.setCursorVisible(false);
      editText.setOnClickListener(new EditTextFocusClickListener(editText));
      // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older paging behaviour, in which pages are told
      // about visibility through the user-visible hint.
      TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(this.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
      String fixedAmountTitle = TimeUtils.resolveContext(this.getContext()).getResources().getString(R.string.fixed_amount);
      // Both pages are blank placeholders, since the entry field sits in the dialog layout outside
      // the pager. Fragments and titles must be added in matching order, amount at index 0 and
      // percent at index 1, because onPageSelected relies on those positions.
      EmptyFragment fixedAmountFragment = new EmptyFragment();
      pagerAdapter.fragments.add(fixedAmountFragment);
      pagerAdapter.titles.add(fixedAmountTitle);
      String percentageTitle = TimeUtils.resolveContext(this.getContext()).getResources().getString(R.string.percentage);
      EmptyFragment percentageFragment = new EmptyFragment();
      pagerAdapter.fragments.add(percentageFragment);
      pagerAdapter.titles.add(percentageTitle);
      // Tab 0 is selected first, so the percent state starts off to match it.
      this.binding.setPercentEnabled(false);
      // Entries may not exceed the current total price read from totalPrice.getValue(); a null value
      // there throws.
      editText.setFilters(new DiscountAmountFilter[]{new DiscountAmountFilter(0.0, this.totalPrice.getValue().doubleValue())});
      editText.setHint(String.valueOf(this.appointment.discount));

      viewPager.setAdapter(pagerAdapter);
      // setupWithViewPager makes one tab per page from the adapter titles, so the adapter must be
      // set first.
      tabLayout.setupWithViewPager(viewPager);
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            String hint;
            // Position 1 is the percent page and 0 the amount page; any other position returns
            // without touching the field.
            if (position != 0) {
               if (position != 1) {
                  return;
               }
               DiscountDialogFragment.this.binding.setPercentEnabled(true);
               // Clearing the text on every switch keeps an amount typed under one filter from
               // being read as a percent under the other.
               editText.setText("");
               editText.setCursorVisible(false);
               // Percent entries are limited to 0 through 100, whatever the total is.
               editText.setFilters(new DiscountAmountFilter[]{new DiscountAmountFilter(0.0, 100.0)});
               // Converts the stored amount to a percent of the total: a discount of 15 on a total
               // of 60 gives 15 / 60 × 100 = 25, shown as "25".
               hint = String.valueOf((int) Math.round(DiscountDialogFragment.this.appointment.discount / DiscountDialogFragment.this.totalPrice.getValue().doubleValue() * 100.0));
            } else {
               DiscountDialogFragment.this.binding.setPercentEnabled(false);
               editText.setText("");
               editText.setCursorVisible(false);
               // The amount filter is rebuilt from the total's current value, so a total that
               // changed while the percent page was shown applies here.
               editText.setFilters(new DiscountAmountFilter[]{new DiscountAmountFilter(0.0, DiscountDialogFragment.this.totalPrice.getValue().doubleValue())});
               hint = String.valueOf(DiscountDialogFragment.this.appointment.discount);
            }
            editText.setHint(hint);
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageScrollStateChanged(int state) {
         }
      });
      this.binding.okButton.setText(TimeUtils.resolveContext(this.getContext()).getResources().getString(R.string.ok));
      this.binding.cancelButton.setText(TimeUtils.resolveContext(this.getContext()).getResources().getString(R.string.cancel_));
      this.binding.okButton.setOnClickListener(this);
      this.binding.cancelButton.setOnClickListener(this);
      // Drops the window title because the layout has its own title text; the transparent
      // background lets the layout's shape show through.
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      return root;
   }

   @Override
   public void onResume() {
      super.onResume();
      Window window = this.getDialog().getWindow();
      if (window == null) {
         return;
      }

      // Forces only the width to the dialog_width dimension and keeps the window's current height;
      // running on every resume reapplies it after the dialog returns to the foreground.
      int width = this.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_width);
      window.setLayout(width, window.getAttributes().height);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      try {
         // Failing at attach time reports a host without the interface before any OK click could
         // reach a missing listener.
         this.listener = (DiscountDialogFragment.DiscountTabbedListener) context;
         return;
      } catch (ClassCastException e) {
         throw new ClassCastException(context.toString() + " must implement DiscountTabbedListener");
      }
   }

   @Override
   public void onClick(View view) {
      // OK notifies the listener before the dialog is closed. Every click, OK or cancel, ends with
      // dismiss().
      if ((Button) view == this.binding.okButton) {
         this.listener.onDiscountEntered(this);
      }

      this.dismiss();

   }

   /**
    * Accepts an edit when the resulting number lies in [0, max] for a positive max, or in [max, 0]
    * otherwise. Returning null keeps the edit as typed, and returning an empty string drops the
    * inserted text.
    */
   public class DiscountAmountFilter implements InputFilter {
      public double max;

      public DiscountAmountFilter(double min, double max) {
         this.max = max;
      }

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         try {
            // The candidate is dest with dstart..dend replaced by the new text. With max 50, "4"
            // then "5" gives 45 and is accepted, while "5" then "1" gives 51 and is
            // rejected.
            double value = Double.parseDouble(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
            // With max 0, as when the total is 0, only the value 0 passes.
            if (max > 0.0 ? value >= 0.0 && value <= max : value >= max && value <= 0.0) {
               return null;
            }
         } catch (NumberFormatException e) {
            // Text that does not parse, such as a lone "." or an empty field after a deletion,
            // ends up here and the filter returns "". For a deletion the inserted text is already
            // empty, so removing the last digit still works.
            Log.e("jdoe", e.toString());
         }
         return "";
      }
   }

   /**
    * Receives the dialog itself rather than a parsed number.
    */
   public interface DiscountTabbedListener {
      void onDiscountEntered(DiscountDialogFragment dialog);
   }
}
