package com.lanlalor.infi.base.Inheritance.Activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.databinding.SimpleFragmentContainerBinder;

/**
 * Activity that only hosts the one fragment its subclass gives in getFragment, under the
 * fragment's own tag. The fragment brings its own toolbar.
 */
public abstract class SimpleFragmentActivityHolder extends ActivityBinderBase<SimpleFragmentContainerBinder> {

    /**
     * @param extras the intent's extras, an empty bundle when it has none.
     */
    protected abstract FragmentBase getFragment(Bundle extras);

    @Override
    public int getLayout() {
        return R.layout.simple_fragment_container;
    }

    @Override
    protected Toolbar initToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        // Asked on every creation, so the subclass' fields are set again after a recreation; the
        // fragment manager has then restored the fragment already.
        final FragmentBase fragment = getFragment(extras != null ? extras : new Bundle());
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            addFragment(R.id.fragment_container, fragment, fragment.getFragmentTag());
        }
    }
}
