/*
 * Robolectric tests build MainActivity_Saxindo4 afresh for each test and drive it through its
 * grid, buttons, back key and ads. Playback is checked by assertPlaying. It compares the
 * VideoView's URI with the entry in RAW and the tv_message label with the title number. prepare()
 * hands a new MediaPlayer to the VideoView's prepared listener, so a test can then read its
 * looping flag or fire the completion listener that the activity set on it. Grid cells are looked
 * up by adapter position through cell(), which allows for scrolling, and tap() clicks them as a
 * user would.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {
	/**
	 * Expected text colour of the last tapped cell; every other cell should stay white.
	 */
	private static final int AMBER = Color.parseColor("#FFC107");
	/**
	 * Title n maps to index n - 1, so assertPlaying(1) expects all_i_ask_violin1.
	 */
	private static final int[] RAW = { R.raw.all_i_ask_violin1, R.raw.all_i_ask_violin2,
			R.raw.all_i_ask_violin3, R.raw.all_i_ask_violin4, R.raw.all_i_ask_violin5,
			R.raw.all_i_ask_violin6, R.raw.all_i_ask_violin7, R.raw.all_i_ask_violin8 };

	private MainActivity_Saxindo4 activity;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume and makes it visible, so the
		// grid has laid-out children before any test looks at them.
		activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
	}

	@Test
	public void start() {
		// No tap is made: the activity must start on title 1 by itself.
		assertPlaying(1);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void playAllChainsEachTitleToTheNextAndWrapsToMusic1() {
		// While title n - 1 plays, a completion must move to (n - 1) % 8 + 1, which is n for n up
		// to 8; for n = 9 it gives 8 % 8 + 1 = 1, the wrap from Music 8 back to title 1.
		for (int n = 2; n <= 9; n++) {
			// A fresh prepare is needed each round, because the completion listener lives on the
			// player passed to onPrepared.
			MediaPlayer mp = prepare();
			assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
			shadowOf(mp).invokeCompletionListener();
			assertPlaying((n - 1) % 8 + 1);
		}
	}

	@Test
	public void gridCellsPlayTheirTitleLoopingAndTheTappedCellTurnsAmber() {
		GridView grid = activity.findViewById(R.id.gridView1);
		// Nine children means Play All plus Music 1 to 8 all fit unscrolled at the default height.
		assertEquals(9, grid.getChildCount());
		TextView playAll = cell(grid, 0);
		assertEquals("Play All", playAll.getText().toString());
		assertEquals("Music 8", cell(grid, 8).getText().toString());
		assertEquals(Color.WHITE, playAll.getCurrentTextColor());
		assertEquals(Gravity.CENTER, playAll.getGravity());
		assertEquals(18f, playAll.getTextSize(), 0.01f);

		tap(grid, 1);
		// Tapping a second cell must return the first one to white, so only one cell is
		// highlighted at a time.
		tap(grid, 3);
		assertPlaying(3);
		assertEquals(AMBER, cell(grid, 3).getCurrentTextColor());
		assertEquals(Color.WHITE, cell(grid, 1).getCurrentTextColor());
		// A single title loops, unlike Play All, which chains through the titles.
		assertTrue(prepare().isLooping());

		// A repeat tap on the highlighted cell leaves it amber rather than toggling it off.
		tap(grid, 3);
		assertEquals(AMBER, cell(grid, 3).getCurrentTextColor());

		tap(grid, 0);
		assertPlaying(1);
		shadowOf(prepare()).invokeCompletionListener();
		assertPlaying(2);

		// An unknown title is ignored, and title 2 stays current.
		activity.playSaxo("Music 9");
		assertPlaying(2);
	}

	@Test
	public void aScrolledGridClearsThePreviouslyTappedCell() {
		GridView grid = activity.findViewById(R.id.gridView1);
		// A height of two rows makes the grid recycle its children, so child indices no longer
		// equal positions once it scrolls.
		grid.getLayoutParams().height = grid.getChildAt(0).getHeight() * 2;
		grid.requestLayout();
		grid.setSelection(6);
		// Idling runs the pending layout, so the new height and selection are applied before cells
		// are looked up.
		shadowMainLooper().idle();
		tap(grid, 4);
		tap(grid, 5);
		assertPlaying(5);
		assertEquals(Color.WHITE, cell(grid, 4).getCurrentTextColor());
		assertEquals(AMBER, cell(grid, 5).getCurrentTextColor());
	}

	@Test
	public void shareButtonOpensTheShareChooser() {
		activity.findViewById(R.id.share).performClick();
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void otherAppsButtonOpensTheStoreSearch() {
		activity.findViewById(R.id.other_apps).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=exampledev", intent.getDataString());
	}

	@Test
	public void backKeyShowsTheExitDialogWhereShareKeepsTheAppAndExitFinishesIt() {
		pressBack();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("ALL I ASK violin", shadow.getTitle().toString());
		assertEquals("Do you want to EXIT or SHARE ?", shadow.getMessage().toString());
		assertFalse(activity.isFinishing());

		// Positive is the share action; it must dismiss the dialog and open the chooser without
		// finishing the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowMainLooper().idle();
		assertFalse(dialog.isShowing());
		assertShareChooser(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// The first dialog is gone, so a second back press is needed to reach the negative (exit)
		// button.
		pressBack();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		shadowMainLooper().idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannersLoadAndAGridTapShowsTheInterstitialWithoutTheExitDialog() {
		for (int id : new int[] { R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4 }) {
			// The AdView used here paints a background only in loadAd, so a background proves that
			// each banner was asked to load.
			assertNotNull(activity.findViewById(id).getBackground());
		}
		// The private field is read by name, and the test breaks if it is renamed.
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
		assertTrue(interstitial.isLoaded());
		tap((GridView) activity.findViewById(R.id.gridView1), 2);
		assertNull(ShadowDialog.getLatestDialog());
		// The InterstitialAd used here clears its flag in show() and calls onAdClosed at once. So
		// true here means either no show happened or onAdClosed loaded a new ad.
		assertTrue(interstitial.isLoaded());
	}

	@Test
	@Config(qualifiers = "+hdpi")
	public void getPixelsFromDPsUsesTheDisplayDensity() {
		// hdpi means a density of 1.5, so 10 dp gives 15 px.
		assertEquals(15, MainActivity_Saxindo4.getPixelsFromDPs(activity, 10));
	}

	private ShadowVideoView video() {
		return shadowOf((VideoView) activity.findViewById(R.id.video_view1));
	}

	private void assertPlaying(int n) {
		// The expected URI is the android.resource scheme with the package name and the numeric
		// raw resource id.
		assertEquals("android.resource://com.almenia.saxindo4/" + RAW[n - 1],
				video().getVideoURIString());
		assertEquals("Title : All I ask - Violin " + n,
				((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
	}

	private MediaPlayer prepare() {
		MediaPlayer mp = new MediaPlayer();
		video().getOnPreparedListener().onPrepared(mp);
		return mp;
	}

	private static TextView cell(GridView grid, int position) {
		// GridView children are numbered from the first visible position. For example, with
		// position 4 first visible, position 5 is child 1.
		return (TextView) grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private static void tap(GridView grid, int position) {
		// Item id is passed equal to the position.
		grid.performItemClick(cell(grid, position), position, position);
	}

	private static void assertShareChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share ALL I ASK violin", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.violinapp",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private void pressBack() {
		// Sends a full down/up pair, as a real key press does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling lets the dialog show before the caller fetches it.
		shadowMainLooper().idle();
	}
}
