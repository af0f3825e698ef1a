/*
 * Gates the contacts loader of SearchPeopleFragment behind the READ_CONTACTS runtime permission.
 * initContactsLoaderWithCheck starts the loader at once when the permission is held, otherwise has
 * the fragment request it under code 1. The fragment passes its result to
 * onRequestPermissionsResult, which starts the loader only for that code.
 */
package com.lanlalor.infi.search;

import permissions.dispatcher.PermissionUtils;

final class SearchPeopleFragmentPermissionsDispatcher {
  private static final int REQUEST_INITCONTACTSLOADER = 1;

  private static final String[] PERMISSION_INITCONTACTSLOADER = new String[] { "android.permission.READ_CONTACTS" };

  private SearchPeopleFragmentPermissionsDispatcher() {
  }

  static void initContactsLoaderWithCheck(SearchPeopleFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITCONTACTSLOADER)) {
      target.initContactsLoader();
    } else {
      target.requestPermissions(PERMISSION_INITCONTACTSLOADER, REQUEST_INITCONTACTSLOADER);
    }
  }

  static void onRequestPermissionsResult(SearchPeopleFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITCONTACTSLOADER:
        // Requires every grant result to be granted, and, for apps targeting below API 23, that
        // the permission also be held now.
        if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) >= 23 || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITCONTACTSLOADER)) && PermissionUtils.verifyPermissions(grantResults)) {
          target.initContactsLoader();
        }
        break;
      default:
        break;
    }
  }
}
