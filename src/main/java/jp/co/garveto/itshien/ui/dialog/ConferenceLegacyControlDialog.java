/*
 * Shows the legacy-device dialog: two call-in rows that copy the displayed H.323 or SIP address
 * and flash a short notice, and two call-out rows that open the shared call-out dialog with a call
 * type. onCreateView keeps the base view in mView, and onStart looks up every row in it, then
 * applies the addresses cached by setAddress. Views are rebuilt on each onStart, so addresses set
 * before the dialog is shown still appear. Call-out rows are dimmed and disabled when
 * ConferenceModel reports that legacy call-out is not allowed.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.vrms5lite.ConferenceModel;
import jp.co.garveto.itshien.ui.dialog.base.ConferenceBaseDialog;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceLegacyControlDialog extends ConferenceBaseDialog implements
        View.OnClickListener {

    private static final String TAG = "ConferenceLegacyControlDialog";

    public View mView;

    private TextView mCallInAddressH323Text;

    private TextView mCallInAddressSIPText;

    private LinearLayout mCallInH323Layout;

    private LinearLayout mCallInSIPLayout;

    private LinearLayout mCallOutH323Layout;

    private LinearLayout mCallOutSIPLayout;

    private static Context mContext;

    /**
     * One call-out dialog is passed in and reused for both call types; onClick sets its type just
     * before showing it.
     */
    private ConferenceLegacyCallOutDialog mCallOutDialog;

    /**
     * Holds the addresses last passed to setAddress. They stay empty if it was never called, and
     * onStart applies them.
     */
    private String h323adress = "";

    private String sipadress = "";

    private TextView mToastText;

    private Animation outAnimation;

    private Animation inAnimation;

    private TextView mCallOutH323Text;

    private TextView mCallOutH323DisableText;

    private TextView mCallOutSipText;

    private TextView mCallOutSipDisableText;

    private ConferenceModel mConferenceModel;

    public ConferenceLegacyControlDialog(Context $context,
            ConferenceLegacyCallOutDialog $calloutdialog) {
        mContext = $context;
        mCallOutDialog = $calloutdialog;
        mConferenceModel = ConferenceModel.getInstance($context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // onStart finds every view inside mView, so this must have run first.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(mContext.getString(R.string.MENU_ITEM_COMMUNICATE_WITH_LEGACY));

        // The lookups below search mView right after the layout is set, so the layout's ids must
        // be inside mView by then.
        setContentView(R.layout.dialog_conference_legacy_control);
        mCallInH323Layout = (LinearLayout) mView.findViewById(R.id.call_in_h323);
        mCallInH323Layout.setOnClickListener(this);
        mCallInSIPLayout = (LinearLayout) mView.findViewById(R.id.call_in_sip);
        mCallInSIPLayout.setOnClickListener(this);
        mCallInAddressH323Text = (TextView) mView.findViewById(R.id.call_in_address_h_323_text);
        mCallInAddressSIPText = (TextView) mView.findViewById(R.id.call_in_address_sip_text);
        mCallOutH323Text = (TextView) mView.findViewById(R.id.call_out_h323_message);
        mCallOutH323DisableText = (TextView) mView.findViewById(R.id.call_out_h323_disable_message);

        mCallOutSipText = (TextView) mView.findViewById(R.id.call_out_sip_message);
        mCallOutSipDisableText = (TextView) mView.findViewById(R.id.call_out_sip_disable_message);
        mCallOutH323Layout = (LinearLayout) mView.findViewById(R.id.call_out_h323);
        mCallOutH323Layout.setOnClickListener(this);
        mCallOutSIPLayout = (LinearLayout) mView.findViewById(R.id.call_out_sip);
        mCallOutSIPLayout.setOnClickListener(this);

        if (!mConferenceModel.isLegacyDeviceCallOut()) {
            // call-out not allowed: dim the texts and disable the items
            mCallOutH323Text.setTextColor(mContext.getResources().getColor(
                    R.color.textColorChatSub));
            mCallOutH323DisableText.setTextColor(mContext.getResources().getColor(
                    R.color.textColorChatSub));

            mCallOutSipText.setTextColor(mContext.getResources().getColor(
                    R.color.textColorChatSub));
            mCallOutSipDisableText.setTextColor(mContext.getResources().getColor(
                    R.color.textColorChatSub));

            mCallOutH323DisableText.setText(mContext
                    .getString(R.string.LEGACY_CONTROL_DETAIL_TEXT_OF_CALL_OUT_HAS_BEEN_DISABLED));
            mCallOutSipDisableText.setText(mContext
                    .getString(R.string.LEGACY_CONTROL_DETAIL_TEXT_OF_CALL_OUT_HAS_BEEN_DISABLED));
            // A disabled layout does not deliver clicks, so the call_out cases in onClick are not
            // reached while call-out is disallowed.
            mCallOutH323Layout.setEnabled(false);
            mCallOutSIPLayout.setEnabled(false);
        }

        // The notice starts out shown or hidden as the layout sets it; onClick plays the in
        // animation only when it is GONE.
        mToastText = (TextView) mView.findViewById(R.id.copy_past_toast);

        outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.piyo_out);
        inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.piyo_in);
        // The notice hides itself: when the in animation ends, the out animation plays and the
        // view is set GONE, ready for the next copy.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (outAnimation == null) {
                    return;
                }
                // If the notice is no longer visible when the animation ends, the out animation is
                // not started.
                if (mToastText.getVisibility() == View.VISIBLE) {
                    mToastText.startAnimation(outAnimation);
                    mToastText.setVisibility(View.GONE);
                }
            }
        });
        // Applies the cached addresses to the new text views; before any setAddress call both stay
        // empty strings.
        setAddress(h323adress, sipadress);
    }

    /**
     * Both address views are looked up together in onStart, so checking the H.323 one is enough.
     * The cached fields are always replaced, so the next onStart shows the latest addresses.
     */
    public void setAddress(String h323adress, String sipadress) {
        // Address表示部にAddressをセット
        if (mCallInAddressH323Text != null) {
            mCallInAddressH323Text.setText(h323adress);
            mCallInAddressSIPText.setText(sipadress);
        }
        // 次のonStartで表示するため変数に保持しておく。
        this.sipadress = sipadress;
        this.h323adress = h323adress;
    }

    @Override
    public void onClick(View $v) {
        // 連打禁止
        if (!Utils.isClickEvent()) {
            return;
        }
        // Each id is one of the four rows given this listener in onStart; any other id is ignored.
        switch ($v.getId()) {
            case R.id.call_in_h323:
                // The address is read back from the text view, which matches what setAddress last
                // gave it once onStart has run.
                String h323 = mCallInAddressH323Text.getText().toString();
                // Only the H.323 branch logs the result of copyAndPaste; the SIP branch discards
                // it.
                final boolean h323ret = Utils.copyAndPaste(mContext, h323);
                Dlog.d(TAG,
                        String.valueOf("copy: " + h323ret));
                // The notice is started only when GONE, so a second copy while it is showing does
                // not restart the animation.
                if (mToastText.getVisibility() == View.GONE) {
                    mToastText.startAnimation(inAnimation);
                    mToastText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.call_in_sip:
                String sip = mCallInAddressSIPText.getText().toString();
                Utils.copyAndPaste(mContext, sip);
                if (mToastText.getVisibility() == View.GONE) {
                    mToastText.startAnimation(inAnimation);
                    mToastText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.call_out_h323:
                // The type must be set before show so the call-out dialog knows which protocol was
                // chosen.
                mCallOutDialog.setCallType("h323");
                // getActivity must return an attached activity here; the fixed tag is the same for
                // both call types.
                mCallOutDialog.show(getActivity().getSupportFragmentManager(),
                        "call_out_dialog");
                break;
            case R.id.call_out_sip:
                mCallOutDialog.setCallType("sip");
                mCallOutDialog.show(getActivity().getSupportFragmentManager(),
                        "call_out_dialog");
                break;
            default:
                break;
        }
    }
}
