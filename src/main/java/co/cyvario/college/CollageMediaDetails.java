/*
 * Fetches one media item by the "MEDIA_ID" extra from "media/<id>" and pages through its images in
 * a ViewPager. The pager has no adapter until a non-null response arrives, so a failed request
 * leaves it empty.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import co.cyvario.R;
import co.cyvario.adapters.MediaDetailsAdapter;
import co.cyvario.models.MediaArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.ServerRequest;

public class CollageMediaDetails extends BaseAppCompactActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_media_details);
        // Kept as a field because the response callback sets its adapter.
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        ServerRequest.get(this, "media/" + getIntent().getStringExtra("MEDIA_ID"), MediaArray.class,
                new ServerRequest.ResponseListener<MediaArray>() {
                    @Override
                    public void onResponse(MediaArray media) {
                        if (media != null) {
                            // Only the item's image list goes to the adapter; the other fields of
                            // the response are not used here.
                            viewPager.setAdapter(new MediaDetailsAdapter(getActivity(), media.getImages()));
                        }
                    }
                });
    }
}
