/*
 * Shows one college event's title and logo from the "EVENT_TITLE" and "EVENT_LOGO" intent extras,
 * with no server request.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.utils.BaseAppCompactActivity;

import com.bumptech.glide.Glide;

public class CollageEventDetails extends BaseAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_event_details);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView collageeventIcon = (ImageView) findViewById(R.id.collageeventIcon);

        tv_title.setText(getIntent().getStringExtra("EVENT_TITLE"));
        // The R.mipmap.eventback placeholder stays if the logo URL is null or fails to load.
        Glide.with(this).load(getIntent().getStringExtra("EVENT_LOGO"))
                .placeholder(R.mipmap.eventback).dontAnimate().into(collageeventIcon);
    }
}
