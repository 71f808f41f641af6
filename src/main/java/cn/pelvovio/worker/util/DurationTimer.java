/*
 * Counts down on the given handler: start schedules the first tick one second later, and each tick
 * lowers the remaining count, sends it as arg2 and posts itself again until the count reaches
 * zero. For 60 seconds the messages carry 59, 58 … 0, and cancelTimer drops any tick still
 * pending.
 */
package cn.pelvovio.worker.util;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时：每秒向 handler 发一条消息，arg2 为剩余秒数（n-1 … 0），到 0 后停止
 */
public class DurationTimer {
    private final Handler mHandler;
    private int mRemain;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain--;
            Message msg = mHandler.obtainMessage();
            msg.arg2 = mRemain;
            mHandler.sendMessage(msg);
            if (mRemain > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public DurationTimer(int seconds, Handler handler) {
        mRemain = seconds;
        mHandler = handler;
    }

    public void start() {
        mHandler.postDelayed(mTick, 1000);
    }

    public void cancelTimer() {
        mHandler.removeCallbacks(mTick);
    }
}
