/*
 * Adapts the platform focus-change callback to a shared Listener, passing the stored sourceId, the
 * view and whether it now has focus.
 */
package android.databinding.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener{
    final Listener mListener;
    /**
     * Distinguishes this instance's calls when one listener backs several views.
     */
    final int mSourceId;
    public OnFocusChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onFocusChange(android.view.View callbackArg_0, boolean callbackArg_1){
        this.mListener._internalCallbackOnFocusChange(
            this.mSourceId,
            callbackArg_0,
            callbackArg_1);
    }
    public interface Listener {
        void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1);
    }
}
