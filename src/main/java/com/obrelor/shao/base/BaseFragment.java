package com.obrelor.shao.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shared base for fragments. onCreate only passes the saved state on to the support Fragment.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
