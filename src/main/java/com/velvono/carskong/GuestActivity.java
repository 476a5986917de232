/*
 * Runs a picture quiz: each turn shows one image from a static question list and four answer
 * buttons, one of which is right. A caller sets the list through viewActivity, and sets the static
 * Question fields (title, key prefix, prompt, study mode). onResume loads the score and calls
 * showQuestion. A right answer goes through showNext to the next picture, or to GameComplete once
 * none are left, and a wrong one goes to gameOver and its menu. GameData keeps the running and
 * best score in ConfigHelper under the S_FLAG prefix. Outside study mode, onPause saves them with
 * the answers still left, so a later visit resumes the same round.
 */
package com.velvono.carskong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsAdapter;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.UMengSnsUtil;
import com.velvono.common.utils.UMengUtil;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.data.DataParse;

import java.util.Vector;

public class GuestActivity extends MyAbsActiivty implements
		View.OnClickListener {
	final static String TAG = "GuestActivity";

	/**
	 * Shared by every instance and the grid adapter; it must be set before the activity starts, or
	 * showQuestion finishes the activity at once.
	 */
	static public Vector<Question> mQuestions = null;
	/**
	 * The list is held statically, not put in the Intent, so a later call replaces the questions
	 * seen by any instance still open.
	 */
	static public void viewActivity(Vector<Question> questions,Context context)
	{
		mQuestions = questions;
		Intent intent = new Intent(context, GuestActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Score of the running streak and of the best streak, kept apart per question set by prefixing
	 * each key with S_FLAG; values are stored as decimal strings.
	 */
	public static class GameData
	{
		private int currentScore = 0;
		private int maxScore = 0;
		
		private String getFlag()
		{
			return Question.S_FLAG;
		}
		
		public String getTitle()
		{
			return Question.S_TITLE;
		}
		
		/**
		 * In study mode nothing is written, so practice never changes the stored scores.
		 */
		public void save(Context context)
		{
			if(!Question.studyMode)
			{
				ConfigHelper.GetInstance(context).saveKey(getFlag()+"current_score", ""+currentScore);
				ConfigHelper.GetInstance(context).saveKey(getFlag()+"max_score",""+maxScore);
				ConfigHelper.GetInstance(context).commit();
			}
		}
		
		/**
		 * Missing or empty values read as 0; a stored value that is not a number makes parseInt
		 * throw NumberFormatException.
		 */
		public void load(Context context)
		{
			String cs = ConfigHelper.GetInstance(context).loadKey(getFlag()+"current_score");
			String ms = ConfigHelper.GetInstance(context).loadKey(getFlag()+"max_score");
			if(cs != null && cs.length() != 0)
			{
				currentScore = Integer.parseInt(cs);
			}
			else
			{
				currentScore = 0;
			}
			if(ms != null && ms.length() != 0)
			{
				maxScore = Integer.parseInt(ms);
			}
			else
			{
				maxScore = 0;
			}		
		}
		
		/**
		 * Reads the best score of any set by its flag without an instance, with the same key and
		 * empty-as-0 rule as load.
		 */
		public static int getMaxScore(Context context,String flag)
		{
			String ms = ConfigHelper.GetInstance(context).loadKey(flag+"max_score");
			int maxScore = 0;
			if(ms != null && ms.length() != 0)
			{
				maxScore = Integer.parseInt(ms);
			}
			else
			{
				maxScore = 0;
			}	
			return maxScore;
		}
		
		public static int getCurrentScore(Context context,String flag)
		{
			String cs = ConfigHelper.GetInstance(context).loadKey(flag+"current_score");
			int currentScore = 0;
			if(cs != null && cs.length() != 0)
			{
				currentScore = Integer.parseInt(cs);
			}
			else
			{
				currentScore = 0;
			}	
			return currentScore;
		}
		
		public void reset(Context context)
		{
			currentScore = 0;
		}
		
		/**
		 * Raises the run by one and reports a new record. Example: max 5 and current 5 give
		 * current 6, max 6 and true; with max 8 the same call returns false.
		 */
		public boolean plus()
		{
			boolean isBreakTime = false;
			currentScore ++;
			if(currentScore > maxScore)
			{
				maxScore = currentScore;
				isBreakTime = true;
			}
			return isBreakTime;
		}
		
		public void setCurrentScore(int value)
		{
			currentScore = value;
		}
		
		public void setMaxScore(int value)
		{
			maxScore = value;
		}
		
		
	}
	
	/**
	 * The answer text doubles as the identity of a question: it is used to match buttons, to avoid
	 * duplicate options and in the saved list of answers left.
	 */
	public static class Question {
		static public boolean studyMode = false;
		static public String S_TITLE = "";
		static public String S_FLAG = "";
		public static String mQuestion;
		
		private String mAssertFileName = "";
		private String mAnswaer = "";
		private String mExif = "";

		/**
		 * 
		 * @param assertFileName
		 *            图片地址
		 * @param answaer
		 *            答案
		 * @param exif
		 *            答案详情
		 */
		public Question(String assertFileName, String answaer, String exif) {
			mAssertFileName = assertFileName;
			mAnswaer = answaer;
			mExif = exif;
		}

		public Bitmap getIcon(Context context) {
			return BitmapToolkit.getBitmapFromAssert(context,
					mAssertFileName);
		}

		public String getAnswer() {
			return mAnswaer;
		}

		public String getExif() {
			return mExif;
		}

		/**
		 * Exact, case-sensitive match; a null argument throws.
		 */
		public boolean isRightAnswer(String selectAnswer) {
			return selectAnswer.equals(mAnswaer);
		}
	}

	/**
	 * Null until the first showQuestion, which is how onResume tells a fresh start from a return.
	 */
	private Question mCurrentQuestion = null;
	private GameData _mGameData = null;
	/**
	 * Questions not yet answered right in this run; null means the next showQuestion starts a new
	 * round.
	 */
	private Vector<Question> mLeftQuestions = null;
	private Vector<Question> mCurrentQuestions = null;

	/**
	 * Created and loaded on first use so the first caller gets the stored scores; later calls
	 * return the same object.
	 */
	public GameData getGameData()
	{
		if(_mGameData == null)
		{
			_mGameData = new GameData();
			_mGameData.load(this);
		}
		return _mGameData;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		needAd = false;
	}

	TextView txtStatus;
	TextView txtCurrentStatus;
	TextView txtQuestion;
	View contianMenu;
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btnViewAnswer;
	Button btnOut;
	Button btnRestart;
	Button btnResume;

	private String getStudyModeTxt()
	{
		return Question.studyMode ? " 练习模式不记录成绩":"";
	}
	
	/**
	 * Picks a random remaining question and fills the picture and the four buttons, rebuilding the
	 * remaining list first when it is null.
	 */
	private void showQuestion() {
		if (mQuestions == null
				) {
			finish();
		} else {
			// A null remaining list means a fresh round. A resumed game (saved currentScore above
			// 0) asks only the answers that saveGame() kept as still left. A score equal to the
			// list size is reset to 0 so the list is not empty.
			if (mLeftQuestions == null) {
				if(getGameData().currentScore == mQuestions.size())
				{
					getGameData().currentScore = 0;
				}
				mLeftQuestions = new Vector<Question>(mQuestions);
				// The added leading newline lets the first saved answer pass the test below. For
				// example, stored "A\nB\n" becomes "\nA\nB\n", so both "\nA\n" and "\nB\n" are
				// found.
				String left = "\n" + ConfigHelper.GetInstance(this).loadKey(Question.S_FLAG + "left_answers");
				// A length above 1 means something was stored beyond the added newline; otherwise
				// the full list is kept.
				if (getGameData().currentScore > 0 && left.length() > 1) {
					for (Question q : mQuestions) {
						if (!left.contains("\n" + q.getAnswer() + "\n")) {
							mLeftQuestions.remove(q);
						}
					}
				}
				txtStatus.setText(getGameData().getTitle() + getGameData().maxScore
						+ getStudyModeTxt());
				txtCurrentStatus.setText("当前分数:" + getGameData().currentScore
						+ "\n题目剩余:"+mLeftQuestions.size());
			}
			MLOG.i(TAG, getGameData().currentScore + ":" + mQuestions.size());
			// 设置题目图标
			int indexQuestion = mLeftQuestions.size();
			// Math.random is below 1, so this yields 0 to size-1; the checks that follow only
			// clamp to that range.
			indexQuestion = (int) (Math.random() * indexQuestion);
			if (indexQuestion < 0) {
				indexQuestion = 0;
			}
			if (indexQuestion >= mLeftQuestions.size()) {
				indexQuestion = mLeftQuestions.size() - 1;
			}
			mCurrentQuestion = mLeftQuestions.get(indexQuestion);
			
			txtQuestion.setText(Question.mQuestion);
			int width = (int) getResources().getDimension(R.dimen.avatar_rect);
			Drawable d = new BitmapDrawable(mCurrentQuestion.getIcon(this));
			// Scales the picture to the avatar_rect height while keeping its aspect ratio, and
			// caps the width at twice the height, shrinking the height to match. Example: height
			// 100 and a 300x100 image give width 300, capped to 200 with height 200*100/300 = 66.
			width = d.getIntrinsicWidth() * width / d.getIntrinsicHeight();
			int height = (int) getResources().getDimension(R.dimen.avatar_rect);
			if (width > height * 2) {
				int tmp = height * 2;
				height = tmp * height / width;
				width = tmp;
			}
			d.setBounds(0, 0, width, height);
			txtQuestion.setCompoundDrawables(null, d, null, null);
			// Must run after mCurrentQuestion is set, since it excludes that answer from the wrong
			// ones and inserts it among the options.
			getTreeQuestion();
			btn1.setText(mCurrentQuestions.get(0).getAnswer());
			btn2.setText(mCurrentQuestions.get(1).getAnswer());
			btn3.setText(mCurrentQuestions.get(2).getAnswer());
			btn4.setText(mCurrentQuestions.get(3).getAnswer());
		}
	}

	/**
	 * 显示已完成
	 */
	private void GameComplete()
	{
		{
			// For a set whose title contains this text, a message is taken from the online
			// parameter "fish_island", with the given HTML as the default; if the result is empty
			// the view is left as it was.
			if(getGameData().getTitle().contains("日本"))
			{
			String info = UMengUtil.loadUmConfigure(mThis,"fish_island",
						"<big>认清日本的车标。咱以后不买！</big><br>"+
						"不要乱砸日本车。<br>"+
						"在中国砸日本车，日本无损失，损害同胞利益，让小日本看笑话。");
				if(info.length() > 0)
				{
					TextView t = (TextView)findViewById(R.id.txt_island);
					t.setVisibility(View.VISIBLE);
					t.setText(Html.fromHtml(info));
				}
			}
		}
		findViewById(R.id.img_good).setVisibility(View.GONE);
		findViewById(R.id.txt_status).setVisibility(View.VISIBLE);
		// Zeroing here means the next saveGame stores 0, so the next visit starts a fresh round
		// instead of resuming a finished one.
		getGameData().currentScore = 0;
		// Only the part of the title before the first hyphen is used.
		txtCurrentStatus.setText(getGameData().getTitle().split("-")[0]+"\n已通关!");
		txtQuestion.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cup_64, 0, 0, 0);
		txtQuestion.setText(getGameData().getTitle().split("-")[0]+"连续猜中"+mQuestions.size()+"个车标. 已通关!");
		 // Swaps the answer buttons for the share area and lists every picture of the set in the
		 // grid.
		 findViewById(R.id.contian_btns).setVisibility(View.GONE);
		 findViewById(R.id.contian_share).setVisibility(View.VISIBLE);
		 findViewById(R.id.btnToSina).setOnClickListener(this);
		 sApdapter aApdapter = null;
		 GridView gridView = (GridView)findViewById(R.id.grid_succeeds);
		 aApdapter = new sApdapter(mThis);
		 aApdapter.addItems(mQuestions);
		 gridView.setAdapter(aApdapter);
		 aApdapter.notifyDataSetChanged();
	}
	
	/**
	 * Grid adapter for the completion screen; getView reads mQuestions by position, which matches
	 * the items added from that same list.
	 */
	public class sApdapter extends AbsAdapter {

		public sApdapter(Context paramContext) {
			super(paramContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.small_img_item, null);
			}
			Question question = mQuestions.get(position);
			ImageView iv = (ImageView) convertView.findViewById(R.id.img);
			iv.setImageBitmap(question.getIcon(mThis));
			return convertView;
		}
	}

	/**
	 * Draws three wrong answers with distinct text from the whole set, not only the remaining
	 * ones, then inserts the right one at a random slot. The loop keeps drawing until three are
	 * found, so the set needs at least three answers other than the right one.
	 */
	private void getTreeQuestion() {
		Vector<Question> sampleQuestions = new Vector<Question>();
		do {
			int index = (int) (Math.random() * mQuestions.size());
			if (index < 0) {
				index = 0;
			}
			if (index >= mQuestions.size()) {
				index = mQuestions.size() - 1;
			}
			Question q = mQuestions.get(index);
			// A draw with the right answer is skipped; continue goes to the size test and draws
			// again.
			if (q.isRightAnswer(mCurrentQuestion.mAnswaer)) {
				continue;
			}
			boolean isSelect = false;
			for (Question qe : sampleQuestions) {
				if (qe.isRightAnswer(q.mAnswaer)) {
					isSelect = true;
				}
			}
			if (!isSelect) {
				sampleQuestions.add(q);
			}
		} while (sampleQuestions.size() < 3);
		// add at index 3 appends, so each of the four positions can hold the right answer.
		int indexArray = (int) (Math.random() * 4);
		sampleQuestions.add(indexArray, mCurrentQuestion);
		mCurrentQuestions = sampleQuestions;
	}

	private void initViews() {
		setContentView(R.layout.guess_activity);
		txtStatus = (TextView) findViewById(R.id.txt_status);
		txtCurrentStatus = (TextView) findViewById(R.id.txt_current_status);
		txtQuestion = (TextView) findViewById(R.id.txt_question);
		// In study mode, tapping the picture opens its details, as the view-answer button does.
		if(Question.studyMode)
		{
			txtQuestion.setOnClickListener(this);
		}
		contianMenu = findViewById(R.id.contian_menu);
		btn1 = (Button) findViewById(R.id.btn_option1);
		btn2 = (Button) findViewById(R.id.btn_option2);
		btn3 = (Button) findViewById(R.id.btn_option3);
		btn4 = (Button) findViewById(R.id.btn_option4);
		btnViewAnswer = (Button) findViewById(R.id.btn_view_answer);
		btnResume = (Button) findViewById(R.id.btn_resume);
		btnOut = (Button) findViewById(R.id.btn_out);
		btnRestart = (Button) findViewById(R.id.btn_restart);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		findViewById(R.id.btnHelp).setOnClickListener(this);
		btnViewAnswer.setOnClickListener(this);
		btnResume.setOnClickListener(this);
		btnOut.setOnClickListener(this);
		btnRestart.setOnClickListener(this);
	}

	public void saveGame() {
		// The answers not yet asked, one a line, so that a resumed round asks just those; save()
		// commits them with the score.
		if (!Question.studyMode && mLeftQuestions != null) {
			StringBuilder left = new StringBuilder();
			for (Question q : mLeftQuestions) {
				left.append(q.getAnswer()).append("\n");
			}
			// Example: remaining answers A and C are stored as "A\nC\n".
			ConfigHelper.GetInstance(this).saveKey(Question.S_FLAG + "left_answers", left.toString());
		}
		getGameData().save(this);
	}

	public void resumeGame() {
		getGameData().load(this);
		showQuestion();
	}

	/**
	 * Only a null current question triggers loading, so returning from the detail screen keeps the
	 * same question on screen instead of drawing a new one.
	 */
	protected void onResume() {
		super.onResume();
		if (mCurrentQuestion == null) {
			resumeGame();
		}
	}

	protected void onPause() {
		super.onPause();
		saveGame();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_question:
		case R.id.btn_view_answer:
			// Looks up the details by the picture's file name, passes them through a static field
			// and opens the detail screen.
			DataParse.Car car = DataParse.getInstance(mThis).getCarByAssertName(mCurrentQuestion.mAssertFileName);
			CarDetailActivity.SCar = car;
			CarDetailActivity.viewActivity(mThis, CarDetailActivity.class);
			break;
		case R.id.btnToSina:
			// Shares a screenshot with text built from the title prefix and the size of the set.
			String contgent = getGameData().getTitle().split("-")[0]+"连续猜中"+mQuestions.size()
					+ "个车标. 已通关! "
					+ ConfigHelper.getShareTxt(mThis);
			UMengSnsUtil.tackScreenAndShare(mThis, contgent);
			break;
		case R.id.btn_option1:
			onAnswerClick(btn1);
			break;
		case R.id.btn_option2:
			onAnswerClick(btn2);
			break;
		case R.id.btn_option3:
			onAnswerClick(btn3);
			break;
		case R.id.btn_option4:
			onAnswerClick(btn4);
			break;
		case R.id.btnHelp:
			contgent = "这是哪个品牌的车标?" + ConfigHelper.getShareTxt(mThis);
			UMengSnsUtil.tackScreenAndShare(mThis, contgent);
			break;
		case R.id.btn_resume:
			hideMenu();
			break;
		case R.id.btn_out:
			finish();
			hideMenu();
			break;
		// Restart only hides the menu; the new round comes from hideMenu calling showQuestion
		// after gameOver cleared the remaining list.
		case R.id.btn_restart:
			hideMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Compares the button's text with the answer, and under the answer text as key records whether
	 * it was last answered right ("0") or wrong ("1"); the commit follows either branch.
	 */
	public void onAnswerClick(Button btn) {
		if (mCurrentQuestion.isRightAnswer(btn.getText().toString())) {
			ConfigHelper.GetInstance(mThis).saveKey(
					mCurrentQuestion.getAnswer(), "0");
			showNext();
		} else {
			ConfigHelper.GetInstance(mThis).saveKey(
					mCurrentQuestion.getAnswer(), "1");
			gameOver();
		}
		ConfigHelper.GetInstance(mThis).commit();
	}

	public void showNext() {
		if (mLeftQuestions == null || mCurrentQuestion == null) {
			finish();
			return;
		}
		// Removed before the score rises, so the remaining count shown already excludes this
		// question.
		mLeftQuestions.remove(mCurrentQuestion);
		// plus returns true only when the run passes the best score; then the record image
		// replaces the title line.
		if(getGameData().plus())
		{
			findViewById(R.id.img_good).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_status).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.img_good).setVisibility(View.GONE);
			findViewById(R.id.txt_status).setVisibility(View.VISIBLE);
		}
		txtStatus.setText(getGameData().getTitle() + getGameData().maxScore+getStudyModeTxt());
		txtCurrentStatus.setText("当前分数:" + getGameData().currentScore+"\n题目剩余:"+mLeftQuestions.size());
		// An empty list means every question of the set was answered right in one run.
		if (!(mLeftQuestions.size() == 0)) {
			showQuestion();
		} else {
			/**
			 * 完成了所有的题目
			 * 
			 */
			GameComplete();
		}
	}

	/**
	 * Clearing the remaining list makes the next showQuestion start a fresh round from the full
	 * set; the menu stays until a button or Back hides it.
	 */
	public void gameOver() {
		getGameData().currentScore = 0;
		mLeftQuestions = null;
		findViewById(R.id.img_good).setVisibility(View.GONE);
		findViewById(R.id.txt_status).setVisibility(View.VISIBLE);
		showMenu();
	}

	public void showMenu() {
		contianMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * Hiding the menu always draws a question, and after gameOver that question starts a new
	 * round.
	 */
	public void hideMenu() {
		contianMenu.setVisibility(View.GONE);
		showQuestion();
	}

	/**
	 * Back closes the menu when it is shown; otherwise it asks for confirmation, and only the
	 * first choice finishes. Back is always consumed, and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& contianMenu.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			GridSelectActivity.showSelect(mThis,
					new GridSelectActivity.onDoneListener() {
						@Override
						public void onDone(String text, int select) {
							if (select == 0) {
								finish();
							}
						}
					}, new String[] { "退出", "取消" });
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
