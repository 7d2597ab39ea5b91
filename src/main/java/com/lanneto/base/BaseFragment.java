package com.lanneto.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * activity is assigned from getActivity() inside onCreate and stays null until onCreate has run.
 */
public class BaseFragment extends Fragment {
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
