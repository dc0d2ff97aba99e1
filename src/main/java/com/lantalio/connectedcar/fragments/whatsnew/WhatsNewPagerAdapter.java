/*
 * Supplies the ViewPager with one inflated page per WhatsNewPageContentEnum constant. Each page
 * shows the constant's image, title and body resources. The page view itself is the key object the
 * pager tracks, which is why isViewFromObject compares identity and destroyItem removes the object
 * as a view.
 */
package com.lantalio.connectedcar.fragments.whatsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import nl.anwb.android.connectedcar.R;

public class WhatsNewPagerAdapter extends PagerAdapter {

    private final Context context;

    WhatsNewPagerAdapter(Context context) {
        this.context= context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tabs built from this adapter get no label text.
        return "";
    }

    @Override
    public int getCount() {
        return WhatsNewFragment.WhatsNewPageContentEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        // The position must be below getCount, since it indexes values() directly.
        WhatsNewFragment.WhatsNewPageContentEnum page = WhatsNewFragment.WhatsNewPageContentEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated unattached and then added by hand below, because instantiateItem
        // must add the page to the container itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_whats_new_page, collection, false);
        ImageView imgView = layout.findViewById(R.id.whatsnew_imageView);
        imgView.setImageResource(page.imageId);
        TextView titleView = layout.findViewById(R.id.whatsnew_title);
        titleView.setText(page.titleId);
        TextView bodyView = layout.findViewById(R.id.whatsnew_body);
        bodyView.setText(page.bodyId);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}
