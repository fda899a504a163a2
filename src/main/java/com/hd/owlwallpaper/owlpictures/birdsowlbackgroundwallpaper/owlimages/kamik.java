package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Screen whose button wiring, texts and visibility depend on counters and strings read from the
 * "tejomay" preferences, plus the "marching" JSON settings.
 */
public class kamik extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;


	Button vetsButton;
	Button steelButton;

	String pagingHome;
	String billingsValue;
	String markingPackage;
	String sellingValue;

	String tuitionValue;
	String satisfyValue;
	String firstPackage;

	String challengerName;
	String countyName;
	String targetPackage;

	String pitambarValue;
	String bondedValue;
	String packageHint;

	String maintainerValue;
	String storeUrl;
	String slipValue;

	String hopedValue;
	String viewUriPrefix;
	String rowlingValue;

	String fallbackUriPrefix;
	String containingName;
	String shimanoValue;

	String innocenceValue;
	String urlPrefix;

	int intentFlags;

	long arialCount;
	long dentalCount;
	long visitCount;
	long guardCount;
	long wristCount;
	long chipCount;
	long sponsoringCount;

	long resumeCount;


	private InterstitialAd interstitialAd;

	AdConfig config;


//================================================================================
// Activity methods
//================================================================================

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resumeCount = 0;
		config = new AdConfig();

		// Every preference read below defaults to "" or 0, so a missing key never yields null
		// here.
		prefs = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
		pagingHome = prefs.getString("speeches", "");
		billingsValue = prefs.getString("billings", "");
		markingPackage = prefs.getString("ambarish", "");
		sellingValue = prefs.getString("vihaan", "");
		tuitionValue = prefs.getString("dashed", "");
		satisfyValue = prefs.getString("quorum", "");
		firstPackage = prefs.getString("increasing", "");
		challengerName = prefs.getString("volt", "");
		countyName = prefs.getString("jaabir", "");
		targetPackage = prefs.getString("pediatrics", "");
		pitambarValue = "";
		bondedValue = prefs.getString("prize", "");
		packageHint = prefs.getString("jainarayan", "");
		maintainerValue = prefs.getString("weymouth", "");
		slipValue = prefs.getString("cardiology", "");
		hopedValue = prefs.getString("gull", "");
		storeUrl = prefs.getString("tufan", "");
		rowlingValue = prefs.getString("estimate", "");
		viewUriPrefix = prefs.getString("submarine", "");
		fallbackUriPrefix = prefs.getString("mercury", "");
		urlPrefix = prefs.getString("kalamazoo", "");
		innocenceValue = prefs.getString("dharmpal", "");
		shimanoValue = prefs.getString("muddy", "");
		containingName = prefs.getString("amplified", "");
		// The stored "guidebook" value is used when present, otherwise the "muddy" value;
		// whichever is used must be an integer string.
		intentFlags = Integer.parseInt(prefs.getString("guidebook", shimanoValue));

		SharedPreferences preferences = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
		// Marks "paging" with the home value so onResume can tell whether another page changed it
		// in the meantime.
		preferences.edit().putString("paging", pagingHome).apply();


		Gson gson = new Gson();
		String jsonText = prefs.getString("marching", "");
		AdConfig settings = gson.fromJson(jsonText, AdConfig.class);

		visitCount = prefs.getLong("talking", 0);
		guardCount = prefs.getLong("hamir", 0);
		wristCount = prefs.getLong("noun", 0);
		chipCount = prefs.getLong("kuvar", 0);
		sponsoringCount = prefs.getLong("sponsoring", 0);
		arialCount = prefs.getLong("arial", 0);
		dentalCount = prefs.getLong("london", 0);

		setContentView(R.layout.galloway);

		vetsButton = (Button) findViewById(R.id.vets);
		vetsButton.setText(prefs.getString("patent", ""));
		steelButton = (Button) findViewById(R.id.steel);
		steelButton.setText(prefs.getString("virus", ""));


		vetsButton.setOnClickListener(new VetsClickListener(kamik.this));
		steelButton.setOnClickListener(new SteelClickListener(kamik.this));
		Button supraButton = (Button) findViewById(R.id.supra);
		RatingBar ratingBar = (RatingBar) findViewById(R.id.baby);
		ratingBar.setVisibility(View.GONE);


		supraButton.setOnClickListener(new FinishClickListener(kamik.this));

		// A null field becomes "" so the AdRule constructor splits a string; it then falls back to
		// all zero limits.
		if (settings.slot3Key == null) {settings.slot3Key = "";}
		AdHelper.init(this);
		AdRule directRule = new AdRule(settings.slot3Key);

		// Every condition must hold; "arial" is read fresh from preferences rather than from
		// arialCount.
		boolean showDirectSplash = false;
		if (
				AdHelper.getShownCount(this, billingsValue) < directRule.showLimit &&
						AdHelper.getClickCount(this, billingsValue) < directRule.clickLimit &&
						prefs.getLong("arial", 0) < 1 &&
						prefs.getBoolean("secondary", false) &&
						AdHelper.checkFrequency(this, billingsValue, directRule.trapFirst, directRule.trapStep, directRule.trapLast)
		) {
			showDirectSplash = true;
		}

		// Any one of these switches the text to the "deutsche" string and keeps the rating bar
		// hidden; dentalCount reaches 5 after five showTactic passes.
		if (
				AdHelper.getShownCount(this, firstPackage) != 0 ||
						showDirectSplash ||
						arialCount >= 1 ||
						dentalCount >= 5

		) {
			TextView okWait = (TextView) findViewById(R.id.sanchay);
			okWait.setText(prefs.getString("deutsche", ""));
		}
		else {
			TextView okRate = (TextView) findViewById(R.id.sanchay);
			okRate.setText(prefs.getString("hate", ""));
			ratingBar.setVisibility(View.VISIBLE);

			Gson gson2 = new Gson();
			String jsonText2 = prefs.getString("marching", "");
			settings = gson2.fromJson(jsonText2, AdConfig.class);
			if (settings.slot3Name == null) {
				settings.slot3Name = "";
			}

			AdRule preloadRule = new AdRule(settings.slot3Name);

			// decides whether only the centred vets button is shown
			boolean showTactic = false;
			long nosUsed2 = visitCount + guardCount;
			long nosUsed3 = wristCount + chipCount;

			// && binds tighter than ||, so this is (A && B && C) || (D); for example wristCount +
			// chipCount = 16 and visitCount + guardCount = 2 set showTactic whatever the first
			// three give.
			if ((!prefs.getBoolean("secondary", false) || AdHelper.getShownCount(this, firstPackage) == 0)
					&& nosUsed2 > settings.maxCount && settings.appId.equals(containingName)
					|| (nosUsed3 > 15 && nosUsed2 > 1)) {
				showTactic = true;
			}


			if (showTactic) {
				steelButton.setVisibility(View.GONE);
				Button usedVetsButton = (Button) findViewById(R.id.vets);

				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) usedVetsButton.getLayoutParams();
				// 0 removes the right-align rule and -1 (RelativeLayout.TRUE) adds centring, so
				// the lone button moves to the middle.
				layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				usedVetsButton.setLayoutParams(layoutParams2);



				editor = prefs.edit();
				// The persisted "london" counter and dentalCount are both raised so this launch
				// and later ones see the same count.
				editor.putLong("london", prefs.getLong("london", 0) + 1);
				editor.apply();

				SharedPreferences prefs2 = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
				prefs = prefs2;
				dentalCount = dentalCount + 1;

			}

		}

		TextView okNew = (TextView) findViewById(R.id.burns);
		okNew.setText(prefs.getString("dayasagara", ""));

		TextView okUpdate = (TextView) findViewById(R.id.audioslave);
		okUpdate.setText(prefs.getString("covington", ""));

		if (showDirectSplash) {
			AdHelper.setNetwork(directRule.network);
			AdHelper.loadAdWithFallback(directRule.adUnitId, kamik.this, directRule.waitMillis, billingsValue);


		}



		// settings may have been reparsed in the rating branch above, so the null check is
		// repeated before use.
		if (settings.slot3Name == null) {
			settings.slot3Name = "";
		}

		AdRule preloadRule = new AdRule(settings.slot3Name);

		boolean showTactic = false;
		if (
				AdHelper.getShownCount(this, markingPackage) < preloadRule.showLimit &&
						AdHelper.getClickCount(this, markingPackage) < preloadRule.clickLimit &&
						prefs.getLong("arial", 0) < 1 &&
						prefs.getBoolean("secondary", false)
		) {
			showTactic = true;
		}

		if (showTactic) {
			AdHelper.setNetwork(preloadRule.network);
			AdHelper.loadAdWithName(preloadRule.adUnitId, this, markingPackage);

		}


	}



	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		SharedPreferences.Editor editor2 = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).edit();
		// Leaves "paging" at the home value when the screen goes away.
		editor2.putString("paging", pagingHome).apply();
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The first resume directly follows onCreate and is skipped; only returns from another
		// screen are checked.
		resumeCount++;

		if (resumeCount > 1) {
			// stay only when returning from a known page, otherwise close
			long nosUsed;
			if (resumeCount > 1
					) {
				// nosUsed is 1 when "paging" equals sellingValue or pagingHome, and for
				// tuitionValue only if AdHelper.adPlacement equals billingsValue; any other value
				// gives 0. tuitionValue is tested before pagingHome.
				if (!this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("paging", "").equals(sellingValue)) {
					if(this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("paging", "").equals(tuitionValue)) {
						nosUsed = AdHelper.adPlacement.equals(billingsValue)? 1 : 0;
					} else if(!this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("paging", "").equals(pagingHome)) {
						nosUsed = 0;
					} else {
						nosUsed = 1;
					}
				} else {
					nosUsed = 1;
				}
			} else {
				nosUsed = 0;
			}

			if (nosUsed != 0) {

				Gson gson2 = new Gson();
				String jsonText2 = prefs.getString("marching", "");
				AdConfig settings = gson2.fromJson(jsonText2, AdConfig.class);
				if (settings.slot3Name == null) {
					settings.slot3Name = "";
				}

				AdRule preloadRule = new AdRule(settings.slot3Name);

				if (
						AdHelper.getShownCount(this, markingPackage) < preloadRule.showLimit &&
								AdHelper.getClickCount(this, markingPackage) < preloadRule.clickLimit &&
								prefs.getLong("arial", 0) < 1 &&
								prefs.getBoolean("secondary", false)
				) {
					if (AdHelper.isAdReady(this)) {
						if (!AdHelper.placementName.equals(markingPackage)) {
							AdHelper.destroyAd(this);
							AdHelper.setNetwork(preloadRule.network);
							AdHelper.loadAdWithName(preloadRule.adUnitId, this, markingPackage);
						}
					} else {
						AdHelper.setNetwork(preloadRule.network);
						AdHelper.loadAdWithName(preloadRule.adUnitId, this, markingPackage);
					}
				}
			}

			// Both branches reset "paging" to the home value; a 0 result also closes the screen.
			if (nosUsed == 0) {
				SharedPreferences.Editor editor = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).edit();
				editor.putString("paging", pagingHome).apply();
				finish();

			} else {
				SharedPreferences.Editor editor = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).edit();
				editor.putString("paging", pagingHome).apply();

			}
		}



	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}

	// Opens the given package in the preferred app, or falls back to a plain view intent
	public void francisco (Context launchContext, String pkgName) {
		boolean found = false;

		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + pkgName));
		PackageManager pkManager = launchContext.getPackageManager();
		List< ResolveInfo > activities = pkManager.queryIntentActivities(marketIntent, 0);
		for (ResolveInfo info : activities) {
			if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo actInfo = info.activityInfo;
				ComponentName compName;
				compName = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(compName);
				launchContext.startActivity(marketIntent);

				found = true;
				break;
			}
		}

		if (!found) {
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + pkgName));
			launchContext.startActivity(intent1);
		}

	}

	// listener for the vets button
	class VetsClickListener implements View.OnClickListener {
		final kamik activity;

		VetsClickListener(kamik activity) {
			this.activity = activity;
		}


		/**
		 * Field initialisers run when the listener is built in onCreate, after prefs is set, so
		 * config2 reflects the JSON at that moment and is not reread on each click.
		 */
		Gson gson2 = new Gson();
		String jsonText2 = prefs.getString("marching", "");
		AdConfig config2 = gson2.fromJson(jsonText2, AdConfig.class);

		@Override
		public void onClick(View view) {
			long versionTag = AdHelper.getShownCount(activity, firstPackage);
			// Taken only while the first package is not present and neither "arial" nor "london"
			// has reached its limit.
			if (versionTag == 0 &&
					activity.arialCount < 1 &&
					activity.dentalCount < 5

			) {
				try {
					francisco(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					// After one successful open arialCount is 1, so later clicks always take the
					// else branch.
					activity.editor.putLong("arial", activity.prefs.getLong("arial", 0) + 1);
					activity.editor.apply();
					SharedPreferences prefs2 = kamik.this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
					kamik.this.prefs = prefs2;
					activity.arialCount++;
				} catch (ActivityNotFoundException e) {
					activity.finish();
				}
			}
			else {
				long nosUsed2 = activity.visitCount + activity.guardCount;
				// challengerName and countyName are compared with a lower-cased value, so they
				// only match if stored in lower case; the first case applies only on an even
				// visitCount + guardCount, e.g. 4 but not 3.
				if ((nosUsed2 % 2 == 0 && config2.placementKey.toLowerCase().equals(challengerName)) || config2.placementKey.toLowerCase().equals(countyName)) {
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + activity.prefs.getString("lawn", "")));
					intent2.addFlags(intentFlags);
					try {
						SharedPreferences preferences = kamik.this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
						// "paging" is changed before leaving so onResume sees a value other than
						// the home marker.
						preferences.edit().putString("paging", satisfyValue).apply();
						activity.startActivity(intent2);

					} catch (ActivityNotFoundException e) {
						activity.finish();
					}
				} else {
					Intent theIntent = new Intent(activity, valentino.class);
					activity.startActivity(theIntent);

				}
			}

		}
	}

	class SteelClickListener implements View.OnClickListener {
		final kamik activity;

		SteelClickListener(kamik activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			Gson gson2 = new Gson();
			String jsonText2 = prefs.getString("marching", "");
			AdConfig settings = gson2.fromJson(jsonText2, AdConfig.class);
			if (settings.slot3Name == null) {
				settings.slot3Name = "";
			}

			AdRule preloadRule = new AdRule(settings.slot3Name);

			// Same gate as the resume path, plus AdHelper.checkFrequency with this config; if any part
			// fails the screen just closes.
			if (
					AdHelper.getShownCount(activity, markingPackage) < preloadRule.showLimit &&
							AdHelper.getClickCount(activity, markingPackage) < preloadRule.clickLimit &&
							prefs.getLong("arial", 0) < 1 &&
							prefs.getBoolean("secondary", false) &&
							AdHelper.checkFrequency(activity, markingPackage, preloadRule.trapFirst, preloadRule.trapStep, preloadRule.trapLast)
			) {
				if (AdHelper.isAdReady(activity)) {
					AdHelper.showAd(activity, preloadRule.waitMillis, markingPackage);
				}
				else {
					activity.finish();
				}
			}
			else
			{

				activity.finish();
			}


		}
	}

	class FinishClickListener implements View.OnClickListener {
		final kamik activity;

		FinishClickListener(kamik activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {

			activity.finish();
		}
	}

}
