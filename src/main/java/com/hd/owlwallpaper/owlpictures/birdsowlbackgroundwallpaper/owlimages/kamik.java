/*
 * Runs a prompt screen whose texts, placement names and ad settings come from the "tejomay"
 * preferences and from an AdConfig parsed by Gson from the "marching" value. onCreate uses
 * counters stored in preferences and AdHelper's shown and click counts to decide three things:
 * whether the rating bar appears, whether the steel button is hidden, and whether ads are loaded
 * for the direct and preload placements. The vets button opens a store page, a link or the
 * valentino screen. The steel button shows a loaded ad or closes, and supra closes. The "paging"
 * preference is shared state: this screen writes pagingHome to it, and onResume reads it to decide
 * whether to stay open after returning.
 */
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

public class kamik extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;


	Button vetsButton;
	Button steelButton;

	String pagingHome;
	String directPlacement;
	String preloadPlacement;
	String waitPaging;

	String adPaging;
	String linkPaging;
	String totalPlacement;

	String linkNameOnEven;
	String linkName;
	String targetPackage;

	String empty;
	String errorSuffix;
	String imageType;

	String fileNamePart;
	String shareExtension;
	String cardiologyValue;

	String separator;
	String viewUriPrefix;
	String saveExtension;

	String fallbackUriPrefix;
	String expectedAppId;
	String defaultLinkFlags;

	String dharmpalValue;
	String urlPrefix;

	/**
	 * Parsed in onCreate from "guidebook", or from the "muddy" string when that key is absent;
	 * Integer.parseInt throws if the chosen string is not a whole number.
	 */
	int intentFlags;

	/**
	 * Loaded once in onCreate. When a persisted counter is raised, rateCount and rateTacticCount
	 * are raised in memory as well, so the open screen sees the new value without reloading.
	 */
	long rateCount;
	long rateTacticCount;
	long setCount;
	long saveCount;
	long totalSetCount;
	long totalSaveCount;
	long launchCount;

	/**
	 * Counts onResume calls since onCreate. The first resume directly follows creation, so only
	 * later ones mean the user came back from another screen.
	 */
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

		prefs = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
		pagingHome = prefs.getString("speeches", "");
		directPlacement = prefs.getString("billings", "");
		preloadPlacement = prefs.getString("ambarish", "");
		waitPaging = prefs.getString("vihaan", "");
		adPaging = prefs.getString("dashed", "");
		linkPaging = prefs.getString("quorum", "");
		totalPlacement = prefs.getString("increasing", "");
		linkNameOnEven = prefs.getString("volt", "");
		linkName = prefs.getString("jaabir", "");
		targetPackage = prefs.getString("pediatrics", "");
		empty = "";
		errorSuffix = prefs.getString("prize", "");
		imageType = prefs.getString("jainarayan", "");
		fileNamePart = prefs.getString("weymouth", "");
		cardiologyValue = prefs.getString("cardiology", "");
		separator = prefs.getString("gull", "");
		shareExtension = prefs.getString("tufan", "");
		saveExtension = prefs.getString("estimate", "");
		viewUriPrefix = prefs.getString("submarine", "");
		fallbackUriPrefix = prefs.getString("mercury", "");
		urlPrefix = prefs.getString("kalamazoo", "");
		dharmpalValue = prefs.getString("dharmpal", "");
		defaultLinkFlags = prefs.getString("muddy", "");
		expectedAppId = prefs.getString("amplified", "");
		intentFlags = Integer.parseInt(prefs.getString("guidebook", defaultLinkFlags));

		SharedPreferences preferences = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
		// Writing pagingHome marks this screen as the current page; onResume compares "paging"
		// against known page names.
		preferences.edit().putString("paging", pagingHome).apply();


		Gson gson = new Gson();
		String jsonText = prefs.getString("marching", "");
		AdConfig settings = gson.fromJson(jsonText, AdConfig.class);

		// setCount plus saveCount gives actionCount, and totalSetCount plus totalSaveCount gives
		// totalActionCount, in the tactic test below.
		setCount = prefs.getLong("talking", 0);
		saveCount = prefs.getLong("hamir", 0);
		totalSetCount = prefs.getLong("noun", 0);
		totalSaveCount = prefs.getLong("kuvar", 0);
		launchCount = prefs.getLong("sponsoring", 0);
		rateCount = prefs.getLong("arial", 0);
		rateTacticCount = prefs.getLong("london", 0);

		setContentView(R.layout.galloway);

		vetsButton = findViewById(R.id.vets);
		vetsButton.setText(prefs.getString("patent", ""));
		steelButton = findViewById(R.id.steel);
		steelButton.setText(prefs.getString("virus", ""));


		// Each listener keeps this activity and reads its fields and counters when clicked.
		vetsButton.setOnClickListener(new VetsClickListener(kamik.this));
		steelButton.setOnClickListener(new SteelClickListener(kamik.this));
		Button supraButton = findViewById(R.id.supra);
		RatingBar ratingBar = findViewById(R.id.baby);
		// Hidden by default; only the branch that shows the "hate" text makes it visible.
		ratingBar.setVisibility(View.GONE);


		supraButton.setOnClickListener(new FinishClickListener(kamik.this));

		// A null field becomes "" so the AdRule constructor splits a string; it then falls back to
		// all zero limits.
		if (settings.slot3Key == null) {settings.slot3Key = "";}
		AdHelper.init(this);
		AdRule directRule = new AdRule(settings.slot3Key);

		// Every condition must hold; "arial" is read fresh from preferences rather than from
		// rateCount.
		boolean showDirectSplash = false;
		if (
				AdHelper.getShownCount(this, directPlacement) < directRule.showLimit &&
						AdHelper.getClickCount(this, directPlacement) < directRule.clickLimit &&
						prefs.getLong("arial", 0) < 1 &&
						prefs.getBoolean("secondary", false) &&
						AdHelper.checkFrequency(this, directPlacement, directRule.trapFirst, directRule.trapStep, directRule.trapLast)
		) {
			showDirectSplash = true;
		}

		// Any one of these switches the text to the "deutsche" string and keeps the rating bar
		// hidden; rateTacticCount reaches 5 after five showTactic passes.
		if (
				AdHelper.getShownCount(this, totalPlacement) != 0 ||
						showDirectSplash ||
						rateCount >= 1 ||
						rateTacticCount >= 5

		) {
			TextView message = findViewById(R.id.sanchay);
			message.setText(prefs.getString("deutsche", ""));
		}
		else {
			TextView message = findViewById(R.id.sanchay);
			message.setText(prefs.getString("hate", ""));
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
			// For example, setCount 3 and saveCount 2 give actionCount 5, which must exceed
			// settings.maxCount in the first half of the test.
			long actionCount = setCount + saveCount;
			long totalActionCount = totalSetCount + totalSaveCount;

			// && binds tighter than ||, so this is (A && B && C) || (D); for example totalSetCount +
			// totalSaveCount = 16 and setCount + saveCount = 2 set showTactic whatever the first
			// three give.
			if ((!prefs.getBoolean("secondary", false) || AdHelper.getShownCount(this, totalPlacement) == 0)
					&& actionCount > settings.maxCount && settings.appId.equals(expectedAppId)
					|| (totalActionCount > 15 && actionCount > 1)) {
				showTactic = true;
			}


			if (showTactic) {
				steelButton.setVisibility(View.GONE);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vetsButton.getLayoutParams();
				// 0 removes the right-align rule and TRUE adds centring, so the lone button moves
				// to the middle.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				vetsButton.setLayoutParams(layoutParams);



				editor = prefs.edit();
				// The persisted "london" counter and rateTacticCount are both raised so this launch
				// and later ones see the same count.
				editor.putLong("london", prefs.getLong("london", 0) + 1);
				editor.apply();

				// Reloaded after the write, so the later "arial" and "secondary" reads in onCreate
				// use the same preferences object.
				prefs = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
				rateTacticCount = rateTacticCount + 1;

			}

		}

		TextView header = findViewById(R.id.burns);
		header.setText(prefs.getString("dayasagara", ""));

		TextView result = findViewById(R.id.audioslave);
		result.setText(prefs.getString("covington", ""));

		if (showDirectSplash) {
			AdHelper.setNetwork(directRule.network);
			// Runs only when showDirectSplash is true. In that case the rating bar was left hidden
			// above, because showDirectSplash alone selects the "deutsche" branch.
			AdHelper.loadAdWithFallback(directRule.adUnitId, kamik.this, directRule.waitMillis, directPlacement);


		}



		// The guard is repeated here because settings may still be the first parse when the else
		// branch above did not run.
		if (settings.slot3Name == null) {
			settings.slot3Name = "";
		}

		AdRule preloadRule = new AdRule(settings.slot3Name);

		boolean preloadAd = false;
		// Same show, click, "arial" and "secondary" limits as the direct gate, but without
		// checkFrequency. This only preloads; SteelClickListener applies checkFrequency before
		// showing.
		if (
				AdHelper.getShownCount(this, preloadPlacement) < preloadRule.showLimit &&
						AdHelper.getClickCount(this, preloadPlacement) < preloadRule.clickLimit &&
						prefs.getLong("arial", 0) < 1 &&
						prefs.getBoolean("secondary", false)
		) {
			preloadAd = true;
		}

		if (preloadAd) {
			AdHelper.setNetwork(preloadRule.network);
			AdHelper.loadAdWithName(preloadRule.adUnitId, this, preloadPlacement);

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

		resumeCount++;

		if (resumeCount > 1) {
			// stay only when returning from a known page, otherwise close
			long knownPage;
			if (resumeCount > 1
					) {
				// knownPage is 1 when "paging" equals waitPaging or pagingHome, and for
				// adPaging only if AdHelper.adPlacement equals directPlacement; any other value
				// gives 0. adPaging is tested before pagingHome.
				if (!this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("paging", "").equals(waitPaging)) {
					if(this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("paging", "").equals(adPaging)) {
						knownPage = AdHelper.adPlacement.equals(directPlacement)? 1 : 0;
					} else if(!this.getSharedPreferences("tejomay", Context.MODE_PRIVATE).getString("paging", "").equals(pagingHome)) {
						knownPage = 0;
					} else {
						knownPage = 1;
					}
				} else {
					knownPage = 1;
				}
			} else {
				knownPage = 0;
			}

			if (knownPage != 0) {

				Gson gson2 = new Gson();
				String jsonText2 = prefs.getString("marching", "");
				AdConfig settings = gson2.fromJson(jsonText2, AdConfig.class);
				if (settings.slot3Name == null) {
					settings.slot3Name = "";
				}

				AdRule preloadRule = new AdRule(settings.slot3Name);

				if (
						AdHelper.getShownCount(this, preloadPlacement) < preloadRule.showLimit &&
								AdHelper.getClickCount(this, preloadPlacement) < preloadRule.clickLimit &&
								prefs.getLong("arial", 0) < 1 &&
								prefs.getBoolean("secondary", false)
				) {
					// A ready ad for another placement is destroyed and replaced, so a later steel
					// click finds an ad loaded for preloadPlacement. A ready ad for the same
					// placement is kept.
					if (AdHelper.isAdReady(this)) {
						if (!AdHelper.placementName.equals(preloadPlacement)) {
							AdHelper.destroyAd(this);
							AdHelper.setNetwork(preloadRule.network);
							AdHelper.loadAdWithName(preloadRule.adUnitId, this, preloadPlacement);
						}
					} else {
						AdHelper.setNetwork(preloadRule.network);
						AdHelper.loadAdWithName(preloadRule.adUnitId, this, preloadPlacement);
					}
				}
			}

			// Both branches reset "paging" to pagingHome, so on the next resume "paging" must
			// again have been set by the screen the user returns from.
			if (knownPage == 0) {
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
		// Results are passed only to AdHelper, which handles them for the ads it started.
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}

	// Opens the given package in the preferred app, or falls back to a plain view intent
	public void openStorePage (Context launchContext, String pkgName) {
		boolean found = false;

		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + pkgName));
		PackageManager pkManager = launchContext.getPackageManager();
		// Lists every activity that can handle the view URI. The first one whose package equals
		// targetPackage is launched explicitly, in a new or reset task.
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

		// With no match, the fallback URI is opened through a plain implicit intent. If nothing
		// can handle it, startActivity throws ActivityNotFoundException, which the vets listener
		// catches by finishing the screen.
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
		 * These initializers run when onCreate builds the listener, so config2 holds the
		 * "marching" value from that moment and later clicks reuse it.
		 */
		Gson gson2 = new Gson();
		String jsonText2 = prefs.getString("marching", "");
		AdConfig config2 = gson2.fromJson(jsonText2, AdConfig.class);

		@Override
		public void onClick(View view) {
			long totalShown = AdHelper.getShownCount(activity, totalPlacement);
			// Mirrors the onCreate test that shows the rating bar, except for showDirectSplash, so
			// the store page opens only while a rating is still being offered.
			if (totalShown == 0 &&
					activity.rateCount < 1 &&
					activity.rateTacticCount < 5

			) {
				try {
					openStorePage(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					// After one successful open rateCount is 1, so later clicks always take the
					// else branch.
					activity.editor.putLong("arial", activity.prefs.getLong("arial", 0) + 1);
					activity.editor.apply();
					kamik.this.prefs = kamik.this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
					activity.rateCount++;
				} catch (ActivityNotFoundException e) {
					activity.finish();
				}
			}
			else {
				long actionCount = activity.setCount + activity.saveCount;
				// linkNameOnEven and linkName are compared with a lower-cased value, so they
				// only match if stored in lower case; the first case applies only on an even
				// setCount + saveCount, e.g. 4 but not 3.
				if ((actionCount % 2 == 0 && config2.placementKey.toLowerCase().equals(linkNameOnEven)) || config2.placementKey.toLowerCase().equals(linkName)) {
					// The link is urlPrefix followed by the "lawn" value, and intentFlags from
					// "guidebook" is added to the intent.
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + activity.prefs.getString("lawn", "")));
					intent2.addFlags(intentFlags);
					try {
						SharedPreferences preferences = kamik.this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
						// onResume treats only waitPaging, adPaging and pagingHome as known pages.
						// So unless linkPaging equals one of them, coming back from the link
						// closes this screen.
						preferences.edit().putString("paging", linkPaging).apply();
						activity.startActivity(intent2);

					} catch (ActivityNotFoundException e) {
						activity.finish();
					}
				} else {
					// "paging" is left as this screen set it, so on return onResume finds
					// pagingHome and keeps the screen open, unless valentino changes that value.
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
			// Unlike config2 in VetsClickListener, the config here is parsed again on every click.
			AdConfig settings = gson2.fromJson(jsonText2, AdConfig.class);
			if (settings.slot3Name == null) {
				settings.slot3Name = "";
			}

			AdRule preloadRule = new AdRule(settings.slot3Name);

			// Same gate as the resume path, plus AdHelper.checkFrequency with this config; if any part
			// fails the screen just closes.
			if (
					AdHelper.getShownCount(activity, preloadPlacement) < preloadRule.showLimit &&
							AdHelper.getClickCount(activity, preloadPlacement) < preloadRule.clickLimit &&
							prefs.getLong("arial", 0) < 1 &&
							prefs.getBoolean("secondary", false) &&
							AdHelper.checkFrequency(activity, preloadPlacement, preloadRule.trapFirst, preloadRule.trapStep, preloadRule.trapLast)
			) {
				if (AdHelper.isAdReady(activity)) {
					// The screen is not finished on this path, so it stays behind the ad.
					AdHelper.showAd(activity, preloadRule.waitMillis, preloadPlacement);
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
