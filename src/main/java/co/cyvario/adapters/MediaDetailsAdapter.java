/*
 * Supplies the pages of a ViewPager that shows one image per URL in multipleimage, with
 * pinch-to-zoom and a download button on each page. For each page, instantiateItem displays the
 * image through Glide and also starts a separate thread that downloads the same URL into the
 * shared thumbnails map. The download button saves that stored bitmap as a JPEG in the public
 * Pictures folder and asks the media scanner to index it. The inflated page view is both added to
 * the container and returned as the page's key, which destroyItem and isViewFromObject rely on.
 */
package co.cyvario.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.cyvario.R;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MediaDetailsAdapter extends PagerAdapter {
    List<String> multipleimage;
    Context contextm;
    /**
     * Bitmaps keyed by URL, written by download threads and read on the UI thread, hence the
     * synchronized wrapper; nothing in this class removes entries, so each opened page keeps its
     * bitmap in memory.
     */
    Map<String, Bitmap> thumbnails = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    ImageView view;

    private static LayoutInflater inflater;

    public MediaDetailsAdapter(Context contextm, List<String> multipleimage) {
        this.contextm = contextm;
        this.multipleimage = multipleimage;
    }

    @Override
    public int getCount() {
        // One page per URL; the list must be non-null.
        return multipleimage.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) contextm.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.multiple_display_image, container, false);

        ImageView myImage = (ImageView) view.findViewById(R.id.imageView);

        ImageView backpress = (ImageView) view.findViewById(R.id.backone);

        ImageView downloadImg = (ImageView) view.findViewById(R.id.downloadImage);

        // A new download thread starts each time a page is created, including when the pager
        // recreates a page it dropped earlier; the result replaces the map entry for that URL.
        getBitmapFromURL(multipleimage.get(position));

        // The touch handler moves and scales the image matrix to give pinch-to-zoom.
        myImage.setOnTouchListener(new ImageMatrixTouchHandler(contextm));
        // Clearing first cancels any load still bound to this view before the new one starts.
        Glide
                .clear(myImage);
        // Memory caching is skipped but the disk cache keeps both source and resized data, so
        // returning to a page reloads from disk; the black placeholder shows meanwhile.
        Glide
                .with(contextm)
                .load(multipleimage.get(position))
                .placeholder(R.color.black)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(myImage);

        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        downloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the background download has not finished or decoding failed, the map gives
                // null, compress throws inside the save's try block, the new file is deleted and
                // the toast reports failure.
                Toast.makeText(contextm, saveImageToExternalStorage(thumbnails.get(multipleimage.get(position))) ? "Download Image Successfully" : "Download failed", Toast.LENGTH_LONG).show();
            }
        });


        view.setTag(position);
        // The pager expects the page to be added to the container here; the same view is returned
        // as the page's key.
        container.addView(view);

        return view;
    }

    /**
     * Runs off the UI thread; an IOException leaves the map without an entry, while a stream
     * BitmapFactory cannot decode stores null.
     */
    public void getBitmapFromURL(final String src) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(src);
                    HttpURLConnection connection = (HttpURLConnection)
                            url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    thumbnails.put(src, BitmapFactory.decodeStream(input));
                    input.close();
                    connection.disconnect();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    private void OpenSaveDialogBox(final Bitmap thumbnail) {
        final CharSequence[] items = {"Save Image", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(contextm);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Save Image")) {
                    saveImageToExternalStorage(thumbnail);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    /**
     * Returns true once the file is written and a scan is requested, not when the scan ends;
     * returns false if writing fails, after removing the partial file.
     */
    private boolean saveImageToExternalStorage(Bitmap thumbnail) {
        String ExternalStorageDirectoryPath = Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                .toString();

        // The images go in a subfolder of the public Pictures folder; mkdirs changes nothing when
        // it already exists.
        String targetPath = ExternalStorageDirectoryPath + "/Questin Images";
        File targetFile = new File(targetPath);
        targetFile.mkdirs();


        // Names run from Image-0.jpg to Image-9999.jpg; the loop below draws again until a free
        // name turns up, so an existing image is never overwritten.
        String fn = "Image-" + new Random().nextInt(10000) + ".jpg";

        File file = new File(targetFile, fn);
        while (file.exists()) file = new File(targetFile, "Image-" + new Random().nextInt(10000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 JPEG scale; try-with-resources closes the stream even
            // when compress throws.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }

        // Scanning registers the file with the media store so galleries list it; the callback only
        // logs the path and its content URI.
        MediaScannerConnection.scanFile(contextm
                , new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        return true;
    }


    private String saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/Questin Images");
        boolean success = true;
        if (!myDir.exists()) {
            success = myDir.mkdirs();
        }


        if (success) {
            File file = new File(myDir, "JPEG_FILE_NAME" + ".jpg");
            String path = file.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            galleryAddPic(path);

            Toast.makeText(contextm, "IMAGE SAVED", Toast.LENGTH_LONG).show();
            return path;
        } else {
            return null;
        }
    }

    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        contextm.sendBroadcast(mediaScanIntent);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a RelativeLayout, since the object is the
        // inflated page view itself.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

}
