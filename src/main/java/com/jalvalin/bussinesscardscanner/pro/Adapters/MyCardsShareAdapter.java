/*
 * Builds list rows for saved business cards showing name, job title, company and a card image.
 * getView fills the text at once. Then, 500 ms later on a Handler, it looks for the image file in
 * up to three places: the stored path, a thumbnails folder under BusinessCardScanner on external
 * storage, and the BusinessCardScanner folder itself. The first file found is drawn into the row
 * by Picasso at 700 by 450, center-cropped and bypassing its caches; when the file comes from the
 * last folder, tempFileImage also writes a half-quality JPEG of it into the app cache. With no
 * path or no file at all, the row shows a text placeholder made from the first word of the name.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvalin.bussinesscardscanner.pro.Model.card_model;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyCardsShareAdapter extends ArrayAdapter<card_model> {

    Context context;

    List<card_model> hsList;


    public MyCardsShareAdapter(Context context, ArrayList<card_model> hsList) {

        super(context, 0, hsList);

        new ArrayList<>();
        this.context = context;
        this.hsList = hsList;


    }

    /**
     * Row count is taken straight from hsList, which is also the superclass's backing list, so
     * both agree.
     */
    public int getCount() {
        // return the number of records
        return hsList.size();

    }


    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        card_model cardss = hsList.get(position);

        // A fresh row is inflated each time and convertView is ignored, so each posted Runnable
        // below writes only into the views of the row it was created for.
        View view = mInflater.inflate(R.layout.share_my_cards_list_item, parent, false);
        TextView textView = view.findViewById(R.id.profile_text);
        TextView textView_job = view.findViewById(R.id.profile_text_job);
        TextView textView_compnay = view.findViewById(R.id.profile_text_compnay);
        final ImageView circleImageView = view.findViewById(R.id.profile_image);
        TextView textshort = view.findViewById(R.id.textshort);
        ImageView sample_image = view.findViewById(R.id.sample_imageview);
        LinearLayout text_layout = view.findViewById(R.id.text_layout);


        // fullname is final so the delayed Runnables can read it after getView has returned.
        final String fullname = cardss.getName();
        textView.setText(cardss.getName());
        textView_job.setText(cardss.getJobTitle());
        textView_compnay.setText(cardss.getCompany());

        try {
            String image_Path = cardss.getImagepath();
            // A null, empty or single-space path means no image: the placeholder views are made
            // visible and textshort shows the name's first word.
            if (image_Path == null || image_Path.isEmpty() || image_Path.equals(" ")) {
                textshort.setVisibility(View.VISIBLE);
                sample_image.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.VISIBLE);
                if (fullname.contains(" ")) {
                    try {
                        // Splitting on runs of whitespace keeps only the first word: "Ana Maria
                        // Lopez" shows "Ana"; a name without a space is shown whole in the else
                        // branch.
                        String separator[] = fullname.split("\\s+");
                        textshort.setText(separator[0]);

                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    textshort.setText(fullname);
                }
            } else {

                // These options are used only for the bitmap handed to tempFileImage. An
                // inSampleSize of 0 behaves like 1, so the image is decoded at full size. RGB_565
                // stores two bytes per pixel instead of four.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 0;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;

                // A path may hold a front and a back image joined by "_-_-_"; only the part before
                // the first separator is loaded here. For "/x/front.jpg_-_-_/x/back.jpg" the file
                // is /x/front.jpg.
                if (image_Path.contains("_-_-_")) {
                    String frontAndback_path[] = image_Path.split("_-_-_");

                    final File file = new File(frontAndback_path[0]);

                    // The Handler is created in getView, so the Runnable runs on that thread's
                    // looper after 500 ms, and the row has no card image until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (file.exists()) {
                                    Picasso.get().load(file).resize(700, 450).centerCrop()
                                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);
                                } else {

                                    // Second place tried: a file of the same name in
                                    // BusinessCardScanner/thumbnails on external storage. Only the
                                    // file name is kept from the stored path.
                                    String thumnailpath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"
                                            + File.separator + "thumbnails" + File.separator +
                                            file.getName();
                                    File thumbnill_file = new File(thumnailpath);
                                    if (thumbnill_file.exists()) {
                                        Picasso.get().load(thumbnill_file).resize(700, 450).centerCrop()
                                                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);

                                    } else {
                                        // Last place tried: the same file name directly in the
                                        // BusinessCardScanner folder.
                                        String filepath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"
                                                + File.separator + file.getName();

                                        File f = new File(filepath);
                                        if (f.exists()) {

                                            // Only in this case is the image decoded and a cache
                                            // copy written; Picasso still loads f itself, not the
                                            // copy.
                                            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                                            tempFileImage(context, bitmap, f.getName());
                                            Picasso.get().load(f).resize(700, 450).centerCrop()
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);

                                        } else {
                                            // No file in any of the three places gives the same
                                            // text placeholder as an empty path.
                                            textshort.setVisibility(View.VISIBLE);
                                            sample_image.setVisibility(View.VISIBLE);
                                            text_layout.setVisibility(View.VISIBLE);
                                            if (fullname.contains(" ")) {
                                                try {
                                                    String separator[] = fullname.split("\\s+");
                                                    textshort.setText(separator[0]);

                                                } catch (IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                textshort.setText(fullname);
                                            }
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                // An OutOfMemoryError from decoding or loading is logged and the
                                // row is left as it is.
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                            }
                        }
                    }, 500);
                } else {

                    // A single path is searched in the same three places, in the same order, as
                    // the front image above.
                    final File file = new File(image_Path);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (file.exists()) {

                                    Picasso.get().load(file).resize(700, 450).centerCrop()
                                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);
                                } else {
                                    String thumnailpath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"
                                            + File.separator + "thumbnails" + File.separator +
                                            file.getName();
                                    File thumbnill_file = new File(thumnailpath);
                                    if (thumbnill_file.exists()) {
                                        Picasso.get().load(thumbnill_file).resize(700, 450).centerCrop()
                                                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);

                                    } else {
                                        String filepath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"
                                                + File.separator + file.getName();
                                        File f = new File(filepath);
                                        if (f.exists()) {

                                            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                                            tempFileImage(context, bitmap, f.getName());
                                            Picasso.get().load(f).resize(700, 450).centerCrop()
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);

                                        } else {
                                            textshort.setVisibility(View.VISIBLE);
                                            sample_image.setVisibility(View.VISIBLE);
                                            text_layout.setVisibility(View.VISIBLE);
                                            if (fullname.contains(" ")) {
                                                try {
                                                    try {
                                                        String separator[] = fullname.split("\\s+");
                                                        textshort.setText(separator[0]);

                                                    } catch (StringIndexOutOfBoundsException e) {
                                                        e.printStackTrace();
                                                    } catch (IndexOutOfBoundsException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (StringIndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                textshort.setText(fullname);
                                            }
                                        }
                                    }
                                }
                            } catch (OutOfMemoryError e) {
                                Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
                            }
                        }
                    }, 500);
                }
            }
        } catch (NullPointerException e) {
            // This catch covers only the code run inside getView itself, such as a null name. The
            // posted Runnables run later and are outside it.
            Log.e(getContext().getClass().getSimpleName(), "Error writing file", e);
        }


        return view;


    }

    /**
     * Writes bitmap as a JPEG at quality 50 into the app's cache directory under name, replacing
     * any file already there. It returns that file's absolute path even when writing fails; errors
     * are only logged.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {

        File outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name);

        if (imageFile.exists()) {

            imageFile.delete();
        }

        try {
            OutputStream fout = new FileOutputStream(imageFile);
            try {
                // A null bitmap from a failed decode throws here. The inner catch logs it and the
                // stream is still flushed and closed, leaving an empty file behind.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
            } catch (Exception e) {
                Log.e("ExceptionTwo", String.valueOf(e));
            }
            fout.flush();
            fout.close();

        } catch (Exception e) {
            Log.e("ExceptionTwo", String.valueOf(e));
        }
        return imageFile.getAbsolutePath();
    }


}
