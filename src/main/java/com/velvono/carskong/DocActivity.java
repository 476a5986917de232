package com.velvono.carskong;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvono.carskong.GuestActivity.Question;

public class DocActivity extends MyAbsActiivty implements View.OnClickListener {

	/**
	 * The data goes through a static field rather than the intent, so it must be set before the
	 * activity starts; a screen that the system recreates in a new process has none and closes.
	 */
	public static void viewThis(Context act,Object data) {
		Intent i = new Intent(act, DocActivity.class);
		mObject = data;
		act.startActivity(i);
	}

	TextView txtAnswerContent;
	TextView txtAnswerTitle;

	Question mCurrentQuestion;

	private static Object mObject = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.doc_view);
		findViewById(R.id.contian_answer).setOnClickListener(this);
		txtAnswerContent = (TextView) findViewById(R.id.txt_answer_content);
		txtAnswerTitle = (TextView) findViewById(R.id.txt_answer_title);

		// The passed object must be a Question; any other type throws a ClassCastException here.
		mCurrentQuestion = (Question) mObject;
		if (mCurrentQuestion == null) {
			finish();
			return;
		}
		showAnswer();

	}

	public void showAnswer() {
		txtAnswerTitle.setText(mCurrentQuestion.getAnswer());

		txtAnswerContent.setText(mCurrentQuestion.getExif());
		int mAvatarRect = (int) getResources().getDimension(R.dimen.avatar_rect);
		Drawable drawable = new BitmapDrawable(mCurrentQuestion.getIcon(this));
		// Scales the icon to the avatar height while keeping its aspect ratio, for example a
		// 200x100 icon with a 48 px height becomes 96x48.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * mAvatarRect / drawable.getIntrinsicHeight(), mAvatarRect);
		txtAnswerTitle.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void onClick(View v) {
		finish();

	}

}
