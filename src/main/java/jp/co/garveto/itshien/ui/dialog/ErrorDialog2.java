package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.Serializable;

import jp.co.garveto.itshien.R;

/**
 * Title, message and listener are kept in the arguments bundle, so they are restored when the
 * fragment is recreated.
 */
public class ErrorDialog2 extends DialogFragment {
    /**
     * Listener for Button click event.
     */
    public interface OnButtonClickListener extends Serializable {
        /**
         * Callback method called when the button is clicked.
         */
        public void onButtonClick();
    };

    private String mTitleText = "";
    private String mErrorMessageText = "";
    private OnButtonClickListener mListener = null;

    /**
     * Creates a new instance with an empty arguments bundle.
     *
     * @return New dialog fragment
     */
    public static ErrorDialog2 newInstance() {
        ErrorDialog2 frag = new ErrorDialog2();
        // The setters write into this bundle, so instances must come from newInstance. Otherwise
        // getArguments() returns null.
        frag.setArguments(new Bundle());

        return frag;
    }

    /**
     * Generates the dialog object.
     *
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);

        // The fields are reloaded from the arguments here. A key that was never set yields null.
        mTitleText = getArguments().getString("TITLE");
        mErrorMessageText = getArguments().getString("MESSAGE");
        mListener = (OnButtonClickListener) getArguments().getSerializable("LISTENER");

        ((TextView) dialog.findViewById(R.id.title_message)).setText(mTitleText);
        ((TextView) dialog.findViewById(R.id.error_message)).setText(mErrorMessageText);

        dialog.findViewById(R.id.error_dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener from setCallbackListener the button only closes the dialog.
                if (mListener != null) {
                    mListener.onButtonClick();
                } else {
                    dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Sets the title text.
     *
     * @param title Title text
     */
    public void setTitleText(String title) {
        mTitleText = title;
        getArguments().putString("TITLE", mTitleText);
    }

    /**
     * Sets the message.
     *
     * @param message Message
     */
    public void setMessage(String message) {
        mErrorMessageText = message;
        getArguments().putString("MESSAGE", mErrorMessageText);
    }

    /**
     * Sets the callback event when the button is clicked.
     *
     * @param listener Listener notified when the button is clicked
     */
    public void setCallbackListener(OnButtonClickListener listener) {
        mListener = listener;
        // The listener must be Serializable to go into the bundle, so it should hold no outer
        // references that cannot be serialized.
        getArguments().putSerializable("LISTENER", mListener);
    }
}
