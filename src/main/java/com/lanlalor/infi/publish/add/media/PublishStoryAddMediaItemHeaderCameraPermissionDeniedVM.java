/*
 * Row model for the placeholder that takes the camera header's place when the preview cannot
 * start. It keeps the header type and click listener of its base, plus whether it stands for
 * video, which selects a video camera icon or a still camera icon.
 */
package com.lanlalor.infi.publish.add.media;

import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM;

public class PublishStoryAddMediaItemHeaderCameraPermissionDeniedVM extends PublishStoryAddMediaItemHeaderBaseVM {
    private final boolean mIsForVideo;

    public PublishStoryAddMediaItemHeaderCameraPermissionDeniedVM(boolean isForVideo, @PublishStoryAddMediaItemBaseVM.VmType int viewModelType, PublishStoryAddMediaItemHeaderBaseVM.HeaderItemClickListener headerItemClickListener) {
        super(viewModelType, headerItemClickListener);
        mIsForVideo = isForVideo;
    }

    public int getIconResId() {
        return mIsForVideo ? R.drawable.ic_videocam_black_24dp : R.drawable.ic_camera_alt_black_24px;
    }
}
