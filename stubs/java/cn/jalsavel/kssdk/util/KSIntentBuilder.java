/*
 * Stand-in for the customer-service SDK's KSIntentBuilder (the SDK itself can't be had here):
 * build() opens the plain stand-in service screen KSServiceActivity.
 */
package cn.jalsavel.kssdk.util;

import android.content.Context;
import android.content.Intent;

import cn.jalsavel.kssdk.ui.KSServiceActivity;

public class KSIntentBuilder {
    private final Context context;

    public KSIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, KSServiceActivity.class);
    }
}
