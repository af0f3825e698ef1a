/*
 * Forwards Toolbar menu-item clicks to a shared Listener and adds the sourceId fixed at
 * construction, so one Listener can tell several callers apart.
 */
package android.databinding.generated.callback;

public final class OnMenuItemClickListener implements android.support.v7.widget.Toolbar.OnMenuItemClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnMenuItemClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public boolean onMenuItemClick(android.view.MenuItem menuItem){
        // The Listener's boolean result is returned unchanged as the click result.
        return this.mListener._internalCallbackOnMenuItemClick(
            this.mSourceId,
            menuItem);
    }
    public interface Listener {
        boolean _internalCallbackOnMenuItemClick(int sourceId , android.view.MenuItem menuItem);
    }
}
