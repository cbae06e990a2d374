/*
 * Adapts a shared list of chat messages into RecyclerView rows, picking a separate left or right
 * layout for each message category and sender. Each view type is itself the layout resource id:
 * getItemViewType returns it, onCreateViewHolder inflates it, and ChatViewHolder uses it to find
 * that layout's views. onBindViewHolder fills the row and attaches click handlers that open images
 * in a zoomable dialog, open documents, launch a map or start downloads. Download work goes to the
 * host through ChatListCommunicator, and onImageDownloaded takes a finished item back, clears its
 * downloading flag and refreshes that row.
 */
package co.cyvario.chat;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.cyvario.R;
import co.cyvario.models.chat.ChatModel;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * One adapter serves all message categories, so the category-to-layout mapping in getItemViewType
 * and the view lookups in ChatViewHolder must stay in step when a category or layout is added.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    /**
     * Holds the caller's list by reference, so addData and addAllData change the same list the
     * caller passed in.
     */
    private ArrayList<ChatModel> data;
    private LayoutInflater inflater;
    private ChatListCommunicator chatListCommunicator;
    private Context mContext;
    private static final String TAG = "ChatListAdapter";

    /**
     * Formats message times on a 12-hour clock with an AM/PM marker, for example 14:05 shows as
     * 02:05 PM.
     */
    private SimpleDateFormat simpleDateFormat;
    Dialog imageDialog;
    int id = 1;
    String storeDir;
    /**
     * Together with isUpload, this can force the progress bar on for one row: it shows only when
     * loaderPos equals the bound position and isUpload is false. Both fields keep their defaults
     * of 0 and true unless set from outside this class.
     */
    int loaderPos;
    Bitmap thumbnail = null;
    boolean isUpload = true;
    public Uri currentImageDownloadUri;

    private NotificationManager
            mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * The inflater and date format are built once here and reused for every row bound.
     */
    public ChatListAdapter(ArrayList<ChatModel> data, Context context, ChatListCommunicator chatListCommunicator, Uri currentImageDownloadUri) {
        mContext = context;
        this.data = data;
        this.currentImageDownloadUri = currentImageDownloadUri;
        inflater = LayoutInflater.from(context);
        this.chatListCommunicator = chatListCommunicator;
        simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    }

    /**
     * The returned value is a layout id, not a small index, which lets onCreateViewHolder inflate
     * it directly; for example, category 2 with isMine 1 gives chat_image_right. Category 3 has no
     * case.
     */
    @Override
    public int getItemViewType(int position) {
        ChatModel chatModel = data.get(position);

        // category: 1 text, 2 image, 4 pdf, 5 location, 6 contact
        switch (chatModel.getCategory()) {
            case 1:
                if (chatModel.getIsMine() == 1)
                    return R.layout.chat_text_right;
                else
                    return R.layout.chat_text_left;
            case 2:
                if (chatModel.getIsMine() == 1)
                    return R.layout.chat_image_right;
                else
                    return R.layout.chat_image_left;
            case 4:
                if (chatModel.getIsMine() == 1)
                    return R.layout.chat_pdf_right;
                else
                    return R.layout.chat_pdf_left;
            case 5:
                if (chatModel.getIsMine() == 1)
                    return R.layout.chat_location_right;
                else
                    return R.layout.chat_location_left;
            case 6:
                if (chatModel.getIsMine() == 1)
                    return R.layout.chat_contact_right;
                else
                    return R.layout.chat_contact_left;
        }
        // Any category not listed above, including 3, falls through to 0.
        return 0;
    }

    /**
     * viewType is the layout id from getItemViewType and is passed to the holder so it knows which
     * views to look up.
     */
    @Override
    public ChatViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ChatViewHolder(inflater.inflate(viewType, parent, false), viewType);
    }

    /**
     * Each case only touches the holder fields that ChatViewHolder filled for that category, so a
     * category and its layout must match here and in the holder.
     */
    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {
        // getTime holds epoch milliseconds as a string; it is parsed to a long and shown with the
        // shared hh:mm a format.
        String date = simpleDateFormat.format(new Date(Long.valueOf(data.get(position).getTime())));

        switch (data.get(position).getCategory()) {
            case 1:
                holder.textMsg.setText(data.get(position).getText());
                holder.textTime.setText(date);
                break;


            case 2:
                holder.textMsg.setText(data.get(position).getText());
                holder.textTime.setText(date);

                // A link containing "http" is treated as a remote image: only a 50 by 50
                // center-cropped thumbnail loads, and the download button shows. Any other link is
                // read as a local media-store URI and loaded in full, with no download button.
                if (data.get(position).getLink().contains("http")) {
                    Glide.with(mContext)
                            .load(data.get(position).getLink())
                            .override(50, 50)
                            .centerCrop()
                            .into(holder.imageMsg);
                    Log.e(TAG, "onBindViewHolder: http");
                    holder.imageDownload.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext)
                            .loadFromMediaStore(Uri.parse(data.get(position).getLink()))
                            .centerCrop()
                            .into(holder.imageMsg);
                    Log.e(TAG, "onBindViewHolder: content");
                    holder.imageDownload.setVisibility(View.GONE);

                }

                // A link without "http" opens the preview dialog directly; a link with "http"
                // opens it only if it also contains "content".
                holder.img_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!data.get(position).getLink().contains("http")) {
                            Uri uri = Uri.parse(data.get(position).getLink());
                            ImageDialogOpen(uri);
                        } else {
                            if (data.get(position).getLink().contains("content")) {
                                Uri uri = Uri.parse(data.get(position).getLink());
                                ImageDialogOpen(uri);
                            }

                        }

                    }
                });
                // The progress bar first follows the item's downloading flag, so a recycled holder
                // does not keep a spinner from an earlier row.
                if (data.get(position).isDownloading())
                    holder.progressBar.setVisibility(View.VISIBLE);
                else
                    holder.progressBar.setVisibility(View.GONE);

                // The loaderPos check can override that: a matching row with isUpload false always
                // shows the spinner, and every other row hides it unless the item is still
                // downloading.
                if (loaderPos == position) {

                    if (isUpload == false) {

                        holder.progressBar.setVisibility(View.VISIBLE);

                    } else if (!data.get(position).isDownloading()) {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                } else if (!data.get(position).isDownloading()) {

                    holder.progressBar.setVisibility(View.GONE);
                }

                // Marks the item downloading before handing it to the host, so a rebind during the
                // download keeps the spinner on. The item is read at the holder's current adapter
                // position, not the position captured at bind time.
                holder.imageDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.get(holder.getAdapterPosition()).setDownloading(true);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.imageDownload.setVisibility(View.GONE);
                        chatListCommunicator.startImageDownload(data.get(holder.getAdapterPosition()));

                    }
                });
                break;

            // The pdf layout shows the message text as the file name and the formatted time in the
            // size field.
            case 4:
                storeDir = Environment.getExternalStorageDirectory().toString();
                holder.text_Filename.setText(data.get(position).getText());
                holder.text_fileSize.setText(date);

                if (data.get(position).isDownloading())
                    holder.progress_bar_pdf.setVisibility(View.VISIBLE);
                else
                    holder.progress_bar_pdf.setVisibility(View.GONE);


                if (data.get(position).getLink().contains("http")) {
                    holder.img_pdf_download.setVisibility(View.GONE);
                } else {
                    holder.img_pdf_download.setVisibility(View.GONE);
                }

                if (loaderPos == position) {
                    if (isUpload == false) {
                        holder.progress_bar_pdf.setVisibility(View.VISIBLE);
                    } else if (!data.get(position).isDownloading()) {
                        holder.progress_bar_pdf.setVisibility(View.GONE);
                    }

                } else if (!data.get(position).isDownloading()) {
                    holder.progress_bar_pdf.setVisibility(View.GONE);

                }

                // For the user's own document, the link is a path relative to the external storage
                // root, wrapped in a content URI from the co.cyvario.fileprovider authority with a
                // read grant so the viewer app can open it.
                holder.rr_pdf_opn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.get(position).getIsMine()==1){
                            File file = new File(Environment.getExternalStorageDirectory(), data.get(position).getLink());
                            Uri fileUrl = FileProvider.getUriForFile(mContext, "co.cyvario.fileprovider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(fileUrl, "*/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                           mContext.startActivity(intent);

                        }else {

                            // For a received document, the link is passed straight to ACTION_VIEW;
                            // any exception, such as no app being able to handle it, is only
                            // printed.
                            try {
                                Log.d("TAG", "kya bat hyyjhy "+data.get(position).getLink());
                                Intent viewIntent =
                                        new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(data.get(holder.getAdapterPosition()).getLink()));
                                viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(viewIntent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        }


                });
                // Starts two downloads: a system DownloadManager request through downloadFile, and
                // the host's own document download through the communicator.
                holder.img_pdf_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

               data.get(holder.getAdapterPosition()).setDownloading(true);
               holder.progress_bar_pdf.setVisibility(View.VISIBLE);
               holder.img_pdf_download.setVisibility(View.GONE);
               downloadFile(data.get(position).getLink());
               chatListCommunicator.startDocumnetDownload(data.get(holder.getAdapterPosition()));

                    }
                });
                break;

            // The text is stored as "lat_long_name"; for example, "12.9_77.6_Home" splits into
            // three parts and builds a query of 12.9,77.6 with the label Home in parentheses.
            case 5:
                holder.latlong.setText(data.get(position).getText());
                holder.textTime.setText(date);

                // text is "lat_long_name"
                final String[] locationParts;
                locationParts = data.get(position).getText().split("_");
                holder.linearLayoutLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("testmap", "done");
                        Uri gmmIntentUri = null;
                        // With only two parts, for example "12.9_77.6", the label parentheses are
                        // left empty.
                        if (locationParts.length > 2 && locationParts[2] != null) {
                            gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=" + locationParts[0] + "," + locationParts[1] + "(" + locationParts[2] + ")&iwloc=A&hl=es");
                        } else
                            gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=" + locationParts[0] + "," + locationParts[1] + "()&iwloc=A&hl=es");


                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Restricting the intent to the Google Maps package keeps a browser from
                        // opening the query instead of the map app.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        mContext.startActivity(mapIntent);
                    }
                });

                Log.e("lat", data.get(position).getText());
                break;

            case 6:
                holder.text_name.setText(data.get(position).getText());
                holder.text_phone.setText(date);
                break;
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the new last row is announced, so the existing rows are not rebound.
     */
    public void addData(ChatModel chatModel) {
        data.add(chatModel);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Announces a full data change, which rebinds every visible row.
     */
    public void addAllData(ArrayList<ChatModel> chatModels) {
        data.addAll(chatModels);
        notifyDataSetChanged();
    }


    /**
     * Finds the row by matching the time string and takes the first match, so two messages with
     * the same time would resolve to the earlier one. The new link replaces the remote one, which
     * on rebind switches the row to a local media-store load.
     */
    void onImageDownloaded(ChatModel chatModel) {
        for (int i = 0; i < data.size(); i++) {
            ChatModel item = data.get(i);
            if (item.getTime().equals(chatModel.getTime())) {
                item.setLink(chatModel.getLink()).setDownloading(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Only the fields that belong to the inflated layout are looked up; the rest stay null.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        TextView textMsg;
        TextView textTime;
        TextView text_usr_name,text_name,text_phone;
        ImageButton imageDownload,img_pdf_download;
        ImageView imageMsg;
        ImageView map;
        TextView latlong;
        ProgressBar progressBar;
        View progress_bar_pdf;
        TextView text_Filename,text_fileSize;
        RelativeLayout rr_pdf_opn,img_open,linearLayoutLocation,downdlod;

        ChatViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Each left case deliberately has no break, so it looks up the sender name view and
            // then falls into the right case to share the common lookups.
            switch (viewType) {
                case R.layout.chat_text_left:
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                case R.layout.chat_text_right:
                    textMsg = (TextView) itemView.findViewById(R.id.text_message);
                    textTime = (TextView) itemView.findViewById(R.id.text_time);
                    break;


                // The left image case finds every image view itself and then falls into the right
                // case, which finds them again.
                case R.layout.chat_image_left:
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                    textMsg = (TextView) itemView.findViewById(R.id.text_message);
                    textTime = (TextView) itemView.findViewById(R.id.text_time);
                    imageMsg = (ImageView) itemView.findViewById(R.id.image_msg);
                    imageDownload = (ImageButton) itemView.findViewById(R.id.image_download);
                    progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                    img_open = (RelativeLayout) itemView.findViewById(R.id.img_open);
                case R.layout.chat_image_right:
                    textMsg = (TextView) itemView.findViewById(R.id.text_message);
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                    textTime = (TextView) itemView.findViewById(R.id.text_time);
                    imageMsg = (ImageView) itemView.findViewById(R.id.image_msg);
                    imageDownload = (ImageButton) itemView.findViewById(R.id.image_download);
                    progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                    img_open = (RelativeLayout) itemView.findViewById(R.id.img_open);
                    break;


                // Document rows also look up the download container and the pdf progress view,
                // which onBindViewHolder shows or hides.
                case R.layout.chat_pdf_left:
                    rr_pdf_opn = (RelativeLayout) itemView.findViewById(R.id.rr_pdf_opn);
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                case R.layout.chat_pdf_right:
                    rr_pdf_opn = (RelativeLayout) itemView.findViewById(R.id.rr_pdf_opn);
                    text_Filename = (TextView) itemView.findViewById(R.id.text_Filename);
                    text_fileSize = (TextView) itemView.findViewById(R.id.text_fileSize);
                    downdlod = (RelativeLayout) itemView.findViewById(R.id.downdlod);
                    progress_bar_pdf = itemView.findViewById(R.id.progress_bar_pdf);
                    img_pdf_download = (ImageButton) itemView.findViewById(R.id.img_pdf_download);
                    break;


                // Location rows take the text view that displays the raw "lat_long_name" string
                // and the container whose click opens the map.
                case R.layout.chat_location_left:
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                case R.layout.chat_location_right:
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                    latlong = (TextView) itemView.findViewById(R.id.latlong);
                    map = (ImageView) itemView.findViewById(R.id.map);
                    textTime = (TextView) itemView.findViewById(R.id.text_time);
                    linearLayoutLocation = (RelativeLayout) itemView.findViewById(R.id.linearLayoutLocation);
                    break;


                case R.layout.chat_contact_left:
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                case R.layout.chat_contact_right:
                    text_name = (TextView) itemView.findViewById(R.id.text_name);
                    text_usr_name = (TextView) itemView.findViewById(R.id.text_usr_name);
                    text_phone = (TextView) itemView.findViewById(R.id.text_phone);
                    break;
            }

        }
    }

    /**
     * Implemented by the host to do the actual network transfers; the adapter only marks the item
     * downloading and hands it over.
     */
    interface ChatListCommunicator {
        void startImageDownload(ChatModel chatModel);
        void startDocumnetDownload(ChatModel chatModel);
    }


    /**
     * Builds a new full-screen, untitled dialog with a black background on each call and keeps it
     * in imageDialog so the back button can dismiss it.
     */
    private void ImageDialogOpen(final Uri uri) {

        imageDialog = new Dialog(mContext);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setBackgroundDrawable (new ColorDrawable(Color.BLACK));
        imageDialog.setContentView(R.layout.imagepreview_chat);
        imageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        imageDialog.show();


        final ImageView showImage = (ImageView) imageDialog.findViewById(R.id.showimage);
        final ImageView download_Image = (ImageView) imageDialog.findViewById(R.id.downloadImage);
        final ImageView backone = (ImageView) imageDialog.findViewById(R.id.backone);



        // The touch handler gives the preview pinch-to-zoom and panning on the image matrix.
        showImage.setOnTouchListener(new ImageMatrixTouchHandler(mContext));

        // Clearing any earlier request and skipping both memory and disk caches makes the preview
        // decode the URI fresh each time it opens.
        Glide.clear(showImage);
        Glide.with(mContext)
                .loadFromMediaStore(Uri.parse(String.valueOf(uri)))
                .placeholder(R.mipmap.header_image)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(showImage);

        // Decodes the full bitmap from the content resolver and saves a JPEG copy into Pictures,
        // showing success or failure; a read error also shows the failure toast.
        download_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);

                    Toast.makeText(mContext, saveImageToExternalStorage(bitmap) ? "Download Image Successfully " : "Download failed", Toast.LENGTH_SHORT).show();


                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imageDialog.dismiss();
            }
        });
    }

    /**
     * Hands the transfer to the system DownloadManager, which runs it in the background, shows a
     * notification when it completes and saves the file in this app's external files directory.
     */
    public void downloadFile(String downloadUrl) {

        String downloadFileName = null;

        downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        //Remove forward slash from file name
        downloadFileName = downloadFileName.substring(1);



        DownloadManager downloadManager = null;

        //create download request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(downloadFileName);
        request.setTitle(downloadFileName);
        //let the media scanner pick up the downloaded file
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // A null type puts the file at the root of the app-specific external files directory,
        // which needs no storage permission on newer platforms.
        request.setDestinationInExternalFilesDir(mContext, null, downloadFileName);


        //get download service and enqueue file
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);

    }

    /**
     * Offers Save or Cancel for a bitmap; choosing Save writes it with saveImageToExternalStorage
     * but shows no result toast.
     */
    private void OpenSaveDialogBox(final Bitmap bitmap) {


        final CharSequence[] items = {"Save Image", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Save Image")) {

                    saveImageToExternalStorage(bitmap);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a subfolder of the public Pictures directory
     * and returns false if the file write throws.
     */
    private boolean saveImageToExternalStorage(Bitmap finalBitmap) {

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        File myDir = new File(root + "/Questin Images");
        myDir.mkdirs();
        // Names are "Image-" plus a random number from 0 to 9999, for example Image-4821.jpg.
        int n = 10000;
        Random generator = new Random();
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        // The try-with-resources block closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // Returns true once the file is written, without waiting for the media scan to finish.
        return true;
    }

}
