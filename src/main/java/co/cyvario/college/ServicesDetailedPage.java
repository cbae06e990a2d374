/*
 * Shows one campus service. The title comes straight from the "SERVICE_TITLE" extra; the
 * description and logo come from "campus_services/<SERVICE_ID>". Because the title is set before
 * the request, it is visible at once, while the other views fill in only when a non-null service
 * comes back.
 */
package co.cyvario.college;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.models.CampusServiceArray;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.ServerRequest;

import com.bumptech.glide.Glide;

public class ServicesDetailedPage extends BaseAppCompactActivity {

    /**
     * These views are fields because the response callback writes to them after onCreate has
     * returned.
     */
    TextView tv_title;
    TextView tv_discription;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_detailed_page);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_discription = (TextView) findViewById(R.id.tv_discription);
        image = (ImageView) findViewById(R.id.image);

        // Set before the request, so the title does not wait on the network.
        tv_title.setText(getIntent().getStringExtra("SERVICE_TITLE"));
        ServerRequest.get(this, "campus_services/" + getIntent().getStringExtra("SERVICE_ID"), CampusServiceArray.class,
                new ServerRequest.ResponseListener<CampusServiceArray>() {
                    @Override
                    public void onResponse(CampusServiceArray service) {
                        if (service != null) {
                            // The description is treated as HTML, so its tags are rendered as
                            // formatting rather than shown as text.
                            tv_discription.setText(Html.fromHtml(service.getDescription()));
                            // The R.mipmap.campus_service_icon placeholder is shown while the logo
                            // loads, and stays if the load fails.
                            Glide.with(getActivity()).load(service.getLogo())
                                    .placeholder(R.mipmap.campus_service_icon).dontAnimate().into(image);
                        }
                    }
                });
    }
}
