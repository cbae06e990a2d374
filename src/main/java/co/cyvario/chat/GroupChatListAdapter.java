/*
 * Shows a list of GroupChatModel messages in a RecyclerView, picking a left or right layout from
 * each message's category (text, image, pdf, contact, location) and from whether the current user
 * sent it. getItemViewType returns the layout resource id itself, so onCreateViewHolder inflates
 * it directly and ChatViewHolder switches on the same id to look up only the views that layout
 * holds. onBindViewHolder fills those views and wires click handlers, handing image and document
 * downloads to the ChatListCommunicator; onImageDownloaded later matches the result back by
 * timestamp and rebinds the row. Image previews open in a full-screen dialog from which the bitmap
 * can be saved to the public Pictures folder.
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
import co.cyvario.models.chat.GroupChatModel;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GroupChatListAdapter extends RecyclerView.Adapter<GroupChatListAdapter.ChatViewHolder> {
    private static final String TAG = "ChatListAdapter";
    Bitmap thumbnail = null;
    /**
     * Row position whose progress bar is governed by isUpload in the image and pdf branches of
     * onBindViewHolder; it starts at 0.
     */
    int loaderPos;
    /**
     * When false, the row at loaderPos shows its progress bar whatever that model's downloading
     * flag says.
     */
    boolean isUpload = true;
    /**
     * Holds the last preview dialog opened; the back button dismisses through this field, so a
     * newer preview replaces the reference.
     */
    Dialog imageDialog;
    URL url;
    int id = 1;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    String storeDir;
    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, so addData, addAllData and onImageDownloaded
     * change the caller's list too.
     */
    private ArrayList<GroupChatModel> data;
    private LayoutInflater inflater;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Host callbacks that start image and document downloads.
     */
    private ChatListCommunicator chatListCommunicator;

    public GroupChatListAdapter(ArrayList<GroupChatModel> data, Context mContext, ChatListCommunicator chatListCommunicator) {

        this.mContext = mContext;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
        this.chatListCommunicator = chatListCommunicator;

        // 12-hour time with an AM/PM marker, e.g. 14:05 becomes "02:05 PM"; Locale.ENGLISH keeps
        // the marker in English whatever the device locale.
        simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    }

    /**
     * Returns a layout id, not a small index: category 1 maps to text, 2 to image, 6 to contact, 5
     * to location and 4 to pdf. isMine equal to 1 picks the right-hand layout and any other value
     * the left. Any other category, such as 3, falls through to 0.
     */
    @Override
    public int getItemViewType(int position) {

        GroupChatModel model = data.get(position);

        switch (model.getCategory()) {

            case 1:
                if (model.getIsMine() == 1) return R.layout.chat_text_right;
                else return R.layout.chat_text_left;

            case 2:

                if (model.getIsMine() == 1) return R.layout.chat_image_right;
                else return R.layout.chat_image_left;

            case 6:

                if (model.getIsMine() == 1) return R.layout.chat_contact_right;
                else return R.layout.chat_contact_left;

            case 5:

                if (model.getIsMine() == 1) return R.layout.chat_location_right;
                else return R.layout.chat_location_left;

            case 4:

                if (model.getIsMine() == 1) return R.layout.chat_pdf_right;
                else return R.layout.chat_pdf_left;


        }

        return 0;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is already a layout resource id, so it is inflated as is; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ChatViewHolder(inflater.inflate(viewType, parent, false), viewType);
    }


    @Override
    public void onBindViewHolder(final ChatViewHolder holder, final int position) {

        // getTime holds epoch milliseconds as a string; Long.valueOf throws NumberFormatException
        // if it is not numeric. The same string also keys onImageDownloaded.
        String time = simpleDateFormat.format(new Date(Long.valueOf(data.get(position).getTime())));
        switch (data.get(position).getCategory()) {

            case 1:

                holder.textMsg.setText(data.get(position).getText());
                holder.textTime.setText(time);
                if (data.get(position).getIsMine() != 1) {
                    // the sender's display name follows the underscore in the sender id
                    String[] arrSplit = data.get(position).getSenderId().split("_");
                    // The split gives at least two parts only when the id contains an underscore:
                    // "abc_Guest" shows "Guest", while "abc" gives one part and hides the name
                    // view.
                    if (arrSplit.length > 1 && arrSplit[1] != null) {
                        holder.text_usr_name.setVisibility(View.VISIBLE);
                        holder.text_usr_name.setText(arrSplit[1]);
                    } else {
                        holder.text_usr_name.setVisibility(View.GONE);
                    }
                }
                break;


            case 2:

                holder.textMsg.setText(data.get(position).getText());
                holder.textTime.setText(time);
                if (data.get(position).getIsMine() != 1) {
                    String[] arrSplit = data.get(position).getSenderId().split("_");
                    if (arrSplit.length > 1 && arrSplit[1] != null) {
                        holder.text_usr_name.setVisibility(View.VISIBLE);
                        holder.text_usr_name.setText(arrSplit[1]);
                    } else {
                        holder.text_usr_name.setVisibility(View.GONE);
                    }
                }


                // Links containing "http" are remote: Glide loads a 50x50 center-cropped thumbnail
                // and the download button shows. Any other link is parsed as a media-store Uri and
                // loaded from the device, with the button hidden.
                if (data.get(position).getLink().contains("http")) {
                    Glide.with(mContext).load(data.get(position).getLink()).override(50, 50)
                            .centerCrop().into(holder.imageMsg);
                    Log.e(TAG, "onBindViewHolder: http");
                    holder.imageDownload.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).loadFromMediaStore(Uri.parse(data.get(position).getLink())).centerCrop().into(holder.imageMsg);
                    Log.e(TAG, "onBindViewHolder: content" + data.get(position).getLink());
                    holder.imageDownload.setVisibility(View.GONE);
                }

                // The spinner follows the model's downloading flag, which survives rebinding
                // because it lives on the model, not the view.
                if (data.get(position).isDownloading()) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }

                // getAdapterPosition is read at click time, so the click acts on the item the row
                // shows now. The flag is set before the callback so that a rebind during the
                // download keeps the spinner on.
                holder.imageDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        data.get(holder.getAdapterPosition()).setDownloading(true);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.imageDownload.setVisibility(View.GONE);

                        chatListCommunicator.startImageDownload(data.get(holder.getAdapterPosition()));

                    }
                });


                // Example: loaderPos 3 and isUpload false force row 3's spinner on even if its
                // model is not downloading. Elsewhere the spinner is hidden only when the model is
                // not downloading, so an active download stays visible.
                if (loaderPos == position) {
                    if (!isUpload) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } else if (!data.get(position).isDownloading()) {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                } else if (!data.get(position).isDownloading()) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                // The preview opens for links without "http", or for links containing both "http"
                // and "content"; a plain remote link does nothing until onImageDownloaded replaces
                // it with a local one.
                holder.img_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!data.get(position).getLink().contains("http")) {
                            ImageDialogOpen(Uri.parse(data.get(position).getLink()));
                        } else {
                            if (data.get(position).getLink().contains("content")) {
                                ImageDialogOpen(Uri.parse(data.get(position).getLink()));
                            }

                        }

                    }
                });
                break;


            case 4:

                holder.text_Filename.setText(data.get(position).getText());
                holder.text_fileSize.setText(time);

                if (data.get(position).getIsMine() != 1) {
                    String[] arrSplit = data.get(position).getSenderId().split("_");
                    if (arrSplit.length > 1 && arrSplit[1] != null) {
                        holder.text_usr_name.setVisibility(View.VISIBLE);
                        holder.text_usr_name.setText(arrSplit[1]);
                    } else {
                        holder.text_usr_name.setVisibility(View.GONE);
                    }
                }

                if (data.get(position).isDownloading()) {
                    holder.progress_bar_pdf.setVisibility(View.VISIBLE);
                } else {
                    holder.progress_bar_pdf.setVisibility(View.GONE);
                }

                // Both branches hide the pdf download button.
                if (data.get(position).getLink().contains("http")) {
                    Log.e(TAG, "onBindViewHolder: http");
                    holder.img_pdf_download.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "onBindViewHolder: content");
                    holder.img_pdf_download.setVisibility(View.GONE);
                }


                // Same loaderPos and isUpload rule as the image branch, applied to the pdf
                // spinner.
                if (loaderPos == position) {
                    if (!isUpload) {
                        Log.e(TAG, "progressvis: content" + loaderPos + isUpload);
                        holder.progress_bar_pdf.setVisibility(View.VISIBLE);
                    } else if (!data.get(position).isDownloading()) {
                        Log.e(TAG, "progressgone: content" + loaderPos + isUpload);

                        holder.progress_bar_pdf.setVisibility(View.GONE);
                    }

                } else if (!data.get(position).isDownloading()) {
                    Log.e(TAG, "progressgone: content" + loaderPos + isUpload);

                    holder.progress_bar_pdf.setVisibility(View.GONE);
                }


                // Marks the model as downloading, queues a system download of the link through
                // downloadFile, and also tells the communicator.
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

                // For the user's own documents the link is a path relative to the external storage
                // root. FileProvider turns it into a content Uri under authority
                // "co.cyvario.fileprovider" and throws IllegalArgumentException if the file lies
                // outside the provider's configured paths.
                holder.rr_pdf_opn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (data.get(position).getIsMine() == 1) {
                            File file = new File(Environment.getExternalStorageDirectory(), data.get(position).getLink());
                            Uri photoURI = FileProvider.getUriForFile(mContext, "co.cyvario.fileprovider", file);

                            Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                            // The wildcard type lets any viewer app take the Uri, and the read
                            // flag grants that app temporary access to it.
                            openFileIntent.setDataAndType(photoURI, "*/*");
                            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mContext.startActivity(openFileIntent);

                        } else {
                            try {
                                Log.d("TAG", "kya bat hyyjhy " + data.get(position).getLink());

                                // Documents from others are opened straight from their link; a
                                // missing viewer (ActivityNotFoundException) is caught and only
                                // printed.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(holder.getAdapterPosition()).getLink()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                break;


            case 6:

                holder.text_name.setText(data.get(position).getText());
                holder.text_phone.setText(time);
                if (data.get(position).getIsMine() != 1) {
                    String[] arrSplit = data.get(position).getSenderId().split("_");
                    if (arrSplit.length > 1 && arrSplit[1] != null) {
                        holder.text_usr_name.setVisibility(View.VISIBLE);
                        holder.text_usr_name.setText(arrSplit[1]);
                    } else {
                        holder.text_usr_name.setVisibility(View.GONE);

                    }
                }
                break;


            case 5:

                holder.latlong.setText(data.get(position).getText());

                holder.textTime.setText(time);
                if (data.get(position).getIsMine() != 1) {
                    String[] arrSplit = data.get(position).getSenderId().split("_");
                    if (arrSplit.length > 1 && arrSplit[1] != null) {
                        holder.text_usr_name.setVisibility(View.VISIBLE);
                        holder.text_usr_name.setText(arrSplit[1]);
                    } else {
                        holder.text_usr_name.setVisibility(View.GONE);
                    }
                }
                // location text is "latitude_longitude_label"
                final String[] locationParts = data.get(position).getText().split("_");

                // With text "12.9_77.6_Office" the query becomes q=12.9,77.6(Office); without a
                // third part the label parentheses stay empty. The text needs at least two
                // underscore-separated parts, or indexing locationParts[1] throws.
                holder.linearLayoutLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("testmap", "done");
                        Uri gmmIntentUri;
                        if (locationParts.length > 2 && locationParts[2] != null) {
                            gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=" + locationParts[0] + "," + locationParts[1] + "(" + locationParts[2] + ")&iwloc=A&hl=es");
                        } else {
                            gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=" + locationParts[0] + "," + locationParts[1] + "()&iwloc=A&hl=es");
                        }

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                        // setPackage limits the intent to the Google Maps app, so startActivity
                        // throws ActivityNotFoundException if that app is missing.
                        mapIntent.setPackage("com.google.android.apps.maps");

                        mContext.startActivity(mapIntent);
                    }
                });


                Log.e("lat", data.get(position).getText());

                break;
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends at the end and notifies only that last index, so only the new row is bound.
     */
    public void addData(GroupChatModel chatModel) {
        data.add(chatModel);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * notifyDataSetChanged rebinds every row, since the added items may be many.
     */
    public void addAllData(ArrayList<GroupChatModel> arrayList) {
        data.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Finds the row by its time string; only the first match is updated, and nothing happens if
     * none matches. The setter chain replaces the link and clears the downloading flag, then
     * notifyItemChanged rebinds. A new link without "http" is then loaded from the media store and
     * hides the download button.
     */
    void onImageDownloaded(GroupChatModel model) {
        for (int i = 0; i < data.size(); i++) {
            GroupChatModel chatModel = data.get(i);
            if (chatModel.getTime().equals(model.getTime())) {

                chatModel.setLink(model.getLink()).setDownloading(false);
                notifyItemChanged(i);

                break;
            }
        }
    }

    /**
     * The host implements these; each model passed in is already flagged as downloading.
     */
    interface ChatListCommunicator {

        void startImageDownload(GroupChatModel model);

        void startDocumnetDownload(GroupChatModel model);
    }

    /**
     * Only the fields used by the inflated layout are looked up; the rest stay null, so binding
     * code may touch only fields for that row's category.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView textMsg, textTime;
        ImageView imageMsg, map;
        ImageButton imageDownload, img_pdf_download;
        TextView text_name, text_phone;
        ProgressBar progressBar;
        RelativeLayout linearLayoutLocation;
        RelativeLayout rr_pdf_opn, downdlod, img_open;
        TextView text_usr_name;
        TextView text_Filename, text_fileSize;
        TextView latlong;
        View progress_bar_pdf;

        int viewType;

        ChatViewHolder(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;


            // Each pair of left and right layouts shares one case, so both sides must use the same
            // view ids.
            switch (viewType) {

                case R.layout.chat_text_left:
                case R.layout.chat_text_right:

                    textMsg = itemView.findViewById(R.id.text_message);
                    textTime = itemView.findViewById(R.id.text_time);
                    text_usr_name = itemView.findViewById(R.id.text_usr_name);
                    break;


                case R.layout.chat_image_left:
                case R.layout.chat_image_right:

                    img_open = itemView.findViewById(R.id.img_open);
                    textMsg = itemView.findViewById(R.id.text_message);
                    textTime = itemView.findViewById(R.id.text_time);
                    imageMsg = itemView.findViewById(R.id.image_msg);
                    imageDownload = itemView.findViewById(R.id.image_download);
                    progressBar = itemView.findViewById(R.id.progress_bar);
                    text_usr_name = itemView.findViewById(R.id.text_usr_name);
                    break;


                case R.layout.chat_contact_left:
                case R.layout.chat_contact_right:

                    text_name = itemView.findViewById(R.id.text_name);
                    text_phone = itemView.findViewById(R.id.text_phone);
                    text_usr_name = itemView.findViewById(R.id.text_usr_name);
                    break;


                case R.layout.chat_pdf_left:
                case R.layout.chat_pdf_right:

                    text_Filename = itemView.findViewById(R.id.text_Filename);
                    text_fileSize = itemView.findViewById(R.id.text_fileSize);
                    rr_pdf_opn = itemView.findViewById(R.id.rr_pdf_opn);

                    text_Filename = itemView.findViewById(R.id.text_Filename);
                    text_fileSize = itemView.findViewById(R.id.text_fileSize);

                    downdlod = itemView.findViewById(R.id.downdlod);
                    progress_bar_pdf = itemView.findViewById(R.id.progress_bar_pdf);
                    img_pdf_download = itemView.findViewById(R.id.img_pdf_download);
                    text_usr_name = itemView.findViewById(R.id.text_usr_name);

                    break;


                case R.layout.chat_location_left:

                case R.layout.chat_location_right:
                    latlong = itemView.findViewById(R.id.latlong);
                    map = itemView.findViewById(R.id.map);
                    textTime = itemView.findViewById(R.id.text_time);
                    linearLayoutLocation = itemView.findViewById(R.id.linearLayoutLocation);
                    text_usr_name = itemView.findViewById(R.id.text_usr_name);
                    break;
            }
        }
    }

    /**
     * requestWindowFeature runs before setContentView, as Android requires window features to be
     * set before content is added. The views are looked up after show, and the full-screen layout
     * and black background give a plain viewer.
     */
    private void ImageDialogOpen(final Uri imageUri) {
        imageDialog = new Dialog(mContext);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        imageDialog.setContentView(R.layout.imagepreview_chat);
        imageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        imageDialog.show();
        ImageView showImage = (ImageView) imageDialog.findViewById(R.id.showimage);
        ImageView downloadImage = (ImageView) imageDialog.findViewById(R.id.downloadImage);
        final ImageView backOne = (ImageView) imageDialog.findViewById(R.id.backone);

        // The pinch-to-zoom handler drives the image matrix on touch.
        showImage.setOnTouchListener(new ImageMatrixTouchHandler(mContext));
        // Clears any earlier Glide request on this view before the new load starts.
        Glide.clear(showImage);
        // Memory and disk caches are both skipped, so the preview is always read fresh from the
        // Uri.
        Glide.with(mContext).loadFromMediaStore(Uri.parse(String.valueOf(imageUri))).placeholder(R.mipmap.header_image)
                .dontAnimate()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                .into(showImage);
        downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap;
                try {
                    // Decodes the full bitmap from the content resolver. An IOException from a
                    // missing or unreadable Uri shows the failure toast instead of saving.
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
                    Toast.makeText(mContext, saveImageToExternalStorage(bitmap) ? "Download Image Successfully " : "Download failed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();

                }


            }
        });
        backOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
    }

    public void downloadFile(String downloadUrl) {
        // The title is the text after the last slash, e.g. ".../files/report.pdf" gives
        // "report.pdf"; with no slash, lastIndexOf returns -1 and the whole string is used.
        String title = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        DownloadManager mgr = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(title);
        request.setTitle(title);
        // Media scanning and the completion notification are set only on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // A null type saves straight into the app's external files directory under the title, with
        // no subfolder.
        request.setDestinationInExternalFilesDir(mContext, null, title);
        mgr.enqueue(request);


    }

    /**
     * Builds a two-item list dialog; the choice is matched by its label, and the save result is
     * not shown to the user.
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
     * Saves into a subfolder of the public Pictures directory; mkdirs also returns false when the
     * folder already exists, so its result is not checked.
     */
    private boolean saveImageToExternalStorage(Bitmap finalBitmap) {
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/Questin Images");
        myDir.mkdirs();
        // Names are "Image-N.jpg" with N from 0 to 9999, redrawn until no file of that name
        // exists.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        // Try-with-resources closes the stream. Any failure returns false before the scan is
        // requested, so the caller's toast reports it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 out of 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Scanning makes the file visible to gallery apps; it runs asynchronously and the callback
        // only logs the path and Uri.
        MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // Returns true once the file is written, before the scan completes.
        return true;
    }


}
