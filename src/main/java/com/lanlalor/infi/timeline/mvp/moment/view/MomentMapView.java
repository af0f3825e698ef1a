/*
 * Compound view that inflates a data-bound map layout into itself and fills its map image with a
 * static map of a location. After construction, setMapVM binds the given MapVM and calls initMap.
 * initMap builds a static-map URL from the model's latitude and longitude, the screen width and a
 * dimension-based height, and loads it through Glider with fit-center scaling. While no MapVM is
 * set, initMap does nothing.
 */
package com.lanlalor.infi.timeline.mvp.moment.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.databinding.AgvMapBinder;
import com.lanlalor.infi.timeline.agv.model.MapVM;

import java.util.Locale;

public class MomentMapView extends LinearLayout {
    private static final String TAG = "MomentMapView";
    private AgvMapBinder mBinder;
    private MapVM mMapVM;


    public MomentMapView(Context context) {
        super(context);
        createView(context);
    }

    public MomentMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public MomentMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout. Each
        // constructor runs this, so mBinder exists before setMapVM is called.
        mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.agv_map_layout, this, true);
        setOrientation(VERTICAL);

    }

    public void setMapVM(MapVM mapVM) {
        mMapVM = mapVM;
        mBinder.setViewModel(mMapVM);
        // The view model is stored before initMap runs, because initMap reads mMapVM rather than
        // taking a parameter.
        initMap();
    }

    public void initMap() {
        if (mMapVM != null) {
            // The center coordinates are joined by string concatenation inside braces, unlike the
            // marker coordinates, which go through the %f format.
            final String center = "{" + mMapVM.getLatitude() + "," + mMapVM.getLongitude() + "}";
            // Locale.US keeps a dot in the %f marker values; only the language parameter comes
            // from the default locale. The size is the screen width by margin_baseX10 truncated to
            // whole pixels, e.g. "1080x300".
            Glider.load(String.format(Locale.US,
                    "http://maps.google.com/maps/api/staticmap?center=%s" +
                            "&zoom=15&size=%dx%d&language=%s&markers=color:orange|%f,%f&key=%s",
                    center,
                    AndroidUtils.getScreenWidth(),
                    (int) getResources().getDimension(R.dimen.margin_baseX10),
                    Locale.getDefault().getLanguage(),
                    mMapVM.getLatitude(),
                    mMapVM.getLongitude(),
                    getResources().getString(R.string.google_maps_key)
            ), new RequestOptions().fitCenter()).into(mBinder.map);
        }
    }
}
