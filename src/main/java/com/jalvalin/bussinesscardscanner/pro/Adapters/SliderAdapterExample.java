/*
 * Pages through at most two card images in a ViewPager. The constructor keeps each of the two
 * files if it exists, or else a file of the same name in the BusinessCardScanner folder on
 * external storage. A file found in neither place is dropped, so the pager holds zero, one or two
 * pages in the given order. Each page shows its image through Picasso without caching, and tapping
 * a page opens a dialog with a zoomable PhotoView of the same file loaded by Glide.
 */
package com.jalvalin.bussinesscardscanner.pro.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvalin.bussinesscardscanner.pro.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class SliderAdapterExample extends PagerAdapter {


    ArrayList<File> arrayList;
    private Context context;
    private LayoutInflater inflater;
    BitmapFactory.Options options;

    /**
     * Both files must be non-null, since getName is called on each; only their names carry over to
     * the fallback path.
     */
    public SliderAdapterExample(Context context, File file1, File file2) {

        this.context = context;
        arrayList = new ArrayList<File>();
        String name1 = file1.getName();
        String name2 = file2.getName();
        if (file1.exists()) {
            arrayList.add(file1);

        } else {

            String filepath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"
                    + File.separator + file1.getName();

            File f = new File(filepath);
            if (f.exists()) {
                arrayList.add(f);
            }
        }
        if (file2.exists()) {

            arrayList.add(file2);

        } else {
            String filepath = Environment.getExternalStorageDirectory() + File.separator + "BusinessCardScanner"
                    + File.separator + file2.getName();

            File f = new File(filepath);
            if (f.exists()) {
                arrayList.add(f);
            }

        }

        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The page layout is inflated without attaching; it is added to the container below and
        // returned as the key object for this page.
        View imageLayout = inflater.inflate(R.layout.image_slider_layout_item, view, false);
        final ImageView imageView = imageLayout.findViewById(R.id.image);


        Picasso.get().load(arrayList.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);


        view.addView(imageLayout, 0);

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View layout = LayoutInflater.from(context).inflate(R.layout.dialoge_for_fullcard, null);
                PhotoView zoom_card = layout.findViewById(R.id.full_card_image);


                // position is captured by the listener, so the dialog always shows the file of the
                // page that was tapped.
                Glide.with(context).load(arrayList.get(position)).into(zoom_card);

                AlertDialog shareDialog;
                shareDialog = new AlertDialog.Builder(context).create();
                shareDialog.setView(layout);
                LinearLayout cancel_image = layout.findViewById(R.id.cancel_full_screen);

                cancel_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        shareDialog.dismiss();
                    }
                });
                // The dialog window's background is made transparent so only the inflated layout
                // shows.
                shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                shareDialog.show();
            }
        });

        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its key only when both
        // are the same view.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved or restored; the page list is rebuilt from the files passed to the
     * constructor.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
