/*
 * Shows LoginWithMacKeyFragment in the binding's fragment container.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;

import com.ixsalin.iptv.android.fragments.logins.LoginWithMacKeyFragment;

import io.nn.lpop.ActivityCustomLoginBinding;
import io.nn.lpop.BaseActivity;

/**
 * The device login: the MAC-key login in its container.
 */
public class CustomLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCustomLoginBinding binding = ActivityCustomLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After recreation the fragment manager restores the fragment already in the container, so
        // it is added only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), LoginWithMacKeyFragment.newInstance("", ""))
                    .commit();
        }
    }
}
