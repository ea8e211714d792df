/*
 * Plays a set of violin clips bundled as raw resources in a single VideoView, picked from a grid
 * of titles, with banner and full-screen ads around it. A tapped title's text goes to playSaxo,
 * which loads one clip and loops it. The Play All entry, and startup, go to playAll instead, which
 * plays clips in order and on each completion calls itself with the next title, wrapping from the
 * eighth back to the first. The gridClick flag is set by a grid tap and cleared by the back key,
 * and tells the interstitial's close callback whether to follow up with the exit-or-share dialog.
 * Banner views are paused, resumed and destroyed along the activity lifecycle.
 */
package com.almenia.saxindo4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity_Saxindo4 extends Activity {
	private VideoView myVideoView1;
	private MediaController mediaControls1;
	
	private TextView tv_message;
	private TextView tvClicked;
	
	private AdView mAdView;
	private AdView mAdView2, mAdView3, mAdView4;
	/**
	 * Single interstitial kept for the whole activity; it is reloaded each time it closes so the
	 * next show can find one ready.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * True when the last interstitial was shown from a grid tap, false when shown from the back
	 * key; read only in onAdClosed.
	 */
	private boolean gridClick;
 

	/**
	 * Playback offset in milliseconds read by both prepared listeners; at 0 a clip starts from the
	 * beginning, while any other value seeks there and pauses.
	 */
	private int position = 0;
	/**
	 * Adapter position of the highlighted grid cell; -1 before any tap, which matches no cell.
	 */
	private int previousSelectedPosition = -1;
	/**
	 * judulSaxo holds the title being played; judulSaxo2 holds the title playAll moves to when the
	 * current clip completes.
	 */
	private String judulSaxo, judulSaxo2;
	private int nomorJudul;

	private LinearLayout layoutInduk;
	private int widthLayar;
	private GridView gridView;
	private Animation animSlide;

	private Handler handler = new Handler();

	float posisiX = 0;

	private Drawable[] backgrounds = new Drawable[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_saxindo4);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		nomorJudul = 1;
		// Create the InterstitialAd and set the adUnitId.
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// A freshly built interstitial has nothing loaded, so this starts the first load before
		// any show is attempted.
		if (!mInterstitialAd.isLoaded()) {
			requestNewInterstitial();
		}

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// An interstitial can be shown only once, so a new one is requested as soon as the
				// shown one closes.
				requestNewInterstitial();
				// Only the back-key path ends in the exit dialog; after a grid tap the user just
				// returns to the playing clip.
				if (!gridClick) {
					showDialogFinish();

				}

			}
		});

		// Banner
		mAdView = (AdView) findViewById(R.id.ad_view);
		mAdView.loadAd(new AdRequest.Builder().build());

		mAdView2 = (AdView) findViewById(R.id.ad_view2);
		mAdView2.loadAd(new AdRequest.Builder().build());

		mAdView3 = (AdView) findViewById(R.id.ad_view3);
		mAdView3.loadAd(new AdRequest.Builder().build());

		mAdView4 = (AdView) findViewById(R.id.ad_view4);
		mAdView4.loadAd(new AdRequest.Builder().build());

		// grid
		gridView = (GridView) findViewById(R.id.gridView1);
		tv_message = (TextView) findViewById(R.id.tv_message);

		// The grid works on a mutable copy of the titles; position 0 is Play All and positions 1
		// to 8 map to Music 1 to Music 8.
		final List<String> titlesList = new ArrayList<String>(
				Arrays.asList(titles));
		gridView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titlesList) {
			// Restyles every recycled cell on each bind, resetting it to white first so a reused
			// view does not keep the amber of another position.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView tv = (TextView) view;
				tv.setTextColor(Color.WHITE);
				// Only the cell of the last clicked position is bound amber, whichever view holds it.
				if (position == previousSelectedPosition) tv.setTextColor(Color.parseColor("#FFC107"));
				tv.setGravity(Gravity.CENTER);

				// App Font
				tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tv.setText(titlesList.get(position));
				return tv;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cell's text is the title string itself, and playSaxo and playAll switch on
				// that exact text, so grid labels and switch cases must stay identical.
				judulSaxo = ((TextView) view).getText().toString();
				
				// getChildAt takes an index among the attached child views, not an adapter
				// position. It returns null for -1 or a cell scrolled out of view, which is left alone.
				TextView previousSelectedView = (TextView) gridView.getChildAt(previousSelectedPosition - gridView.getFirstVisiblePosition());

			    if (previousSelectedView != null)
			    {
			    	previousSelectedView.setSelected(false);
			    	previousSelectedView.setTextColor(Color.WHITE);
			    }
				// Marked after the previous cell is cleared, so a cell tapped twice stays amber.
				tvClicked = (TextView) view;
				tvClicked.setTextColor(Color.parseColor("#FFC107"));

			    // Keep track of the currently selected position
			    previousSelectedPosition = position;
				// Play the selected song
				playSaxo(judulSaxo);
				// Set before the ad shows, so closing the ad returns to playback instead of
				// opening the exit dialog.
				gridClick = true;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}

			}
		});

		myVideoView1 = (VideoView) findViewById(R.id.video_view1);
		
		// Startup runs the Play All chain from the first clip, so the app begins playing in
		// sequence without a tap.
		judulSaxo = "Music 1";
		playAll(judulSaxo);
		tv_message.setText("Title : All I ask - Violin 1");
		
	}

	static final String[] titles = new String[] { "Play All","Music 1", "Music 2", "Music 3",
			"Music 4", "Music 5", "Music 6", "Music 7", "Music 8"};

	// convert dari dp ke pixel
	public static int getPixelsFromDPs(Activity activity, int dps) {
		Resources r = activity.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dps, r.getDisplayMetrics());
		return px;
	}
	 

	/**
	 * View click handler, with the signature a layout onClick attribute needs; it sends a
	 * plain-text share through a chooser.
	 */
	public void share(View view) {
		// share
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.example.violinapp");
		startActivity(Intent.createChooser(share, "Share ALL I ASK violin")); 
	}

	/**
	 * View click handler that opens a store search through a market: URI.
	 */
	public void otherApps(View view) {
		// OTHER APPS
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri
				.parse("market://search?q=exampledev"));
		startActivity(i); 
	}

	// Load iklan diwaktu yang kita minta
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Plays one clip on repeat. Play All is redirected to playAll starting at Music 1; any other
	 * title selects its raw resource and caption, and an unknown title falls to the default case,
	 * leaving the current clip in place.
	 */
	public void playSaxo(String judul) {
		
		if (judul.equals("Play All")){
			judulSaxo = "Music 1";
			playAll(judulSaxo);
		} 
		else {	
		// The controller is created once and reused by later calls to this method and to playAll.
		if (mediaControls1 == null) {
			mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
		}
		try {
			// set the media controller in the VideoView
			mediaControls1.setAnchorView(this.myVideoView1);
			myVideoView1.setMediaController(mediaControls1);
		

			switch (judul) {
			
			 
		case "Music 1":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin1));
			tv_message.setText("Title : All I ask - Violin 1");
			break;
		case "Music 2":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin2));
			tv_message.setText("Title : All I ask - Violin 2");
			break;
		case "Music 3":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin3));
			tv_message.setText("Title : All I ask - Violin 3");
			break;
		case "Music 4":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin4));
			tv_message.setText("Title : All I ask - Violin 4");
			break; 
		case "Music 5":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin5));
			tv_message.setText("Title : All I ask - Violin 5");
			break; 
		case "Music 6":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin6));
			tv_message.setText("Title : All I ask - Violin 6");
			break; 
		case "Music 7":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin7));
			tv_message.setText("Title : All I ask - Violin 7");
			break; 
		case "Music 8":
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin8));
			tv_message.setText("Title : All I ask - Violin 8");
			break; 
		default:
			break;
			}

		} catch (Exception e) {
		}
		myVideoView1.requestFocus();
		myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// play the video once it is ready
			public void onPrepared(MediaPlayer mp) {
				// pemutarannya terus berulang
				mp.setLooping(true);
				// A looping player does not report completion, so a single clip keeps repeating
				// and never advances to another title.
				myVideoView1.seekTo(position);				
				if (position == 0) {
					myVideoView1.start();
				}else{
					myVideoView1.pause();
				}
			}
		});
		 
	}
		
	}
	
	/**
	 * Plays clips in sequence. Each case records the following title in judulSaxo2; for example,
	 * Music 3 stores Music 4 and Music 8 stores Music 1, so the chain cycles through all eight
	 * without end. A title with no case leaves both the video source and judulSaxo2 as they were.
	 */
	public void playAll(String judul) {
		if (mediaControls1 == null) {
			mediaControls1 = new MediaController(MainActivity_Saxindo4.this);
		}
		try {
			// set the media controller in the VideoView
			mediaControls1.setAnchorView(this.myVideoView1);
			myVideoView1.setMediaController(mediaControls1);
		

			switch (judul) {
			 
		case "Music 1":
			judulSaxo2 = "Music 2";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin1));
			tv_message.setText("Title : All I ask - Violin 1");
			break;
		case "Music 2":
			judulSaxo2 = "Music 3";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin2));
			tv_message.setText("Title : All I ask - Violin 2");
			break;
		case "Music 3":
			judulSaxo2 = "Music 4";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin3));
			tv_message.setText("Title : All I ask - Violin 3");
			break;
		case "Music 4":
			judulSaxo2 = "Music 5";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin4));
			tv_message.setText("Title : All I ask - Violin 4");
			break; 
		case "Music 5":
			judulSaxo2 = "Music 6";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin5));
			tv_message.setText("Title : All I ask - Violin 5");
			break; 
		case "Music 6":
			judulSaxo2 = "Music 7";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin6));
			tv_message.setText("Title : All I ask - Violin 6");
			break; 
		case "Music 7":
			judulSaxo2 = "Music 8";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin7));
			tv_message.setText("Title : All I ask - Violin 7");
			break;
		case "Music 8":
			judulSaxo2 = "Music 1";
			myVideoView1.setVideoURI(Uri
					.parse("android.resource://" + getPackageName() + "/"
							+ R.raw.all_i_ask_violin8));
			tv_message.setText("Title : All I ask - Violin 8");
			break; 

					

			}

		} catch (Exception e) {
		}
		myVideoView1.requestFocus();
		myVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// play the video once it is ready
			public void onPrepared(MediaPlayer mp) { 
				
				myVideoView1.seekTo(position);				
				if (position == 0) {
					myVideoView1.start();
				}else{
					myVideoView1.pause();
				}
				// continue with the next title when this one ends
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// The chain advances through a callback rather than the call stack: each
						// call only sets a new source and listener, and the next step runs when
						// that clip finishes.
						playAll(judulSaxo2);
					}
				});
				 
			}
		});
		 
	}

	@Override
	public void onPause() {
		// Banners are paused before the activity pauses, and in onResume they are resumed after it
		// resumes; each view is null-checked separately.
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView2 != null) {
			mAdView2.pause();
		}
		if (mAdView3 != null) {
			mAdView3.pause();
		}
		if (mAdView4 != null) {
			mAdView4.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView2 != null) {
			mAdView2.resume();
		}
		if (mAdView3 != null) {
			mAdView3.resume();
		}
		if (mAdView4 != null) {
			mAdView4.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Each banner is destroyed before the activity itself, and it must not be used after this.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView2 != null) {
			mAdView2.destroy();
		}
		if (mAdView3 != null) {
			mAdView3.destroy();
		}
		if (mAdView4 != null) {
			mAdView4.destroy();
		}
		super.onDestroy();
	}
 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cleared so that closing the ad shown below leads into the exit dialog.
			gridClick = false;
			// Either way the exit dialog appears: right away when no ad is ready, or from
			// onAdClosed once the ad is dismissed.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}else{
				showDialogFinish(); 
			}
			// Handled here, so the platform does not also close the activity under the ad or dialog.
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	private void showDialogFinish() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
	    builder.setTitle("ALL I ASK violin");
	    builder.setMessage("Do you want to EXIT or SHARE ?");
	    // Cancelable, so back or a tap outside dismisses the dialog and the activity stays open.
	    builder.setCancelable(true);
	    builder.setPositiveButton(
	            "SHARE",
	            new DialogInterface.OnClickListener() {
	                public void onClick(
	                        DialogInterface dialog, int id) {
	                    // The dialog is dismissed before the chooser opens, and the activity keeps
	                    // running behind the share sheet.
	                    dialog.cancel();
	                    share2();  
	                }
	            });

	    builder.setNegativeButton(
	            "EXIT",
	            new DialogInterface.OnClickListener() {
	                public void onClick(
	                        DialogInterface dialog, int id) {
	                    // Only EXIT ends the activity.
	                    finish();
	                } 
	            });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Same share intent as share(View), callable from the dialog, which has no View to pass.
	 */
	private void share2() {
		// share
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.example.violinapp");
		startActivity(Intent.createChooser(share, "Share ALL I ASK violin")); 
	}

}
