/*
 * Shows the client choice screen by placing a ClientsListFragment, given this activity, in its
 * container.
 */
package com.elrino.beautymanager.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.ClientsListFragment;
import app.ui.LocalizationActivity;

import com.elrino.autoservicemanager.R;

public class ClientChoiceActivity extends LocalizationActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_choice);

        // Built on every onCreate, but only attached on a fresh start.
        ClientsListFragment fragment = new ClientsListFragment(this);
        FragmentManager fm = this.getSupportFragmentManager();
        // After a re-creation the fragment manager has already restored the fragment added before.
        if (savedInstanceState == null)
            fm.beginTransaction().add(R.id.client_choice_fragment_container, fragment, null).commit();
    }

}
