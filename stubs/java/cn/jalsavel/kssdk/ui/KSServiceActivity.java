/*
 * Stand-in for the customer-service SDK's chat screen: a plain screen that says the service is
 * not connected here.
 */
package cn.jalsavel.kssdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class KSServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服（替身页面）：此环境未接入客服服务");
        setContentView(text);
    }
}
