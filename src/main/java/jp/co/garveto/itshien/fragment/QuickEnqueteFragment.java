/*
 * Shows one quick survey question in one of three forms chosen by the question type: type 1 as
 * yes/no buttons with progress bars and answer counts, and types 2 and 3 as a ListView filled by a
 * per-type adapter. The host passes the question and its tallies through setEnqueteData and
 * setAggragateData. onStart then looks up the views, draws the title and the answer area through
 * quickEnquateAggragate, and clears the selection state. Clicks on buttons or list rows send the
 * survey ID and a choice number as a string to the application's answerEnquete. The last choice is
 * held both in instance flags and in static fields on the adapter classes.
 */
package jp.co.garveto.itshien.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import jp.co.garveto.itshien.util.Dlog;

/**
 * {@link Fragment} subclasses.
 * Activities that contain this fragment must implement the
 * {@link QuickEnqueteFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link QuickEnqueteFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p/>
 */
public class QuickEnqueteFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener{
    // Fragment に渡すデータのキー
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate from the arguments bundle that newInstance builds; both stay null when
     * the fragment has no arguments.
     */
    private String mParam1;
    private String mParam2;

    private static final String TAG = "QuickEnqueteFragment";

    /**
     * The host activity, cast in onAttach and cleared in onDetach, so onButtonPressed does nothing
     * between detach and the next attach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * These views are found in the activity's view hierarchy during onStart and stay null until
     * then; upDataQuickEnquateList and quickEnquateAggragate do not check them, so they must only
     * run after onStart.
     */
    private ListView mEnqueteListView;
    Button mEnquateBtn_Y;
    Button mEnquateBtn_N;
    TextView mEnquateTitle;
    ProgressBar mEnquateProgress_Y;
    ProgressBar mEnquateProgress_N;
    TextView mEnqCount_Y;
    TextView mEnqCount_N;
    /**
     * Each is replaced whenever quickEnquateAggragate rebuilds the list data;
     * upDataQuickEnquateList attaches the one that matches the question type.
     */
    private QickEnqueteType2ListAdapter mQickEnqueteAdapterType2;
    private QickEnqueteType3ListAdapter mQickEnqueteAdapterType3;
    LinearLayout mLinearLayout;

    /**
     * Null question data makes both update methods do nothing; null tallies send
     * quickEnquateAggragate to its no-counts branch.
     */
    private EnqueteData mEnquateData;
    private AggragateData mAggragataData;

    /**
     * onClick sets exactly one of these flags and clears the other, and quickEnquateDataInitialize
     * clears both. upDataQuickEnquateList restyles only the button whose flag is false, so the
     * clicked button keeps its highlight.
     */
    private boolean enqYesBtn; //でfaltでは選択はできない
    private boolean enqNoBtn;// でfaltでは選択はできない


    /**
     * mSortNum holds the last chosen list value as a decimal string, both for the answerEnquete
     * call and for the static touch state.
     */
    String mSortNum, mInput;
    /**
     * Set in onCreate; onClick and both row listeners use it to send answers.
     */
    ApplicationJni mApp;
    View view;
    private int mSortNumber;

    ProgressBar seek ;
    int count;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuickEnqueteFragment.
     */
    public static QuickEnqueteFragment newInstance(String param1, String param2) {
        QuickEnqueteFragment fragment = new QuickEnqueteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // onCreate reads these two strings back under the same keys.
        fragment.setArguments(args);
        return fragment;
    }

    public QuickEnqueteFragment()

    {
        // Required empty public constructor
    }

    @Override
    //Fragment 生成時に呼ばれる．（Activity 生成時に Fragment 全てが呼ばれるわけではない）
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dlog.d(TAG, "onCreate");
        // Arguments are null when the fragment is made with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The cast requires the application class to be ApplicationJni; any other class raises
        // ClassCastException here.
        mApp = ((ApplicationJni)getActivity().getApplication());

    }

    @Override
    // Fragment 生成時に onCreate の後に呼ばれる．（Activity 生成時に Fragment 全てが呼ばれるわけではない）
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        Dlog.d(TAG, "onCreateView");
        view = inflater.inflate(R.layout.fragment_quick_enquete, container, false);

        return inflater.inflate(R.layout.fragment_quick_enquete, container, false);
    }

    @Override
    //Activity の onStart 時に呼ばれる．（Activity 生成時に Fragment 全てが呼ばれるわけではない）
    public void onStart() {
        super.onStart();

        Dlog.d(TAG, "onStart");

        // Lookups go through getActivity(), so the views resolve only once this layout is part of
        // the activity's window; a null result makes the listener calls below throw
        // NullPointerException.
        mEnqueteListView = (ListView)getActivity().findViewById(R.id.quick_list_enquete);
        mEnquateTitle = (TextView)getActivity().findViewById(R.id.enquate_title);
        mLinearLayout = (LinearLayout)getActivity().findViewById(R.id.enquate_type1_area);
        mEnquateBtn_Y = (Button)getActivity().findViewById(R.id.enquate_btn_yes);
        mEnquateBtn_N = (Button)getActivity().findViewById(R.id.enquate_btn_no);
        mEnquateBtn_Y.setOnClickListener(this);
        mEnquateBtn_N.setOnClickListener(this);

        mEnquateProgress_N = (ProgressBar)getActivity().findViewById(R.id.no_progress);
        mEnquateProgress_Y = (ProgressBar)getActivity().findViewById(R.id.yes_progress);

        mEnqCount_Y = (TextView)getActivity().findViewById(R.id.yes_count);
        mEnqCount_N = (TextView)getActivity().findViewById(R.id.no_count);

        mEnqueteListView.setOnScrollListener(this);

        // The title and list are drawn before quickEnquateDataInitialize runs. This first render
        // still sees the previous yes/no flags and adapter touch state, and only later refreshes
        // start from the cleared values.
        upDataQuickEnquateTitle();
        upDataQuickEnquateList();

        quickEnquateDataInitialize();

    }


    /**
     * Does nothing until both the question data and the title view exist, so calling it before
     * onStart has no effect.
     */
    public void upDataQuickEnquateTitle(){
        if(mEnquateData != null && mEnquateTitle != null){
            mEnquateTitle.setText(mEnquateData.getQuestion());
        }
    }

    /**
     * Type 1 shows the button area and hides the list, while types 2 and 3 do the reverse. Any
     * other type, or null data, leaves the views unchanged.
     */
    public void upDataQuickEnquateList(){
        Dlog.d(TAG, "upDataQuickEnquateList");
        if(mEnquateData != null){

            if(mEnquateData.getQuestionType() == 1){//Yes No アンケートの場合
                Dlog.d(TAG, "mEnquateData.getQuestionType() == 1");
                mLinearLayout.setVisibility(View.VISIBLE);
                mEnqueteListView.setVisibility(View.GONE);
                // When the question is already answered, both buttons are disabled and any
                // unchosen one is greyed at half alpha. For example, after a Yes click only No
                // turns grey, and Yes keeps the blue set in onClick.
                if(mEnquateData.isPuseAnswerEnquete()){ //回答済か
                    Dlog.d(TAG, "mEnquateData.isPuseAnswerEnquete()");

                    if(!enqYesBtn){
                        mEnquateBtn_Y.setBackgroundColor(Color.argb(128, 211, 211, 211));
                        mEnquateBtn_Y.setTextColor(Color.argb(128, 255, 255, 255));
                    }
                    if(!enqNoBtn){
                        mEnquateBtn_N.setBackgroundColor(Color.argb(128, 211, 211, 211));
                        mEnquateBtn_N.setTextColor(Color.argb(128, 255, 255, 255));
                    }

                    mEnquateBtn_Y.setEnabled(false);
                    mEnquateBtn_N.setEnabled(false);

                }else{ //未回答の場合
                    // When the question is unanswered, both buttons are enabled and any unchosen
                    // one gets the bordered drawable back.
                    mEnquateBtn_Y.setEnabled(true);
                    mEnquateBtn_N.setEnabled(true);

                    if(!enqYesBtn){
                        mEnquateBtn_Y.setTextColor(Color.argb(128, 0, 0, 0));
                        mEnquateBtn_Y.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_border));
                    }
                    if(!enqNoBtn){
                        mEnquateBtn_N.setTextColor(Color.argb(128, 0, 0, 0));
                        mEnquateBtn_N.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_border));
                    }
                }

                //yes か no かのアンケートの集計値
                quickEnquateAggragate(mEnquateData.getQuestionType());

            }else if(mEnquateData.getQuestionType() == 2){ //自由入力アンケートの場合

                mLinearLayout.setVisibility(View.GONE);
                mEnqueteListView.setVisibility(View.VISIBLE);

                // The adapter must be built here before setAdapter, because quickEnquateAggragate
                // creates or keeps it.
                quickEnquateAggragate(mEnquateData.getQuestionType()); //自由入力アンケートの集計とクイックアンケート回答のデータリストの作成
                // The list state is saved before the adapter swap and restored after it, so a
                // refresh keeps the user's scroll position instead of jumping back to the top.
                Parcelable state = mEnqueteListView.onSaveInstanceState();
                mEnqueteListView.setAdapter(mQickEnqueteAdapterType2);
                mEnqueteListView.onRestoreInstanceState(state);
                // A new listener is installed on every refresh and replaces the old one.
                mEnqueteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        EnqueteData data
                        = (EnqueteData)mEnqueteListView.getAdapter().getItem(position);
                        // The answer value is the row item's getAttributreCount() turned into a
                        // string; the first argument is null and the last is empty.
                        mSortNum = String.valueOf(data.getAttributreCount());
                        mApp.answerEnquete(null, mEnquateData.getEnqueteID(),mSortNum, "");

                        // The touch state is static, so every adapter instance, including one
                        // rebuilt later, sees the chosen row; notifyDataSetChanged then redraws
                        // the rows. The string always parses, because it came from
                        // String.valueOf(int).
                        EnquateTouchData.mSortNum = new Integer(mSortNum);
                        EnquateTouchData.isTouchFlag = true;
                        EnquateTouchData.touchPosition = position;
                        mQickEnqueteAdapterType2.notifyDataSetChanged();
                    }
                });
            }else if(mEnquateData.getQuestionType() == 3){//選択アンケートの場合
                mLinearLayout.setVisibility(View.GONE);
                mEnqueteListView.setVisibility(View.VISIBLE);

                quickEnquateAggragate(mEnquateData.getQuestionType()); //選択アンケートの集計とクイックアンケート回答のデータリストの作成
                Parcelable state = mEnqueteListView.onSaveInstanceState();
                mEnqueteListView.setAdapter(mQickEnqueteAdapterType3);
                mEnqueteListView.onRestoreInstanceState(state);
                mEnqueteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

                        Dlog.d(TAG, "viewID" +String.valueOf(view.getId()));
                        EnqueteData data
                        = (EnqueteData)mEnqueteListView.getAdapter().getItem(position);
                        // Type 3 answers with the item's sort number rather than its row position.
                        mSortNum= String.valueOf(data.getSortNum());
                        Dlog.d(TAG, "getView" +mSortNum);
                        mApp.answerEnquete(null, mEnquateData.getEnqueteID(),mSortNum, "");
                        // These static fields live on the type 3 adapter class itself, and
                        // quickEnquateDataInitialize resets them through initializeFlags.
                        QickEnqueteType3ListAdapter.mSortNum = new Integer(mSortNum);
                        QickEnqueteType3ListAdapter.isTouchFlag = true;
                        QickEnqueteType3ListAdapter.touchPosition = position;
                        mQickEnqueteAdapterType3.notifyDataSetChanged();
                    }
                });
            }
        }
    }



    /**
     * With tallies for type 1, the row is split by weight into 0.2 button, 0.7 bar and 0.1 count,
     * each bar's maximum is the total number of answers, and index 0 feeds Yes while index 1 feeds
     * No. For example, 10 answers with tallies {7,3} give a Yes bar at 7/10 labelled "7". Without
     * tallies, type 1 hides the bars and weights each button 1.0 so they split the row equally.
     */
    public void quickEnquateAggragate(int mEnquateType){ //アンケートの集計

        if(mAggragataData != null){//クイックアンケートのデータが入っている場合
            switch (mEnquateType) {
            case 1: //yes no アンケートのとき クイックアンケートバージョンはパーセンテージの表記はなし
                if(mAggragataData.isaggragateFlag()){//もしも集計に回答があるとき
                    Dlog.d(TAG, "mAggragataData.isaggragateFlag()");
                    // Widths are WRAP_CONTENT, so the weights share out the row's leftover space;
                    // each view gets its own params object.
                    LinearLayout.LayoutParams buttonLinearLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,//横サイズ
                            LinearLayout.LayoutParams.WRAP_CONTENT//縦サイズ
                            );
                    buttonLinearLayout.weight = 0.2f; //アンケートにボタンを埋め込むのでその横幅

                    LinearLayout.LayoutParams progressLinearLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                    progressLinearLayout.weight = 0.7f;//アンケート回答割合を示すプログレスバーの横幅
                    progressLinearLayout.gravity = Gravity.CENTER_VERTICAL;
                    // setMargins takes pixel values, not density-independent units.
                    progressLinearLayout.setMargins(5, 0, 5, 0);

                    LinearLayout.LayoutParams progressTextLinearLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                    progressTextLinearLayout.weight = 0.1f; //アンケートの回答数を示すテキスト横幅

                    progressTextLinearLayout.gravity = Gravity.CENTER_VERTICAL;

                    LinearLayout.LayoutParams buttonLinearLayout1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                    buttonLinearLayout1.weight= 0.2f;

                    LinearLayout.LayoutParams progressLinearLayout1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                    progressLinearLayout1.weight = 0.7f;
                    progressLinearLayout1.gravity = Gravity.CENTER_VERTICAL;
                    progressLinearLayout1.setMargins(5, 0, 5, 0);

                    LinearLayout.LayoutParams progressTextLinearLayout1 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                    progressTextLinearLayout1.weight = 0.1f;
                    progressTextLinearLayout1.gravity = Gravity.CENTER_VERTICAL;

                    mEnquateBtn_Y.setLayoutParams(buttonLinearLayout);
                    mEnquateBtn_N.setLayoutParams(buttonLinearLayout1);
                    mEnquateProgress_Y.setLayoutParams(progressLinearLayout);
                    mEnquateProgress_N.setLayoutParams(progressLinearLayout1);
                    mEnqCount_Y.setLayoutParams(progressTextLinearLayout);
                    mEnqCount_N.setLayoutParams(progressTextLinearLayout1);

                    mEnquateProgress_N.setVisibility(View.VISIBLE);
                    mEnquateProgress_Y.setVisibility(View.VISIBLE);
                    mEnqCount_Y.setVisibility(View.VISIBLE);
                    mEnqCount_N.setVisibility(View.VISIBLE);

                    // The tally array must hold at least two entries; index 0 matches the "1" that
                    // onClick sends for Yes, and index 1 matches the "2" sent for No.
                    mEnquateProgress_Y.setMax(mAggragataData.getNumAnswer());

                    mEnquateProgress_N.setMax(mAggragataData.getNumAnswer());

                    mEnquateProgress_Y.setProgress(mAggragataData.getAggragate()[0]);

                    mEnquateProgress_N.setProgress(mAggragataData.getAggragate()[1]);

                    mEnqCount_Y.setText(String.valueOf(mAggragataData.getAggragate()[0]));
                    mEnqCount_N.setText(String.valueOf(mAggragataData.getAggragate()[1]));
                }
                break;

            case 2: //自由入力アンケートの時
                if(mAggragataData.isaggragateFlag() || mQickEnqueteAdapterType2 == null){//もしも集計に回答があるとき
                    // The adapter is rebuilt when the aggregate flag is true; otherwise the adapter
                    // from an earlier call stays in place, and with none yet the choices are built
                    // without counts.
                    mQickEnqueteAdapterType2 = new QickEnqueteType2ListAdapter(getActivity().getApplication(), 0,
                            getEnQuateData(mEnquateData.getAttributreCount(), mAggragataData.isaggragateFlag(),
                                    mAggragataData.getNumAnswer() , mAggragataData.getAggragate(), mEnquateData.isPuseAnswerEnquete()), getActivity());//集計値の設定
                }
                break;

            case 3:
                // Type 3 list items are always built with their touch flag false; the chosen row
                // comes from the adapter's static fields instead.
                if(mAggragataData.isaggragateFlag() || mQickEnqueteAdapterType3 == null){
                    mQickEnqueteAdapterType3 = new QickEnqueteType3ListAdapter(getActivity().getApplication(), 0,
                            getEnQuateData(mEnquateData.getSortNumber(), mEnquateData.getLabel(),  mAggragataData.isaggragateFlag(),
                                    mAggragataData.getNumAnswer() , mAggragataData.getAggragate(), mEnquateData.isPuseAnswerEnquete() , false), getActivity());//集計値の設定
                }
                break;

            default:
                break;
            }
        }else{

            switch (mEnquateType) {
            case 1:
                mEnquateProgress_Y.setVisibility(View.GONE);
                mEnqCount_Y.setVisibility(View.GONE);
                mEnquateProgress_N.setVisibility(View.GONE);
                mEnqCount_N.setVisibility(View.GONE);

                LinearLayout.LayoutParams buttonLinearLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                buttonLinearLayout.weight = 1.0f;
                LinearLayout.LayoutParams buttonLinearLayout1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                buttonLinearLayout1.weight = 1.0f;
                mEnquateBtn_Y.setLayoutParams(buttonLinearLayout);
                mEnquateBtn_N.setLayoutParams(buttonLinearLayout1);
                break;

            case 2:
                // Passing a null tally array works only because the flag is false, and the builder
                // reads the array only when the flag is true.
                mQickEnqueteAdapterType2 = new QickEnqueteType2ListAdapter(getActivity().getApplication(), 0,
                        getEnQuateData(mEnquateData.getAttributreCount(), false, 0 , null, mEnquateData.isPuseAnswerEnquete()), getActivity());//initial定義

                break;

            case 3:
                mQickEnqueteAdapterType3 = new QickEnqueteType3ListAdapter(getActivity().getApplication(), 0,
                        getEnQuateData(mEnquateData.getSortNumber(), mEnquateData.getLabel(),  false, 0 , null,
                                mEnquateData.isPuseAnswerEnquete(), false), getActivity());//initial

                break;

            default:
                break;
            }
        }
    }

    /**
     * Builds one type 3 item per sort number, paired by index with labels and, when the flag is
     * true, with the tallies. Both arrays must be at least as long as sortNumbers, or the loop
     * throws ArrayIndexOutOfBoundsException. An empty sortNumbers array gives an empty list.
     */
    private ArrayList<EnqueteData> getEnQuateData(int[] sortNumbers, String[] labels, boolean aggragateFlag, int mNumAnswer,
            int[] aggragate, boolean puseAnswerEnqueteFlag, boolean isTouchFlag) {

        ArrayList<EnqueteData> list = new ArrayList<EnqueteData>();

        int numberOfChoices = sortNumbers.length;

        if(aggragateFlag){
            for(int i = 0; i < numberOfChoices; i++){
                list.add(new EnqueteData(sortNumbers[i], labels[i], mNumAnswer, aggragate[i], aggragateFlag, puseAnswerEnqueteFlag, isTouchFlag));
            }
        }else{
            for(int i = 0; i < numberOfChoices; i++){
                list.add(new EnqueteData(sortNumbers[i],labels[i],puseAnswerEnqueteFlag, isTouchFlag));
            }
        }

        return list;
    }


    /**
     * Items are numbered from 1 to numberOfChoices, and item i reads tally i-1. For example, 3
     * choices with {4,0,6} give item 1 the value 4, item 2 the value 0 and item 3 the value 6. A
     * count of zero or less gives an empty list.
     */
    public ArrayList<EnqueteData> getEnQuateData(int numberOfChoices, boolean aggragateFlag, int mNumAnswer, int[] aggragate,
            boolean puseAnswerEnqueteFlag) {//クイックアンケート回答のレイアウトデータの設定と集計のデータの設定
        ArrayList<EnqueteData> list = new ArrayList<EnqueteData>();

        if(aggragateFlag){
            for (int i = 1; i <= numberOfChoices; i++) {
                list.add(new EnqueteData(i,aggragateFlag,mNumAnswer, aggragate[i-1], puseAnswerEnqueteFlag));
            }
        }else{
            for (int i = 1; i <= numberOfChoices; i++) {
                list.add(new EnqueteData(i,puseAnswerEnqueteFlag));
            }
        }

        return list;//クイックアンケート回答のデータリストの作成と集計のデータの入れもの
    }

    /**
     * セットアンケートデータ
     * @param enqueteData
     */
    public void setEnqueteData(EnqueteData enqueteData){
        // Only stores the reference; nothing on screen changes until upDataQuickEnquateTitle,
        // upDataQuickEnquateList or onStart runs.
        mEnquateData = enqueteData;
    }

    public void setAggragateData(AggragateData aggragateData){
        mAggragataData = aggragateData;
    }

    /**
     * Forwards the URI to the host; it is skipped while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * The adapter flags are static, so resetting them affects every adapter instance, not just
     * this fragment's.
     */
    public void quickEnquateDataInitialize(){
        QickEnqueteType2ListAdapter.initializeFlags();
        QickEnqueteType3ListAdapter.initializeFlags();
        enqYesBtn = false;
        enqNoBtn = false;
    }


    @Override
    //Fragment 生成時に Activity にアタッチされたときに呼ばれる．（Activity 生成時に Fragment 全てが呼ばれるわけではない）
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Dlog.d(TAG, "onAttach");
        try {
            // The host activity must implement the listener interface; if it does not, the
            // ClassCastException is rethrown with the activity's name in the message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    //Fragment 削除時に呼ばれる．（Activity 生成時に Fragment 全てが呼ばれるわけではない）
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment holds no reference to a detached activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this fragment as their click listener in onStart. A click
        // highlights the chosen button, resets the other to the bordered style, sends "1" for Yes
        // or "2" for No, and records the choice. The buttons stay enabled until the data reports
        // the question as answered, so each repeat click sends the answer again.
        switch(v.getId()){
        case R.id.enquate_btn_yes:

            mEnquateBtn_Y.setBackgroundColor(Color.argb(123, 43, 122, 211));
            mEnquateBtn_Y.setTextColor(Color.argb(128, 255, 255, 255));

            mEnquateBtn_N.setTextColor(Color.argb(128, 0, 0, 0));
            mEnquateBtn_N.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_border));

            mApp.answerEnquete(null, mEnquateData.getEnqueteID(), "1", "");
            enqYesBtn = true;
            enqNoBtn = false;
            break;

        case R.id.enquate_btn_no:

            mEnquateBtn_N.setBackgroundColor(Color.argb(123, 43, 122, 211));
            mEnquateBtn_N.setTextColor(Color.argb(128, 255, 255, 255));

            mEnquateBtn_Y.setTextColor(Color.argb(128, 0, 0, 0));
            mEnquateBtn_Y.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_border));


            mApp.answerEnquete(null, mEnquateData.getEnqueteID(), "2", "");
            enqYesBtn = false;
            enqNoBtn = true;
            break;
        }

    }

    /**
     * 本Fragmentと連携するActivityは本インターフェイスを実装する必要があります．
     * このインターフェイスを介して fragment がやりとすることができます．
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the URI it is given.
         */
        public void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Only logs the scroll state; it changes no fields.
        Dlog.d("onScrollStateChanged", String.valueOf(scrollState));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Logs the list's vertical scroll offset on every scroll callback.
        Log.d("scroll", "scroll: " + mEnqueteListView.getScrollY());

    }



}
