/*
 * Exposes the view that an implementer offers as the container for snackbars.
 */
package com.lanlalor.infi.base.Inheritance;

import android.view.View;

public interface IShowSnackbar {

	View getSnackbarViewContainer();
}
