package com.na517.railway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.activity.train.TrainTicketSearchActivity;
import com.na517.railway.model.AccountInfo;

/**
 * Entry of the train module: stores the account the host app hands over, then opens the train
 * search (home) screen or the train order list.
 */
public class RailwayCompont {

    private RailwayCompont() {
    }

    public static void startRailway(Context context, AccountInfo accountInfo) {
        AccountInfo.setAccountInfo(context, accountInfo);
        start(context, TrainTicketSearchActivity.class);
    }

    public static void startRailwayOrderList(Context context, AccountInfo accountInfo) {
        AccountInfo.setAccountInfo(context, accountInfo);
        start(context, TrainOrderListActivity.class);
    }

    private static void start(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
