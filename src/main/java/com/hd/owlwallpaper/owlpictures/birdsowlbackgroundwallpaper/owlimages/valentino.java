/*
 * Shows a black screen of eight app tiles whose titles, subtitles and link paths all come from the
 * private "tejomay" preferences, along with a share menu item and a close button. onCreate reads
 * the stored strings once into fields, fills each tile's labels and wires each tile's click to
 * openStorePage, which builds a view URI from viewUriPrefix plus the tile's path. It then parses
 * the ad settings stored under "marching" with Gson and, only once the count, flag and frequency
 * checks pass, hands the AdRule values to AdHelper. Activity results are also forwarded to
 * AdHelper.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class valentino extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * These are read once in onCreate. shareText is both the prefix of the shared text and the
	 * fallback URI prefix in openStorePage, and targetPackage decides which resolved app
	 * openStorePage launches.
	 */
	String targetPackage, shareText, viewUriPrefix, empty, pathPart, shareType, urlPrefix,
			dharmpalValue, moreAppsPaging, directPlacement;

	/**
	 * Has the same effect as the indicate view's listener; its public void (View) signature is the
	 * one a layout onClick attribute needs.
	 */
	public void exits(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poetry);

		findViewById(R.id.indicate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				valentino.this.finish();
			}
		});

		// All labels, paths and ad settings below come from this one private file, so they must be
		// stored there before this screen opens or they read as empty.
		prefs = getSharedPreferences("tejomay", Context.MODE_PRIVATE);

		// Every key that is missing reads as this empty string. Labels then show blank, and
		// viewUriPrefix or shareText add nothing to a URI.
		empty = "";
		// moreAppsPaging is only used to copy rainfall into paging below. directPlacement is the
		// key passed to every AdHelper counter, check and load call.
		moreAppsPaging = prefs.getString("rainfall", empty);
		directPlacement = prefs.getString("donovan", empty);
		viewUriPrefix = prefs.getString("submarine", empty);
		shareText = prefs.getString("mercury", empty);
		urlPrefix = prefs.getString("kalamazoo", empty);
		dharmpalValue = prefs.getString("dharmpal", empty);
		targetPackage = prefs.getString("pediatrics", empty);
		shareType = prefs.getString("jayanta", empty);
		pathPart = prefs.getString("edible", empty);

		// Copies rainfall's value into the paging key of the same file. apply() writes to disk in
		// the background, but the in-memory value is visible to later reads at once.
		getSharedPreferences("tejomay", Context.MODE_PRIVATE).edit().putString("paging", moreAppsPaging).apply();

		((TextView)findViewById(R.id.rick)).setText(prefs.getString("hridik", empty));
		((TextView)findViewById(R.id.child)).setText(prefs.getString("threesomes", empty));
		// All eight tiles follow this pattern: a title from the tile's own key, a subtitle from
		// the shared "addendum" key, and a click that calls openStorePage with a path from the
		// tile's own key.
		ImageView tile1 = findViewById(R.id.strip);
		((TextView)findViewById(R.id.globally)).setText(prefs.getString("addendum", empty));
		tile1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The path is read when the tile is tapped, not at create time, so a value stored
			// after onCreate is still used.
			valentino.this.openStorePage(valentino.this, prefs.getString("backing", empty));
		}
	});

		((TextView)findViewById(R.id.pies)).setText(prefs.getString("imply", empty));
		ImageView tile2 = findViewById(R.id.dismissal);
		((TextView)findViewById(R.id.metre)).setText(prefs.getString("addendum", empty));
		tile2.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("reggae", empty));
		}
	});

		((TextView)findViewById(R.id.oriented)).setText(prefs.getString("render", empty));
		ImageView tile3 = findViewById(R.id.tapes);
		((TextView)findViewById(R.id.dealing)).setText(prefs.getString("addendum", empty));
		tile3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("pavalan", empty));
		}
	});

		((TextView)findViewById(R.id.stout)).setText(prefs.getString("anay", empty));
		ImageView tile4 = findViewById(R.id.limits);
		((TextView)findViewById(R.id.cinemas)).setText(prefs.getString("addendum", empty));
		tile4.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("microscope", empty));
		}
	});

		((TextView)findViewById(R.id.sixty)).setText(prefs.getString("omit", empty));
		ImageView tile5 = findViewById(R.id.having);
		((TextView)findViewById(R.id.government)).setText(prefs.getString("addendum", empty));
		tile5.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("kanad", empty));
		}
	});

		((TextView)findViewById(R.id.anton)).setText(prefs.getString("common", empty));
		ImageView tile6 = findViewById(R.id.advocacy);
		((TextView)findViewById(R.id.expresses)).setText(prefs.getString("addendum", empty));
		tile6.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("exactly", empty));
		}
	});

		((TextView)findViewById(R.id.contracts)).setText(prefs.getString("presently", empty));
		ImageView tile7 = findViewById(R.id.sophie);
		((TextView)findViewById(R.id.clit)).setText(prefs.getString("addendum", empty));
		tile7.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("cylinder", empty));
		}
	});

		((TextView)findViewById(R.id.chirtrang)).setText(prefs.getString("diffs", empty));
		ImageView tile8 = findViewById(R.id.rebels);
		((TextView)findViewById(R.id.grounds)).setText(prefs.getString("addendum", empty));
		tile8.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			valentino.this.openStorePage(valentino.this, prefs.getString("calcium", empty));
		}
	});
		// Because this is set in code, the black background overrides whatever the layout
		// declares.
		findViewById(R.id.mainLL).setBackgroundColor(Color.rgb(0, 0, 0));

		Gson gson = new Gson();
		// Gson fills AdConfig from the JSON text stored under marching, and only slot4Key is read
		// from it afterwards.
		AdConfig config = gson.fromJson(prefs.getString("marching", empty), AdConfig.class);
		// A field missing from the stored JSON becomes an empty string, so AdRule always gets a
		// non-null argument.
		if (config.slot4Key == null)
			config.slot4Key = "";
		// Runs on every create, before the AdRule is built and before any of the checks.
		AdHelper.init(this);
		// AdRule is built from slot4Key alone, and every limit, frequency step, network, unit id
		// and wait time used below is read from it.
		AdRule rule = new AdRule(config.slot4Key);
		// Only runs while both counters are under their limits and the stored flags allow it
		if (!(AdHelper.getShownCount(this, directPlacement) >= rule.showLimit || AdHelper.getClickCount(this, directPlacement) >= rule.clickLimit)
				&& prefs.getLong("arial", 0) < 1)
			if (prefs.getBoolean("secondary", false))
				if (AdHelper.checkFrequency(this, directPlacement, rule.trapFirst, rule.trapStep, rule.trapLast)) {
					// setNetwork is called first with the rule's network. The load then gets the
					// rule's unit id and wait time, plus the same directPlacement key the counters
					// above use.
					AdHelper.setNetwork(rule.network);
					AdHelper.loadAdWithFallback(rule.adUnitId, this, rule.waitMillis, directPlacement);
				}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.issn, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is shareText followed by this app's package name; for example, a
			// shareText of S and a package p.q send Sp.q.
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + this.getPackageName());
			sendIntent.setType(shareType);
			startActivity(sendIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Opens the link in the target app if it can handle it, otherwise through the fallback URL
	public void openStorePage(Context ctx, String path) {
		boolean found = false;
		// The path is appended to viewUriPrefix as is, with no separator or encoding, so a prefix
		// P and a path x parse as Px.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + path));
		final PackageManager packageManager = ctx.getPackageManager();
		// Flag 0 lists each activity that can handle this VIEW intent, and the loop takes the
		// first one whose app package equals targetPackage.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				// NEW_TASK lets a non-activity Context start the activity, and setComponent sends
				// the intent straight to it without a chooser.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(name);
				ctx.startActivity(intent);
				found = true;
				// Stops at the first match, so only one activity is launched.
				break;
			}
		}
        // Reached when no resolved activity belongs to targetPackage, including when the list is
        // empty. The fallback link is shareText plus the same path with no component set, so the
        // system picks the handler.
        if (!found)
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + path)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to AdHelper.onActivityResult and super is not called.
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}
}
