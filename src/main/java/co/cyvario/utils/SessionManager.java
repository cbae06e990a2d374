/*
 * Reads the user's role and two notification lists from shared preferences, each stored as a JSON
 * string and parsed with Gson. Each add method reads the whole list, appends one item and writes
 * the whole list back under the same key. getInstance builds a new SessionManager on every call.
 */
package co.cyvario.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.cyvario.models.AllNotificationArray;
import co.cyvario.models.CampusNotificationArray;
import co.cyvario.models.UserClgRole;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SessionManager {

    // Saved by the sign-in, which is not part of this app: {"role":"13"}
    public static final String USER_CLG_ROLE = "USER_CLG_ROLE";
    public static final String ALL_APP_NOTIFICATION = "ALL_APP_NOTIFICATION";
    public static final String CAMPUS_NOTIFICATION = "CAMPUS_NOTIFICATION";

    /**
     * The same QuestinPreferences file that the list methods reach through their context argument.
     */
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public SessionManager(Context context) {
        preferences = Utils.getSharedPreference(context);
    }

    public static SessionManager getInstance(Context context) {
        return new SessionManager(context);
    }

    public UserClgRole getUserClgRole() {
        // With nothing saved, the default null makes Gson return null, so callers get null rather
        // than an empty role.
        return gson.fromJson(preferences.getString(USER_CLG_ROLE, null), UserClgRole.class);
    }

    public ArrayList<AllNotificationArray> getAllAppNotification(Context context) {
        ArrayList<AllNotificationArray> list = gson.fromJson(Utils.getSharedPreference(context).getString(ALL_APP_NOTIFICATION, null),
                new TypeToken<ArrayList<AllNotificationArray>>() {
                }.getType());
        // A missing key gives null from Gson, which is turned into an empty list so callers can
        // add to it.
        return list == null ? new ArrayList<AllNotificationArray>() : list;
    }

    public void addAllAppNotification(Context context, AllNotificationArray notification) {
        ArrayList<AllNotificationArray> list = getAllAppNotification(context);
        list.add(notification);
        // Adding two notifications in turn stores a two-element JSON array, and the same
        // notification added twice appears twice. apply updates memory at once and writes to disk
        // later.
        Utils.getSharedPreference(context).edit().putString(ALL_APP_NOTIFICATION, gson.toJson(list)).apply();
    }

    public ArrayList<CampusNotificationArray> getCampusNotification(Context context) {
        ArrayList<CampusNotificationArray> list = gson.fromJson(Utils.getSharedPreference(context).getString(CAMPUS_NOTIFICATION, null),
                new TypeToken<ArrayList<CampusNotificationArray>>() {
                }.getType());
        return list == null ? new ArrayList<CampusNotificationArray>() : list;
    }

    public void addCampusNotification(Context context, CampusNotificationArray notification) {
        ArrayList<CampusNotificationArray> list = getCampusNotification(context);
        list.add(notification);
        Utils.getSharedPreference(context).edit().putString(CAMPUS_NOTIFICATION, gson.toJson(list)).apply();
    }
}
