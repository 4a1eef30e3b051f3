/*
 * Inflates the new_dynamic_circle layout as this fragment's view, with no other behavior.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseFragment;

public class NewDynamicFriendCircleFragment extends BaseFragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout_* attributes on the XML's root element are ignored.
        mView = inflater.inflate(R.layout.new_dynamic_circle, null);
        return mView;
    }

}
