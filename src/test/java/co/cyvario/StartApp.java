/*
 * Boots the splash screen, follows each screen it starts until one starts no other, lays that last
 * screen out at 1080 by 1920, and prints its class, title and view tree.
 */
package co.cyvario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.cyvario.activities.SpalashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as the launcher does (README: the start command) and prints the screen it lands on.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SpalashScreen.class).setup().get();
        Intent next;
        // getNextStartedActivity consumes the recorded intent, so the loop stops at the first
        // screen that starts nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // The intent is passed along so the next screen sees the extras it was started with.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // Adapter-backed lists create their rows only during layout, so without this step their
        // children would not be printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.findViewById(android.R.id.content), "");
    }

    private void print(View view, String indent) {
        // Views without an id (NO_ID is -1) get no name, since a resource name lookup would fail
        // for them.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Covers every TextView subclass, such as buttons, so their labels print too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
