/*
 * Activity that only supplies activity_test through the base class's setLayoutId hook and adds no
 * views, click handling or intent handling of its own.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.pelvovio.worker.R;

public class TestActivity extends BaseActivity {


    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
