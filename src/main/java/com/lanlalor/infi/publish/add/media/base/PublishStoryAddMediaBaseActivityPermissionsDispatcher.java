/*
 * Gates the two loader-starting methods on READ_EXTERNAL_STORAGE. Each WithCheck method runs its
 * target at once if the permission is held, and otherwise asks for it with its own request code.
 * onRequestPermissionsResult maps that code back and runs the matching method only when the grant
 * checks pass, so a denial starts nothing.
 */
package com.lanlalor.infi.publish.add.media.base;

import android.databinding.ViewDataBinding;
import android.support.v4.app.ActivityCompat;

import com.lanlalor.infi.publish.add.media.base.mvp.IPublishStoryAddMediaBasePresenter;
import com.lanlalor.infi.publish.add.media.base.mvp.IPublishStoryAddMediaBaseView;

import permissions.dispatcher.PermissionUtils;

final class PublishStoryAddMediaBaseActivityPermissionsDispatcher {
    /**
     * Distinct codes let a permission result be matched to the loader that asked for it.
     */
    private static final int REQUEST_INITMEDIAITEMSLOADER = 6;
    private static final int REQUEST_INITMEDIABUCKETSLOADER = 7;
    private static final String[] PERMISSION_INITMEDIAITEMSLOADER = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_INITMEDIABUCKETSLOADER = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private PublishStoryAddMediaBaseActivityPermissionsDispatcher() {
    }

    static <B extends ViewDataBinding, P extends IPublishStoryAddMediaBasePresenter<V>, V extends IPublishStoryAddMediaBaseView<P>> void initMediaItemsLoaderWithCheck(PublishStoryAddMediaBaseActivity<B,P,V> target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMEDIAITEMSLOADER)) {
            target.initMediaItemsLoader();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITMEDIAITEMSLOADER, REQUEST_INITMEDIAITEMSLOADER);
        }
    }

    static <B extends ViewDataBinding, P extends IPublishStoryAddMediaBasePresenter<V>, V extends IPublishStoryAddMediaBaseView<P>> void initMediaBucketsLoaderWithCheck(PublishStoryAddMediaBaseActivity<B,P,V> target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMEDIABUCKETSLOADER)) {
            target.initMediaBucketsLoader();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITMEDIABUCKETSLOADER, REQUEST_INITMEDIABUCKETSLOADER);
        }
    }

    static <B extends ViewDataBinding, P extends IPublishStoryAddMediaBasePresenter<V>, V extends IPublishStoryAddMediaBaseView<P>> void onRequestPermissionsResult(PublishStoryAddMediaBaseActivity<B,P,V> target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_INITMEDIAITEMSLOADER:
                // When the target SDK is below 23, the loader runs only if the permission is
                // actually held; in every case the grant results must also verify.
                if(!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMEDIAITEMSLOADER)) && PermissionUtils.verifyPermissions(grantResults)) {
                    target.initMediaItemsLoader();
                }
                break;
            case REQUEST_INITMEDIABUCKETSLOADER:
                if(!(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITMEDIABUCKETSLOADER)) && PermissionUtils.verifyPermissions(grantResults)) {
                    target.initMediaBucketsLoader();
                }
                break;
            // Other request codes are ignored here, and the activity has already passed them to
            // super.
            default:
                break;
        }
    }
}
