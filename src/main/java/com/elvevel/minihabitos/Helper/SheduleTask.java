/*
 * Schedules and cancels one JobScheduler job per habit, and the job id comes from the habit id.
 * createSheduleTask puts the notification data into a PersistableBundle and asks for
 * ServiceAlarmNotification to run after a delay that DateConfig computes from the days and the
 * time. cancelJobShedule removes the job with the same id. Both methods derive the id the same
 * way, so scheduling a habit again replaces its pending job, and cancelling by habit id reaches
 * that job.
 */
package com.elvevel.minihabitos.Helper;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

public class SheduleTask  {


    public static void createSheduleTask(
            Context context,
            String title,
            String txtNotification,
            String idHabito,
            String daysOfWeek,
            String hour,
            int iconId,
            int color
    ) {

        int jobId= createJObId(idHabito);
        // The delay uses only the part before ';'. The full "hour" goes into the bundle so the
        // service can read the notification type.
        long delay = DateConfig.diffTimeBetweenDays(daysOfWeek,hour.split(";")[0]);
        Log.i("notificacao","delay: "+delay);

        ComponentName componentName = new ComponentName(context, ServiceAlarmNotification.class);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("title",title);
        bundle.putString("txtNotification",txtNotification);
        bundle.putInt("iconId",iconId);
        bundle.putString("idHabito",idHabito);
        bundle.putString("daysOfWeek",daysOfWeek);
        bundle.putString("hour",hour);
        bundle.putInt("color",color);

        // The minimum latency and the override deadline get the same delay, so the job is asked to
        // run at that moment rather than within a window.
        JobInfo info = new JobInfo.Builder(jobId,componentName)
                .setMinimumLatency(delay)
                .setOverrideDeadline(delay)
                .setExtras(bundle)
            .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(info);

    }

    public static void cancelJobShedule(String idHabito, Context context){

        int idJob = createJObId(idHabito);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(idJob);

    }

    /**
     * Removes every "hb" and parses what remains, so "hb4521" gives job id 4521. Any other
     * non-digit character makes parseInt throw NumberFormatException, and a null id throws
     * NullPointerException.
     */
    private static int createJObId(String idHabito){
        idHabito = idHabito.replace("hb","");
        return Integer.parseInt(idHabito);
    }

}
