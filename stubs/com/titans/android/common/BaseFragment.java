/*
 * Stand-in for the Titans common library's base fragment: keeps the inflated rootView and the
 * host context for subclasses.
 */
package com.titans.android.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
    protected View rootView;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /** Returns true when the fragment handled back itself. */
    public boolean onBackPressed() {
        return false;
    }
}
