/*
 * Adapts the platform checked-change callback to a shared Listener. It forwards the button and its
 * new state along with the sourceId fixed at construction.
 */
package android.databinding.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
    final Listener mListener;
    /**
     * Passed first on every call so one listener can tell this instance's events from others'.
     */
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1){
        this.mListener._internalCallbackOnCheckedChanged(
            this.mSourceId,
            callbackArg_0,
            callbackArg_1);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
