/*
 * Splash screen that, until the user has agreed, shows a consent dialog with clickable links to
 * two agreement pages and then counts down before opening MainActivity. The IS_FIRST preference
 * stays false until the agree button stores true. Declining, or pressing Back, clears all
 * activities and ends the process. The countdown is a DurationTimer posting to handler, which
 * shows the seconds, remembers the last count in mRecordingTime and switches screens at 0.
 */
package cn.pelvovio.worker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.pelvovio.worker.R;
import cn.pelvovio.worker.cache.AppInfoPrefs;
import cn.pelvovio.worker.util.ActivityUtil;
import cn.pelvovio.worker.util.DialogUtil;
import cn.pelvovio.worker.util.DurationTimer;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_seconds)
    TextView tv_seconds;

    private DurationTimer mTimer;
    /**
     * Last arg2 seen by handler; startTimer resumes from it when positive.
     */
    private int mRecordingTime;
    /**
     * Placed on the privacy policy title in showTip and opens WebActivity with webId 2;
     * clickableSpanTwo sits on the user licence title with webId 1.
     */
    ClickableSpan clickableSpanOne = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent i = new Intent(mContext,WebActivity.class);
            i.putExtra("webId",2);
            mContext.startActivity(i);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    ClickableSpan clickableSpanTwo = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // 通知widget按钮已经被点击，这里处理的是点击操作
            Intent i = new Intent(mContext,WebActivity.class);
            i.putExtra("webId",1);
            mContext.startActivity(i);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置ClickableSpan所在widget中的显示格式
            // 你可以自己定义你的个性格式，下面的setUnderlineText方法表示是否显示下划线
            ds.setUnderlineText(false); // 如果允许显示下划线就把false换成true
        }
    };

    /**
     * Displays arg2 + 1, so a message with arg2 0 still reads 1s as the screen switches. At 0 the
     * timer is cancelled, MainActivity started and this screen finished.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_seconds.setText((msg.arg2+1) + "s");
            mRecordingTime = msg.arg2;
            if (msg.arg2 == 0) {
                mTimer.cancelTimer();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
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
        iv_fill.setVisibility(View.GONE);
        // IS_FIRST defaults to false, so a fresh install or cleared preferences shows the consent
        // dialog. Once the user agrees, later launches go straight to the countdown.
        boolean is_first = AppInfoPrefs.getPrefsBooleanValue(AppInfoPrefs.IS_FIRST, false);
        if(!is_first){
            showTip();
        }else {
            startTimer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showTip() {

        View contentView = getLayoutInflater().inflate(R.layout.view_dialog_xieyi, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tvXyzc = (TextView) contentView.findViewById(R.id.tv_xyzc);
        tvContent.setText("感谢您选择使用趣找找临时工！我们非常重视您的隐私保护和个人信息保护，特别提示您阅读并充分理解服务协议和隐私政策各条款。我们会严格按照法律规定存储和使用您的个人信息，未经您同意，我们不会提供给任何第三方进行使用。我们会采用业界领先的安全措施保护您的个人信息安全。");
        String xieyi = "请您在使用趣找找临时工前仔细阅读并同意《用户许可协议》和《隐私政策》。如您同意，请点击\"同意并授权\"开始接受我们的服务。";
        // Span ranges come from indexOf on the fixed text, so both titles must appear in xieyi
        // verbatim. A missing title gives -1, which hands setSpan an invalid range.
        int userZeIndex = xieyi.indexOf("《用户许可协议》");//获取“用户协议”在字符串中的位置
        int userZeIndexEnd = userZeIndex + "《用户许可协议》".length();
        int yinsiIndex = xieyi.indexOf("《隐私政策》");
        int yinsiIndexEnd = yinsiIndex + "《隐私政策》".length();
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder builder = new SpannableStringBuilder(xieyi);

        //设置协议文字的颜色为蓝色
        ForegroundColorSpan userBlueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ForegroundColorSpan yinsiBlueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        builder.setSpan(userBlueSpan, userZeIndex, userZeIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(yinsiBlueSpan, yinsiIndex, yinsiIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字号以像素为单位（未传 dip 参数，默认为false）
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40);
        builder.setSpan(sizeSpan, 0, xieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have a zero length
        //Spanned.SPAN_EXCLUSIVE_EXCLUSIVE => 特别说明一下 如果clickableSpan中内容为空也会崩溃
        builder.setSpan(clickableSpanOne, yinsiIndex, yinsiIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpanTwo, userZeIndex, userZeIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the TextView pass touches to the ClickableSpans; without it the
        // links would not respond.
        tvXyzc.setMovementMethod(LinkMovementMethod.getInstance());
        tvXyzc.setText(builder);
        DialogUtil.showDialog(mContext, contentView, "", "暂不使用", "同意并授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               exit();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is stored before the countdown starts, so the dialog is skipped on the
                // next launch.
                AppInfoPrefs.setPrefsBooleanValue(AppInfoPrefs.IS_FIRST, true);
                startTimer();
            }
        },false);
    }

    /**
     * Counts from mRecordingTime when an earlier countdown left one, e.g. 2 gives DurationTimer(2,
     * handler). On the first call mRecordingTime is 0, so the default of 3 seconds is used.
     */
    private void startTimer() {
        if (mRecordingTime > 0) {
            mTimer = new DurationTimer(mRecordingTime, handler);
            mTimer.start();
        } else {
            mTimer = new DurationTimer(3, handler);
            mTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancelTimer();
        }
        super.onDestroy();
    }

    /**
     * Back cancels the countdown and ends the app through exit instead of returning to an earlier
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTimer.cancelTimer();
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Clears ActivityUtil's activity list and then ends the process with status 0, so nothing
     * resumes after declining or pressing Back.
     */
    public static void exit() {

        ActivityUtil.clearAllActivity();
        System.exit(0);
    }
}
