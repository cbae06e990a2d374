/*
 * Loads the user named by the "USERPROFILE_ID" extra from "users/<id>" and shows their full name
 * and picture. Both views are looked up before the request starts, because the response callback
 * fills them. A null response leaves the layout's defaults in place.
 */
package co.cyvario.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.models.UserProfile;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.ServerRequest;

import com.bumptech.glide.Glide;

public class UserDisplayProfile extends BaseAppCompactActivity {

    TextView tv_name;
    ImageView circleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_display_profile);
        tv_name = (TextView) findViewById(R.id.tv_name);
        circleView = (ImageView) findViewById(R.id.circleView);

        ServerRequest.get(this, "users/" + getIntent().getStringExtra("USERPROFILE_ID"), UserProfile.class,
                new ServerRequest.ResponseListener<UserProfile>() {
                    @Override
                    public void onResponse(UserProfile user) {
                        if (user != null) {
                            // First and last name are joined with one space.
                            tv_name.setText(user.getFirst_name() + " " + user.getLast_name());
                            // Glide shows R.mipmap.single while the picture loads. dontAnimate
                            // stops the fade, which some circular image views do not draw
                            // correctly.
                            Glide.with(getActivity()).load(user.getPicture())
                                    .placeholder(R.mipmap.single).dontAnimate().into(circleView);
                        }
                    }
                });
    }
}
