/*
 * Shows a club's title and image, taken straight from the intent extras that started it; nothing
 * is fetched by id.
 */
package co.cyvario.clubandsociety;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.utils.BaseAppCompactActivity;

import com.bumptech.glide.Glide;

public class GroupNSocityDetails extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_nsocity_details);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView imageIcon = (ImageView) findViewById(R.id.imageIcon);

        // The key "TITTLE" is spelled as the sender uses it; a different spelling leaves the title
        // blank.
        tv_title.setText(getIntent().getStringExtra("TITTLE"));
        // A null or failed image URL leaves the R.mipmap.club placeholder shown.
        Glide.with(this).load(getIntent().getStringExtra("IMAGE"))
                .placeholder(R.mipmap.club).dontAnimate().into(imageIcon);
    }
}
