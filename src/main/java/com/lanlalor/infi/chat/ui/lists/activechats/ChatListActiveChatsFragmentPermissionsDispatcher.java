/*
 * Runs the contacts loader only once the READ_CONTACTS permission is held. With the permission it
 * calls initContactsLoader directly. Without it, it stores a pending request that holds the
 * fragment weakly plus the query, and asks the fragment to request the permission under code 0.
 * The fragment's onRequestPermissionsResult hands the answer back here, which runs the pending
 * request if the results verify as granted and then clears it whatever the outcome.
 */
package com.lanlalor.infi.chat.ui.lists.activechats;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class ChatListActiveChatsFragmentPermissionsDispatcher {
    private static final int REQUEST_INITCONTACTSLOADER = 0;

    private static final String[] PERMISSION_INITCONTACTSLOADER = new String[] {"android.permission.READ_CONTACTS"};

    /**
     * Only one pending request is kept, in static state. A second request made before the answer
     * arrives replaces the first one and its query.
     */
    private static GrantableRequest PENDING_INITCONTACTSLOADER;
    private ChatListActiveChatsFragmentPermissionsDispatcher() {
    }

    static void initContactsLoaderWithCheck(ChatListActiveChatsFragment target, String query) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITCONTACTSLOADER)) {
            target.initContactsLoader(query);
        } else {
            PENDING_INITCONTACTSLOADER = new InitContactsLoaderPermissionRequest(target, query);
            target.requestPermissions(PERMISSION_INITCONTACTSLOADER, REQUEST_INITCONTACTSLOADER);
        }
    }

    static void onRequestPermissionsResult(ChatListActiveChatsFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITCONTACTSLOADER:
                // For apps targeting below API 23 that still lack the permission, the answer is
                // ignored and the pending request stays set.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                    && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITCONTACTSLOADER)) {
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The null check covers an answer that arrives after the pending request was
                    // already cleared.
                    if(PENDING_INITCONTACTSLOADER != null)
                        PENDING_INITCONTACTSLOADER.grant();
                }

                PENDING_INITCONTACTSLOADER = null;
                break;
            default:
                break;
        }
    }

    private static final class InitContactsLoaderPermissionRequest implements GrantableRequest {
        /**
         * The weak reference keeps the static pending request from holding a destroyed fragment.
         * If the fragment has been collected, grant and proceed do nothing.
         */
        private final WeakReference<ChatListActiveChatsFragment> weakTarget;
        private final String query;

        private InitContactsLoaderPermissionRequest(ChatListActiveChatsFragment target, String query) {
            this.weakTarget = new WeakReference<>(target);
            this.query = query;
        }

        @Override
        public void proceed() {
            ChatListActiveChatsFragment target = weakTarget.get();
            if (target == null) return;
            // Asks again for the same permission under the same request code.
            target.requestPermissions(PERMISSION_INITCONTACTSLOADER, REQUEST_INITCONTACTSLOADER);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            ChatListActiveChatsFragment target = weakTarget.get();
            if (target == null) return;
            target.initContactsLoader(query);
        }
    }
}
