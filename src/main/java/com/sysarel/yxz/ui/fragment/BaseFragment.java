package com.sysarel.yxz.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: subclasses pass this to setOnClickListener, handle their ids in an
 * onClick override and call super.onClick(v) first; other ids are ignored here.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
