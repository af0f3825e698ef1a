/*
 * Holds a moment's coordinates, address and points of interest for data binding, built either from
 * raw values or from a stored location. The setters notify only when the value really changes. The
 * points of interest list is flattened into one comma-separated string, and whether that string
 * has content also drives a visibility property. A click on the map arrow hands the coordinates to
 * an external map app when one can handle them.
 */
package com.lanlalor.infi.timeline.agv.model;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.net.Uri;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Moment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * View model holding a moment's location data
 */
public class MapVM extends BaseObservable {
    private Float mLongitude;
    private Float mLatitude;
    private String mAddress;
    private String mPointsOfInterest;

    public MapVM(Float longitude, Float latitude, String address, List<String> pointsOfInterest) {
        mLongitude = longitude;
        mLatitude = latitude;
        mAddress = address;
        setPointsOfInterest(pointsOfInterest);
    }

    public MapVM(Moment.Location location) {
        mLongitude = location.getLong();
        mLatitude = location.getLat();
        mAddress = location.getAddress();
        setPointsOfInterest(location.getPois());
    }

    @Bindable
    public Float getLongitude() {
        return mLongitude;
    }

    @Bindable
    public Float getLatitude() {
        return mLatitude;
    }

    @Bindable
    public String getAddress() {
        return mAddress;
    }

    @Bindable
    public String getPointsOfInterest() {
        return mPointsOfInterest;
    }

    @Bindable
    public int getPointsOfInterestVisibility() {
        // Hidden when the joined text is null, empty or whitespace only.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mPointsOfInterest) ? View.VISIBLE : View.GONE;
    }

    public void setLongitude(Float longitude) {
        if (!JavaUtils.equals(mLongitude, longitude)) {
            mLongitude = longitude;
            notifyPropertyChanged(BR.longitude);
        }
    }

    public void setLatitude(Float latitude) {
        if (!JavaUtils.equals(mLatitude, latitude)) {
            mLatitude = latitude;
            notifyPropertyChanged(BR.latitude);
        }
    }

    public void setAddress(String address) {
        if (!JavaUtils.equals(mAddress, address)) {
            mAddress = address;
            notifyPropertyChanged(BR.address);
        }
    }

    public void setPointsOfInterest(List<String> pointsOfInterest) {
        // A null or empty list leaves the previous text in place and sends no notification.
        if (JavaUtils.isNotNullNotEmpty(pointsOfInterest)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pointsOfInterest.size(); i++) {
                builder.append(pointsOfInterest.get(i));
                // A separator follows every element but the last: for the three names A, B and C
                // the result is "A, B, C".
                if ((pointsOfInterest.size() - i) > 1) {
                    builder.append(", ");
                }
            }
            mPointsOfInterest = builder.toString();
            notifyPropertyChanged(BR.pointsOfInterest);
            notifyPropertyChanged(BR.pointsOfInterestVisibility);
        }
    }

    public void onMapArrowClick(View view) {
        // Latitude comes first in the geo URI, and the US locale keeps a dot as the decimal
        // separator, so 10.5 and 106.25 give geo:10.500000,106.250000.
        Uri gmmIntentUri = Uri.parse(String.format(Locale.US,
                "geo:%f,%f", mLatitude, mLongitude));

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricts the intent to one map app package; if that app is absent, resolveActivity
        // returns null and the click does nothing.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(mapIntent);
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof MapVM) {
            MapVM mapVM = (MapVM) obj;
            // Points of interest are left out, so two views that differ only there are equal;
            // hashCode uses the same three fields.
            isEqual = JavaUtils.equals(mLatitude, mapVM.getLatitude())
                    && JavaUtils.equals(mLongitude, mapVM.getLongitude())
                    && JavaUtils.equals(mAddress, mapVM.getAddress());
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mLatitude, mLongitude, mAddress});
    }
}
