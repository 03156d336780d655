/*
 * Pager adapter for the splash slides. Each page is inflated from activity_swipe and filled with
 * the image and texts at its position.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.meldevo.okoa.cash.app.R;

public class SplashPagerAdapter extends PagerAdapter {
    /**
     * getCount uses this array's length, so headerTexts and bodyTexts need at least as many
     * entries to avoid an index error. All four entries use the same drawable.
     */
    public int slideImages[] = {R.drawable.splash_one, R.drawable.splash_one, R.drawable.splash_one, R.drawable.splash_one};
    public String headerTexts[] = {"", "", "",""};
    public String bodyTexts[] = {"", "", "", ""};

    public Context context;

    public SplashPagerAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return slideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check
        // matches them.
        return (view == object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false, so the view is added to the container by hand below.
        View v = layoutInflater.inflate(R.layout.activity_swipe, container, false);

        ImageView slide_img = v.findViewById(R.id.SlideImg);
        TextView bodyText = v.findViewById(R.id.boyTxt);
        TextView head_txt = v.findViewById(R.id.HeaderTxt);

        slide_img.setImageResource(slideImages[position]);
        head_txt.setText(headerTexts[position]);
        bodyText.setText(bodyTexts[position]);

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of activity_swipe to be a RelativeLayout; any other root type
        // throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
