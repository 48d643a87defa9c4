/*
 * Builds, posts and cancels the app's notifications, and reports which activity or process is in
 * front. Consultation alerts go through showConsultationNotification, which recreates a
 * high-importance channel with a bundled sound. It then posts an insistent, full-screen,
 * custom-layout notification keyed by the consultation id, and any exception there falls back to
 * showNotificationWithImage. General messages use showNotificationWithImage or
 * showBackStackNotification on the default channel, each with a fresh id from
 * generateNotificationId. Every method is static and the class holds no fields.
 */
package com.tallevan.sehatkahani.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.NotificationChannels;
import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.entities.NotificationEntity;
import com.sehatkahani.app.R;

import org.jetbrains.annotations.NotNull;

import java.util.Date;
import java.util.List;

public abstract class NotificationHelper {

    /**
     * Does nothing below API 26, where channels do not exist. The sound argument is a raw resource
     * id turned into an android.resource URI, so it must name a resource in this package.
     */
    public static void createConsultationChannel(@NotNull NotificationManager manager, @NotNull Context context, int sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = AppUtils.getAppString(R.string.channel_id_consultation);
            String name = AppUtils.getAppString(R.string.channel_name_consultation);
            String desc = "This is Consultation Request Notification Channel";
            // Only the last setUsage call is kept, so these attributes carry USAGE_ALARM with a
            // sonification content type.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            Uri sounds = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
            NotificationChannel mChannel = NotificationChannels.createNotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(desc);
            mChannel.enableLights(true);
            // Configure the notification channel.
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setSound(sounds, audioAttributes);
            // Once a channel exists, recreating it under the same id does not change its sound,
            // vibration or lights; only the name and description update.
            manager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Clears every notification this app has posted, using the application context so no activity
     * is needed.
     */
    public static void cancelAllNotifications() {
        NotificationManager notificationManager = (NotificationManager)
                SehatKahaniApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * The null check skips the cancel when the service is unavailable.
     */
    public static void cancelNotification(int notificationId) {
        NotificationManager notifyManager = (NotificationManager)
                SehatKahaniApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager != null) {
            notifyManager.cancel(notificationId);
        }
    }

    /**
     * With showNotification false, this only cancels the notification whose id is the consultation
     * id. Otherwise it posts under that same id, so a repeat for one consultation replaces the
     * earlier notification instead of stacking.
     */
    public static void showConsultationNotification(@NotNull Context context, boolean showNotification, NotificationEntity notificationEntity, Intent intent) {
        try {
            PendingIntent notificationIntent;

            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            if (!showNotification) {
                notificationManager.cancel(notificationEntity.getConsultationId());
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Here the immutable flag is added from API R, while showNotificationWithImage
                    // adds it from API S. A fresh request code keeps this PendingIntent separate
                    // from earlier ones, so FLAG_UPDATE_CURRENT does not overwrite their extras.
                    notificationIntent = PendingIntent.getActivity(context, generateNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    notificationIntent = PendingIntent.getActivity(context, generateNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }


                // This deletes the channel named by channel_id_consultation and then creates one
                // named by consultation_notification_channel_id, which the notification is posted
                // on. Changed sound or vibration settings take effect only if both strings hold
                // the same value, because a surviving channel keeps its first settings.
                deleteConsultationChannel(notificationManager);

                // Create the consultation channel with the custom ringtone
                createConsultationChannelCompat(notificationManager, context);

                String sounds = "android.resource://" + context.getPackageName() + "/raw/iphone_trap_remix";
                Uri sound = Uri.parse(sounds);

                // One PendingIntent serves the content tap, the full-screen launch and the
                // layout's button. The collapsed and expanded views both come from
                // createRemoteViews, with different text sizes.
                Notification newMessageNotification = new NotificationCompat.Builder(context, AppUtils.getAppString(R.string.consultation_notification_channel_id))
                        .setSound(sound)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(AppUtils.getAppString(R.string.app_name))
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                        .setNumber(0)
                        .setContentText(notificationEntity.getMessage())
                        .setVibrate(new long[]{500, 500})
                        .setLights(android.graphics.Color.RED, 3000, 3000)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(createRemoteViews(context, notificationEntity, notificationIntent, true))
                        .setCustomBigContentView(createRemoteViews(context, notificationEntity, notificationIntent, false))
                        .setGroup(String.valueOf(notificationEntity.getConsultationId()))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setAutoCancel(false)
                        .setContentIntent(notificationIntent)
                        .setFullScreenIntent(notificationIntent, true)
                        .build();

                // FLAG_INSISTENT repeats the sound until the notification is cancelled or the
                // shade is opened. setAutoCancel(false) keeps it after a tap, so removal needs a
                // call with showNotification false or cancelNotification.
                newMessageNotification.flags |= Notification.FLAG_INSISTENT;

                // Without the POST_NOTIFICATIONS grant nothing is posted, yet the id and message
                // are still stored in AppPreferences below.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    notificationManager.notify(notificationEntity.getConsultationId(), newMessageNotification);
                }
                AppPreferences.addNotificationId(notificationEntity.getConsultationId());
                AppPreferences.setUserName(notificationEntity.getMessage());
            }

        } catch (Exception e) {
            // Any exception while building or posting falls back to a plain notification with the
            // entity's title and message, and that path honours the entity's mute flag.
            e.printStackTrace();
            showNotificationWithImage(context, notificationEntity.getTitle(), notificationEntity.getMessage(), intent, notificationEntity.isMuteNotifications(), null, null);
        }
    }

    /**
     * Builds the channel the consultation notification is posted on, with high importance, lights,
     * a nine-step vibration pattern and the bundled raw sound. NotificationManagerCompat skips
     * channel creation below API 26.
     */
    private static void createConsultationChannelCompat(@NonNull NotificationManagerCompat notificationManager, Context context) {
        String id = AppUtils.getAppString(R.string.consultation_notification_channel_id);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        String name = AppUtils.getAppString(R.string.channel_name_consultation);
        String description = "This is Consultation Request Notification Channel";
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();
        String sounds = "android.resource://" + context.getPackageName() + "/raw/iphone_trap_remix";
        Uri uri = Uri.parse(sounds);
        NotificationChannelCompat.Builder mChannel = new NotificationChannelCompat.Builder(id, importance)
                .setName(name)
                .setDescription(description)
                .setSound(uri, audioAttributes)
                .setLightsEnabled(true)
                .setVibrationEnabled(true)
                .setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


        notificationManager.createNotificationChannel(mChannel.build());
    }

    /**
     * Removes the channel named by the channel_id_consultation string, the same id that
     * createConsultationChannel registers.
     */
    private static void deleteConsultationChannel(@NonNull NotificationManagerCompat notificationManager) {
        notificationManager.deleteNotificationChannel(AppUtils.getAppString(R.string.channel_id_consultation));
    }

    /**
     * Shorthand for showNotificationWithImage with no picture and no chat id, so a new group key
     * is generated.
     */
    public static void showNotification(final Context ctx, String title, String msg, Intent intent, boolean mute) {
      showNotificationWithImage(ctx, title, msg, intent, mute, null, null);
    }

    /**
     * Returns without posting when muted or when ctx is null. Each call posts under a new id, so
     * messages stack rather than replace each other unless two generated ids collide.
     */
    public static void showNotificationWithImage(final Context ctx, String title, String msg, Intent intent, boolean mute, Bitmap image, String chatId) {
        if (mute) {
            return;
        }

        if (ctx == null) {
            return;
        }

        final NotificationCompat.Builder notificationBuilder;

        PendingIntent notificationIntent;

        // From API level S, PendingIntent mutability must be declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationIntent = PendingIntent.getActivity(ctx, generateNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            notificationIntent = PendingIntent.getActivity(ctx, generateNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // With no chatId, a generated number becomes the group key and the notification sits in a
        // group of its own. Passing a chat id groups that chat's messages together.
        if (chatId == null) {
            chatId = String.valueOf(generateNotificationId());
        }
        notificationBuilder = new NotificationCompat.Builder(ctx)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(notificationIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setGroup(chatId);
        if (image != null) {
            // A picture replaces the big-text style set above, so the expanded view shows the
            // image instead of the full message.
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }

        final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder was created without a channel, so the channel id is set here. From API 26, a
        // notification with no channel is not shown.
        notificationBuilder.setChannelId(AppUtils.getAppString(R.string.channel_id));
        notificationBuilder.setNumber(0);
        notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
        applyDefaultStyle(notificationBuilder, ctx);

        final Notification notification = notificationBuilder.build();

        // The id is generated again here, separately from the request code and group key, so the
        // three numbers may differ.
        notificationManager.notify(generateNotificationId(),
                notification);
    }

    /**
     * Posts a notification titled with the app name. Tapping it starts MainActivity and then the
     * given intent's activity on top of it, so going back returns to MainActivity. Returns early
     * on mute or a null ctx.
     */
    public static void showBackStackNotification(final Context ctx, String msg, Intent intent, boolean mute) {
        if (mute) {
            return;
        }
        if (ctx == null) {
            return;
        }
        final NotificationCompat.Builder notificationBuilder;

        Intent backStakIntent = new Intent(SehatKahaniApplication.getAppContext(), MainActivity.class);
        backStakIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent notificationIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_CANCEL_CURRENT cancels any matching PendingIntent before creating this one. The
            // intents are started in array order, which places the given intent above
            // MainActivity.
            notificationIntent = PendingIntent.getActivities(SehatKahaniApplication.getAppContext(), NotificationHelper.generateNotificationId(), new Intent[]{backStakIntent,intent},
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            notificationIntent = PendingIntent.getActivities(SehatKahaniApplication.getAppContext(), NotificationHelper.generateNotificationId(), new Intent[]{backStakIntent, intent},
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }


        final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder = new NotificationCompat.Builder(ctx)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(notificationIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(AppUtils.getAppString(R.string.app_name))
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setGroup(String.valueOf(generateNotificationId()));

        final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder.setChannelId(AppUtils.getAppString(R.string.channel_id));
        notificationBuilder.setNumber(0);
        notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
        applyDefaultStyle(notificationBuilder, ctx);

        final Notification notification = notificationBuilder.build();

        notificationManager.notify(generateNotificationId(),
                notification);
    }

    /**
     * Fills layout_notification with the launcher icon and the message, and wires its button to
     * the same PendingIntent as the content. The collapsed view uses 12sp for the message and
     * button. The expanded view uses 17sp for the message and leaves the button at the layout's
     * size.
     */
    @NonNull
    private static RemoteViews createRemoteViews(@NonNull Context context, @NonNull NotificationEntity notificationEntity, PendingIntent notificationIntent, boolean collapsed) {
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        // The icon is decoded on each call, so a consultation notification decodes it twice, once
        // per view.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Controlled to set notification icon
        notificationLayout.setBitmap(R.id.icon, "setImageBitmap", bitmap);
        // Controlled to set notification description
        notificationLayout.setCharSequence(R.id.subtitle, "setText", notificationEntity.getMessage());
        if (!collapsed) {
            notificationLayout.setTextViewTextSize(R.id.subtitle, TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            notificationLayout.setTextViewTextSize(R.id.subtitle, TypedValue.COMPLEX_UNIT_SP, 12);
            notificationLayout.setTextViewTextSize(R.id.btn, TypedValue.COMPLEX_UNIT_SP, 12);
        }
        notificationLayout.setOnClickPendingIntent(R.id.btn, notificationIntent);
        return notificationLayout;
    }

    /**
     * Takes the last five digits of the current epoch milliseconds, so ids run from 0 to 99999 and
     * repeat every 100 seconds. A time ending in 04217 gives 4217, and two calls in the same
     * millisecond return the same id.
     */
    private static int generateNotificationId() {
        String id = String.valueOf(new Date().getTime());
        return Integer.valueOf(id.substring(id.length() - 5));
    }

    /**
     * Returns false only when some process at foreground importance lists this package; a null
     * process list leaves the result true.
     */
    public static boolean isAppInBackground(final Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * getRunningTasks(1) returns at most the top task, and on current Android only this app's own
     * tasks; get(0) throws on an empty list. The check compares an exact class name string, so it
     * must match the activity's real name.
     */
    public static boolean isCallingActivityOnTop(@NotNull Context context) {
        ActivityManager am = (ActivityManager)
                (context).getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        return runningTaskInfo.get(0).topActivity.getClassName().equals("com.tallevan.sehatkahani.activities.CallingActivity");
    }

    /**
     * Also true when the chat activity is the task's base, so an activity opened on top of the
     * chat screen still counts.
     */
    public static boolean isChatActivityOnTop(@NotNull Context context) {
        ActivityManager am = (ActivityManager)
                (context).getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        return runningTaskInfo.get(0).topActivity.getClassName().equals("com.tallevan.sehatkahani.activities.ChatMessageActivity") ||
                (runningTaskInfo.get(0).baseActivity != null && runningTaskInfo.get(0).baseActivity.getClassName().equals("com.tallevan.sehatkahani.activities.ChatMessageActivity"));
    }

    /**
     * The same top-task check, matching MainActivity only as the top activity and not as the base.
     */
    public static boolean isMainActivityOnTop(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        return runningTaskInfo.get(0).topActivity.getClassName().equals("com.tallevan.sehatkahani.activities.MainActivity");
    }

    public static boolean isIncomingCallActivityOnTop(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        return runningTaskInfo.get(0).topActivity.getClassName().equals("com.tallevan.sehatkahani.activities.IncomingCallActivity");
    }

    /**
     * True when the class name held in UCROP_ACTIVITY_FULL_NAME or PICK_PHOTO_ACTIVITY_FULL_NAME
     * is the top or base activity of the top task.
     */
    public static boolean isCropOrPickerOnTop(@NotNull Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        return componentInfo.getClassName().equals(context.getString(R.string.UCROP_ACTIVITY_FULL_NAME)) ||
                (runningTaskInfo.get(0).baseActivity != null && runningTaskInfo.get(0).baseActivity.getClassName().equals(context.getString(R.string.UCROP_ACTIVITY_FULL_NAME))) ||
                componentInfo.getClassName().equals(context.getString(R.string.PICK_PHOTO_ACTIVITY_FULL_NAME))||
                (runningTaskInfo.get(0).baseActivity != null && runningTaskInfo.get(0).baseActivity.getClassName().equals(context.getString(R.string.PICK_PHOTO_ACTIVITY_FULL_NAME)));
    }

    /**
     * Cancels only the two fixed ids 101 and 144; notifications posted under any other id stay.
     */
    public static void cancelCallNotifications(@NotNull Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
        notificationManager.cancel(144);
    }

    /**
     * Sets the launcher small icon again and tints with colorPrimary. Both callers apply this
     * after their own settings, so it overrides any earlier small icon.
     */
    private static void applyDefaultStyle(@NotNull NotificationCompat.Builder
                                                  notificationBuilder, @NotNull Context context) {
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

}
