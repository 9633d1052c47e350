package com.elrino.beautymanager.ui;

import android.os.Bundle;

import b.m.b.q;

import app.ui.ClientsListFragment;
import app.ui.LocalizationActivity;

import com.elrino.autoservicemanager.R;

/**
 * Hosts a ClientsListFragment. The layout must provide R.id.client_choice_fragment_container.
 */
public class ClientChoiceActivity extends LocalizationActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_choice);

        ClientsListFragment fragment = new ClientsListFragment(this);
        q fm = this.s();
        b.m.b.a_2 transaction = new b.m.b.a_2(fm);
        transaction.e(R.id.client_choice_fragment_container, fragment, null, 1);
        transaction.i();
    }

}
