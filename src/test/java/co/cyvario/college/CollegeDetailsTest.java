/*
 * Robolectric tests for the detail screens of a service, an event, a club, a user profile and a
 * media album, run against a local ContentServer. Before each test the server is given JSON files
 * and two PNG images in a fresh temporary folder, and it is stopped after the test. Each screen is
 * opened with string extras. The helpers then alternate short sleeps with runs of the main looper
 * until the loaded text or Glide bitmap appears, giving up after a fixed number of rounds. The
 * media test also checks that downloading a page saves its image, and that a page whose image is
 * absent shows a toast and saves nothing.
 */
package co.cyvario.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.activities.UserDisplayProfile;
import co.cyvario.clubandsociety.GroupNSocityDetails;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import contentserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollegeDetailsTest {
    /**
     * Must match the port given to ContentServer and the "files" folder created below, so the
     * image URLs resolve to the PNGs written there.
     */
    private static final String FILES = "http://localhost:8642/files/";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The description holds HTML markup, but the test expects plain "Open all day" on screen.
        write("campus_services.json", "[{\"tnid\":\"5\",\"title\":\"Library\",\"logo\":\"" + FILES + "small.png\","
                + "\"description\":\"<b>Open</b> all day\"}]");
        write("users.json", "[{\"uid\":\"42\",\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"picture\":\"" + FILES + "small.png\"}]");
        // Three image URLs are listed, but no missing.png is written. The third pager page
        // therefore has no image to load, and the download failure case relies on this.
        write("media.json", "[{\"tnid\":\"7\",\"title\":\"Fest\",\"images\":[\"" + FILES + "small.png\",\"" + FILES + "big.png\",\"" + FILES + "missing.png\"]}]");
        new File(data.getRoot(), "files").mkdir();
        // The 20x10 size is checked again on the downloaded file, to prove the saved image is the
        // one shown on page 0.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", new File(data.getRoot(), "files/small.png"));
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", new File(data.getRoot(), "files/big.png"));
        server = new ContentServer(data.getRoot(), 8642);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachDetailShowsItsData() throws Exception {
        Activity service = open(ServicesDetailedPage.class, "SERVICE_ID", "5", "SERVICE_TITLE", "Library");
        assertEquals("Library", text(service, R.id.tv_title));
        assertEquals("Open all day", text(service, R.id.tv_discription));
        assertShowsPicture(service, R.id.image);
        // Id 99 matches no service. Its description is expected to stay empty, so text() cannot
        // poll for it (it would spend all 300 rounds), and a fixed 50 rounds stand in for the load
        // attempt instead.
        Activity missing = open(ServicesDetailedPage.class, "SERVICE_ID", "99", "SERVICE_TITLE", "Gone");
        for (int i = 0; i < 50; i++) {
            idle();
        }
        // The title still shows because it comes from the SERVICE_TITLE extra, not from the
        // server.
        assertEquals("Gone", text(missing, R.id.tv_title));
        assertEquals("", ((TextView) missing.findViewById(R.id.tv_discription)).getText().toString());

        Activity event = open(CollageEventDetails.class, "EVENT_ID", "3", "EVENT_TITLE", "Sports Day", "EVENT_LOGO", FILES + "small.png");
        assertEquals("Sports Day", text(event, R.id.tv_title));
        assertShowsPicture(event, R.id.collageeventIcon);

        Activity club = open(GroupNSocityDetails.class, "GROUP_ID", "9", "TITTLE", "Drama Club", "IMAGE", FILES + "small.png");
        assertEquals("Drama Club", text(club, R.id.tv_title));
        assertShowsPicture(club, R.id.imageIcon);

        Intent profile = new Intent().putExtra("USERPROFILE_ID", "42");
        Activity user = Robolectric.buildActivity(UserDisplayProfile.class, profile).setup().get();
        assertEquals("Asha Rao", text(user, R.id.tv_name));
        assertShowsPicture(user, R.id.circleView);
    }

    @Test
    public void mediaDownloadSavesTheShownImage() throws Exception {
        Activity media = open(CollageMediaDetails.class, "MEDIA_ID", "7");
        ViewPager pager = (ViewPager) media.findViewById(R.id.viewpager);
        // Waits up to 300 rounds for the album JSON to arrive and the adapter to be set, since
        // getAdapter() is null until then.
        for (int i = 0; i < 300 && pager.getAdapter() == null; i++) {
            idle();
        }
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are found by their position tag. The literal 0 autoboxes to Integer 0, which must
        // equal the tag set by the adapter.
        View page = pager.findViewWithTag(0);
        assertShowsPicture(page, R.id.imageView);
        Thread.sleep(200);

        page.findViewById(R.id.downloadImage).performClick();
        // The download is expected to go into the "Questin Images" folder under the public
        // Pictures directory, and to leave exactly one file there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Questin Images").listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(20, image.getWidth());
        assertEquals(10, image.getHeight());

        // Page 2 is the missing.png entry. Passing false jumps straight to it with no scroll
        // animation.
        pager.setCurrentItem(2, false);
        Thread.sleep(200);
        pager.findViewWithTag(2).findViewById(R.id.downloadImage).performClick();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // The file count is unchanged, so the failed download must not leave a partial file
        // behind.
        assertEquals(1, saved[0].getParentFile().listFiles().length);
    }

    /**
     * extras is read as key, value pairs. An odd count makes extras[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private Activity open(Class<? extends Activity> screen, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, new Intent().putExtras(bundle)).setup().get();
    }

    /**
     * Polls until the view has any text, up to 300 rounds. If nothing arrives it returns the empty
     * string and lets the caller's assertion fail.
     */
    private String text(Activity activity, int id) throws Exception {
        TextView view = (TextView) activity.findViewById(id);
        for (int i = 0; i < 300 && view.getText().length() == 0; i++) {
            idle();
        }
        return view.getText().toString();
    }

    private void assertShowsPicture(Activity activity, int id) throws Exception {
        assertShowsPicture(activity.getWindow().getDecorView(), id);
    }

    /**
     * A placeholder or error drawable does not end the wait; only a GlideBitmapDrawable counts as
     * a loaded picture.
     */
    private void assertShowsPicture(View root, int id) throws Exception {
        ImageView image = (ImageView) root.findViewById(id);
        for (int i = 0; i < 300 && !(image.getDrawable() instanceof GlideBitmapDrawable); i++) {
            idle();
        }
        assertTrue(image.getDrawable() instanceof GlideBitmapDrawable);
    }

    /**
     * The sleep gives the server and loader threads time to progress, and idle() then runs
     * whatever they posted to the main thread.
     */
    private void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String name, String json) throws Exception {
        Files.write(new File(data.getRoot(), name).toPath(), json.getBytes("UTF-8"));
    }
}
