/*
 * Receives push messages from Firebase, updates static unread counters and the launcher badge, and
 * routes each message one of two ways. A data payload whose "message" string contains a quoted
 * "type" key is parsed as a chat message and handed to the chat or group-chat handler. Other
 * messages are read by their "type" and "id" data fields, saved through SessionManager and shown
 * as a system notification that opens a screen chosen by type. onMessageReceived stores the type
 * in an instance field before calling handleNotification, which reads that field to pick the
 * target activity, so the two must run in that order.
 */
package co.cyvario.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import co.cyvario.R;
import co.cyvario.activities.NewsAnonocment;
import co.cyvario.activities.SpalashScreen;
import co.cyvario.campusfeedsection.AllCampusFeeds;
import co.cyvario.models.AllNotificationArray;
import co.cyvario.models.CampusNotificationArray;
import co.cyvario.models.chat.SendMessageModel;
import co.cyvario.models.fcm.FcmChatModel;
import co.cyvario.models.fcm.FcmGroupChatModel;
import co.cyvario.teacher.TeacherCourseModule;
import co.cyvario.utils.SessionManager;
import co.cyvario.utils.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every path first requires a college role on the current session; the notification path also
 * relies on the Gson and type fields set at the start of each message.
 */
public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";
    /**
     * Static counters are shared by every instance of the service and can be read or reset from
     * other classes; each one is only raised here when it is zero or above.
     */
    public static int counter;
    public static int singlechat;
    /**
     * Counts classes, exam, assignment, courses, news and untyped messages, but not campus feed
     * items, which only raise college_feeds.
     */
    public static int All_App_Notification;
    public static int college_Allfeeds;
    public static int college_news;
    public static int college_exam;
    public static int college_classroom;
    public static int college_feeds;
    public static int college_assignment;
    public static int college_class;
    String QUESTIN_NOTIFICATION = "co.cyvario";
    /**
     * Set by handleNotification for each message and then wrapped in the PendingIntent of the
     * posted notification.
     */
    Intent intent;
    SessionManager sharedPreference;
    List<SendMessageModel> adminNotificationList;
    private Gson gson;
    /**
     * Per-message values copied from the data payload by onMessageReceived; they stay on the
     * instance until the next message overwrites them.
     */
    String notificationType;
    String notificationId;
    String campuscategory;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Created per message before either chat handler runs, since both deserialize with it.
        gson = new Gson();
        // Messages are dropped when there is no college role, and also when the role string is
        // exactly "27"; matches tests the whole string as a pattern.
        if (SessionManager.getInstance(this).getUserClgRole() != null && !(SessionManager.getInstance(this).getUserClgRole().getRole().matches("27"))) {
            String messageBody = remoteMessage.getData().get("message");
            // A payload without a "message" entry produces no badge change and no notification.
            if (messageBody == null) return;
            Log.e(TAG, "onMessageReceived1: " + remoteMessage.getData().toString());
            // The badge is bumped before the payload is classified, so chat messages and ignored
            // types also raise it.
            if (counter >= 0) {
                counter++;
                Utils.setBadge(getApplicationContext(), counter);
            }

            // This is a plain substring test, so a notification body that happens to contain the
            // quoted word type is also treated as chat JSON.
            if (messageBody.contains("\"type\"")) {
                try {
                    JSONObject jsonObject = new JSONObject(messageBody);
                    // getInt throws JSONException when "type" is missing or not a number, which
                    // lands in the catch below and drops the message.
                    int chatType = jsonObject.getInt("type");
                    // singlechat is incremented for any parsed type, including values other than 1
                    // and 2, which reach no handler.
                    if (singlechat >= 0) {
                        singlechat++;
                        switch (chatType) {
                            case 1:
                                handleChatMessage(messageBody);
                                break;
                            case 2:
                                handleGroupChatMessage(messageBody);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure is only printed; the badge has already been incremented for
                    // this message.
                    e.printStackTrace();
                }
            } else {
                // Stored in fields rather than locals because handleNotification reads
                // notificationType again to choose the screen.
                notificationType = remoteMessage.getData().get("type");
                notificationId = remoteMessage.getData().get("id");
                Log.e(TAG, "onMessageReceived2: " + messageBody + notificationType + notificationId);
                // A non-null type that matches none of the branches below is counted on the badge
                // but never shown or saved.
                if (notificationType!=null) {
                    // For each typed branch, a counter below zero skips both the count and the
                    // notification, since handleNotification is inside the guard.
                    if (notificationType.matches("college_news")) {
                        if (college_news >= 0) {
                            college_news++;
                            All_App_Notification++;
                            Log.e(TAG, "onMessageReceivednewsannounce: " + messageBody + notificationType
                                    + notificationId + campuscategory);
                            handleNotification(messageBody);
                        }
                    } else if (notificationType.matches("classes")) {
                        if (college_class >= 0) {
                            college_class++;
                            All_App_Notification++;
                            college_classroom++;
                            handleNotification(messageBody);
                        }
                    } else if (notificationType.matches("exam")) {
                        if (college_exam >= 0) {
                            college_exam++;
                            All_App_Notification++;
                            college_classroom++;
                            handleNotification(messageBody);
                        }
                    } else if (notificationType.matches("assignment")) {
                        if (college_assignment >= 0) {
                            college_assignment++;
                            All_App_Notification++;
                            college_classroom++;
                            handleNotification(messageBody);
                        }
                    } else if (notificationType.matches("campus_feed")) {
                        if (college_feeds >= 0) {
                            college_feeds++;
                            // college_Allfeeds mirrors college_feeds after each increment, so with
                            // college_feeds at 2 both become 3.
                            college_Allfeeds = college_feeds;

                            // The category is kept only for logging and is read only in the campus
                            // feed branch.
                            campuscategory = remoteMessage.getData().get("category");
                            Log.e(TAG, "onMessageReceivedcampusfeed: " + messageBody + notificationType
                                    + notificationId + campuscategory);
                            handleNotification(messageBody);
                        }
                    }else if (notificationType.matches("courses")) {
                        if (All_App_Notification >= 0) {
                            All_App_Notification++;
                            handleNotification(messageBody);
                        }
                    }
                } else {
                    // Without a type, the guard only affects counting; the notification is shown
                    // even if All_App_Notification is negative.
                    if (All_App_Notification >= 0) {
                        All_App_Notification++;
                    }
                    handleNotification(messageBody);
                }
            }
        }
    }

    private void handleNotification(String messageBody) {
        // The college_news check stands on its own, outside the else-if chain below, but none of
        // the later branches match that string, so its NewsAnonocment intent is kept.
        if (notificationType !=null){
            if (notificationType.matches("college_news")) {
                SaveAllAppNotification(messageBody);
                intent = new Intent(this, NewsAnonocment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // Campus feed items go to the campus list; news, courses, classes, exam and assignment
            // items are saved to the all-app list before the intent is built.
            if (notificationType.matches("courses")) {
                SaveAllAppNotification(messageBody);
                if (SessionManager.getInstance(this).getUserClgRole().getRole().matches("14")) {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else if (notificationType.matches("campus_feed")) {
                SaveAllCampusFeedNotification(messageBody);
                intent = new Intent(this, AllCampusFeeds.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (notificationType.matches("classes")) {
                SaveAllAppNotification(messageBody);
                if (SessionManager.getInstance(this).getUserClgRole().getRole().matches("14")) {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else if (notificationType.matches("exam")) {
                SaveAllAppNotification(messageBody);
                if (SessionManager.getInstance(this).getUserClgRole().getRole().matches("14")) {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else if (notificationType.matches("assignment")) {
                SaveAllAppNotification(messageBody);
                if (SessionManager.getInstance(this).getUserClgRole().getRole().matches("14")) {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent = new Intent(this, TeacherCourseModule.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        } else {
            // Untyped messages open the splash screen.
            SaveAllAppNotification(messageBody);
            intent = new Intent(this, SpalashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative;
        // a new id per message stops later notifications from replacing earlier ones unless two
        // arrive in the same millisecond.
        int notificationId = (int) System.currentTimeMillis();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request code 0 with FLAG_UPDATE_CURRENT means notifications that target the same
            // activity share one PendingIntent, so the latest intent replaces the earlier one for
            // all of them.
            PendingIntent pendingIntent = PendingIntent.getActivity(MessagingService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // From Android O a notification is only shown on a registered channel, so the channel
            // is built and registered before notify; registering an existing id again does not
            // create a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(QUESTIN_NOTIFICATION, "MyApp", NotificationManager.IMPORTANCE_HIGH);
            Notification notification = getNotificationBuilder(messageBody, pendingIntent, soundUri)
                    .setChannelId(QUESTIN_NOTIFICATION)
                    .build();
            // Both the channel registration and the notify call are skipped when the system
            // service lookup returns null.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(notificationId, notification);
            }
        } else {
            // Before Android O no channel exists, so the builder is used without a channel id.
            if (notificationManager != null) {
                Notification notification = getNotificationBuilder(messageBody,
                        PendingIntent.getActivity(MessagingService.this, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT), soundUri).build();
                notificationManager.notify(notificationId, notification);
            }
        }
    }

    private NotificationCompat.Builder getNotificationBuilder(String messageBody, PendingIntent pendingIntent, Uri soundUri) {
        // The full message body is both the one-line text and the expanded big-text style, and
        // auto-cancel removes the notification when it is tapped.
        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.appicon)
                .setContentTitle("Questin")
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
    }

    void handleChatMessage(String messageBody) {
        // sendBroadcast returns true only when at least one locally registered receiver matches
        // the action, such as an open chat screen.
        boolean isReceived = LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("ACTION_CHAT_MESSAGE_RECEIVED").putExtra("EXTRA_MESSAGE", messageBody));
        // With no receiver listening, the JSON body is mapped to FcmChatModel and stored through
        // Utils instead of being shown.
        if (!isReceived) {
            Utils.saveChatMessage(this, gson.fromJson(messageBody, FcmChatModel.class));
        }
    }

    private void handleGroupChatMessage(String messageBody) {
        // broadcast new received message; if no receiver is registered, store it instead
        boolean isReceived = LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("ACTION_GROUPCHAT_MESSAGE_RECEIVED").putExtra("EXTRA_MESSAGE", messageBody));
        if (!isReceived) {
            Utils.saveGroupChatMessage(this, gson.fromJson(messageBody, FcmGroupChatModel.class));
        }
    }

    /**
     * Builds the same notification as the three-argument version but sets no sound.
     */
    private NotificationCompat.Builder getNotificationBuilder(String messageBody, PendingIntent pendingIntent) {
        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.appicon)
                .setContentTitle("Questin")
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    /*******************************
     * Save campus feed notification data for use
     *********************************/
    private void SaveAllCampusFeedNotification(String messageBody) {
        // A new SessionManager is created on every save and kept in the field; the entry key is
        // the literal "id", not the payload's id value.
        sharedPreference = new SessionManager(this);
        CampusNotificationArray allNotification = new CampusNotificationArray("id", messageBody);
        sharedPreference.addCampusNotification(this, allNotification);
    }

    /*******************************
     * Save AllApp notification data for use
     *********************************/
    private void SaveAllAppNotification(String messageBody) {
        sharedPreference = new SessionManager(this);
        // Same storage pattern as the campus feed save, but the entry is added to the all-app
        // notification list.
        AllNotificationArray allNotification = new AllNotificationArray("id", messageBody);
        sharedPreference.addAllAppNotification(this, allNotification);
    }
}
