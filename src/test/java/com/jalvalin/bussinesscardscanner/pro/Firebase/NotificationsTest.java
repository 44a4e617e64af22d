/*
 * Robolectric tests that FCM messages and Alarm_Receiver post notifications on their channels and
 * that tapping them opens MainActivity. Notifications are read back from the shadow
 * NotificationManager by id, and tap sends one's content PendingIntent and returns the activity
 * intent it started. The alarm test then builds MainActivity from that intent, finds the plans
 * dialog among the shown dialogs, and checks that a second alarm posts nothing after the first was
 * cancelled.
 */
package com.jalvalin.bussinesscardscanner.pro.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvalin.bussinesscardscanner.pro.Activities.MainActivity;
import com.jalvalin.bussinesscardscanner.pro.AppHost;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.jalvalin.bussinesscardscanner.pro.Utils.Alarm_Receiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push messages and the one-time pro notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Starts the Firebase provider, among others, and clears Firebase instances after each test.
     */
    @Rule public AppHost host = new AppHost();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The system NotificationManager, whose shadow keeps every posted notification by id.
     */
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Taps the notification: sends its PendingIntent and returns the activity intent it started. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the PendingIntent records the activity start on the application, so the intent
        // is read from the application's shadow, not from an activity's.
        notification.contentIntent.send();
        return shadowOf(context).getNextStartedActivity();
    }

    /** A message FCM hands to the service becomes a notification on its channel that opens MainActivity. */
    @Test
    public void pushMessage_postsNotificationOpeningMain() throws Exception {
        // The service is built and created by Robolectric, then given a token, as FCM does first.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        // The title and body keys carry the text the notification must show.
        Bundle data = new Bundle(); // a notification message as FCM hands it over
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New feature");
        data.putString("gcm.n.body", "Scan both sides of a card");
        service.onMessageReceived(new RemoteMessage(data));

        // The push notification is posted under id 0, on a channel the service creates.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("default_channel_of_business_card", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("default_channel_of_business_card"));
        assertEquals("New feature", shadowOf(notification).getContentTitle().toString());
        assertEquals("Scan both sides of a card", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(), tap(notification).getComponent().getClassName());
    }

    /** The alarm posts the pro notification once; tapping it opens MainActivity with the pro dialog. */
    @Test
    public void alarm_postsProNotificationOnce() throws Exception {
        // The alarm needs nothing in its intent; it posts under id 33 on the pro channel.
        new Alarm_Receiver().onReceive(context, new Intent());
        Notification notification = shadowOf(manager).getNotification(33);
        assertEquals("default_channel_of_business_card_pro_notification", notification.getChannelId());
        assertEquals("Try Business Card Scanner Pro", shadowOf(notification).getContentTitle().toString());

        Intent opened = tap(notification);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Starting MainActivity from the tapped intent shows the plans dialog, found by its
        // lifetime price view among all the dialogs shown.
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        Dialog pro = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.lifeTimePlanPriceText) != null) pro = dialog;
        }
        assertNotNull(pro);
        assertEquals(true, pro.isShowing());

        // Even with the first notification cleared, a second alarm posts nothing under id 33.
        manager.cancelAll();
        new Alarm_Receiver().onReceive(context, new Intent());
        assertNull(shadowOf(manager).getNotification(33));
    }
}
