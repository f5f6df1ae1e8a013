/*
 * Hosts the card-management screen by placing a Refund1Fragment in the frame_fragment container
 * with an "actionBar" argument of "goneHeight". onCreate binds views with ButterKnife and adds the
 * fragment only on a fresh start.
 */
package com.belmenix.credit18.mhuakuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;

/**
 * 卡管理Activity
 */

public class Refund1Activity extends BaseSwipeActivity {


    @BindView(R.id.frame_fragment)
    FrameLayout frameFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {   // 重建时沿用恢复的 Fragment
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        Refund1Fragment fragment = new Refund1Fragment();
        Bundle data = new Bundle();
        // With "goneHeight", Refund1Fragment shows its back button and removes its status-bar
        // spacer view.
        data.putString("actionBar", "goneHeight");
        fragment.setArguments(data);
        fragmentTransaction.add(R.id.frame_fragment, fragment);
        fragmentTransaction.commit();
    }


    private void initRefreshView() {
    }


}
