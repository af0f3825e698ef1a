/*
 * Provides static helpers for moments: it works out where a moment's file is downloaded, queues
 * downloads through the system DownloadManager, starts intents to play, view or open content,
 * picks placeholder, background and icon drawables, builds default titles and reads a GPS location
 * from EXIF tags. getMomentContentWithExtension adds the "/o.pdf" suffix for PDF content, and its
 * result feeds download file naming, download mime detection and the online fallback in openFile.
 * Each drawable lookup tries the info's mime type first and uses the content type only when the
 * mime lookup returns 0. The one piece of shared state is the static title date format.
 */
package com.lanlalor.infi.base.utilities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.UploadRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.exoplayer.PlayerActivity;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.mvp.moment.downloadmanager.DownloadManagerEvent;
import com.lanlalor.infi.timeline.mvp.standalone.ImageActivity;

import java.io.File;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the class holds no per-instance state.
 */
public class MomentUtils {
    private static final String TAG = "MomentUtils";

    public static final String VIDEO_DEFAULT_EXTENSION = "mp4";

    /**
     * The pattern is fixed, but the month abbreviation follows the default locale as it was when
     * the class was loaded. Later locale changes do not affect it.
     */
    private static final SimpleDateFormat sTitleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
    /**
     * Subfolder of the app-specific external files directory. getDownloadedFile and
     * startDownloadFile(Context, Moment) both use it, so the lookup path and the download
     * destination stay the same.
     */
    private static final String DOWNLOADS_DIR_NAME = "downloads";

    /**
     * Returns null when the moment is null or has no id; otherwise it returns the expected path
     * whether or not the file exists.
     */
    public static String getDownloadedFilePath(Context context, Moment moment) {
        File file = getDownloadedFile(context, moment);
        return file != null ? file.getPath() : null;
    }

    public static File getDownloadedFile(Context context, Moment moment) {
        File file = null;
        if (moment != null && !TextUtils.isEmpty(moment.getMomentId())) {
            // The name is the moment id, a dot, and the extension that MimeTypeMap finds in the
            // content link. For example, id "abc" with content type "pdf" gets content
            // ".../o.pdf", which gives "abc.pdf". This must stay identical to the destination name
            // in startDownloadFile(Context, Moment).
            file = new File(context.getExternalFilesDir(DOWNLOADS_DIR_NAME), moment.getMomentId() + "." + MimeTypeMap.getFileExtensionFromUrl(getMomentContentWithExtension(moment)));
        }

        return file;
    }

    /**
     * A null moment or empty id counts as not downloaded.
     */
    public static boolean isDownloadedFileExists(Context context, Moment moment) {
        File file = getDownloadedFile(context, moment);
        return file != null && file.exists();
    }

    /**
     * Enqueues the moment content for download into the app's downloads dir.
     *
     * @param context
     * @param moment
     */
    public static void startDownloadFile(Context context, Moment moment) {
        // Builds the link and the file name the same way as getDownloadedFile, so
        // isDownloadedFileExists can find the result once the download completes.
        DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String contentWithExtension = getMomentContentWithExtension(moment);
        Uri uri = Uri.parse(contentWithExtension);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(moment.getTitle());
        request.setDestinationInExternalFilesDir(context, DOWNLOADS_DIR_NAME , moment.getMomentId() + "." + MimeTypeMap.getFileExtensionFromUrl(contentWithExtension));
        // The mime type comes from the moment info when it has one; otherwise it is guessed from
        // the extension of the content link. It may be null.
        request.setMimeType(getMimeTypeFromInfo(contentWithExtension, moment.getInfo()));
        // The id returned by enqueue is stored against the moment first and then posted as an
        // IN_PROGRESS event. Bus listeners can then match later DownloadManager events to this
        // moment.
        long enqueue = downloadmanager.enqueue(request);
        Moment.API.update_downloadManagerId(moment.getMomentId(), enqueue);
        AppInstance.sharedInstance().getBus().post(new DownloadManagerEvent(enqueue, DownloadManagerEvent.MomentDownloadState.IN_PROGRESS, moment.getMomentId()));

    }

    // Show the file if it is already downloaded, otherwise download it from the specified Url with the specified name.
    public static void downloadOrViewFile(final Context context, final String url, final String fileName) {
        // Runs on the AsyncTask thread pool because the file existence check touches storage.
        // Anything that shows UI is posted back to the main handler.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                // Looks in the public Downloads directory under the given name, which is where
                // startDownloadFile(Context, String, String) saves it.
                String BasePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + fileName;
                File f = new File(BasePath);
                if (f.exists()) {
                    BaseApplication.getMainAppHandler().post(new Runnable() {
                        public void run() {
                            // Image links open in ImageActivity with the local file name. Any
                            // other type only shows a "downloaded" toast and does not open the
                            // file.
                            if (JavaUtils.isMimeTypeImage(url)) {
                                ImageActivity.start(context, null, null, fileName, null, url, false);
                            } else
                            AndroidUtils.showToast(context.getString(R.string.file_downloaded));
                        }
                    });
                } else
                    startDownloadFile(context, url, fileName);
            }
        });
    }

    // Download file for specified Url with specified name.
    public static void startDownloadFile(Context context, String sourcUrl, String fileName) {
        // With no network connection, the request is dropped silently and no toast or error is
        // shown.
        if (AndroidUtils.isNetworkConnected()) {

            DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(sourcUrl);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Both Wi-Fi and mobile data are allowed, but roaming is not. The request waits while
            // only a roaming connection is available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setTitle(context.getResources().getString(R.string.gen_downloading));
            request.setDescription(context.getResources().getString(R.string.gen_downloading_file));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Lets the media scanner index the file, and keeps the notification visible after
            // completion so the user can open it.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadmanager.enqueue(request);
        }
    }

    /**
     * Opens a regular link in a custom tab.
     *
     * @param context
     * @param link    absolute link
     */
    public static void showRegularLink(Activity context, Uri link) {
        AndroidUtils.launchCustomTab(context, link);
    }

    /**
     * @param context
     * @param link    Youtube link
     */
    public static void showYoutubeLink(Activity context, String link) {
        // A null activity or empty link is ignored without feedback.
        if (context != null && !TextUtils.isEmpty(link)) {
            try {
                // First tries the YouTube standalone player with the app's API key.
                String youtubeId = Utility.getYoutubeId(link);
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(context, context.getString(R.string.youtube_api_key), youtubeId);
                context.startActivity(intent);
            } catch (MalformedURLException | ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    String youtubeId = Utility.getYoutubeId(link);
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeId));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=" + youtubeId));
                    try {
                        context.startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        context.startActivity(webIntent);
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The moment's upload state decides whether the content is a local file path or a remote link.
     */
    public static void playAudio(Context context, Moment moment) {
        String audioUrl = moment.getContent();
        if (!TextUtils.isEmpty(audioUrl)) {
            if (LocalManager.isLocal(moment.getUploadState())) {
                Uri fileUri = Uri.fromFile(new File(audioUrl));
                context.startActivity(PlayerActivity.getIntent(context, fileUri));
            } else {
                // Remote audio: default to mp3 unless the info lists an extension
                String ext = ".mp3";
                // The loop keeps only the last listed extension. For example, {"m4a", "aac"} gives
                // ".aac", and with no list the default ".mp3" stays.
                if(moment.getInfo() != null) {
                    String[] exts = moment.getInfo().mExtensions;
                    if (exts != null) {
                        for (String currExt : exts) {
                            ext = "." + currExt;
                        }
                    }
                }
                // Remote audio is fetched from the "/o" subpath plus the extension: ".../abc"
                // becomes ".../abc/o.aac".
                audioUrl = audioUrl + "/o" + ext;
                context.startActivity(PlayerActivity.getIntent(context, Uri.parse(audioUrl)));
            }
        }
    }

    /**
     * Uses the first listed extension, but prefers "m3u8" whenever it appears among several. For
     * example, {"mp4", "m3u8"} gives "m3u8", and an empty or missing list leaves null, which the
     * overload below turns into "mp4".
     */
    public static void playVideo(Context context, Moment moment) {
        if(moment != null) {
            String ext = null;
            if (moment.getInfo() != null) {
                String[] exts = moment.getInfo().mExtensions;
                if (JavaUtils.isNotNullNotEmpty(exts)) {
                    ext = exts[0];
                    if (exts.length > 1) {
                        for(String currExt: exts) {
                            if(JavaUtils.equals(currExt, "m3u8")) {
                                ext = "m3u8";
                            }
                        }
                    }
                }
            }
            playVideo(context, moment.getContent(), ext);
        } else {
            // A null moment shows a generic error toast and is also logged remotely.
            AndroidUtils.showToast(R.string.gen_something_went_wrong);
            InfiLogger.getInstance().logRemote(TAG + ".playVideo(Context context, Moment moment) --> NULL MOMENT");
        }
    }

    /**
     * Network links are streamed from "<url>/o.<extension>"; for example, ".../v1" with "m3u8"
     * becomes ".../v1/o.m3u8". Any other non-empty value is treated as a local path and passed
     * unchanged, without the extension. An empty link shows an error toast.
     */
    public static void playVideo(Context context, String videoUrl, String extension) {

        if (JavaUtils.isEmpty(extension)) {
            extension = VIDEO_DEFAULT_EXTENSION;
        }

            if (!TextUtils.isEmpty(videoUrl)) {
                if (URLUtil.isNetworkUrl(videoUrl)) {
                    // stream
                    context.startActivity(PlayerActivity.getIntent(context, Uri.parse(videoUrl + "/o." + extension)));
                } else {
                    // local
                    context.startActivity(PlayerActivity.getIntent(context, Uri.parse(videoUrl)));
                }
            } else {
                AndroidUtils.showToast(R.string.gen_something_went_wrong);
            }
    }

    /**
     * Returns null for a null moment, or when a content type is set but the content is null. A
     * null content type returns the content as it is. Only "pdf" gets the "/o.pdf" suffix, so
     * MimeTypeMap can read an extension from it.
     */
    public static String getMomentContentWithExtension(Moment moment) {
        String uploadLink = null;
        if (moment != null) {
            if (moment.getContentType() == null) {
                uploadLink = moment.getContent();
            } else if (moment.getContent() != null) {
                switch (moment.getContentType()) {
                    case "pdf":
                        uploadLink = moment.getContent() + "/o.pdf";
                        break;

                    default:
                        uploadLink = moment.getContent();
                }
            }
        }
        return uploadLink;
    }

    /**
     * Opens the local file if it exists and an app can handle it, otherwise opens the content online.
     * @param activity
     * @param moment
     * @param filePath
     */
    public static void openFile(Activity activity, Moment moment, String filePath) {
        // Needs a non-null activity and moment with non-empty content; otherwise it logs remotely
        // and shows an error toast.
        if (activity != null && moment != null && !TextUtils.isEmpty(moment.getContent())) {
            Moment.Info info = moment.getInfo();
            boolean fileExists = false;
            File file = null;

            // filePath is optional. With no path or a missing file, the local branch is skipped
            // and the content is opened online.
            if (JavaUtils.isNotEmpty(filePath)) {
                file = new File(filePath);
                fileExists = file.exists();
            }

            // The mime type from the info takes priority; otherwise it is taken from the local
            // path's extension. Without a mime type, even an existing file is not opened locally.
            String mimeType = getMimeTypeFromInfo(filePath, info);

            if (fileExists && JavaUtils.isNotEmpty(mimeType)) {
                // The file is shared through a FileProvider URI with a read grant, so the
                // receiving app can read a file in this app's storage.
                Uri fileProviderUri = FileUtils.getFileProviderUri(activity, file);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(fileProviderUri, mimeType)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                PackageManager packageManager = activity.getPackageManager();
                // Starts the intent only if at least one installed activity resolves it. This
                // avoids ActivityNotFoundException; otherwise the code moves on to the online
                // options.
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

                // Check safe to start the activity
                boolean isIntentSafe = list.size() > 0;

                if (isIntentSafe) {
                    activity.startActivity(intent);
                    return;
                }
            }

            // If file doesnt exists or cant find installed application for this mime type to open
            // then try Google Docs:
            if (isFileSupportedInGoogleDocsViewer(MimeTypeMap.getFileExtensionFromUrl(getMomentContentWithExtension(moment)))) {
                AndroidUtils.launchCustomTab(activity, "http://docs.google.com/viewer?url=" + moment.getContent() + "&embedded=true");
            } else {
                // Otherwise open the content link itself
                showRegularLink(activity, Uri.parse(getMomentContentWithExtension(moment)));
            }

        } else {
            InfiLogger.getInstance().logRemoteException(new Exception("MomentUtils" + "openFile(Activity activity, Moment moment)" + "null context or moment or moment content"));
            AndroidUtils.showToast(R.string.gen_something_went_wrong);
        }
    }

    @Nullable
    private static String getMimeTypeFromInfo(String filePath, Moment.Info info) {
        String mimeType = null;


        if (info != null && JavaUtils.isNotEmpty(info.mMimeType)) {
            mimeType = info.mMimeType;
        } else if (JavaUtils.isNotEmpty(filePath)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
        }

        return mimeType;
    }


    private static boolean isFileSupportedInGoogleDocsViewer(String extension) {

        // Returns false for an empty extension; otherwise it is true only for the six office
        // extensions listed.
        return !TextUtils.isEmpty(extension) && (
                JavaUtils.equals(extension, "doc") ||
                        JavaUtils.equals(extension, "docx") ||
                        JavaUtils.equals(extension, "xls") ||
                        JavaUtils.equals(extension, "xlsx") ||
                        JavaUtils.equals(extension, "ppt") ||
                        JavaUtils.equals(extension, "pptx"));
    }


    /**
     * Overload for the network model; a null moment gives 0, which means no placeholder.
     */
    public static int getPlaceHolderResId(com.lanlalor.infi.network.models.Moment moment) {
        return moment == null ? 0 : getPlaceHolderResId(moment.getInfo(), moment.getContentType());
    }


    public static int getPlaceHolderResId(Moment moment) {
        return moment == null ? 0 : getPlaceHolderResId(moment.getInfo(), moment.getContentType());
    }

    /**
     * A mime type maps only to five document types, so any other mime type returns 0 and the
     * lookup falls back to the content type. A final result of 0 means no placeholder exists, as
     * for "image".
     */
    public static int getPlaceHolderResId(Moment.Info info, @Constant.Moment.ContentType String contentType) {
        int placeHolderRes = 0;

        if (info != null && JavaUtils.isNotEmpty(info.mMimeType)) {
            placeHolderRes = getPlaceHolderResIdByMimeType(info.mMimeType);
            if (placeHolderRes != 0) {
                return placeHolderRes;
            }
        }

        placeHolderRes = getPlaceHolderResIdByContentType(contentType);
        return placeHolderRes;
    }

    /**
     * mimeType must not be null, because a switch on a null String throws; callers check it first.
     * Any mime type other than the five constants returns 0.
     */
    public static int getPlaceHolderResIdByMimeType(String mimeType) {
        int placeHolderRes = 0;

        switch (mimeType) {
            case MIME_TEXT:
                placeHolderRes = R.drawable.text_thumbnail;
                break;

            case MIME_DOC:
                placeHolderRes = R.drawable.word_thumbnail;
                break;

            case MIME_PDF:
                placeHolderRes = R.drawable.pdf_thumbnail;
                break;

            case MIME_PPT:
                placeHolderRes = R.drawable.ppt_thumbnail;
                break;

            case MIME_XLS:
                placeHolderRes = R.drawable.excel_thumbnail;
                break;
        }
        return placeHolderRes;
    }

    /**
     * Returns 0 for an empty or unlisted type, including "image". "sound" and "audio" share the
     * audio thumbnail.
     */
    public static int getPlaceHolderResIdByContentType(@Constant.Moment.ContentType String contentType) {
        int placeHolderRes = 0;
        if (!TextUtils.isEmpty(contentType)) {
            switch (contentType) {
                case "video":
                    placeHolderRes = R.drawable.video_thumbnail;
                    break;

                case "text":
                    placeHolderRes = R.drawable.text_thumbnail;
                    break;

                case "document":
                    placeHolderRes = R.drawable.word_thumbnail;
                    break;

                case "pdf":
                    placeHolderRes = R.drawable.pdf_thumbnail;
                    break;

                case "link":
                    placeHolderRes = R.drawable.link_thumbnail;
                    break;

                case "calendar":
                    placeHolderRes = R.drawable.calander_thumbnail;
                    break;

                case "excel":
                    placeHolderRes = R.drawable.excel_thumbnail;
                    break;

                case "location":
                    placeHolderRes = R.drawable.location_thumbnail;
                    break;

                case "email":
                    placeHolderRes = R.drawable.mail_thumbnail;
                    break;

                case "post":
                    placeHolderRes = R.drawable.post_thumbnail;
                    break;

                case "ppt":
                    placeHolderRes = R.drawable.ppt_thumbnail;
                    break;

                case "sound":
                    placeHolderRes = R.drawable.audio_thumbnail;
                    break;

                case "audio":
                    placeHolderRes = R.drawable.audio_thumbnail;
                    break;
            }
        }

        return placeHolderRes;
    }

    /*
     * will place fall back cover image by content type after checking if the cover image itself is
     * set or not
     */
    public static Object getPlaceHolderForCoverImageWithFallback(String coverImage,
                                                                 @Constant.Moment.ContentType String contentType) {
        // Returns either the original cover image String or an Integer drawable id, so callers
        // must handle both. Image and video types, and a blank content type, keep the cover image.
        // Every other type replaces it with a placeholder id, which is 0 for types without one.
        Object bestCoverImage = coverImage;
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(contentType)) {
            switch (contentType) {
                case "image":
                case "video":
                    break;
                default:
                    bestCoverImage = MomentUtils.getPlaceHolderResIdByContentType(contentType);
            }
        }
        return bestCoverImage;
    }

    /**
     * Uses the moment without a null check, unlike getMomentImage(Moment).
     */
    public static Object getThumbnail(Moment moment) {
        return getThumbnail(moment.getInfo(), moment.getContent(), moment.getContentType());
    }

    public static Object getThumbnail(Moment.Info info, String contentUrl, @Constant.Moment.ContentType String contentType) {
        return getMomentImage(info, contentUrl, contentType);
    }

    public static Object getMomentImage(Moment moment) {
        return moment != null ? getMomentImage(moment.getInfo(), moment.getContent(), moment.getContentType()) : null;
    }

    /**
     * Returns a String URL, an Integer drawable id or null, in this order of priority: the info's
     * preview image, then null for a null content type, then the content link for images, then the
     * lifestyle image, then for videos a drawable in place of a network link while a local path is
     * kept, and finally the background for the mime type or content type.
     */
    public static Object getMomentImage(Moment.Info info, String contentUrl, @Constant.Moment.ContentType String contentType) {
        Object image = contentUrl;

        boolean isInfoNotNull = info != null;

        if (isInfoNotNull && !TextUtils.isEmpty(info.mPreviewImage)) {
            image = contentUrl = info.mPreviewImage;
        } else {
            if (contentType == null) {
                image = contentUrl = null;
            } else {
                switch (contentType) {
                    case "image":
                        break;
                    case "lifestyle":
                        // Gives null if the info or its lifestyle part is missing.
                        image = contentUrl = isInfoNotNull && info.mLifeStyle != null ? info.mLifeStyle.getImage() : null;
                        break;
                    case "video":
                        if (URLUtil.isNetworkUrl(contentUrl)) {
                            image = R.drawable.video_background;
                        }
                        break;
                    default:
                        if (isInfoNotNull && JavaUtils.isNotEmpty(info.mMimeType)) {
                            int generateBackgroundByMimeType = generateBackgroundByMimeType(info.mMimeType);
                            if (generateBackgroundByMimeType != 0) {
                                return generateBackgroundByMimeType;
                            }
                        }
                        // Passes 0 as the default so that "no match" can be detected; an unmatched
                        // type then returns null rather than a generic background.
                        int generateBackgroundByContentType = generateBackgroundByContentType(contentType, 0);
                        if (generateBackgroundByContentType != 0) {
                            return generateBackgroundByContentType;
                        }
                        image = contentUrl = null;
                }
            }
        }

        return image;
    }

    /**
     * A null moment gives 0. Otherwise the result comes from the mime type or, if that has none,
     * from the content type.
     */
    public static int generateBackground(Moment moment) {
        return moment == null ? 0 : generateBackground(moment.getInfo(), moment.getContentType());
    }

    public static int generateBackground(Moment.Info info, @Constant.Moment.ContentType String contentType) {
        if (info != null && JavaUtils.isNotEmpty(info.mMimeType)) {
            int generateBackgroundByMimeType = generateBackgroundByMimeType(info.mMimeType);
            if (generateBackgroundByMimeType != 0) {
                return generateBackgroundByMimeType;
            }
        }
        // The public content-type overload falls back to the opaque black background, so null or
        // unknown types still get a background here.
        return generateBackgroundByContentType(contentType);
    }

    @DrawableRes
    public static int generateBackgroundByContentType(@Constant.Moment.ContentType String contentType) {
        return generateBackgroundByContentType(contentType, R.drawable.bg_black_32_opaque);
    }

    /**
     * Like the placeholder lookup, it needs a non-null mime type and returns 0 for any other mime
     * type than the five constants.
     */
    public static int generateBackgroundByMimeType(String mimeType) {
        int placeHolderRes = 0;

        switch (mimeType) {
            case MIME_TEXT:
                placeHolderRes = R.drawable.text_background;
                break;

            case MIME_DOC:
                placeHolderRes = R.drawable.word_background;
                break;

            case MIME_PDF:
                placeHolderRes = R.drawable.pdf_background;
                break;

            case MIME_PPT:
                placeHolderRes = R.drawable.ppt_background;
                break;

            case MIME_XLS:
                placeHolderRes = R.drawable.excel_background;
                break;
        }
        return placeHolderRes;
    }

    @DrawableRes
    private static int generateBackgroundByContentType(@Constant.Moment.ContentType String contentType, int defaultBackground) {
        int backgroundId = defaultBackground;
        if (contentType != null) {
            switch (contentType) {
                case "video":
                    backgroundId = R.drawable.video_background;
                    break;
                case "text":
                    backgroundId = R.drawable.text_background;
                    break;
                case "link":
                    backgroundId = R.drawable.link_background;
                    break;
                case "calendar":
                    backgroundId = R.drawable.calendar_background;
                    break;
                case "excel":
                    backgroundId = R.drawable.excel_background;
                    break;
                case "location":
                    backgroundId = R.drawable.location_background;
                    break;
                case "email":
                    backgroundId = R.drawable.mail_background;
                    break;
                case "post":
                    backgroundId = R.drawable.post_background;
                    break;
                case "pdf":
                    backgroundId = R.drawable.pdf_background;
                    break;
                case "document":
                    backgroundId = R.drawable.word_background;
                    break;
                case "ppt":
                    backgroundId = R.drawable.ppt_background;
                    break;
                case "sound":
                case "audio":
                    backgroundId = R.drawable.sound_background;
                    break;
            }
        }
        return backgroundId;
    }

    /**
     * Video counts as image content here, matching the cover image rule that keeps the real image
     * for both types.
     */
    public static boolean isImageContent(@Constant.Moment.ContentType String contentType) {
        return contentType != null && (JavaUtils.equalsIgnoreCase(contentType, "image")
                || JavaUtils.equalsIgnoreCase(contentType, "video"));
    }

    /**
     * Overload for the network model; a null moment gives 0.
     */
    public static int getIconResId(com.lanlalor.infi.network.models.Moment moment) {
        return moment == null ? 0 : getIconResId(moment.getInfo(), moment.getContentType());
    }

    public static int getIconResId(Moment moment) {
        return moment == null ? 0 : getIconResId(moment.getInfo(), moment.getContentType());
    }

    /**
     * A mime type maps to an icon only for the five document types. Anything else, including 0
     * from an unknown mime type, falls back to the content type.
     */
    public static int getIconResId(Moment.Info info, @Constant.Moment.ContentType String contentType) {
        if (info != null && JavaUtils.isNotEmpty(info.mMimeType)) {
            int generateIconByMimeType = generateIconByMimeType(info.mMimeType);
            if (generateIconByMimeType != 0) {
                return generateIconByMimeType;
            }
        }

        return generateIconByContentType(contentType);
    }

    @DrawableRes
    public static int generateIconByContentType(@Constant.Moment.ContentType String contentType) {
        // The generic document icon is the default, so null, "video", "image" and any other
        // unlisted type all get it.
        int backgroundId = R.drawable.ic_file_document;
        if (contentType != null) {
            switch (contentType) {

                case "text":
                    backgroundId = R.drawable.ic_text_white_24px;
                    break;

                case "document":
                    backgroundId = R.drawable.ic_word_white_24px;
                    break;

                case "pdf":
                    backgroundId = R.drawable.ic_pdf_white_24px;
                    break;

                case "link":
                    backgroundId = R.drawable.ic_link_white_24px;
                    break;

                case "calendar":
                    backgroundId = R.drawable.ic_date_white_24px;
                    break;

                case "excel":
                    backgroundId = R.drawable.ic_excel_white_24px;
                    break;

                case "location":
                    backgroundId = R.drawable.ic_location_on_white_24px;
                    break;

                case "email":
                    backgroundId = R.drawable.ic_email_white_24px;
                    break;

                case "post":
                    backgroundId = R.drawable.ic_post_white_24px;
                    break;

                case "ppt":
                    backgroundId = R.drawable.ic_ppt_white_24px;
                    break;

                case "sound":
                case "audio":
                    backgroundId = R.drawable.ic_music_note_white_24px;
                    break;
            }
        }
        return backgroundId;
    }

    @DrawableRes
    public static int generateIconByMimeType(String mimeType) {
        int backgroundId = 0;

        if (TextUtils.isEmpty(mimeType)) {
            backgroundId = R.drawable.ic_file_document;
        } else {
            switch (mimeType) {
                case MIME_TEXT:
                    backgroundId = R.drawable.ic_text_white_24px;
                    break;

                case MIME_DOC:
                    backgroundId = R.drawable.ic_word_white_24px;
                    break;

                case MIME_PDF:
                    backgroundId = R.drawable.ic_pdf_white_24px;
                    break;

                case MIME_PPT:
                    backgroundId = R.drawable.ic_ppt_white_24px;
                    break;

                case MIME_XLS:
                    backgroundId = R.drawable.ic_excel_white_24px;
                    break;
            }
        }
        return backgroundId;
    }

    public static String generateDefaultName(Context context, BaseEntity sender, String channelName, Calendar cal) {
        // Uses the sender's display name; a null sender or calendar throws.
        return generateDefaultName(context, sender.getName(), channelName, new Date(cal.getTimeInMillis()));
    }

    public static String generateDefaultName(Context context, BaseEntity sender, String channelName, long cal) {
        return generateDefaultName(context, sender.getName(), channelName, new Date(cal));
    }


    public static String generateDefaultName(Context context, User sender, String channelName, Date date) {
        // Prefers the user's first name and falls back to the full name when the first name is
        // empty.
        return generateDefaultName(context, !TextUtils.isEmpty(sender.getFirstName()) ? sender.getFirstName() : sender.getName(), channelName, date);
    }

    public static String generateDefaultName(Context context, String authorFirstName, String channelName, Date date) {
        // The string resource receives three arguments in order: the author name, the channel
        // name, and the date formatted with the shared "MMM dd, yyyy" pattern.
        return context.getString(R.string.first_split_default_moment_title, authorFirstName, channelName,
                sTitleDateFormat.format(date));
    }


    public static Moment.Location getLocation(UploadRow uploadRow) {
        // A null row gives null. Otherwise the row's content is read as a file path for EXIF.
        return uploadRow == null ? null : getLocation(uploadRow.getMomentContent(), uploadRow.getMomentContentType());
    }

    public static Moment.Location getLocation(Moment moment) {
        return moment == null ? null : getLocation(moment.getContent(), moment.getContentType());
    }

    /**
     * Only image and video types are checked, and contentUrl must be a readable local file path.
     * Any failure is logged and gives null, including a missing file, missing GPS tags
     * (convertToDegree then gets null) and badly formed values.
     */
    public static Moment.Location getLocation(String contentUrl, @Constant.Moment.ContentType String contentType) {
        Moment.Location location = null;
        if (JavaUtils.equals(contentType, "image") || JavaUtils.equals(contentType, "video")) {
            try {
                ExifInterface exif = new ExifInterface(contentUrl);

                String latStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                String lngStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

                Float latDeg = convertToDegree(latStr);
                Float lngDeg = convertToDegree(lngStr);

                if (latDeg != null && lngDeg != null) {
                    // EXIF stores magnitudes only, so the reference letter sets the sign. For
                    // example, "40/1,26/1,46/1" with ref "S" gives about -40.4461.
                    if ("S".equals(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                        latDeg = -latDeg;
                    }
                    if ("W".equals(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                        lngDeg = -lngDeg;
                    }
                    InfiLogger.d(TAG, "latDeg: " + latDeg + ", longDeg: " + lngDeg);
                    location = new Moment.Location(latDeg, lngDeg, null, null);
                }
            } catch (Exception e) {
                InfiLogger.e(TAG, e.getLocalizedMessage());
            }
        }
        return location;
    }

    // Helper function to convert the GPS string into decimal format
    public static Float convertToDegree(String stringDMS) throws Exception {
        // Expects three rational values "num/den,num/den,num/den" for degrees, minutes and
        // seconds. A split limit of 3 leaves anything after the second comma in the seconds part.
        // Fewer than three parts or a missing "/" throws, and null input throws. This lets
        // getLocation catch a single exception.
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double D0 = Double.valueOf(stringD[0]);
        Double D1 = Double.valueOf(stringD[1]);
        Double degrees = D0 / D1;

        String[] stringM = DMS[1].split("/", 2);
        Double M0 = Double.valueOf(stringM[0]);
        Double M1 = Double.valueOf(stringM[1]);
        Double minutes = M0 / M1;

        String[] stringS = DMS[2].split("/", 2);
        Double S0 = Double.valueOf(stringS[0]);
        Double S1 = Double.valueOf(stringS[1]);
        Double seconds = S0 / S1;

        // Converts to decimal degrees: "51/1,30/1,36/10" is 51 + 30/60 + 3.6/3600, about 51.501. A
        // zero denominator does not throw, because Double division gives Infinity or NaN.
        return (float) (degrees + (minutes / 60) + (seconds / 3600));
    }

    /**
     * These are compile-time constants, so they can serve as switch case labels even though they
     * are declared at the end. Only these five mime types give document-specific drawables.
     */
    private static final String MIME_PPT = "application/vnd.ms-powerpoint";
    private static final String MIME_XLS = "application/vnd.ms-excel";
    private static final String MIME_DOC = "application/msword";
    private static final String MIME_PDF = "application/pdf";
    private static final String MIME_TEXT = "text/plain";

}
