/*
 * Shows one quick questionnaire in a dialog and sends the user's answer through the application
 * object. The caller passes in the question with setEnqueteData and, optionally, results with
 * setAggragateData before the dialog starts. onStart then fills the title, toolbar and body. The
 * question type picks the body: type 1 uses yes/no buttons with optional result bars, and types 2
 * and 3 use a list whose adapter quickEnquateAggragate rebuilds from the results. Chosen answers
 * are kept in static flags here and in the adapters, so they outlive a single dialog instance
 * until quickEnquateDataInitialize clears them.
 */
package jp.co.garveto.itshien.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.garveto.itshien.R;
import jp.co.garveto.itshien.adapter.EnquateTouchData;
import jp.co.garveto.itshien.adapter.QickEnqueteType2ListAdapter;
import jp.co.garveto.itshien.adapter.QickEnqueteType3ListAdapter;
import jp.co.garveto.itshien.app.ApplicationJni;
import jp.co.garveto.itshien.beans.callbackData.AggragateData;
import jp.co.garveto.itshien.beans.callbackData.EnqueteData;
import jp.co.garveto.itshien.util.Utils;

public class ConferenceEnqueteDialog extends DialogFragment implements View.OnClickListener {

	@SuppressWarnings("unused")
    private static final String TAG = "ConferenceEnqueteDialog";

	TextView mEnquateTitle;
	TextView mEnqCount_Y,mEnqCount_N;
	Button mEnquateBtn_Y, mEnquateBtn_N;
	ProgressBar mEnquateProgress_Y ,mEnquateProgress_N ;
	private View mPearentView;
	private LinearLayout mQuickEnquateArea;
	/**
	 * The question being shown. It is read by every refresh method, which does nothing while it is
	 * null, so it must be set before onStart.
	 */
	private EnqueteData mEnquateData;
	/**
	 * Optional results. When null, type 1 hides its result bars and the lists are built without
	 * counts.
	 */
	private AggragateData mAggragataData;
	ApplicationJni mApp;
	private Toolbar toolbar ;
	//リスト関係
	private ListView mEnqueteListView;
	private QickEnqueteType2ListAdapter mQickEnqueteAdapterType2;
	private QickEnqueteType3ListAdapter mQickEnqueteAdapterType3;
	private Activity mActivity;
	/**
	 * Spacer view at the top of the layout. onStart shows it only on KitKat or later phones, where
	 * the window also gets a translucent status bar.
	 */
	private View mStatusBarView;


	LinearLayout mLinearLayout;
	ProgressBar seek;

	int count;
	String mInput;
	String mSortNum;
	private int mSortNumber;

	/**
	 * Static, so the last yes/no choice is shared by all instances of this dialog and is redrawn
	 * when the dialog is reopened. onClick sets these flags and quickEnquateDataInitialize resets
	 * them.
	 */
	public static boolean enqYesBtn=false;
	public static boolean enqNoBtn=false;

	/**
	 * Set in onCreateDialog. The toolbar's back arrow dismisses through this field, so it must be
	 * set before the view can be clicked.
	 */
	Dialog dialog;


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){

		// The keep-screen-on flag holds the display awake while the dialog is showing.
		dialog = new Dialog( getActivity() ,R.style.Base_Dialog);
		Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_fragment_enquate);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		// On tablets the window is a fixed 480 by 600 dp box converted to pixels. For example, at
		// density 2.0 it becomes 960 by 1200 px. Phones use the full screen instead.
		if(Utils.isTablet(getActivity())) {
			final float scale = getResources().getDisplayMetrics().density;
			dialog.getWindow().setLayout((int) (480 * scale), (int) (600 * scale));
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		//バックキー検出
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is handled only on key release, so one press dismisses once.
                // Returning false still lets the default handling run.
                if ( event.getAction() == KeyEvent.ACTION_UP ) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });

		return dialog;
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// The same layout is inflated here as in onCreateDialog. The view returned from this
		// method is the one the fragment shows, and all view fields below come from it.
		mPearentView = inflater.inflate(R.layout.dialog_fragment_enquate, container, false);
        toolbar = (Toolbar)mPearentView.findViewById(R.id.dialog_toolbar);
		toolbar.setNavigationIcon(R.drawable.btn_back_gray);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

        //クイックアンケート設定

		mEnqueteListView = (ListView)mPearentView.findViewById(R.id.quick_list_enquete);
		mEnquateTitle = (TextView)mPearentView.findViewById(R.id.enquate_title);
		mLinearLayout = (LinearLayout)mPearentView.findViewById(R.id.enquate_type1_area);
		mEnquateBtn_Y = (Button)mPearentView.findViewById(R.id.enquate_btn_yes);
		mEnquateBtn_N = (Button)mPearentView.findViewById(R.id.enquate_btn_no);
		mEnquateBtn_Y.setOnClickListener(this);
		mEnquateBtn_N.setOnClickListener(this);

		mEnquateProgress_N = (ProgressBar)mPearentView.findViewById(R.id.no_progress);
		mEnquateProgress_Y = (ProgressBar)mPearentView.findViewById(R.id.yes_progress);
		mEnqCount_Y = (TextView)mPearentView.findViewById(R.id.yes_count);
		mEnqCount_N = (TextView)mPearentView.findViewById(R.id.no_count);
		mStatusBarView = mPearentView.findViewById(R.id.cushion_view);
		mQuickEnquateArea = (LinearLayout)mPearentView.findViewById(R.id.quick_enquate_area);


		mStatusBarView.setBackgroundColor(getResources().getColor(R.color.statusBarColorOther));

        return mPearentView;
	}

	@Override
	public void onStart() {
        super.onStart();
        // The application object is looked up here because each answer goes through its
        // answerEnquete call.
        mApp = (ApplicationJni) getActivity().getApplication();
		// The title and body are redrawn each time the dialog starts, so data set through the
		// setters is applied when the dialog is shown again.
		upDataQuickEnquateTitle();
        toolbarSetTitle();
		upDataQuickEnquateList();
		mQuickEnquateArea.setVisibility(View.VISIBLE);
		// Enquate View
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mStatusBarView.setVisibility(View.VISIBLE);
			if(Utils.isTablet(getActivity())){
				mStatusBarView.setVisibility(View.GONE);
			}
		} else {
				mStatusBarView.setVisibility(View.GONE);
		}
	}

    /**
     * A null title and an empty title both fall back to the questionnaire label string. A
     * non-empty title is shown as given.
     */
    public void toolbarSetTitle() {
        if(mEnquateData != null) {
			if(mEnquateData.getQuestionTitle() != null){
				toolbar.setTitle(mEnquateData.getQuestionTitle());
				if(mEnquateData.getQuestionTitle().equals("")){
					toolbar.setTitle(getActivity().getString( R.string.QUESTIONNAIRE_LABEL  ));
				}
			}else{
				toolbar.setTitle(R.string.QUESTIONNAIRE_LABEL);
			}
		}
    }


	public void upDataQuickEnquateTitle(){
		
		if( this.mEnquateData != null && this.mEnquateTitle != null ){
			this.mEnquateTitle.setText(mEnquateData.getQuestion());
			
		}
		
	}
	
	/**
	 * Types other than 1, 2 and 3 leave the body unchanged.
	 */
	public void upDataQuickEnquateList(){
		
		// Type1 アンケート(はい または いいえ の２値）
		if ( this.mEnquateData != null ){
			if (this.mEnquateData.getQuestionType() == 1){
				mLinearLayout.setVisibility(View.VISIBLE); 
				mEnqueteListView.setVisibility(View.GONE);

				// For an answered question, the stored choice is drawn in opaque blue, the other
				// button in half-transparent grey, and both buttons are disabled so the answer
				// cannot be sent again.
				if ( mEnquateData.isPuseAnswerEnquete() == true ) {
					// 回答済みの場合は、回答を反映した後、ボタンを無効化します。
					if( enqYesBtn == true ) {
						mEnquateBtn_Y.setBackgroundColor(Color.argb(255, 64, 136, 200));
						mEnquateBtn_Y.setTextColor(Color.argb(255, 255, 255, 255));
					} else {
						mEnquateBtn_Y.setBackgroundColor(Color.argb(128, 211, 211, 211));
						mEnquateBtn_Y.setTextColor(Color.argb(128, 255, 255, 255));
					}

					if( enqNoBtn == true ) {
						mEnquateBtn_N.setBackgroundColor(Color.argb(255, 64, 136, 200));
						mEnquateBtn_N.setTextColor(Color.argb(255, 255, 255, 255));
					} else {
						mEnquateBtn_N.setBackgroundColor(Color.argb(128, 211, 211, 211));
						mEnquateBtn_N.setTextColor(Color.argb(128, 255, 255, 255));
					}
					mEnquateBtn_Y.setEnabled( false );
					mEnquateBtn_N.setEnabled( false );
				} else {
					// For an open question, both buttons are enabled. Any choice already made is
					// still drawn highlighted, and the other button gets the bordered background.
					mEnquateBtn_Y.setEnabled( true );
					mEnquateBtn_N.setEnabled( true );

					if( enqYesBtn == true ) {
						mEnquateBtn_Y.setBackgroundColor(Color.argb(255, 64, 136, 200));
						mEnquateBtn_Y.setTextColor(Color.argb(255, 255, 255, 255));
					} else {
						mEnquateBtn_Y.setTextColor(Color.argb(128, 102, 102, 102));
						mEnquateBtn_Y.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_border));
					}

					if( enqNoBtn == true ) {
						mEnquateBtn_N.setBackgroundColor(Color.argb(255, 64, 136, 200));
						mEnquateBtn_N.setTextColor(Color.argb(255, 255, 255, 255));
					} else {
						mEnquateBtn_N.setTextColor(Color.argb(128, 102, 102, 102));
						mEnquateBtn_N.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_border));
					}
				}

				// Draws or hides the yes/no result bars for the current results.
				quickEnquateAggragate(this.mEnquateData.getQuestionType());

			// Type2 アンケート(必ずどれか一つが回答になる）	
			}else if ( this.mEnquateData.getQuestionType() == 2 ){
				mLinearLayout.setVisibility(View.GONE);
				mEnqueteListView.setVisibility(View.VISIBLE);
				
				// This call must come before setAdapter, because it replaces the adapter field
				// with one built from the latest data. If results exist but their flag is false,
				// the field is left as it was.
				quickEnquateAggragate(this.mEnquateData.getQuestionType());

				// The list's scroll state is saved before the adapter is swapped and restored
				// after, so a refresh keeps the user's position.
				Parcelable state = this.mEnqueteListView.onSaveInstanceState();
				this.mEnqueteListView.setAdapter(this.mQickEnqueteAdapterType2);
				this.mEnqueteListView.onRestoreInstanceState(state);
				this.mEnqueteListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

						EnqueteData enqueData = (EnqueteData) mEnqueteListView.getAdapter().getItem(position);
						// For type 2 the value sent is the item's attribute count, which
						// getEnQuateData set to the option's position starting at 1. For example,
						// tapping the third row sends "3".
						mSortNum = String.valueOf(enqueData.getAttributreCount());
						mApp.answerEnquete(null, mEnquateData.getEnqueteID(), mSortNum, "");

						//ListViewにタッチした項目を設定
						EnquateTouchData.mSortNum = Integer.valueOf(mSortNum);
						EnquateTouchData.isTouchFlag = true;
						EnquateTouchData.touchPosition = position;
						mQickEnqueteAdapterType2.notifyDataSetChanged();
					}
					
				});
				
			// Type3 アンケート(選択肢の回答）
			}else if ( this.mEnquateData.getQuestionType() == 3 ){
				mLinearLayout.setVisibility(View.GONE);
				mEnqueteListView.setVisibility(View.VISIBLE);
				
				quickEnquateAggragate(this.mEnquateData.getQuestionType());
				
				Parcelable state = this.mEnqueteListView.onSaveInstanceState();			
				this.mEnqueteListView.setAdapter(this.mQickEnqueteAdapterType3);
				this.mEnqueteListView.onRestoreInstanceState(state);

				
				this.mEnqueteListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

						EnqueteData enqueData = (EnqueteData) mEnqueteListView.getAdapter().getItem(position);
						// For type 3 the value sent is the option's sort number from the
						// question's own sortNumber array, not its row position.
						mSortNum = String.valueOf(enqueData.getSortNum());
						mApp.answerEnquete(null, mEnquateData.getEnqueteID(), mSortNum, "");

						//ListViewタッチ項目を記録
						QickEnqueteType3ListAdapter.mSortNum = Integer.valueOf(mSortNum);
						QickEnqueteType3ListAdapter.isTouchFlag = true;
						QickEnqueteType3ListAdapter.touchPosition = position;
						mQickEnqueteAdapterType3.notifyDataSetChanged();
					}
					
				});
			}
		
		}
		
	}
	
	/**
	 * Builds the result display for the given type. Type 1 adjusts the yes/no row directly. Types
	 * 2 and 3 only rebuild their adapter, which upDataQuickEnquateList then attaches.
	 */
	public void quickEnquateAggragate( int questionType ){
		
		if( mAggragataData != null  ){

			if ( questionType == 1 ) {
				
				if ( mAggragataData.isaggragateFlag() == true ){
					
					// Each yes/no row is split by weight: button 0.2, bar 0.7 and count 0.1. The
					// bar and count are centred vertically, and the bar has a 5 px margin on each
					// side.
					LinearLayout.LayoutParams leparamYesBtn = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ); 
					leparamYesBtn.weight = (float) 0.2;
					
					LinearLayout.LayoutParams leparamYesPr = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
					leparamYesPr.weight = (float) 0.7;
					leparamYesPr.gravity = Gravity.CENTER_VERTICAL;
					leparamYesPr.setMargins(5,0,5,0);
					
					LinearLayout.LayoutParams leparamYesTxt = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
					leparamYesTxt.weight = (float) 0.1;
					leparamYesTxt.gravity = Gravity.CENTER_VERTICAL;
					
					LinearLayout.LayoutParams leparamNoBtn = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ); 
					leparamNoBtn.weight = (float) 0.2;
					
					LinearLayout.LayoutParams leparamNoPr = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
					leparamNoPr.weight = (float) 0.7;
					leparamNoPr.gravity = Gravity.CENTER_VERTICAL;
					leparamNoPr.setMargins(5,0,5,0);
					
					LinearLayout.LayoutParams leparamNoTxt = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
					leparamNoTxt.weight = (float) 0.1;
					leparamNoTxt.gravity = Gravity.CENTER_VERTICAL;
					
					mEnquateBtn_Y.setLayoutParams( leparamYesBtn );
					mEnquateBtn_N.setLayoutParams( leparamNoBtn );
					mEnquateProgress_Y.setLayoutParams( leparamYesPr );
					mEnquateProgress_N.setLayoutParams( leparamNoPr );
					mEnqCount_Y.setLayoutParams( leparamYesTxt );
					mEnqCount_N.setLayoutParams( leparamNoTxt );
					
					mEnquateProgress_N.setVisibility( View.VISIBLE );
					mEnquateProgress_Y.setVisibility( View.VISIBLE );			
					mEnqCount_Y.setVisibility( View.VISIBLE );
					mEnqCount_N.setVisibility( View.VISIBLE );
					
					// Both bars share the total number of answers as their maximum. Index 0 of the
					// aggregate holds the yes count and index 1 the no count. For example, 7 yes
					// out of 10 answers fills the yes bar to 70% and shows "7".
					mEnquateProgress_Y.setMax( this.mAggragataData.getNumAnswer() );
					mEnquateProgress_N.setMax( this.mAggragataData.getNumAnswer() );
					
					mEnquateProgress_Y.setProgress( this.mAggragataData.getAggragate()[0] );
					mEnquateProgress_N.setProgress( this.mAggragataData.getAggragate()[1] );
					
					mEnqCount_Y.setText( String.valueOf( this.mAggragataData.getAggragate()[0] ) );
					mEnqCount_N.setText( String.valueOf( this.mAggragataData.getAggragate()[1] ) );
					
				}

			} else if ( questionType == 2 ) {
				
				if ( mAggragataData.isaggragateFlag() == true ){
					
					// For type 2 the question's attribute count gives the number of options, and
					// the result counts are passed along for each one.
					mQickEnqueteAdapterType2 = new QickEnqueteType2ListAdapter( getActivity().getApplication(), 0 , getEnQuateData( mEnquateData.getAttributreCount(), mAggragataData.isaggragateFlag() , mAggragataData.getNumAnswer(), mAggragataData.getAggragate(), mEnquateData.isPuseAnswerEnquete() ), getActivity()  );
					
				}
				
			} else if ( questionType == 3 ){

				if ( mAggragataData.isaggragateFlag() == true ){

					// For type 3 the question's sort numbers and labels are parallel arrays that
					// give one list row each. The touch flag always starts false here.
					mQickEnqueteAdapterType3 = new QickEnqueteType3ListAdapter( getActivity().getApplication(), 0 , getEnQuateData( mEnquateData.getSortNumber(), mEnquateData.getLabel(), mAggragataData.isaggragateFlag() ,  mAggragataData.getNumAnswer(), mAggragataData.getAggragate(), mEnquateData.isPuseAnswerEnquete(), false  ), getActivity()  );
		
				}
			}
			
		} else {
			
			// Without results, the bars and counts are hidden and both buttons take equal weight
			// 1.0, so they split the row evenly.
			if ( questionType == 1 ) {
				this.mEnquateProgress_Y.setVisibility( View.GONE );
				this.mEnqCount_Y.setVisibility( View.GONE );
				this.mEnquateProgress_N.setVisibility( View.GONE );
				this.mEnqCount_N.setVisibility( View.GONE );
				
				LinearLayout.LayoutParams leparamYesBtn = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ); 
				leparamYesBtn.weight = (float) 1.0;
				
				LinearLayout.LayoutParams leparamNoBtn = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ); 
				leparamNoBtn.weight = (float) 1.0;
				
				mEnquateBtn_Y.setLayoutParams( leparamYesBtn );
				mEnquateBtn_N.setLayoutParams( leparamNoBtn );
				
			} else if ( questionType == 2 ) {
				
				// Without results, the list is built with no counts, so the null answer array is
				// never read.
				mQickEnqueteAdapterType2 = new QickEnqueteType2ListAdapter( getActivity().getApplication(), 0 , getEnQuateData( mEnquateData.getAttributreCount(), false , 0, null, mEnquateData.isPuseAnswerEnquete() ), getActivity()  );
				
			} else if ( questionType == 3  ) {
				 
		
				mQickEnqueteAdapterType3 = new QickEnqueteType3ListAdapter( getActivity().getApplication(), 0 , getEnQuateData( mEnquateData.getSortNumber(), mEnquateData.getLabel(), false ,  0, null, mEnquateData.isPuseAnswerEnquete(), false  ), getActivity()  );				
		
			}
		}
	}
	
	
	/**
	 * Builds one row per entry of sortNumber. label, and arrayAnswer when aggragateFlag is true,
	 * must have at least as many entries, or indexing past their end throws. An empty sortNumber
	 * gives an empty list.
	 */
	private ArrayList<EnqueteData> getEnQuateData( int[] sortNumber ,String[] label, boolean aggragateFlag ,int maxAnswer ,int[] arrayAnswer, boolean isPuseAnswerEnquete, boolean isTouchFlag ){
		
		ArrayList<EnqueteData> mEnquateLists = new ArrayList<EnqueteData>();
		
		int length = sortNumber.length;
		
		if( aggragateFlag == true ){
			for(int i = 0; i < length; i++){
				mEnquateLists.add(new EnqueteData( sortNumber[i], label[i], maxAnswer , arrayAnswer[i], aggragateFlag , isPuseAnswerEnquete, isTouchFlag ) );
			}
		}else{
			for( int i = 0; i < length; i++){
				mEnquateLists.add( new EnqueteData( sortNumber[i], label[i], isPuseAnswerEnquete, isTouchFlag ) );
			}
		}
		
		
		return mEnquateLists;
		
	}
	
	/**
	 * Builds rows numbered 1 through sortNumber. With results, row i takes arrayAnswer[i - 1]; for
	 * example, sortNumber 3 uses arrayAnswer[0] to [2]. A sortNumber of zero or less gives an
	 * empty list.
	 */
	public ArrayList<EnqueteData> getEnQuateData ( int sortNumber ,boolean aggragateFlag ,int maxAnswer ,int[] arrayAnswer, boolean isPuseAnswerEnquete ){
		
		ArrayList<EnqueteData> mEnquateLists = new ArrayList<EnqueteData>();
		
		if( aggragateFlag == true ){
			for(int i = 1 ; i <= sortNumber ; i++ ){				
				mEnquateLists.add( new EnqueteData( i ,aggragateFlag, maxAnswer, arrayAnswer[i -1], isPuseAnswerEnquete ) );
			}
		}else{
			for( int i = 1; i <= sortNumber; i++){
				mEnquateLists.add( new EnqueteData( i, isPuseAnswerEnquete ) );
			}
		}
		
		
		return mEnquateLists;
		
	}
	/**
	 * Only stores the reference. The views change on the next onStart or on an explicit refresh
	 * call.
	 */
	public void setEnqueteData( EnqueteData mEnquateData ){
		
		this.mEnquateData = mEnquateData;
		
	}
	public void setAggragateData(AggragateData mAggragataData){
		
		this.mAggragataData = mAggragataData;
		
	}

	@Override
	public void onClick( View v ) {
		
		// Each button highlights itself and resets the other to the bordered style. It sends its
		// answer code, "1" for yes and "2" for no, then records the choice in the static flags
		// that upDataQuickEnquateList redraws from.
		switch ( v.getId() ) {
			case  R.id.enquate_btn_yes:
				mEnquateBtn_Y.setBackgroundColor(Color.argb(255, 64, 136, 200));
				mEnquateBtn_Y.setTextColor( Color.argb( 255, 255, 255, 255 ) );
				mEnquateBtn_N.setTextColor(Color.argb(128, 0, 0, 0));

				mEnquateBtn_N.setBackgroundDrawable(getActivity().getResources().getDrawable( R.drawable.button_border ));

				mApp.answerEnquete( null, mEnquateData.getEnqueteID(), "1", "" );

				enqYesBtn = true;
				enqNoBtn = false;
				break;
			case R.id.enquate_btn_no:
				mEnquateBtn_N.setBackgroundColor(Color.argb(255, 64, 136, 200));
				mEnquateBtn_N.setTextColor( Color.argb( 255, 255, 255, 255 ) );
				mEnquateBtn_Y.setTextColor(Color.argb(128, 0, 0, 0));

				mEnquateBtn_Y.setBackgroundDrawable(getActivity().getResources().getDrawable( R.drawable.button_border ));

				mApp.answerEnquete( null, mEnquateData.getEnqueteID(), "2", "" );

				enqYesBtn = false;
				enqNoBtn = true;
				break;
		}

	}

	/*
	 *クイックアンケートのデータを初期化する
	 */
	public void quickEnquateDataInitialize(){
		//リストを選択しているか否か
		QickEnqueteType2ListAdapter.initializeFlags();
		// Clears the touch records kept by both list adapters, so no row stays marked.
		QickEnqueteType3ListAdapter.initializeFlags();

		//はい または いいえのボタンを　選択しているか否か
		enqYesBtn = false;
		// Clearing both flags makes the next redraw show neither button as chosen.
		enqNoBtn = false;
	}

}
