/*
 * Opens other screens and components by class name, so this module has no compile-time link to
 * them. Activity targets come from RouterMap constants or literal names and are started with an
 * Intent whose Bundle carries extras such as fromType. The component entries load a class with
 * Class.forName and call one of its static methods by reflection. Most activity starts add
 * FLAG_ACTIVITY_NEW_TASK so they can run from a non-Activity Context.
 */
package com.tools.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * 跳转
 */
public class RoterUtils {

    /**
     * Passes a null bundle, so the three-argument overload creates a fresh one.
     */
    public static void startToBuinesss(Context context, int fromType) {
        startToBuinesss(context, null, fromType);
    }

    /**
     * The fromType extra is always written here, even when it is 0.
     */
    public static void startToPaySuccess(Context context, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvedor.activity.flight.PaySuccessResultActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * fromType 0 means no source: no extra is written and NEW_TASK is added instead. For example,
     * fromType 5 puts fromType=5 into the caller's own bundle with no flag, while 0 sends an empty
     * new bundle with NEW_TASK.
     */
    public static void startToBuinesss(Context context, Bundle bundle, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.HOME_MAIN);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A nonzero fromType gets no NEW_TASK flag, so the context passed in must be able to start
        // an activity in its own task.
        if (fromType != 0) {
            bundle.putInt("fromType", fromType);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same pattern as the pay-success start: a fixed target, a fromType extra and NEW_TASK.
     */
    public static void startToRaiwayStandard(Context context, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvedor.activity.railway.RailwayStandardActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The order string is carried under the extra key shareEndroseForwardParam.
     */
    public static void shareRailwayOrder(Context context, String orderInfo) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.RAILWAY_SHARE);
        Bundle bundle = new Bundle();
        bundle.putString("shareEndroseForwardParam", orderInfo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the forward share, but it uses the refund page and the key shareEndroseRefundParam.
     */
    public static void shareRailwayRefundOrder(Context context, String orderInfo) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.REFUND_RAILWAY_SHARE);
        Bundle bundle = new Bundle();
        bundle.putString("shareEndroseRefundParam", orderInfo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void paySuccessToPage(Context context, String page) {
        Intent intent = new Intent();
        // Only the exact, case-sensitive value "OrderList" opens the order entry page. A null page
        // or any other value opens the home screen.
        if ("OrderList".equals(page)) {
            intent.setClassName(context, RouterMap.ORDER_ENTRY_PAGE);
        } else {
            intent.setClassName(context, RouterMap.HOME_MAIN);
        }
        // setFlags replaces any flags already on the intent, leaving only NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The result comes back to this activity's onActivityResult under requestCode. The bundle is
     * attached as given.
     */
    public static void startToBuinesssForResult(Activity activity, int fromType, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (fromType == 3) {
            //  flightorderlist
            intent.setClassName(activity, RouterMap.FLIGHT_ORDER_LIST_PAGE);
        } else if (fromType == 2) {
            intent.setClassName(activity, RouterMap.ACTIVITY_SELECT_APPROVAL);

        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 审批录入组件
     *
     * @param activity
     */
    public static void checkApproval(Context activity) {
        // Calls a static entryApproval(Context), which is why invoke gets a null receiver. A
        // missing class or method, or an exception thrown inside it, is only printed and never
        // reaches the caller.
        try {
            Class<?> clazz = Class.forName(RouterMap.APPROAL_COMMIT_PAGE);
            Method method = clazz.getMethod("entryApproval", Context.class);
            method.setAccessible(true);
            method.invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void entryCarComponent(Context context, int entryType, Bundle haveOrder, String companyId) {
        try {
            // 6 opens the car order list and 7 the car order detail. Any other value goes to
            // entryCar with entryType added to the bundle.
            if (entryType == 6) {
                Class<?> clazz = Class.forName(RouterMap.CAR_COMPNENT);
                Method method = clazz.getMethod("entryCarOrderList", Context.class, String.class, Bundle.class);
                method.setAccessible(true);
                method.invoke(null, context, companyId, haveOrder);
            } else if (entryType == 7) {
                Class<?> clazz = Class.forName(RouterMap.CAR_COMPNENT);
                Method method = clazz.getMethod("entryCarOrderDetail", Context.class, String.class, Bundle.class);
                method.setAccessible(true);
                method.invoke(null, context, companyId, haveOrder);
            } else {
                Class<?> clazz = Class.forName(RouterMap.CAR_COMPNENT);
                Method method = clazz.getMethod("entryCar", Context.class, String.class, Bundle.class);
                method.setAccessible(true);
                // entryType is recorded only when a bundle was given. A null bundle is passed
                // through unchanged.
                if (haveOrder != null) {
                    haveOrder.putInt("entryType", entryType);
                }
                method.invoke(null, context, companyId, haveOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商务服务
     *
     * @param context
     */
    public static void startToService(Context context, String companyName, Bundle userInfo) {
        // Reflective static call to entryCustomerService. Any failure is printed and swallowed, as
        // in the other component entries.
        try {
            Class<?> clazz = Class.forName(RouterMap.ROUTER_MANAGER);
            Method method = clazz.getMethod("entryCustomerService", Context.class, String.class, Bundle.class);
            method.setAccessible(true);
            method.invoke(null, context, companyName, userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
