package com.lanlalor.infi.database.reposetories;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanlalor.infi.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfiContentResolver {

    /**
     * Observers are kept in a per-Uri list. Adding the same observer twice is allowed and makes it
     * run twice per notification.
     */
    HashMap<Uri, List<RepositoryObserver>> mObservers = new HashMap<>();

    public void addContentObserver(final Uri uri, RepositoryObserver observer) {
        // A null observer is ignored, so the lists never hold null.
        if (observer != null) {
            List<RepositoryObserver> repositoryObservers;

            if (! mObservers.containsKey(uri)) {
                repositoryObservers = new ArrayList<>();
                // The repositories report their changes to the app's ContentResolver: as Android
                // does, each change of the uri, below it or above it (ChatProvider.all() for a
                // room's uri) is handed on to its observers on the main thread. The whole
                // authority is watched for that, since a host may report a change only to the uris
                // at or above it (Robolectric). A loader without a uri (the circles loader) has
                // nothing to observe there.
                if (uri != null) BaseApplication.getInstance().getContentResolver().registerContentObserver(
                        new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).build(), true,
                        new ContentObserver(new Handler(Looper.getMainLooper())) {
                            @Override
                            public void onChange(boolean selfChange, Uri changed) {
                                if (changed == null || isAtOrAbove(changed, uri) || isAtOrAbove(uri, changed)) {
                                    notifyContentObserver(uri);
                                }
                            }
                        });
            } else {
                repositoryObservers = mObservers.get(uri);
            }

            repositoryObservers.add(observer);

            mObservers.put(uri, repositoryObservers);
        }
    }

    public void removeContentObserver(Uri uri, RepositoryObserver observer) {
        if (mObservers.containsKey(uri)) {
            List<RepositoryObserver> repositoryObservers = mObservers.get(uri);
            if (repositoryObservers != null && !repositoryObservers.isEmpty()) {
                // Unknown Uris are a no-op. A list emptied here stays in the map under its Uri.
                repositoryObservers.remove(observer);
            }
        }
    }

    /**
     * Whether the first uri is the second or one above it, e.g. .../chats for
     * .../chats/chats/partnerId/4.
     */
    private static boolean isAtOrAbove(Uri above, Uri uri) {
        List<String> aboveSegments = above.getPathSegments();
        List<String> segments = uri.getPathSegments();
        return TextUtils.equals(above.getAuthority(), uri.getAuthority())
                && segments.size() >= aboveSegments.size()
                && segments.subList(0, aboveSegments.size()).equals(aboveSegments);
    }

    private void notifyContentObserver(Uri uri) {
        if (mObservers.containsKey(uri)) {
            List<RepositoryObserver> repositoryObservers = mObservers.get(uri);
            // Observers must not add or remove for this Uri from onChanged, since the list is
            // changed during this loop.
            for (RepositoryObserver o : repositoryObservers) {
                o.onChanged();
            }
        }
    }

    public interface RepositoryObserver {
        void onChanged();
    }

}
