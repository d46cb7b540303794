package com.dorvolin.dattabavani;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per string, each a scrollable TextView. The text colour and size are read from
 * "TXColor1" and "FTSize1" each time a page is built, so rebuilding the pages shows new values.
 */
public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    String[] Pages;

    public ViewPagerAdapter(Context context, String[] Pages) {
        this.context = context;
        this.Pages = Pages;
    }

    @Override
    public int getCount() {
        return Pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
        TextView txtPage = itemView.findViewById(R.id.txtPage);

        SharedPreferences settings = context.getSharedPreferences("DattabavaniPref", Context.MODE_PRIVATE);
        txtPage.setTextColor(Color.parseColor(settings.getString("TXColor1", "#000000")));
        // Stored as a string in sp, as ReadActivity reads "FTSize".
        txtPage.setTextSize(Float.valueOf(settings.getString("FTSize1", "20")));
        txtPage.setText(Pages[position]);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
