/*
 * Hosts the quick-collection channel screen. On a fresh start it adds a WithdrawalFragment to the
 * frame_fragment container, passing actionBar=goneHeight so the fragment hides its status-bar
 * spacer view.
 */
package com.belmenix.credit18.quickshoukuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;

/**
 * @Description: 收款通道页面
 */
public class ShouKuanPipeActivity extends BaseSwipeActivity {
    @BindView(R.id.frame_fragment)
    FrameLayout frameFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        ButterKnife.bind(this);
        // Only runs on first creation: after recreation the fragment manager has already restored
        // the fragment, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) { //重建时系统已恢复 WithdrawalFragment
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        //添加
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        WithdrawalFragment withdrawalFragment = new WithdrawalFragment();

        Bundle bundle=new Bundle();
        bundle.putString("actionBar","goneHeight");
        withdrawalFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.frame_fragment, withdrawalFragment);
        fragmentTransaction.commit();
    }

    private void initRefreshView() {


    }


}
