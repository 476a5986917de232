/*
 * Drives the logo quiz under Robolectric. Each test opens the quiz tab through quizTab, starts a
 * run from a mode row or the start button, and taps answers through answer, which reads the quiz's
 * private current question by reflection to pick a right or wrong button. Results are checked in
 * the quiz's status texts and in the main screen's mode rows, read after closeTo replays the pause
 * and resume that follow a closing quiz. Question.studyMode and CarDetailActivity.SCar are static,
 * so resetStatics clears them after each test.
 */
package com.velvono.carskong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.carskong.GuestActivity.GameData;
import com.velvono.carskong.GuestActivity.Question;
import com.velvono.common.wallpapers.GridSelectActivity;
import com.velvono.data.DataParse;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/** The logo quiz (GuestActivity) from the quiz tab's mode list and start button, and DocActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * The four answer button ids, in the order answer scans them.
	 */
	private static final int[] ANSWERS = { R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4 };
	/** Row of the Germany mode (five brands) in the mode list -1, -2, 0, 1, ... */
	private static final int GERMANY = 3;

	@After
	public void resetStatics() {
		// Static, so a value set in one test would still hold in the next; clearing it keeps every
		// test starting outside practice mode.
		Question.studyMode = false;
		// Also a static of CarDetailActivity, nulled after each test for the same reason.
		CarDetailActivity.SCar = null;
	}

	/**
	 * Opens the main screen, gives its window focus and taps the quiz button, so the mode list
	 * list_guess is in place; every quiz test starts here.
	 */
	private static MainActivity quizTab() {
		MainActivity main = Launch.main();
		main.onWindowFocusChanged(true);
		main.findViewById(R.id.btn_guess).performClick();
		return main;
	}

	/**
	 * performItemClick passes no view and uses the row both as position and as id; the
	 * GuestActivity returned is the one Launch.next finds after the tap.
	 */
	private static GuestActivity mode(MainActivity main, int row) {
		((ListView) main.findViewById(R.id.list_guess)).performItemClick(null, row, row);
		return Launch.next(main, GuestActivity.class);
	}

	/**
	 * The right answer is not on screen, so it is read from the private field mCurrentQuestion; if
	 * the field is renamed, getDeclaredField throws and the test fails.
	 */
	private static String rightAnswer(GuestActivity quiz) throws Exception {
		Field f = GuestActivity.class.getDeclaredField("mCurrentQuestion");
		f.setAccessible(true);
		return ((Question) f.get(quiz)).getAnswer();
	}

	/** Taps the right answer, or a wrong one. */
	private static void answer(GuestActivity quiz, boolean right) throws Exception {
		String a = rightAnswer(quiz);
		for (int id : ANSWERS) {
			TextView b = (TextView) quiz.findViewById(id);
			// One test serves both cases: with right true it taps the button showing the answer,
			// with right false the first of the four that does not.
			if (b.getText().toString().equals(a) == right) {
				b.performClick();
				return;
			}
		}
		// Reached only when no button fits, e.g. the right answer was asked for but none of the
		// four shows it.
		throw new AssertionError("no such answer");
	}

	/**
	 * A full press, down then up, goes through the activity's key dispatch, so its own back
	 * handling runs.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The quiz closes: Android pauses it, and the main screen comes back. */
	private static void closeTo(GuestActivity quiz, MainActivity main) {
		// The quiz must have asked to finish itself before its close is played out.
		assertTrue(quiz.isFinishing());
		// Robolectric does not move the other activities through their lifecycle on a finish, so
		// this pauses the quiz, then pauses and resumes the main screen; whatever the main screen
		// does on resume has run before the tests read its rows and its start button.
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		in.callActivityOnPause(quiz);
		in.callActivityOnPause(main);
		in.callActivityOnResume(main);
	}

	private static String modeRow(MainActivity main, int row) {
		ListView list = (ListView) main.findViewById(R.id.list_guess);
		// The row is built afresh from the adapter with no convert view, so its txt_des text
		// reflects the current data, not a view drawn earlier.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt_des)).getText().toString();
	}

	private static Intent sharedText(Activity from) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each share can be
		// read once; a chooser must wrap an ACTION_SEND that carries a stream.
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		return send;
	}

	@Test
	public void everyModeAsksALogoWithFourAnswersOfThatMode() throws Exception {
		MainActivity main = quizTab();
		ListView list = (ListView) main.findViewById(R.id.list_guess);
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			// The item, not the row index, is the mode number handed to DataParse.
			int m = (Integer) list.getAdapter().getItem(row);
			GuestActivity quiz = mode(main, row);
			// Names go into a set, so a name that occurs twice in the mode's cars counts once.
			Set<String> names = new HashSet<String>();
			for (DataParse.Car car : DataParse.getInstance(main).getCars(m, false)) {
				names.add(car.getName());
			}
			// The status line is the mode's name followed by a best score of 0; the remaining
			// count equals the number of distinct names.
			assertEquals(DataParse.getNameByMode(m) + "0", text(quiz, R.id.txt_status));
			assertEquals("当前分数:0\n题目剩余:" + names.size(), text(quiz, R.id.txt_current_status));
			Set<String> shown = new HashSet<String>();
			for (int id : ANSWERS) {
				shown.add(text(quiz, id));
			}
			// A set of four means the four buttons show four different names.
			assertEquals(4, shown.size());
			assertTrue(shown.contains(rightAnswer(quiz)));
			assertTrue(names.contains(rightAnswer(quiz)));
			// Index 1 of getCompoundDrawables is the top drawable: the logo sits above the
			// question text.
			assertNotNull(((TextView) quiz.findViewById(R.id.txt_question)).getCompoundDrawables()[1]);
		}
	}

	@Test
	public void rightAnswersScoreAWrongOneEndsTheRunAndTheBestIsKeptPerMode() throws Exception {
		MainActivity main = quizTab();
		GuestActivity quiz = mode(main, GERMANY);
		answer(quiz, true);
		// One right of five: score 1, four left; img_good shows since 1 beats the stored best of
		// 0.
		assertEquals("当前分数:1\n题目剩余:4", text(quiz, R.id.txt_current_status));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.img_good).getVisibility());
		answer(quiz, true);
		// After two right answers the best follows the score, so the status line shows 2 during
		// the run.
		assertEquals("德国模式-最高分2", text(quiz, R.id.txt_status));

		// A wrong answer ends the run and shows the menu; restart hides it and brings back all
		// five questions with score 0.
		answer(quiz, false);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.contian_menu).getVisibility());
		quiz.findViewById(R.id.btn_restart).performClick();
		assertEquals(View.GONE, quiz.findViewById(R.id.contian_menu).getVisibility());
		assertEquals("当前分数:0\n题目剩余:5", text(quiz, R.id.txt_current_status));
		answer(quiz, true);
		// 1 does not beat the best of 2
		assertEquals(View.GONE, quiz.findViewById(R.id.img_good).getVisibility());
		assertEquals("德国模式-最高分2", text(quiz, R.id.txt_status));

		answer(quiz, false);
		quiz.findViewById(R.id.btn_out).performClick();
		closeTo(quiz, main);
		// The total is the mode's question count, 5; row 2 belongs to another mode and stays at
		// best 0.
		assertEquals("最高分:2 总分:5", modeRow(main, GERMANY));
		assertTrue(modeRow(main, 2).startsWith("最高分:0 "));
		// The saved score of the run under the key germany is 0, since the run ended on a wrong
		// answer.
		assertEquals(0, GameData.getCurrentScore(main, "germany"));
	}

	@Test
	public void wrongAnswerMenuShowsTheAnswerAndPlaysOn() throws Exception {
		MainActivity main = quizTab();
		GuestActivity quiz = mode(main, GERMANY);
		answer(quiz, true);
		// Read before the wrong tap, so it names the question that is about to be missed.
		String missed = rightAnswer(quiz);
		answer(quiz, false);

		quiz.findViewById(R.id.btn_view_answer).performClick();
		// Runs the work posted on the main looper by the tap before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the started intent but creates nothing, so CarDetailActivity is
		// built from that intent and run through setup.
		ActivityController<CarDetailActivity> shown = Robolectric.buildActivity(CarDetailActivity.class,
				shadowOf(quiz).getNextStartedActivity()).setup();
		assertEquals(missed, text(shown.get(), R.id.text_header));
		// turned, the screen still shows that car alone
		CarDetailActivity detail = shown.recreate().get();
		assertEquals(missed, text(detail, R.id.text_header));
		assertFalse(detail.findViewById(R.id.btn_next).isEnabled());

		// Resume hides the menu, but the score is 0 with all five left: the wrong answer had
		// already ended the run.
		quiz.findViewById(R.id.btn_resume).performClick();
		assertEquals(View.GONE, quiz.findViewById(R.id.contian_menu).getVisibility());
		assertEquals("当前分数:0\n题目剩余:5", text(quiz, R.id.txt_current_status));

		answer(quiz, false);
		// back closes the menu first, and a new round starts
		back(quiz);
		assertEquals(View.GONE, quiz.findViewById(R.id.contian_menu).getVisibility());
		assertFalse(quiz.isFinishing());
		answer(quiz, true);
		assertEquals("当前分数:1\n题目剩余:4", text(quiz, R.id.txt_current_status));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void startButtonRunIsLeftThroughTheQuestionAndContinuedLater() throws Exception {
		MainActivity main = quizTab();
		// The number of cars in MODE_ALL, which the start button run covers.
		int all = DataParse.getInstance(main).getCarsCount(DataParse.MODE_ALL);
		assertEquals("开始\n游戏", text(main, R.id.btn_start_game));
		main.findViewById(R.id.btn_start_game).performClick();
		GuestActivity quiz = Launch.next(main, GuestActivity.class);
		Set<String> answered = new HashSet<String>();
		// Keeps the answers of the two questions scored, to check later that a continued run does
		// not ask them again.
		for (int i = 0; i < 2; i++) {
			answered.add(rightAnswer(quiz));
			answer(quiz, true);
		}

		// In a scored run, back does not close the quiz; it opens a grid of two choices.
		back(quiz);
		GridSelectActivity ask = Launch.next(quiz, GridSelectActivity.class);
		GridView choices = (GridView) ask.findViewById(R.id.grid_selects);
		assertEquals(2, choices.getAdapter().getCount());
		// Choice 1 keeps the quiz running.
		choices.performItemClick(null, 1, 1);
		assertFalse(quiz.isFinishing());
		back(quiz);
		choices = (GridView) Launch.next(quiz, GridSelectActivity.class).findViewById(R.id.grid_selects);
		// Choice 0 closes the quiz and keeps the run, as the continued run below shows.
		choices.performItemClick(null, 0, 0);
		closeTo(quiz, main);

		assertEquals("继续\n游戏", text(main, R.id.btn_start_game));
		// Row 0 totals every car of MODE_ALL and now holds the best of 2.
		assertEquals("最高分:2 总分:" + all, modeRow(main, 0));
		main.findViewById(R.id.btn_start_game).performClick();
		quiz = Launch.next(main, GuestActivity.class);
		assertEquals("当前分数:2\n题目剩余:" + (all - 2), text(quiz, R.id.txt_current_status));
		// mLeftQuestions is private and read by reflection; it holds a Vector of Question, hence
		// the unchecked cast.
		Field left = GuestActivity.class.getDeclaredField("mLeftQuestions");
		left.setAccessible(true);
		for (Question q : (Vector<Question>) left.get(quiz)) {
			assertFalse(q.getAnswer(), answered.contains(q.getAnswer()));
		}
		answer(quiz, true);
		// A third right answer in the continued run makes 3, the new best shown in the status
		// line.
		assertEquals("全世界模式-最高分3", text(quiz, R.id.txt_status));
	}

	@Test
	public void practiceModeOpensTheAnswerAndKeepsNoScore() throws Exception {
		MainActivity main = quizTab();
		TextView title = (TextView) main.findViewById(R.id.txt_guess_title);
		// A tap on the title switches practice mode on, and the title says so.
		title.performClick();
		assertTrue(title.getText().toString().contains("当前为练习模式"));
		GuestActivity quiz = mode(main, GERMANY);
		assertEquals("德国模式-最高分0 练习模式不记录成绩", text(quiz, R.id.txt_status));
		String shown = rightAnswer(quiz);
		// In practice mode a tap on the logo opens the car detail of the current answer.
		quiz.findViewById(R.id.txt_question).performClick();
		assertEquals(shown, text(Launch.next(quiz, CarDetailActivity.class), R.id.text_header));

		answer(quiz, true);
		// No wrong answer ends this run, so the test finishes the quiz itself.
		quiz.finish();
		closeTo(quiz, main);
		// The right answer left no score: the best stays 0, and once the quiz has closed practice
		// mode is off again.
		assertEquals("最高分:0 总分:5", modeRow(main, GERMANY));
		assertTrue(title.getText().toString().contains("点击进入练习模式"));
		assertFalse(Question.studyMode);
	}

	@Test
	public void answeringEveryLogoShowsTheCupTheGridAndShares() throws Exception {
		MainActivity main = quizTab();
		GuestActivity quiz = mode(main, GERMANY);
		// Help shares the current question as a chooser around an ACTION_SEND with a picture
		// stream and text.
		quiz.findViewById(R.id.btnHelp).performClick();
		assertTrue(sharedText(quiz).getStringExtra(Intent.EXTRA_TEXT).startsWith("这是哪个品牌的车标?"));

		// Five right answers are every question of the German mode.
		for (int i = 0; i < 5; i++) {
			answer(quiz, true);
		}
		assertEquals(View.GONE, quiz.findViewById(R.id.contian_btns).getVisibility());
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.contian_share).getVisibility());
		assertEquals("德国模式连续猜中5个车标. 已通关!", text(quiz, R.id.txt_question));
		// Index 0 is the left drawable, the cup, where during the run the logo sat on top.
		assertNotNull(((TextView) quiz.findViewById(R.id.txt_question)).getCompoundDrawables()[0]);
		GridView done = (GridView) quiz.findViewById(R.id.grid_succeeds);
		// The grid holds one cell for each logo guessed.
		assertEquals(5, done.getAdapter().getCount());

		quiz.findViewById(R.id.btnToSina).performClick();
		assertTrue(sharedText(quiz).getStringExtra(Intent.EXTRA_TEXT).startsWith("德国模式连续猜中5个车标. 已通关! "));
		quiz.finish();
		closeTo(quiz, main);
		assertEquals("最高分:5 总分:5 已通关", modeRow(main, GERMANY));
		// A finished mode keeps no run to continue: its saved current score is 0.
		assertEquals(0, GameData.getCurrentScore(main, "germany"));
	}

	@Test
	public void docActivityShowsAQuestionsAnswerUntilTapped() {
		MainActivity main = quizTab();
		GuestActivity quiz = mode(main, GERMANY);
		// mQuestions is a static list of GuestActivity; the test takes its first entry once the
		// mode is open.
		Question q = GuestActivity.mQuestions.get(0);
		DocActivity.viewThis(quiz, q);
		DocActivity doc = Launch.next(quiz, DocActivity.class);
		assertEquals(q.getAnswer(), text(doc, R.id.txt_answer_title));
		assertEquals(q.getExif(), text(doc, R.id.txt_answer_content));
		assertNotNull(((TextView) doc.findViewById(R.id.txt_answer_title)).getCompoundDrawables()[0]);
		doc.findViewById(R.id.contian_answer).performClick();
		// A tap anywhere on contian_answer closes the page.
		assertTrue(doc.isFinishing());

		// brought back by the system in a new process, it has no question and closes
		ReflectionHelpers.setStaticField(DocActivity.class, "mObject", null);
		assertTrue(Robolectric.buildActivity(DocActivity.class, doc.getIntent()).setup().get().isFinishing());
	}
}
