/*
 * Describes one grid cell's size and placement for a GridLayout: width, height, optional row and
 * column specs, and an orientation. The orientation is derived from width and height and is
 * recomputed whenever either changes. The orientation-only constructor is the exception: it sets
 * the orientation directly and leaves the size at zero and both specs null.
 */
package com.lanlalor.infi.timeline.agv.model;

import android.support.annotation.IntDef;
import android.support.v7.widget.GridLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dimensions class used in AGV library to present a view's width and height, associates with {@link GridLayout.LayoutParams}
 * If you're going to add a view to a {@link GridLayout}, have a look at this class.
 */

public class AGVDimen {

    private int mOrientation;
    private int mWidth;
    private int mHeight;
    private GridLayout.Spec mColSpec;
    private GridLayout.Spec mRowSpec;

    /**
     * The {@link IntDef} for {@link #mOrientation}
     */
    @IntDef({Orientation.VERTICAL, Orientation.HORIZONTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
        int VERTICAL = 1;
        int HORIZONTAL = 2;
    }

    /**
     * Integer.MIN_VALUE in rowSpec or colSpec means no spec, and that getter then returns null.
     * Any other value becomes the span, while Integer.MIN_VALUE as the start is
     * GridLayout.UNDEFINED, so GridLayout places the cell itself; colSpec 2 spans two columns.
     */
    public AGVDimen(int width, int height, int rowSpec, int colSpec) {
        this.mWidth = width;
        this.mHeight = height;

        if (colSpec != Integer.MIN_VALUE) {
            this.mColSpec = GridLayout.spec(Integer.MIN_VALUE, colSpec);
        }

        if (rowSpec != Integer.MIN_VALUE) {
            this.mRowSpec = GridLayout.spec(Integer.MIN_VALUE, rowSpec);
        }

        generateOrientation();
    }

    /**
     * Width and height stay 0 here, and a later setWidth or setHeight replaces this orientation
     * with one derived from the size.
     */
    public AGVDimen(int orientation) {
        mOrientation = orientation;
    }

    private void generateOrientation() {
        // Only a strictly wider cell is horizontal, so a 300 x 300 square counts as vertical.
        this.mOrientation = this.mWidth > mHeight ?
                Orientation.HORIZONTAL :
                Orientation.VERTICAL;
    }

    public
    @Orientation
    int getOrientation() {
        return mOrientation;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
        generateOrientation();
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
        generateOrientation();
    }

    public GridLayout.Spec getColSpec() {
        return mColSpec;
    }

    public GridLayout.Spec getRowSpec() {
        return mRowSpec;
    }

    @Override
    public String toString() {
        return "AGVDimen{" +
                "mOrientation=" + mOrientation +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mColSpec=" + mColSpec +
                ", mRowSpec=" + mRowSpec +
                '}';
    }
}
