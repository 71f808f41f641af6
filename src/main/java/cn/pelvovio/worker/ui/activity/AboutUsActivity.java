package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.biz.api.ApiCallBack;
import cn.pelvovio.worker.biz.api.ApiImpl;
import cn.pelvovio.worker.entity.AboutUsInfo;
import cn.pelvovio.worker.entity.RespAboutUs;

/**
 * 关于我们：显示服务器上的介绍
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us;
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
        setTitle(true, "关于我们");
        ApiImpl.aboutUs(mContext, true, new ApiCallBack<RespAboutUs>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespAboutUs respAboutUs, int code) {
            }

            @Override
            public void onSuccess(RespAboutUs respAboutUs) {
                AboutUsInfo info = respAboutUs.getAboutUsInfo();
                if (info != null && tv_content != null) {
                    tv_title.setText(info.getTitle());
                    tv_content.setText(info.getContent());
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {
            }
        });
    }
}
