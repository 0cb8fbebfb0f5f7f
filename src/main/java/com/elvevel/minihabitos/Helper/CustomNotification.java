/*
 * Builds and posts a notification with a custom RemoteViews layout, using icon and color ids that
 * ConfigResources turns back into drawables. createNotification first registers the channel, then
 * fills the layout, then picks what a tap does: nothing is set when the habit id is "none",
 * premium users get a broadcast carrying the habit id, and everyone else opens MainActivity. Every
 * call posts under the same notification id, so a new notification replaces the one shown before.
 * After posting, it hands the vibracao value to VibrationManager.
 */
package com.elvevel.minihabitos.Helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.R;

public class CustomNotification {

    /**
     * Channel id passed to both the NotificationChannel and the builder; on API 26 and later they
     * must match for the notification to be shown.
     */
    public static final String CHANNEL_ID = "QIChannelMiniHabitos";
    /**
     * Fixed request code for the broadcast PendingIntent. With FLAG_CANCEL_CURRENT, each new
     * notification cancels the previous pending broadcast and carries the current idHabito extra.
     */
    public static final int REQUEST_CODE = 123;

    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    private static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Channel vibration is turned off; the only vibration requested here is the
            // VibrationManager call after posting.
            channel.enableVibration(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * ic and idColor are ConfigResources ids (icons 1–15, colors 1–14), not resource ids;
     * out-of-range values fall back to ic_fitness and blue. IDHabito must be non-null because
     * equals is called on it.
     */
    public static void createNotification(Context context, String titulo, String corpo, int ic, int vibracao, String IDHabito, int idColor) {

        createNotificationChannel(context);

        // Criando a Notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Constant id, so posting again replaces the notification currently shown rather than
        // adding another.
        final int notificationId = 5;

        int colorIdRes = ConfigResources.getColorResourceById(idColor);
        int icone = ConfigResources.getIconResourceById(ic);

        Intent intent = new Intent(context, HabitoService.class);
        intent.putExtra("idHabito", IDHabito);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Construtor para abrir activity
        Intent intent_abrir = new Intent(context, MainActivity.class);
        PendingIntent pendIntentAbrir = PendingIntent.getActivity(context, 0, intent_abrir, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

        // Both drawables come from the resolved color resource. Example: idColor 2 gives
        // R.color.red, then circle_red and borda_redonda_red.
        int img_circle = ConfigResources.getCircleResourceByColor(colorIdRes);
        int img_marca = ConfigResources.getBordaResourceByColor(colorIdRes);

        contentView.setTextViewText(R.id.txt_notification_title, titulo);
        contentView.setTextViewText(R.id.txt_notification, corpo);
        contentView.setImageViewResource(R.id.img_icon, icone);
        contentView.setImageViewResource(R.id.img_circle, img_circle);
        contentView.setImageViewResource(R.id.img_marcar, img_marca);

        // Read before building because it decides whether the vg_marcar area is shown and whether
        // a tap sends the broadcast or opens the app.
        boolean isPremium = PreferencesUserPremium.isUserPremium(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // "none" means no habit is attached: no content intent is set and vg_marcar keeps the
        // visibility the layout defines.
        if (IDHabito.equals("none")) {
            builder.setContentTitle(titulo)
                    .setContentText(corpo)
                    .setSmallIcon(icone)
                    .setAutoCancel(true)
                    .setCustomBigContentView(contentView)
                    .setContent(contentView);
        } else if (isPremium) {
            // Premium path: the marcar area is shown and a tap fires pendingIntent, the broadcast
            // to HabitoService with the habit id.
            contentView.setViewVisibility(R.id.vg_marcar, View.VISIBLE);
            builder.setContentTitle(titulo)
                    .setContentText(corpo)
                    .setSmallIcon(icone)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setCustomBigContentView(contentView)
                    .setContent(contentView);

        } else {
            // Non-premium path: the marcar area is hidden and a tap opens MainActivity instead.
            contentView.setViewVisibility(R.id.vg_marcar, View.GONE);
            builder.setContentTitle(titulo)
                    .setContentText(corpo)
                    .setSmallIcon(icone)
                    .setAutoCancel(true)
                    .setContentIntent(pendIntentAbrir)
                    .setCustomBigContentView(contentView)
                    .setContent(contentView);

        }

        // Notification ID can be used to access
        // further notification.
        notificationManager.notify(notificationId, builder.build());

        // Ativando vibração
        VibrationManager.start(context, vibracao);
    }
}
