/*
 * Runs a home-screen widget listing habits that can be ticked from the list. onUpdate binds each
 * widget's list to MyRemoteService, whose factory builds the rows. It also sets a click template
 * that broadcasts WIDGET_ITEM back to this provider, and each row's fill-in intent adds the habit
 * id. For premium users onReceive then toggles that habit for today, pays points and refreshes the
 * list; other users are sent to MainActivity.
 */
package com.elvevel.minihabitos.Helper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.elvevel.minihabitos.Activity.IntroActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

public class MyAppWidgetProvider extends AppWidgetProvider {

    public static final String WIDGET_ITEM = "WIDGET_ITEM";
    public static final String FORCE_UPDATE = "FORCE_UPDATE";


    @Override
    public void onReceive(Context context, Intent intent) {

        // Merged click extras: EXTRA_APPWIDGET_ID comes from the template and "idHabito" comes
        // from the tapped row's fill-in intent.
        Bundle bundle = intent.getExtras();

        Log.i("Widget", "action: "+intent.getAction());
        if (intent.getAction().equals(WIDGET_ITEM)) {

            if (bundle != null && !bundle.isEmpty()) {

                Log.i("Widget", "id: "+bundle.getString("idHabito"));
                String idHabito = bundle.getString("idHabito");

                // Acting on a tap needs the premium flag itself; the WIDGET purchase accepted in
                // onUpdate is not checked here.
                if(PreferencesUserPremium.isUserPremium(context)){

                    if (idHabito != null) {
                        Habito habito = DatabaseManager.getHabito(context, idHabito);
                        // Nothing is toggled unless DatabaseManager.isCheckedNow is true, but the
                        // list is refreshed below either way.
                        if (DatabaseManager.isCheckedNow(context, habito)) {
                            // Unchecking removes no points; checking also counts toward
                            // achievements and plays the check sound.
                            if (DatabaseManager.isHabitCheck(habito)) {
                                DatabaseManager.unCheckedHabitNow(context, habito);
                                Toast.makeText(context, "Você desmarcou um hábito.", Toast.LENGTH_SHORT).show();
                            } else {
                                DatabaseManager.checkDayHabit(context, habito, null);
                                PreferencesConquistas.addHabitoChecked(context, null);
                                SoundHelper.checkHabit(context);

                                // isDayAddHbs stores today's date whenever it returns false, so
                                // only the first check of a day pays 10 Hbs. Checking, unchecking
                                // and checking again on the same day pays once.
                                if (!PreferencesDayCheckedHabit.isDayAddHbs(context, DateConfig.getDateNow())) {
                                    PreferencesPontos.addPontos(context, 10, null);
                                    Toast.makeText(context, "Você realizou este hábito e ganhou 10 Hbs.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "Você realizou este hábito hoje.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        int appWidgetId = bundle.getInt(
                                AppWidgetManager.EXTRA_APPWIDGET_ID,
                                AppWidgetManager.INVALID_APPWIDGET_ID);

                        // Triggers the factory's onDataSetChanged so the row redraws with the new
                        // state.
                        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_widget);
                        Log.i("Widget", "appWidgetId: " + appWidgetId);
                    }

                }else{

                    Intent intent1 = new Intent(context, MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                    try {
                        pendingIntent.send();

                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }

                }

            }

        }

        // Every broadcast still goes to the superclass, which dispatches the standard widget
        // actions to onUpdate and the other callbacks.
        super.onReceive(context, intent);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];


            // Either the premium flag or the bought WIDGET item unlocks the list; otherwise the
            // widget shows the empty layout.
            if (PreferencesUserPremium.isUserPremium(context) || PreferencesItensPurchase.isPurchase(context, PreferencesItensPurchase.WIDGET)) {

                Intent intent = new Intent(context, MyRemoteService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                // The intent's own URI includes the widget id extra, and using it as the data
                // makes intents for different widgets unequal under Intent.filterEquals, so each
                // widget gets its own factory.
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.listview_widget);
                rv.setRemoteAdapter(R.id.list_widget, intent);

                //MODIFICAÇOES RALACIONADAS AO ONCLICK NA LISTVIEW

                Intent clickIntent = new Intent(context, MyAppWidgetProvider.class);

                clickIntent.setAction(MyAppWidgetProvider.WIDGET_ITEM);
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
                // All widgets share request code 1 with FLAG_UPDATE_CURRENT, so distinct data is
                // what keeps one widget's click template from replacing another's.
                clickIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent clickPI = PendingIntent
                        .getBroadcast(context, 1, clickIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);


                rv.setPendingIntentTemplate(R.id.list_widget, clickPI);

                // Refreshing before the update makes an already-bound list reload its habits.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_widget);
                appWidgetManager.updateAppWidget(appWidgetId, rv);



            } else {

                Intent introIntent = new Intent(context, IntroActivity.class);
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.listview_widget_empty);
                appWidgetManager.updateAppWidget(appWidgetId, rv);

            }

        Log.i("Widget", "Atualizou o widget");


        }


        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


}
