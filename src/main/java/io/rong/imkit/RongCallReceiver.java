/*
 * Forwards three Rong SDK broadcasts to static RongCallService hooks, chosen by action: SDK init
 * (with the context), UI ready, and SDK connected.
 */
package io.rong.imkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallClient;
import io.rong.common.RLog;

public class RongCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RLog.d("RongCallReceiver", "intent = " + intent);
        if (intent.getAction().equals("io.rong.intent.action.SDK_INIT")) {
            RongCallService.onInit(context);
        } else if (intent.getAction().equals("io.rong.intent.action.UI_READY")) {
            RongCallService.onUiReady();
        } else if (intent.getAction().equals("io.rong.intent.action.SDK_CONNECTED") && RongCallClient.getInstance() != null) {
            RongCallService.onConnected();
        }
    }
}
