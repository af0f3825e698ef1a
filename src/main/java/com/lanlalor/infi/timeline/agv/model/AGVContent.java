/*
 * Turns several record kinds into one flat grid cell model behind GridItem: stored and network
 * stories, stored and network moments, and timeline rows. Each constructor copies the id, title,
 * text, share flag and content type, picks a display image, and builds an AGVDimen from the
 * moment's orientation when the record carries info. A null argument leaves every field at its
 * default, as the empty constructor does, and the setters can fill or overwrite any field
 * afterwards. The source record stays reachable through getItem.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Content being displayed in a grid, which implements {@link GridItem}.
 */

public class AGVContent implements GridItem {

    private AGVDimen mAGVDimen;
    /**
     * The source record the cell was built from, of whichever kind the constructor received.
     */
    private Object mItem;
    private String mId;
    /**
     * Typed Object so it can hold whatever the thumbnail and cover getters return; setImageUrl
     * stores only a String.
     */
    private Object mImageUrl;
    private String mTitle;
    private String mContent;
    private
    @Constant.Timeline.Entity
    String mType;
    private
    @Constant.Moment.ContentType
    String mContentType;
    private Long mDate;
    private boolean mIsShareable;

    /**
     * Leaves every field unset, for callers that fill the cell through the setters.
     */
    public AGVContent() {
    }

    public AGVContent(Story story) {
        if (story != null) {
            this.mItem = story;
            this.mType = "story";
            this.mId = story.getStoryId();
            this.mTitle = story.getStoryTitle();
            this.mDate = story.getTimeStamp();
            // The image, text, share flag, content type and dimensions all come from the cover
            // moment. A story without a cover moment gets only a default cover image and leaves
            // the rest unset.
            Moment coverMoment = story.getCoverMoment();
            if (coverMoment != null) {
                this.mImageUrl = coverMoment.getThumbnail();
                this.mContent = coverMoment.getContent();
                this.mIsShareable = coverMoment.isShareable();
                this.mContentType = coverMoment.getContentType();

                // No info means no AGVDimen, and AGVInfo then counts the cell as vertical.
                Moment.Info info = coverMoment.getInfo();
                if (info != null) {
                    this.mAGVDimen = new AGVDimen(info.getOrientation());
                }
            } else {
                this.mImageUrl = Story.getRandomDefaultCoverUrl(story.getStoryId());
            }
        }
    }

    /**
     * Mirrors the stored-story constructor for the network model, whose getters are named
     * differently (getStoryTimestamp, isSharable).
     */
    public AGVContent(com.lanlalor.infi.network.models.Story story) {
        if (story != null) {
            this.mItem = story;
            this.mType = "story";
            this.mId = story.getStoryId();
            this.mTitle = story.getStoryTitle();
            this.mDate = story.getStoryTimestamp();
            com.lanlalor.infi.network.models.Moment coverMoment = story.getCoverMoment();
            if (coverMoment != null) {
                this.mImageUrl = coverMoment.getThumbnail();
                this.mContent = coverMoment.getContent();
                this.mIsShareable = coverMoment.isSharable();
                this.mContentType = coverMoment.getContentType();

                Moment.Info info = coverMoment.getInfo();
                if (info != null) {
                    this.mAGVDimen = new AGVDimen(info.getOrientation());
                }
            } else {
                this.mImageUrl = Story.getRandomDefaultCoverUrl(story.getStoryId());
            }
        }
    }

    /**
     * Moments carry no date, so getDate returns null for them, and the type is "moment" rather
     * than "story".
     */
    public AGVContent(com.lanlalor.infi.database.models.Moment moment) {
        if (moment != null) {
            this.mItem = moment;
            this.mType = "moment";
            this.mId = moment.getMomentId();
            this.mTitle = moment.getTitle();
            this.mImageUrl = moment.getThumbnail();
            this.mContent = moment.getContent();
            this.mIsShareable = moment.isShareable();
            this.mContentType = moment.getContentType();

            Moment.Info info = moment.getInfo();
            if (info != null) {
                this.mAGVDimen = new AGVDimen(info.getOrientation());
            }
        }
    }

    public AGVContent(com.lanlalor.infi.network.models.Moment moment) {
        if (moment != null) {
            this.mItem = moment;
            this.mType = "moment";
            this.mId = moment.getMomentId();
            this.mTitle = moment.getTitle();
            this.mImageUrl = moment.getThumbnail();
            this.mContent = moment.getContent();
            this.mIsShareable = moment.isSharable();
            this.mContentType = moment.getContentType();

            Moment.Info info = moment.getInfo();
            if (info != null) {
                this.mAGVDimen = new AGVDimen(info.getOrientation());
            }
        }
    }

    /**
     * Builds a story cell from a timeline row, which holds the story fields and its cover moment's
     * fields side by side.
     */
    public AGVContent(TimelineRow timelineRow) {
        if (timelineRow != null) {
            this.mItem = timelineRow;
            this.mType = "story";
            this.mId = timelineRow.getStoryId();
            this.mTitle = timelineRow.getStoryTitle();
            this.mDate = timelineRow.getStoryTimestamp();
            this.mIsShareable = timelineRow.isStoryIsShareable();
            this.mContentType = timelineRow.getCoverMomentType();

            Moment.Info info = timelineRow.getMomentInfo();
            if (info != null) {
                this.mAGVDimen = new AGVDimen(info.getOrientation());
            }

            this.mContent = timelineRow.getCoverMomentContent();
            // Empty cover content picks a lifestyle image when the row has one, or else a default
            // cover from the story id. Otherwise the thumbnail is derived from the info, content
            // and content type together.
            if (JavaUtils.isEmpty(this.mContent)) {
                if (timelineRow.hasLifestyleImage()) {
                    // Reads mLifeStyle through getMomentInfo, so it depends on the row's info
                    // being present whenever hasLifestyleImage is true.
                    this.mImageUrl = timelineRow.getMomentInfo().mLifeStyle.getImage();
                } else {
                    this.mImageUrl = Story.getRandomDefaultCoverUrl(timelineRow.getStoryId());
                }
            } else {
                this.mImageUrl = MomentUtils.getThumbnail(info, mContent, mContentType);
            }
        }
    }

    public String getType() {
        return this.mType;
    }

    public
    @Constant.Moment.ContentType
    String getContentType() {
        return this.mContentType;
    }

    public String getItemId() {
        return this.mId;
    }

    public Object getImage() {
        return this.mImageUrl;
    }

    public String getContent() {
        return this.mContent;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public Long getDate() {
        return this.mDate;
    }

    public AGVDimen getAGVDimen() {
        return this.mAGVDimen;
    }

    @Override
    public Object getItem() {
        return this.mItem;
    }

    @Override
    public boolean isSharable() {
        return mIsShareable;
    }

    @Override
    public String toString() {
        // Leaves out the content, the share flag and the source record.
        return "AGVContent{" +
                "mType=" + mType +
                ", mContentType='" + mContentType + '\'' +
                ", id='" + mId + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDate=" + mDate +
                ", mAGVDimen=" + mAGVDimen +
                '}';
    }

    public void setType(@Constant.Timeline.Entity String type) {
        this.mType = type;
    }

    public void setContentType(@Constant.Moment.ContentType String contentType) {
        this.mContentType = contentType;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDate(Long date) {
        this.mDate = date;
    }

    public void setAGVDimen(AGVDimen AGVDimen) {
        this.mAGVDimen = AGVDimen;
    }

    public void setItem(Object item) {
        this.mItem = item;
    }

    public void setShareable(boolean shareable) {
        mIsShareable = shareable;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty; otherwise one cell per
     * story, in the same order.
     */
    public static List<GridItem> getAGVContentList(List<com.lanlalor.infi.network.models.Story> stories) {
        List<GridItem> data = null;
        if (JavaUtils.isNotNullNotEmpty(stories)) {
            data = new ArrayList<>(stories.size());

            for (com.lanlalor.infi.network.models.Story story : stories) {
                data.add(new AGVContent(story));
            }
        }

        return data;
    }
}
