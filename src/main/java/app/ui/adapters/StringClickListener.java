/*
 * On a tap, broadcasts the row's text within the app. When clickItems holds locale codes, it also
 * finds the code whose language name or currency code equals the text and adds it as extraLocale.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Sends the tapped row's text to the picker screen as a local broadcast. In the language and
 * currency lists it also sends the code ("lang_COUNTRY") of the locale the row stands for.
 */
public final class StringClickListener implements View.OnClickListener {
    public final StringListAdapter.StringHolder holder;
    public final List<String> clickItems;
    public final String clickTag;
    public final Context context;

    public StringClickListener(StringListAdapter.StringHolder holder, List<String> clickItems, String clickTag,
            Context context) {
        this.holder = holder;
        this.clickItems = clickItems;
        this.clickTag = clickTag;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Receivers must register for exactly this action string.
        Intent intent = new Intent("package com.elrino.beautymanager.ui.action");
        intent.putExtra("extraValue", holder.item);
        if (clickItems != null) {
            for (String code : clickItems) {
                // A code like de_DE becomes Locale(de, DE), and fr becomes Locale(fr, "") with no
                // country.
                String[] parts = code.split("_");
                Locale locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
                // In the language list the rows are display names; in any other list they are
                // currency codes, so de_DE matches EUR.
                String name = "language".equals(clickTag) ? locale.getDisplayName()
                        : Currency.getInstance(locale).getCurrencyCode();
                if (name.equals(holder.item)) {
                    intent.putExtra("extraLocale", code);
                    // The first matching code wins.
                    break;
                }
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
