/*
 * Common base type for the header, body and attachment row models.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.email;

import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

abstract class MailVM extends DataBindingAdapterItemBaseVM {
}
