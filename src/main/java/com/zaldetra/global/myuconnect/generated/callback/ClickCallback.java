package com.zaldetra.global.myuconnect.generated.callback;

/**
 * The click listener a data binding sets on a view whose layout binds an onClick: it hands each
 * click back to the binding with the id of the view it was set on.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickCallback(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
