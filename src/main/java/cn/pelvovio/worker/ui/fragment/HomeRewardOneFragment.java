/*
 * Invite screen. Each of five buttons builds an invite link from the cached user's id and a
 * message with the user's name. Four buttons share that link to a social platform through
 * MobShareUtil; the fifth shows the link as a QR code in a dialog. Without a cached user nothing
 * is shared and a toast asks the user to log in.
 */
package cn.pelvovio.worker.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.pelvovio.worker.R;
import cn.pelvovio.worker.cache.UserInfoPrefs;
import cn.pelvovio.worker.entity.UserInfo;
import cn.pelvovio.worker.util.DensityUtil;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.MobShareUtil;
import cn.pelvovio.worker.util.QRCodeUtil;
import cn.pelvovio.worker.util.ToastUtil;

/**
 * 邀请有奖
 */
public class HomeRewardOneFragment extends BaseFragment {
    private static final String TAG = "HomeRewardOneFragment";

    @BindView(R.id.tv_share_wx)
    TextView tv_share_wx;
    @BindView(R.id.tv_share_wx_zone)
    TextView tv_share_wx_zone;
    @BindView(R.id.tv_share_qq)
    TextView tv_share_qq;
    @BindView(R.id.tv_share_qq_zone)
    TextView tv_share_qq_zone;
    @BindView(R.id.tv_share_sms)
    TextView tv_share_sms;

    @OnClick({R.id.tv_share_wx, R.id.tv_share_wx_zone, R.id.tv_share_qq, R.id.tv_share_qq_zone, R.id.tv_share_sms})
    public void onViewClicked(View view) {
        // The user is read once here, and the null check guards the userId lookup; the name lookup
        // below reads the cache a second time.
        UserInfo userInfo = UserInfoPrefs.getCacheUserInfo();
        if (userInfo == null) {
            ToastUtil.showToast(getHoldActivity(), "请先登录", 2);
            return;
        }

        // The link carries the user id as spreadId and a fixed infoId of 0. The same url is used
        // for every target, including the QR code.
        String url = "http://www.jobs.example/register.aspx?spreadId=" + userInfo.getUserId() + "&infoId=0";

        String text = "您的好友" + UserInfoPrefs.getCacheUserInfo().getUserName() + "邀请您加入";

        // The four share cases differ only in the platform NAME constant; the title, url and text
        // are the same for each.
        switch (view.getId()) {
            case R.id.tv_share_wx:

                MobShareUtil.share(getHoldActivity(), Wechat.NAME, "示例招聘APP", url, text);

                break;
            case R.id.tv_share_wx_zone:

                MobShareUtil.share(getHoldActivity(), WechatMoments.NAME, "示例招聘APP", url, text);
                break;
            case R.id.tv_share_qq:

                MobShareUtil.share(getHoldActivity(), QQ.NAME, "示例招聘APP", url, text);
                break;
            case R.id.tv_share_qq_zone:

                MobShareUtil.share(getHoldActivity(), QZone.NAME, "示例招聘APP", url, text);
                break;
            // This button shows a QR code of the link rather than sending a message.
            case R.id.tv_share_sms:

                showQrCode(url);

                break;
        }
    }

    private void showQrCode(String url) {
        // The side length is 240 dp converted by DensityUtil.dip2px. A null bitmap means
        // generation failed, and then only a toast is shown.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url, DensityUtil.dip2px(240));
        if (bitmap != null) {
            // Inflated with a null parent because the dialog hosts the view; layout params
            // declared on the layout's root are therefore not applied.
            View view = LayoutInflater.from(getHoldActivity()).inflate(R.layout.view_qr, null);
            ImageView imageView = view.findViewById(R.id.iv_qr);
            imageView.setImageBitmap(bitmap);

            // The close button's listener dismisses the dialog through DialogUtil.dismissDialog.
            DialogUtil.showDialog(getHoldActivity(), view, "", "", "关闭", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.dismissDialog();
                }
            }, true);
        } else {
            ToastUtil.showToast(getHoldActivity(), "生成二维码失败", 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle data) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
}
