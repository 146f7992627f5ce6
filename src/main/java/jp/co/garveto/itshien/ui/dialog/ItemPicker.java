/*
 * Shows a radio-button dialog for choosing an upload (kind 0) or download (kind 1) bandwidth limit
 * from thirteen positions, and saves the choice to shared preferences. onStart reads the saved
 * position for the current kind and checks the matching button. onCheckedChanged turns the checked
 * button id into a position and a band value. The complete button writes these to preferences,
 * updates the shared list text and its adapter, and, when a ConferenceActivity was given, passes
 * the saved send and receive values to it. The position is the common key, so the radioID order,
 * the z_list entries and getBandValue's cases must line up index for index.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.co.garveto.itshien.ConferenceActivity;
import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.model.preference.PreferenceModel;
import jp.co.garveto.itshien.model.uidata.QualityListItem;
import jp.co.garveto.itshien.util.Constants;
import jp.co.garveto.itshien.util.Dlog;
import jp.co.garveto.itshien.util.Utils;

/** カスタムピッカー */

public class ItemPicker extends Dialog 
			  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	private NumberPicker np;
	/**
	 * コンテキスト
	 */
	private Context mContext;
	/**帯域表示文字列のリスト*/
	private String[] z_list;
	/**帯域設定の反映先(nullの場合は反映しない)*/
	ConferenceActivity mConferenceActivity;
	/**
	 * Static, so setPositiom sets one value shared by every ItemPicker instance.
	 */
	private static int list_postion;
	/**
	 * ラジオボタンview
	 */
	private RadioGroup mRadioGroup;

	/**選択中のラジオボタンの位置*/
	private int mValuePosition;
	/**UP側で選択されたラジオボタンID*/
	private int checkedupid;
	/**DOWN側で選択されたラジオボタンID*/
	private int checkeddownid;

	/**位置順のラジオボタンID*/
	private int[] radioID = {R.id.radio_button_128, R.id.radio_button_192,R.id.radio_button_256, R.id.radio_button_384,
			R.id.radio_button_512, R.id.radio_button_768, R.id.radio_button_1_0,R.id.radio_button_1_2,R.id.radio_button_1_5,R.id.radio_button_1_7,
			R.id.radio_button_2_0, R.id.radio_button_3_0,R.id.radio_button_no_limit};

	private int mUpPickerValue;

	private int respickerPosition;

	private int sendpickerPosition;

	/**選択中の帯域値*/
	private int mBandValue;

	private int mDownPickerValue;
	/**UPIDOWNのタイトルview*/
	private TextView mTitleText;
	/**完了ボタン*/
	private Button mCompBtn;
	/**キャンセルボタン*/
	private Button mCancelBtn;
	/**UP(0)かDOWN(1)かの種別*/
	private int mKind;

	/**
	 * With this constructor no ConferenceActivity is held, so completing only saves preferences
	 * and refreshes the list. A kind other than 0 or 1 gets the download title but saves nothing
	 * on complete.
	 */
	public ItemPicker(Context context , int kind , String[] zlist) {
		super(context);
		mContext = context;
		z_list = zlist;
		this.mKind = kind;
	}

	/**
	 * Same as the other constructor, with the arguments in another order and a ConferenceActivity
	 * that receives both bands when the complete button is pressed.
	 */
	public ItemPicker(Context context,String[] zlist , int kind , ConferenceActivity ca) {
		super(context);
		mContext = context;
		this.z_list = zlist;
		this.mConferenceActivity = ca;
		this.mKind = kind;
	}

	public static void setPositiom(int pos){
		list_postion = pos;
	}

	/* (非 Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, because Android rejects feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_picker);
		// The back key and outside touches do not close the dialog; only the cancel and complete
		// buttons dismiss it.
		setCancelable(false);
		//クラス変数にラジオボタングループセット
		mRadioGroup = (RadioGroup)findViewById(R.id.band_radiogroup);
		//ラジオボタングループのリスナーセット
		mRadioGroup.setOnCheckedChangeListener(this);
		//完了ボタンのリソースID取得
		mCompBtn = (Button)findViewById(R.id.picker_comp_btn);
		//完了ボタンにリスナーセット
		mCompBtn.setOnClickListener(this);
		//キャンセルボタンのリソースID取得
		mCancelBtn = (Button)findViewById(R.id.picker_cancel_btn);
		//キャンセルボタンにリスナーセット
		mCancelBtn.setOnClickListener(this);

		//ダイアログサイズ変更
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Starts from the window's current attributes so that setAttributes below changes only the
		// width and height.
		params.copyFrom(this.getWindow().getAttributes());

		mTitleText = (TextView)findViewById(R.id.picker_dialog);
		// Any kind other than 0 gets the download title.
		if(mKind == 0)	mTitleText.setText(mContext.getString(R.string.UPDIALOGTITLE));
		else 			mTitleText.setText(mContext.getString(R.string.DOWNDIALOGTITLE));

		if(Utils.isTablet(mContext)){
			float density = mContext.getResources().getDisplayMetrics().density;
			// Sizes are given in dp and scaled by density, e.g. density 2.0 gives 960 by 1200
			// pixels.
			params.width = (int) (480 * density);
			params.height = (int) (600 * density);

		}else{
			// Phones take the full width, with the height fitting the content.
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT ;
		}
		this.getWindow().setAttributes(params);

	}

	/* (非 Javadoc)
	 * @see android.app.Dialog#onStart()
	 */
	@Override
	protected void onStart() {
		//アップボタンだ他場合
		if (mKind == 0) {
			// An empty stored value is treated as nothing saved yet, so the last button (no limit)
			// is checked.
			if(PreferenceModel.readSharedPrefrrences(mContext,"QUALITYUPZONEVALUE") == ""){
				// Checking a button calls onCheckedChanged when the checked id changes, which
				// fills mValuePosition and mBandValue before the user touches anything. Pressing
				// complete straight away therefore re-saves the shown choice; this works because
				// the listener was registered in onCreate.
				mRadioGroup.check(radioID[12]);
			}else{
				// The stored string is a position written by onClick. It must parse as an int in
				// 0..12, or parseInt or the radioID index throws. For example, "4" checks
				// radio_button_512.
				int uppos = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext,"QUALITYUPZONEVALUE"));
				mRadioGroup.check(radioID[uppos]);
				Dlog.d("itempicker up start ",String.valueOf(radioID[uppos]));

			}
			//ダウンボタンだとき
		} else if (mKind == 1){
			if(PreferenceModel.readSharedPrefrrences(mContext ,"QUALITYDOWNZONEVALUE") == ""){
				mRadioGroup.check(radioID[12]);
			}else{
				int downpos = Integer.parseInt(PreferenceModel.readSharedPrefrrences(mContext,"QUALITYDOWNZONEVALUE"));
				mRadioGroup.check(radioID[downpos]);
				Dlog.d("itempicker up start ",String.valueOf(radioID[downpos]));
			}
		}
	}

	/** 該当リスナー呼び出しメソッド(OnClickListener)
	 * 完了ボタン呼び出し処理
	 * キャンセルボタン呼び出し処理
	 */


	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){

		//キャンセルボタンの場合
		case R.id.picker_cancel_btn :
			dismiss();
			break;
			//完了ボタンの場合
		case R.id.picker_comp_btn :
			//アップボタン
			if(mKind == 0 ){
				// mValuePosition indexes z_list, so z_list needs an entry for every position in
				// radioID order. The text goes into a static field of QualityListItem, and
				// refreshing the adapter makes the list show it.
				QualityListItem.zoneUPText = z_list[mValuePosition];
				ConferenceQualitySetthing.mUpperLimitAdapter.notifyDataSetChanged();
				// Each side saves three keys: the position (read back by onStart), the band value
				// (read when applying to the conference) and the radio id. For example, choosing
				// 512 on the upload side saves "4", "512" and the id of radio_button_512.
				PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(mValuePosition), "QUALITYUPZONEVALUE");
				PreferenceModel.saveSharedPrefrences(mContext ,String.valueOf(mBandValue),"QUALITYLISTSENDBANDVALUE");
				PreferenceModel.saveSharedPrefrences(mContext ,String.valueOf(checkedupid),"SP_UPDOWNCHECKEDID");
			//ダウンボタン
			}else if(mKind == 1 ){

				QualityListItem.zoneDOWNText = z_list[mValuePosition];
				ConferenceQualitySetthing.mUpperLimitAdapter.notifyDataSetChanged();
				PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(mValuePosition), "QUALITYDOWNZONEVALUE");
				PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(mBandValue),"QUALITYLISTRECVBANDVALUE");
				PreferenceModel.saveSharedPrefrences(mContext, String.valueOf(checkeddownid),"SP_DOWNCHECKEDID");
			}
			//会議画面へ送受信帯域を反映
			if (mConferenceActivity != null) {
				// Both keys are read back, so the side not edited now uses the value saved
				// earlier. Each key must already hold a number, or Integer.valueOf throws.
				int sendband = 	Integer.valueOf(PreferenceModel.readSharedPrefrrences(mContext ,"QUALITYLISTSENDBANDVALUE"));
				int recvband = 	Integer.valueOf(PreferenceModel.readSharedPrefrrences(mContext ,"QUALITYLISTRECVBANDVALUE"));
				mConferenceActivity.setVideoQualityToLib(sendband, recvband);
			}

			dismiss();

			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case maps a button to its position in radioID, gets the band for that position and
		// records the id in the field for the current kind. For example, radio_button_1_5 gives
		// position 8 and band 1536.
		switch (checkedId){
		case R.id.radio_button_128:
			mBandValue = getBandValue(0);
			mValuePosition = 0;
			if(mKind == 0){
				checkedupid = R.id.radio_button_128;
			}else{
				checkeddownid = R.id.radio_button_128;
			}
			Dlog.d("itemPicke", "radio_button_128");
			break;
		case R.id.radio_button_192:
			mBandValue = getBandValue(1);
			mValuePosition = 1;
			checkedupid = R.id.radio_button_192;

			if(mKind == 0){
				checkedupid = R.id.radio_button_192;
			}else{
				checkeddownid = R.id.radio_button_192;
			}
			Dlog.d("itemPicke", "radio_button_128");
			break;

		case R.id.radio_button_1_0:
			mBandValue = getBandValue(6);
			mValuePosition = 6;
			if(mKind == 0){
				checkedupid = R.id.radio_button_1_0;
			}else{
				checkeddownid = R.id.radio_button_1_0;
			}
			Dlog.d("itemPicke", "radio_button_1_0");
			break;

		case R.id.radio_button_1_2:
			mBandValue = getBandValue(7);
			mValuePosition = 7;
			if(mKind == 0){
				checkedupid = R.id.radio_button_1_2;
			}else{
				checkeddownid = R.id.radio_button_1_2;
			}
			Dlog.d("itemPicke", "radio_button_1_2");
			break;
		case R.id.radio_button_1_5:
			mBandValue = getBandValue(8);
			mValuePosition = 8;
			if(mKind == 0){
				checkedupid = R.id.radio_button_1_5;
			}else{
				checkeddownid = R.id.radio_button_1_5;
			}
			Dlog.d("itemPicke", "radio_button_1_5");
			break;

		case R.id.radio_button_1_7:
			mBandValue = getBandValue(9);
			mValuePosition = 9;
			if(mKind == 0){
				checkedupid = R.id.radio_button_1_7;
			}else{
				checkeddownid = R.id.radio_button_1_7;
			}
			Dlog.d("itemPicke", "radio_button_1_7");
			break;
		case R.id.radio_button_256:
			mBandValue = getBandValue(2);
			mValuePosition = 2;
			if(mKind == 0){
				checkedupid = R.id.radio_button_256;
			}else{
				checkeddownid = R.id.radio_button_256;
			}
			Dlog.d("itemPicke", "radio_button_256");
			break;
		case R.id.radio_button_2_0:
			mBandValue = getBandValue(10);
			mValuePosition = 10;
			if(mKind == 0){
				checkedupid = R.id.radio_button_2_0;
			}else{
				checkeddownid = R.id.radio_button_2_0;
			}
			Dlog.d("itemPicke", "radio_button_2_0");
			break;
		case R.id.radio_button_384:
			mBandValue = getBandValue(3);
			mValuePosition = 3;
			if(mKind == 0){
				checkedupid = R.id.radio_button_384;
			}else{
				checkeddownid = R.id.radio_button_384;
			}
			Dlog.d("itemPicke", "radio_button_384");
			break;
		case R.id.radio_button_3_0:
			mBandValue = getBandValue(11);
			mValuePosition = 11;
			if(mKind == 0){
				checkedupid = R.id.radio_button_3_0;
			}else{
				checkeddownid = R.id.radio_button_3_0;
			}
			Dlog.d("itemPicke", "radio_button_3_0");
			break;
		case R.id.radio_button_512:
			mBandValue = getBandValue(4);
			mValuePosition = 4;
			if(mKind == 0){
				checkedupid = R.id.radio_button_512;
			}else{
				checkeddownid = R.id.radio_button_512;
			}
			Dlog.d("itemPicke", "radio_button_512");
			break;
		case R.id.radio_button_768:
			mBandValue = getBandValue(5);
			mValuePosition = 5;
			if(mKind == 0){
				checkedupid = R.id.radio_button_768;
			}else{
				checkeddownid = R.id.radio_button_768;
			}
			Dlog.d("itemPicke", "radio_button_768");
			break;
		// Position 12 has no case in getBandValue, so it gets the default, Constants.NO_LIMIT.
		case R.id.radio_button_no_limit:
			mBandValue = getBandValue(12);
			mValuePosition = 12;
			if(mKind == 0){
				checkedupid = R.id.radio_button_no_limit;
			}else{
				checkeddownid = R.id.radio_button_no_limit;
			}
			Dlog.d("itemPicke", "radio_button_no_limit");
			break;

		}
		Dlog.d("chake Item print ",String.valueOf(mBandValue));
	}

	/**位置に対応する帯域値を返す(該当なしは10000)*/
	public int getBandValue(int position){
		// Positions 0 to 11 map to fixed values; 12, or any value outside that range, keeps this
		// default.
		int band = Constants.NO_LIMIT;
		switch (position){
		case 0:
			band = 128;
			break;

		case 1:
			band = 192;
			break;

		case 2:
			band = 256;
			break;

		case 3:
			band = 384;
			break;
		case 4:
			band = 512;
			break;
		case 5:
			band = 768;
			break;
		case 6:
			band = 1024;
			break;
		case 7:
			band = 1228;
			break;
		case 8:
			band = 1536;
			break;
		case 9:
			band = 1740;
			break;
		case 10:
			band = 2048;
			break;

		case 11:
			band = 3072;
			break;

		}
		return band;
	}

}
