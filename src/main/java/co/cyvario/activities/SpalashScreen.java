/*
 * Shows the splash layout and at once moves on to ProfileDash.
 */
package co.cyvario.activities;

import android.content.Intent;
import android.os.Bundle;

import co.cyvario.R;
import co.cyvario.studentprofile.ProfileDash;
import co.cyvario.utils.BaseAppCompactActivity;

public class SpalashScreen extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalash_screen);
        startActivity(new Intent(SpalashScreen.this, ProfileDash.class));
        // finish() takes this screen off the back stack, so Back from ProfileDash does not return
        // to the splash.
        finish();
    }
}
