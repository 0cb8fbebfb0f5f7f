package com.elvevel.minihabitos.Helper;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

import com.elvevel.minihabitos.Activity.AlarmActivity;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Model.Habito;

/**
 * Job started by SheduleTask. Each run schedules the next alarm first, then decides whether to
 * alert for this one; a deleted habit's run alerts nothing and cancels the next.
 */
public class ServiceAlarmNotification extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        String title = params.getExtras().getString("title");
        String txtNotification = params.getExtras().getString("txtNotification");
        String daysOfWeek = params.getExtras().getString("daysOfWeek");
        String hour = params.getExtras().getString("hour");
        String idHabito = params.getExtras().getString("idHabito");
        int iconId = params.getExtras().getInt("iconId");
        int color = params.getExtras().getInt("color");
        // Stays 1 when "hour" has no second field after ';'.
        int tipoNotificacao = 1;

        // A second field after ';' is the notification type; if not numeric, parseInt throws. A
        // null "hour" throws before any rescheduling happens.
        String [] arrayHour = hour.split(";");
        if(arrayHour.length > 1){
            tipoNotificacao = Integer.parseInt(arrayHour[1]);
        }

        // The full "hour" is passed on, so the next scheduled run keeps the notification type.
        SheduleTask.createSheduleTask(
                getBaseContext(),
                title,
                txtNotification,
                idHabito,
                daysOfWeek,
                hour,
                iconId,
                color
        );

        Habito habito = DatabaseManager.getHabito(getBaseContext(),idHabito);

        if(habito.getIdHabito() == null){//habito ja foi deletado do banco
            // A deleted habit gets no alert, and the run scheduled above is cancelled.
            SheduleTask.cancelJobShedule(idHabito, getBaseContext());
        }else{
            // Alerts only when the habit is due now and has not been checked yet.
            if(DatabaseManager.isCheckedNow(getBaseContext(),habito)){

                if(!DatabaseManager.isHabitCheck(habito)){

                    if(tipoNotificacao <= 5){
                        CustomNotification.createNotification(
                                getBaseContext(),
                                title,
                                txtNotification,
                                iconId,
                                tipoNotificacao,
                                idHabito,
                                color);
                    }else{

                        Intent alarmIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                        alarmIntent.putExtra("id",idHabito);
                        // Request code 0 with FLAG_UPDATE_CURRENT means every habit shares one
                        // PendingIntent, and the latest "id" extra replaces any earlier one.
                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(
                                        getBaseContext(),
                                        0,
                                        alarmIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        }
        // False means all work ended inside onStartJob, so no jobFinished call is expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i("jobShedule","onStop");
        // False asks the system not to retry a stopped job; later runs come only from the
        // createSheduleTask call above.
        return false;
    }
}
