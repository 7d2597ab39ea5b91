package com.lanneto.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * activity is assigned from c() inside b and stays null until b has run.
 */
public class BaseFragment extends Fragment {
    public Activity activity;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        activity = c();
    }

    @Override
    public void l() {
        super.l();
    }
}
