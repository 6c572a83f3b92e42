/*
 * Feeds a ViewPager from two parallel lists: icons gives the page count and each page's image,
 * which Universal Image Loader loads asynchronously, and packages gives the store id opened when
 * that page is tapped. Each page is a bare ImageView returned as its own key, so instantiateItem,
 * destroyItem and isViewFromObject all work on the same object.
 */
package com.garrivik.girl.fast.battery.charger.zone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per icon URL; a tap opens the store page of the package at the same index.
 */
public class SlidingImage_Adapter extends PagerAdapter
{
    private Context context;
    private ArrayList<String> icons;
    /**
     * Must hold at least as many entries as icons, since a tap at position reads
     * packages.get(position).
     */
    private ArrayList<String> packages;

    public SlidingImage_Adapter(Context context, ArrayList<String> icons, ArrayList<String> packages)
    {
        this.context = context;
        this.icons = icons;
        this.packages = packages;
    }

    @Override
    public int getCount()
    {
        return icons.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        ImageView imageView = new ImageView(context);
        // ImageLoader's singleton must already have been initialised with a configuration before
        // the first page is built.
        ImageLoader.getInstance().displayImage(icons.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // catch opens the same id on the web store instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packages.get(position))));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packages.get(position))));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
