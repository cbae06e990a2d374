/*
 * Base screen class whose getActivity returns the screen itself, handy inside inner classes.
 */
package co.cyvario.utils;

import android.support.v7.app.AppCompatActivity;

public class BaseAppCompactActivity extends AppCompatActivity {

    public BaseAppCompactActivity getActivity() {
        return this;
    }
}
