/*
 * Adapts the data binding adapter's text-change callback to a shared Listener, putting the
 * sourceId fixed at construction ahead of the text and its three int values.
 */
package android.databinding.generated.callback;

public final class OnTextChanged implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
    final Listener mListener;
    final int mSourceId;
    public OnTextChanged(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onTextChanged(java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3){
        // The three int values are forwarded in the order received, untouched.
        this.mListener._internalCallbackOnTextChanged(
            this.mSourceId,
            callbackArg_0,
            callbackArg_1,
            callbackArg_2,
            callbackArg_3);
    }
    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3);
    }
}
