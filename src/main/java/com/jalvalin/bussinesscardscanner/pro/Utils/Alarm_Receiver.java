/*
 * Shows a one-time notification that invites the user to try the pro version when an alarm
 * broadcast arrives. onReceive checks a flag in the "alarm_preference" store. showNotification
 * builds the notification, registers its channel on Android O and later, and posts it. It then
 * sets that same flag to false, so later broadcasts post nothing until something sets the flag
 * back to true.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.R;

public class Alarm_Receiver extends BroadcastReceiver {
    /**
     * Reassigned on every broadcast, so it carries no state from one onReceive call to the next.
     */
    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        sharedPreferences = context.getSharedPreferences("alarm_preference", Context.MODE_PRIVATE);


        // A missing key counts as enabled, so the first broadcast after install shows the
        // notification.
        if (sharedPreferences.getBoolean("alarmprefrence", true)) {
            showNotification(context);

        }


    }


    public void showNotification(Context context) {

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent openproIntent = new Intent(context, MainActivity.class);
        //tells MainActivity to show the pro dialog when opened from this notification
        openproIntent.putExtra("showProDialogue", true);
        // Tapping the notification starts MainActivity through this PendingIntent, with request
        // code 111 and the showProDialogue extra set to true.
        PendingIntent pending = PendingIntent.getActivity(context, 111, openproIntent, 0);


        // This channel id must match the id registered further down, because on Android O and
        // later a notification is posted on the channel named here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_channel_of_business_card_pro_notification");
        builder.setSmallIcon(R.drawable.notificationiconsmall);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mipmapnotification));

        builder.setVibrate(new long[]{200, 200});
        builder.setLights(Color.RED, 3000, 3000);
        builder.setSound(sound);
        builder.setContentTitle("Try Business Card Scanner Pro");
        builder.setContentText("Get unlimited Card Scans, Contacts Sync, Export/import contacts and ad-free user experience for life.");
        builder.setContentIntent(pending);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);



        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Notification channels exist only from API 26. Creating a channel with an id that
            // already exists updates that channel rather than adding a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelid = "default_channel_of_business_card_pro_notification";
                NotificationChannel channel = new NotificationChannel(channelid,
                        "BUSINESS_CARD_CHANNEL_NOTIFICATION"
                        , NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("BUSINESS CARD SCANNER NOTIFICATIONS");
                manager.createNotificationChannel(channel);
            }

        }

        // The notification id is fixed at 33, so a repeat post replaces the earlier notification
        // instead of stacking a new one.
        manager.notify(33, builder.build());


        // Setting the flag to false after posting makes the notification one-shot: onReceive skips
        // showNotification until the flag is set to true again.
        SharedPreferences.Editor editor2 = context.getSharedPreferences("alarm_preference", Context.MODE_PRIVATE).edit();
        editor2.putBoolean("alarmprefrence", false);
        editor2.apply();


    }

}
