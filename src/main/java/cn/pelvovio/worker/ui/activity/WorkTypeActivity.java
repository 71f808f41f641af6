/*
 * Hosts one work type's job list. An optional WorkTypeInfo from the intent supplies the title,
 * with "工作" as the default. A HomeWorkFragment placed in fl_body receives the same type info as
 * its argument. initViews relies on handIntent having already set mTitle and mTypeInfo.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.entity.WorkTypeInfo;
import cn.pelvovio.worker.ui.fragment.HomeWorkFragment;

import java.io.Serializable;

public class WorkTypeActivity extends BaseActivity {
    private String mTitle = "工作";
    private WorkTypeInfo mTypeInfo;

    HomeWorkFragment mWorkFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_work_type;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing or empty extra leaves mTypeInfo null and keeps the default title.
        Serializable info = intent.getSerializableExtra("typeInfo");
        if (info != null) {
            mTypeInfo = (WorkTypeInfo) info;
            mTitle = mTypeInfo.getSortName();
        }
    }

    @Override
    protected void initViews() {
        setTitle(true, mTitle);

        initFragment();

    }

    public void initFragment() {
        mWorkFragment = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        // When no type was passed, the fragment receives null under the "typeInfo" key.
        bundle.putSerializable("typeInfo", mTypeInfo);
        mWorkFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment fl_body already holds before adding this one.
        transaction.replace(R.id.fl_body, mWorkFragment);
        transaction.commit();
    }
}
