/*
 * Builds the rows of the widget's habit list. onCreate and onDataSetChanged load every habit from
 * DatabaseManager into habitos, and the widget host then calls getCount and getViewAt for each
 * position. Each row shows the habit's name, an optional hour, an icon and a colored border, plus
 * seven circles for the dates from DateConfig.getUltimateSevenDays. A check area's visibility
 * follows the habit's state today. A fill-in intent on each row's button carries the habit id, so
 * the provider's click template can act on it.
 */
package com.elvevel.minihabitos.Helper;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;
import java.util.Collections;

class RemoteViewsfactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private Intent intent;
    /**
     * Starts empty so getCount is valid before the first load; each reload replaces the list
     * rather than changing it.
     */
    private ArrayList<Habito> habitos = new ArrayList<>();
    private int appWidgetId;

    public RemoteViewsfactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        // Reads the widget id the provider put on the binding intent, or INVALID_APPWIDGET_ID if
        // it is absent.
        this.appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        // Initial load of every habit; the host calls onCreate before asking for counts or views.
        habitos = DatabaseManager.getAllHabitos(context);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //Os dados vão mudar
    @Override
    public void onDataSetChanged() {

        // Runs after the provider calls notifyAppWidgetViewDataChanged, so a tick made from the
        // widget shows up with the reloaded state.
        habitos = DatabaseManager.getAllHabitos(context);
        Log.i("Widget", "onDataSetChanged");

    }

    //Encerrar o widget
    @Override
    public void onDestroy() {

    }


    //número de itens
    @Override
    public int getCount() {
        return habitos.size();

    }

    //Qual view será cada item
    @Override
    public RemoteViews getViewAt(int position) {

        Log.i("Widget", "getViewAt");

        // The host passes positions from 0 to getCount() - 1, indexing the list loaded last.
        Habito habito = habitos.get(position);

        RemoteViews row = new RemoteViews(context.getPackageName(),
                R.layout.appwidget);

        row.setTextViewText(R.id.txt_name_habito_widget, habito.getName());


        //AÇÃO DO BOTÃO NA LISTVIEW

        Intent fillInIntent = new Intent();

        Bundle extras = new Bundle();
        extras.putString("idHabito", habito.getIdHabito());
        // Only the habit id is supplied here. At click time it merges with the provider's
        // template, which supplies the action and the widget id.
        fillInIntent.putExtras(extras);

        row.setOnClickFillInIntent(R.id.btn_widget_list, fillInIntent);

        //CASO TENHA HORA
        String hourNotification = habito.getHourNotification().split(";")[0];

        int color = ConfigResources.getColorResourceById(habito.getColorType());

        int icon = ConfigResources.getIconResourceById(habito.getIcon());

        // Only the part of getHourNotification before the first ';' is used. When that part is
        // "none", the hour view is removed with GONE so it takes no space.
        if (!hourNotification.equals("none")) {

            //CASO EXISTA HORA, IRA SER VISIVEL
            row.setTextViewText(R.id.txt_hora_habito_widget, ConfigResources.configTextHour(hourNotification));
            // The hour text uses the habit's color resource, which ConfigResources resolves from
            // getColorType.
            row.setTextColor(R.id.txt_hora_habito_widget, context.getResources().getColor(color));

        } else {
            row.setViewVisibility(R.id.txt_hora_habito_widget, View.GONE);

        }

        row.setImageViewResource(R.id.icon_lateral, icon);

        //BACKGROUND
        configBackgroundResource(color, row);

        //check days
        String[] split = habito.getDaysChecked().split(";");
        ArrayList<String> daysChecked = new ArrayList<>();
        // Each ';'-separated entry of getDaysChecked becomes one element, so initCheckCircles can
        // test each recent date by exact string match.
        Collections.addAll(daysChecked, split);

        initCheckCircles(daysChecked, color, row);

        //CIRCLE CHECK

        if (DatabaseManager.isCheckedNow(context, habito)) {

            // There are three outcomes. If isCheckedNow is true and the habit is checked, circle1
            // shows and the check group is hidden. If it is true and the habit is unchecked, the
            // check group shows in the habit color and circle1 turns INVISIBLE, keeping its space.
            // If isCheckedNow is false, the row looks the same as in the first case.
            if (DatabaseManager.isHabitCheck(habito)) {

                row.setViewVisibility(R.id.circle1, View.VISIBLE);
                row.setViewVisibility(R.id.viewGroup_check, View.GONE);

            } else {

                row.setViewVisibility(R.id.viewGroup_check, View.VISIBLE);
                // Index 7 paints the check image and its background rather than a day circle.
                configCircleResource(color, row, true, 7);
                row.setViewVisibility(R.id.circle1, View.INVISIBLE);

            }

        } else {

            row.setViewVisibility(R.id.circle1, View.VISIBLE);
            row.setViewVisibility(R.id.viewGroup_check, View.GONE);

        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Maps index 0 to 6 onto circle1 to circle7, using the circle resource for the color when
     * checked and circle_gray when not. Index 7 sets the two check images and does nothing when
     * unchecked. Any other index changes nothing.
     */
    private void configCircleResource(int color, RemoteViews row, boolean checked, int i) {

        int circleResourceCheck = ConfigResources.getCircleResourceByColor(color);

        switch (i) {
            case 0:

                if (checked) {

                    row.setImageViewResource(R.id.circle1, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle1, R.drawable.circle_gray);

                }
                break;
            case 1:

                if (checked) {

                    row.setImageViewResource(R.id.circle2, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle2, R.drawable.circle_gray);
                }
                break;
            case 2:

                if (checked) {

                    row.setImageViewResource(R.id.circle3, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle3, R.drawable.circle_gray);

                }
                break;
            case 3:

                if (checked) {

                    row.setImageViewResource(R.id.circle4, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle4, R.drawable.circle_gray);

                }
                break;
            case 4:

                if (checked) {

                    row.setImageViewResource(R.id.circle5, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle5, R.drawable.circle_gray);

                }
                break;
            case 5:

                if (checked) {

                    row.setImageViewResource(R.id.circle6, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle6, R.drawable.circle_gray);

                }
                break;
            case 6:

                if (checked) {

                    row.setImageViewResource(R.id.circle7, circleResourceCheck);

                } else {

                    row.setImageViewResource(R.id.circle7, R.drawable.circle_gray);

                }
                break;
            case 7:
                if (checked) {

                    row.setImageViewResource(R.id.circle_check_img, circleResourceCheck);
                    row.setImageViewResource(R.id.circle_check_background, circleResourceCheck);

                }
                break;
        }


    }


    /**
     * Needs getUltimateSevenDays to return at least seven entries. Entry i drives circle i+1: a
     * date found in checkList gives a colored circle and any other gives a gray one. Example: if
     * only entry 2 is in checkList, circle3 is colored and the other six are gray.
     */
    private void initCheckCircles(ArrayList<String> checkList, int color, RemoteViews row) {

        String[] sevenDaysNow = DateConfig.getUltimateSevenDays();

        if (checkList.contains(sevenDaysNow[0])) {

            configCircleResource(color, row, true, 0);

        } else {
            configCircleResource(color, row, false, 0);
        }

        if (checkList.contains(sevenDaysNow[1])) {

            configCircleResource(color, row, true, 1);

        } else {
            configCircleResource(color, row, false, 1);
        }

        if (checkList.contains(sevenDaysNow[2])) {

            configCircleResource(color, row, true, 2);

        } else {
            configCircleResource(color, row, false, 2);
        }

        if (checkList.contains(sevenDaysNow[3])) {

            configCircleResource(color, row, true, 3);

        } else {
            configCircleResource(color, row, false, 3);
        }

        if (checkList.contains(sevenDaysNow[4])) {

            configCircleResource(color, row, true, 4);

        } else {
            configCircleResource(color, row, false, 4);
        }

        if (checkList.contains(sevenDaysNow[5])) {

            configCircleResource(color, row, true, 5);

        } else {
            configCircleResource(color, row, false, 5);
        }

        if (checkList.contains(sevenDaysNow[6])) {

            configCircleResource(color, row, true, 6);

        } else {
            configCircleResource(color, row, false, 6);
        }


    }

    private void configBackgroundResource(int color, RemoteViews row) {

        // ConfigResources picks the border drawable for the color, and it becomes the row's
        // background image.
        int bordaResourceByColor = ConfigResources.getBordaResourceByColor(color);
        row.setImageViewResource(R.id.borda_fundo_widget, bordaResourceByColor);


    }

    //Loadingview, o widget enquanto o getViewAt se prepara
    @Override
    public RemoteViews getLoadingView() {
        Log.i("Widget", "getLoadingView");
        // Shown in a row's place until that row's getViewAt returns.
        return (new RemoteViews(context.getPackageName(),
                R.layout.appwidgetloading));
    }

    //tem Widgets diferentes?
    @Override
    public int getViewTypeCount() {
        // Every row uses the appwidget layout, so one view type covers them all.
        return 1;
    }

    //O id de cada item é a sua posição
    @Override
    public long getItemId(int position) {

        return (position);
    }

    //Os ids são posições, não estáveis: a lista muda quando um hábito sai ou muda de ordem
    @Override
    public boolean hasStableIds() {

        return (false);
    }


}
