/*
 * Turns each incoming push message into a system notification that opens MainActivity when tapped,
 * and records refreshed registration tokens. onMessageReceived builds the pending intent and
 * copies title and body from the message's notification payload. It then sets vibration, lights,
 * sound and icons, registers the notification channel on Android 8.0 and later, and posts the
 * result. The channel id given to the builder and the one registered must match, or devices on 8.0
 * and later will not show the notification.
 */
package com.jalvalin.bussinesscardscanner.pro.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String REG_TOKEN = "REG_TOKEN";
    /**
     * Last token passed to onNewToken, held only for this service instance; nothing else in this
     * class reads it.
     */
    String recent_token;

    @Override
    public void onNewToken(String token) {
        recent_token = token;
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP makes a tap reuse an existing MainActivity in the task and finish the
        // activities above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // FLAG_ONE_SHOT lets the pending intent fire only once, and request code 0 means every
        // message uses the same pending-intent slot.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        // The channel id here must equal the id registered below, since on Android 8.0 and later a
        // notification aimed at an unregistered channel is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_channel_of_business_card");

        // Title
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification payload, so title and body fall back to null
        // instead of throwing.
        notificationBuilder.setContentTitle(notification != null ? notification.getTitle() : null);

        // Vibration
        notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        // Lights
        notificationBuilder.setLights(Color.RED, 3000, 3000);

        // Sound
        notificationBuilder.setSound(defaultSoundUri);

        //Body
        notificationBuilder.setContentText(notification != null ? notification.getBody() : null);

        // Auto cancel
        notificationBuilder.setAutoCancel(true);

        // Icon
        notificationBuilder.setSmallIcon(R.drawable.notificationiconsmall);

        // Large icon
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.mipmapnotification));

        // Set intent
        notificationBuilder.setContentIntent(pendingIntent);

        // The notification is posted with id 0, so each new message replaces the one still on
        // screen instead of adding another.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (notificationManager != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not duplicate it, so running this on
            // every message keeps a single channel.
            NotificationChannel channel = new NotificationChannel("default_channel_of_business_card", "BUSINESS_CARD_CHANNEL", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("BUSINESS CARD SCANNER NOTIFICATIONS");

            // Create channel
            notificationManager.createNotificationChannel(channel);
        }


        // Show notification
        notificationManager.notify(0, notificationBuilder.build());

    }

}
