/*
 * Asks MyAppWidgetProvider to refresh for one habit by sending it a broadcast with action
 * FORCE_UPDATE and the habit id as an extra. The broadcast goes through a PendingIntent with
 * request code 12 and FLAG_UPDATE_CURRENT, so repeated calls reuse one PendingIntent and each
 * call's extras replace the earlier ones.
 */
package com.elvevel.minihabitos.Helper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvevel.minihabitos.R;

public class WidgetHelper {

    public static void forceUpdate(Context context,String idHabito){

        Log.i("Widget","force Update: "+R.layout.appwidget);

        Intent intent = new Intent(context, MyAppWidgetProvider.class);
        intent.putExtra("idHabito",idHabito);
        // The widget id extra carries the layout resource id R.layout.appwidget, the same value
        // logged above.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,R.layout.appwidget);
        intent.setAction("FORCE_UPDATE");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        12,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
            Log.i("Widget","send");

        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }



}
