/*
 * Inflates fragment_model and, once the view exists, finds its MultiStateView and puts it into the
 * loading state. The retry button on that view sets the loading state again and calls getData.
 */
package com.sysarel.yxz.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.view.MultiStateView;

public class A_ModelFragment extends BaseFragment {
    MultiStateView multiplestatusView;
    View rootView;
    Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, taken in onCreate so that it is set before any view method uses it.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_model, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // rootView is assigned in onCreateView, which runs before onViewCreated calls initView, so
        // this lookup finds the inflated layout.
        multiplestatusView = rootView.findViewById(R.id.multiplestatusView);
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                getData();
            }
        });
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void bindUI() {

    }
}
