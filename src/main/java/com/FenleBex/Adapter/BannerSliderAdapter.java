/*
 * Supplies a ViewPager with one page per BannerSlider item. Each page inflates the slider layout
 * and uses Glide to load the item's image from Constant.BASE_URL followed by "images/" and the
 * image name. A page is added to the pager when it is instantiated and removed when it is
 * destroyed. The inflated view serves as the page key, so isViewFromObject is a plain identity
 * check.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.FenleBex.Constant.Constant;
import com.FenleBex.Model.BannerSlider;
import com.FenleBex.R;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.List;

public class BannerSliderAdapter extends PagerAdapter {

    private List<BannerSlider> sliderImg;
    private LayoutInflater layoutInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Keeps a reference to the caller's list rather than a copy, and getCount reads that list's
     * size on each call.
     */
    public BannerSliderAdapter(List sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }


    @Override
    public boolean isViewFromObject( View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem( ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = layoutInflater.inflate( R.layout.home_slider_adapter, null );
        // Takes the item at the pager position, so the positions always match the list order.
        BannerSlider bannerSlider = sliderImg.get( position );
        ImageView imageView = view.findViewById( R.id.image );
        Glide.with(context)
                .load(Constant.BASE_URL + "images/"+bannerSlider.getImg() )
                .into(imageView);
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        } );

        ViewPager vp = (ViewPager) container;
        vp.addView( view, 0 );

        return view;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this position, which is also
        // the key the pager holds.
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView( view );
    }

}
