/*
 * Shows a horizontal gallery of wallpaper thumbnails with a large preview that is decoded off the
 * UI thread, and three buttons that set the selected wallpaper, save it to Downloads or share it
 * through a chooser. onCreate first fills the "relocate" SharedPreferences from an encoded raw
 * resource, then reads its string settings from those keys. It then compares the JSON config
 * stored under "molded", with its version under "falling", against a version number in Firebase
 * Realtime Database, and downloads a newer config when they differ. applyConfig uses that config
 * to decide, through region and platform, whether to load or preload ads. Thumbnail binds in the
 * adapter and repeat onResume calls then show the preloaded ad through showIfDue or onResume. The
 * prefs and editor fields, currentConfig, scrollCount and rotations are shared by all of these
 * paths.
 */
package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class sambhddha extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Version of the locally stored config: read from "falling", or set to threshold once a
	 * default config has been saved.
	 */
	Long savedVersion;
	private Gallery gallery;
	/**
	 * Thumbnail and full-size resource ids share gallery positions, so position i in one list is
	 * meant to pair with position i in the other.
	 */
	private ArrayList<Integer> thumbnailIds;
	private ArrayList<Integer> wallpaperIds;
	/**
	 * The bitmap now shown in the preview, kept so it can be recycled when the next one replaces
	 * it.
	 */
	private Bitmap previousBitmap;
	private BitmapLoadTask loadTask;
	private ImageView wallpaperView;
	String mediaType;
	String dataColumn;
	String mimeTypeColumn;
	String dateAddedColumn;
	String cacheDirName;
	String fileTail;
	String filePrefix;
	String currentName;
	String fileExtension;
	String fileMiddle;
	String separator;
	String resourceType;
	String chooserTitle;
	FirebaseDatabase data;
	DatabaseReference fb;
	Long firebaseResults;
	AdConfig databaseSettings;
	AdConfig databaseDefault;
	String emptyString;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String secondaryPref;
	String dillonPref;
	/**
	 * Random draw from 1 to quality, made once per onCreate and compared with the config's
	 * agreements value in applyConfig.
	 */
	long attemptNumber;
	/**
	 * Parsed from the "salil" key. It serves as the upper bound of every random draw in onCreate
	 * and as the compress quality in shareWallpaper.
	 */
	int quality;
	String quiltsPref;
	String sarasPref;

	String scientistsPref;
	String twinksPref;
	String skatePref;
	String shutPref;
	String itemOne;
	String itemTwo;
	String itemThree;
	String itemFour;
	String itemFive;
	String itemSix;
	String itemSeven;
	String itemEight;
	String defaultNumber;

	String pollutantsPref;
	String homerExpected;
	String homerValue;

	String databasePath;
	String minimumMarker;


	/**
	 * Only read in the shown code. Its default of false lets onItemSelected start a preview load.
	 */
	boolean loadingDisabled;
	VersionedConfig localConfig;
	VersionedConfig configDefault;
	VersionedConfig unusedConfig;
	/**
	 * Set to true as soon as either Firebase callback runs, whether the read succeeded or was
	 * cancelled.
	 */
	boolean remoteChecked;


	/**
	 * threshold is the version given to a freshly built default config. Both values come from
	 * numeric preference strings.
	 */
	long threshold;
	long ceiling;


	// hex pairs XOR-ed with a repeating key
	private static String xorDecode(String encoded, String key) {
		// The key is doubled until it covers one character per hex pair, and each pair of hex
		// digits becomes one character XOR-ed with key.charAt(i/2). For example, "41" with key "a"
		// gives 0x41 ^ 0x61 = 0x20, a space. The input must have an even length, and the key must
		// be non-empty, since doubling an empty key never lengthens it.
		StringBuilder sb = new StringBuilder();
		while (key.length() < encoded.length() / 2) {
			key += key;
		}
		for (int i = 0; i < encoded.length(); i += 2) {
			sb.append(Character.toString((char) (Integer.parseInt(encoded.substring(i, i + 2), 16) ^ key.charAt(i / 2))));
		}
		return sb.toString();
	}

	/**
	 * Works the other way: each character is XOR-ed with the repeating password and written as
	 * lowercase hex, left-padded to two digits. For example, 'a' ^ ' ' = 0x41 gives "41". The
	 * result reads back through xorDecode only when every XOR fits in one byte.
	 */
	private static String xorEncode(String plaintext, String password) {

		String encoded = "";
		while (password.length() < plaintext.length()) {
			password += password;
		}
		for (int i = 0; i < plaintext.length(); i++) {
			String hexValue = Integer.toHexString(plaintext.charAt(i) ^ password.charAt(i));
			if (hexValue.length() < 2) hexValue = "0" + hexValue;
			if (i == 0) encoded = hexValue;
			else encoded += hexValue;
		}
		return encoded;

	}

	/**
	 * Any status other than SUCCESS, such as missing, outdated or disabled services, yields false.
	 */
	public boolean isPlayServicesAvailable(Context context) {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(context);
		if (result == ConnectionResult.SUCCESS) {
			return true;
		}
		return false;
	}

	int permissionRequestCode;

	/**
	 * Remembers which button asked for permission, 1 for save and 2 for share, so the action can
	 * be replayed after the dialog.
	 */
	int pendingAction;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Only the first result is checked, which corresponds to WRITE_EXTERNAL_STORAGE in
		// requestStoragePermission's array. A denial does nothing.
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			if(pendingAction==1) {
				saveWallpaperToDownloads(gallery.getSelectedItemPosition());
				recordAndOpenNextDownload();
			}
			if(pendingAction==2) {
				shareWallpaper(gallery.getSelectedItemPosition());
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		resumeCount = 0;
		rotations = 0;

		prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);
		editor = prefs.edit();

		emptyString = "";

		// Must run before the reads below, because it writes the keys they read.
		loadPreferencesFromRaw();

		defaultNumber = prefs.getString("revisions", emptyString);

		databasePath = prefs.getString("tapping", emptyString);

		quiltsPref = prefs.getString("placement", emptyString);

		skatePref = prefs.getString("taxi", emptyString);

		pollutantsPref = prefs.getString("crossing", emptyString);

		secondaryPref = prefs.getString("worse", emptyString);

		mediaType = prefs.getString("mercedes", emptyString);

		dillonPref = prefs.getString("yuvaraj", emptyString);

		minimumMarker = prefs.getString("minimum", emptyString);

		homerExpected = prefs.getString("dhikshit", emptyString);

		scientistsPref = prefs.getString("scientists", emptyString);

		homerValue = prefs.getString("concerto", emptyString);

		shutPref = prefs.getString("dumping", emptyString);

		cacheDirName = prefs.getString("prison", emptyString);

		fileMiddle = prefs.getString("strikes", emptyString);

		filePrefix = prefs.getString("wisely", emptyString);

		sarasPref = prefs.getString("critics", emptyString);

		separator = prefs.getString("normal", emptyString);

		fileExtension = prefs.getString("washing", emptyString);

		fileTail = prefs.getString("sudip", emptyString);

		dataColumn = prefs.getString("terminal", emptyString);

		dateAddedColumn = prefs.getString("abhyudaya", emptyString);

		mimeTypeColumn = prefs.getString("udyam", emptyString);

		quiltsPref = prefs.getString("placement", emptyString);

		twinksPref = prefs.getString("doubts", emptyString);


		resourceType = prefs.getString("champaign", emptyString);

		itemOne = prefs.getString("frankfurt", emptyString);
		itemTwo = prefs.getString("provided", emptyString);
		itemThree = prefs.getString("punk", emptyString);
		itemFour = prefs.getString("tracy", emptyString);

		itemFive = prefs.getString("process", emptyString);
		itemSix = prefs.getString("ratannabha", emptyString);
		itemSeven = prefs.getString("cumshots", emptyString);
		itemEight = prefs.getString("shaker", emptyString);


		// A missing key falls back to the "revisions" string. If that is absent as well, parsing
		// the empty string throws NumberFormatException.
		threshold = Long.parseLong(prefs.getString("salil", defaultNumber));
		ceiling = Long.parseLong(prefs.getString("toxicity", defaultNumber));


		chooserTitle = prefs.getString("knob", emptyString);


		quality = Integer.parseInt(prefs.getString("salil", defaultNumber));


		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					this.getPackageName(), 0);
			int versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		scrollCount = 0;

		region.loadSettings(this);

		Random r = new Random();
		// nextInt(quality) + 1 yields 1 to quality inclusive; for example, quality 100 gives 1 to
		// 100. quality must be at least 1, or nextInt throws.
		attemptNumber = r.nextInt(quality - 1 + 1) + 1;



		editor = prefs.edit();

		editor.putString("homer",homerValue);

		// "soldiers" counts every creation of this activity, while "committee", "challenge" and
		// "waco" are reset to zero on each creation.
		Long tsLong = prefs.getLong("soldiers",0);
		tsLong = tsLong+1;
		editor.putLong("soldiers",tsLong);
		editor.putLong("committee",0);
		editor.putLong("challenge",0);
		editor.putLong("waco",0);

		r = new Random();

		// Each of the eight item keys gets its own fresh draw stored under "contested" plus the
		// item string.
		int z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemOne, z);

		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemTwo, z);

		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemThree, z);

		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemFour, z);

		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemFive, z);

		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemSix, z);


		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemSeven, z);

		r = new Random();

		z = r.nextInt(quality - 1 + 1) + 1;
		editor.putLong("contested"+itemEight, z);

		// "legs" is re-armed on every creation. applyConfig clears it when attemptNumber exceeds
		// agreements, and every ad check requires it.
		editor.putBoolean("legs", true);


		// "other" is reset to false here. It becomes true only when applyConfig sees dillon equal
		// to minimumMarker, and it turns on the error toasts below.
		editor.putBoolean("other", false);
		editor.putString("mentioned", prefs.getString("listened", emptyString));

		// apply writes to disk in the background, but the in-memory preferences already hold the
		// new values, so the reads that follow see them.
		editor.apply();

		prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);

		setupViews();

		Gson gson = new Gson();

		String json = prefs.getString("molded", emptyString);

		localConfig = new VersionedConfig();


		savedVersion = 0L;
		// An empty "molded" string means no config has been stored yet, so localConfig.booth stays
		// null.
		if (!json.equals(emptyString)) {
			localConfig.booth = gson.fromJson(json, AdConfig.class);
			savedVersion = prefs.getLong("falling", 0);
			localConfig.saanjh = savedVersion;
		}

		// With nothing stored, a default built from the raw-resource keys is saved under version
		// threshold, so the offline and error paths below can still apply it.
		if(savedVersion==0) {
			saveLocalConfig();
			savedVersion = threshold;
		}

		if(isNetworkAvailable()) {

			try {
				if (isPlayServicesAvailable(this) == true) {
					firebaseResults = null;
					data = FirebaseDatabase.getInstance();
					// Points at the "saanjh" child of the config node, which holds only the remote
					// version number.
					fb = data.getReference(databasePath + prefs.getString("lenders", emptyString)).child("saanjh");


					remoteChecked = false;

					data.getReference(databasePath + prefs.getString("lenders", emptyString)).child("saanjh").addListenerForSingleValueEvent(new ValueEventListener() {


						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							remoteChecked = true;

							firebaseResults = dataSnapshot.getValue(Long.class);
							if (firebaseResults == null) {
								createRemoteConfig();
								firebaseResults = threshold;
							}
							if (firebaseResults.equals(savedVersion)) {
								applyConfig();
							}else if(firebaseResults==999 && savedVersion>=threshold){
								applyConfig();
							} else {
								fetchRemoteState();
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							remoteChecked = true;
							if (getSharedPreferences("relocate", Context.MODE_PRIVATE).getBoolean("other", false) == true) {

								String s = databaseError.getMessage();

								Toast toast = Toast.makeText(sambhddha.this, s, Toast.LENGTH_LONG);
								toast.show();


							}

							if(savedVersion>=threshold) {
								applyConfig();
							}
						}
					});

				} else {

					// Play services are missing here; the fixed toast appears only when "other" is
					// set.
					if (getSharedPreferences("relocate", Context.MODE_PRIVATE).getBoolean("other", false) == true) {

						Toast toast = Toast.makeText(this, "yajnesh", Toast.LENGTH_LONG);
						toast.show();


					}

					if (savedVersion >= threshold) {
						applyConfig();
					}
				}

			} catch (Exception e) {

				// Any exception during the Firebase setup falls back to the stored config, under
				// the same version rule.
				if (getSharedPreferences("relocate", Context.MODE_PRIVATE).getBoolean("other", false) == true) {

					String s = e.getMessage();

					Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
					toast.show();


				}

				if (savedVersion >= threshold) {
					applyConfig();
				}
			}

		}else{
			// Offline, the stored config is applied only when its version is at least threshold.
			if (savedVersion >= threshold) {
				applyConfig();
			}
		}

	}

	private void requestStoragePermission() {
		// The permission array lists WRITE_EXTERNAL_STORAGE first, which is the entry
		// onRequestPermissionsResult checks.
		ActivityCompat.requestPermissions(this,
			new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				permissionRequestCode);
	}

	/**
	 * Writes the whole VersionedConfig at the parent node, so its "saanjh" child becomes threshold
	 * and later version checks match. The four numeric keys must hold parseable longs, or
	 * Long.parseLong throws.
	 */
	private void createRemoteConfig(){
		databaseDefault = new AdConfig();
		databaseDefault.agreements = Long.parseLong(prefs.getString("circus", emptyString));
		databaseDefault.licensure = 0L;
		databaseDefault.ashwinasvin = Long.parseLong(prefs.getString("windy", emptyString));
		databaseDefault.pianist = Long.parseLong(prefs.getString("shortlist", emptyString));
		databaseDefault.fracture = Long.parseLong(prefs.getString("avadhesh", emptyString));
		databaseDefault.dome = prefs.getString("drummer", emptyString);
		databaseDefault.annex = prefs.getString("pranit", emptyString);
		databaseDefault.instance= prefs.getString("typedef", emptyString);
		databaseDefault.dillon = dillonPref;
		databaseDefault.unrated11 = emptyString;
		databaseDefault.unrated12 = emptyString;
		databaseDefault.unrated21 = emptyString;
		databaseDefault.unrated22 = emptyString;
		databaseDefault.unrated31 = emptyString;
		databaseDefault.unrated32 = emptyString;
		databaseDefault.unrated41 = emptyString;
		databaseDefault.unrated42 = emptyString;
		configDefault = new VersionedConfig();
		configDefault.saanjh= threshold ;
		configDefault.booth = databaseDefault;
		data.getReference(databasePath+prefs.getString("lenders",emptyString)).setValue(configDefault);


	}

	/**
	 * Builds the same default AdConfig as createRemoteConfig but stores it locally as JSON, with
	 * threshold as its version.
	 */
	private void saveLocalConfig(){
		databaseDefault = new AdConfig();
		databaseDefault.agreements = Long.parseLong(prefs.getString("circus", emptyString));
		databaseDefault.licensure = 0L;
		databaseDefault.ashwinasvin = Long.parseLong(prefs.getString("windy", emptyString));
		databaseDefault.pianist = Long.parseLong(prefs.getString("shortlist", emptyString));
		databaseDefault.fracture = Long.parseLong(prefs.getString("avadhesh", emptyString));
		databaseDefault.dome = prefs.getString("drummer", emptyString);
		databaseDefault.annex = prefs.getString("pranit", emptyString);
		databaseDefault.instance= prefs.getString("typedef", emptyString);
		databaseDefault.dillon = dillonPref;
		databaseDefault.unrated11 = emptyString;
		databaseDefault.unrated12 = emptyString;
		databaseDefault.unrated21 = emptyString;
		databaseDefault.unrated22 = emptyString;
		databaseDefault.unrated31 = emptyString;
		databaseDefault.unrated32 = emptyString;
		databaseDefault.unrated41 = emptyString;
		databaseDefault.unrated42 = emptyString;

		Gson gson = new Gson();

		String json = gson.toJson(databaseDefault);
		editor.putLong("falling", threshold);
		editor.putString("molded", json);
		editor.apply();

		// Re-fetching returns the same preferences object, so later reads see the applied values.
		prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);

	}

	private void fetchRemoteState(){
		// Reads the whole config node, not just the version child, and maps it to VersionedConfig.
		data.getReference(databasePath+prefs.getString("lenders",emptyString)).addListenerForSingleValueEvent(new ValueEventListener(){


			@Override
			public void onDataChange(DataSnapshot dataSnapshot){
				// A null snapshot leaves the stored config unchanged and skips applyConfig.
				remoteState = null;
				remoteState = dataSnapshot.getValue(VersionedConfig.class);

				if(remoteState !=null){

					editor = prefs.edit();
					Gson gson;

					gson = new Gson();

					String json = gson.toJson(remoteState.booth);

					editor.putString("molded", json);
					editor.putLong("falling", remoteState.saanjh);


					editor.apply();

					prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);

					applyConfig();
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError){
				// This toast is shown whatever the "other" setting is, unlike the other error
				// paths.
				Toast toast = Toast.makeText(sambhddha.this, "hunk", Toast.LENGTH_LONG);
				toast.show();
			}


		}
				);
	}

	private void applyConfig(){
		// get database attributes
		Gson gson = new Gson();

		// Parses whatever fetchRemoteState or saveLocalConfig last stored under "molded".
		String json = prefs.getString("molded", emptyString);

		currentConfig = gson.fromJson(json, AdConfig.class);
		// For example, with quality 100 and agreements 30, any draw from 31 to 100 clears "legs",
		// so about 70% of sessions get no ads.
		if(attemptNumber>(currentConfig.agreements)) {

			editor.putBoolean("legs", false);
			editor.apply();

			prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);



		}


		// A matching dillon value only switches on the error toasts and skips both ad branches.
		if((currentConfig.dillon).equals(minimumMarker)){
			editor.putBoolean("other",true);
			editor.apply();
			prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);
		}else {

			platform t=null;

			// platform parses its limits from this string, so null is turned into an empty string
			// first.
			if(currentConfig.unrated21==null){
				currentConfig.unrated21 = "";
			}

			t = new platform(currentConfig.unrated21);

			// The item-three ad loads only while it is under its daily show and click limits,
			// "templates" is below 1, and "legs" is still set. isDue then applies the trial and
			// spacing rules.
			if (
				(region.shownToday(sambhddha.this,itemThree) < t.dailyShowLimit)
				&& (region.clickedToday(sambhddha.this,itemThree) < t.dailyClickLimit)
				&& prefs.getLong("templates",0) < 1
				&& prefs.getBoolean("legs", false)
			) {
				if (true == region.isDue(sambhddha.this, itemThree, t.trialsBeforeFirst, t.showEvery, t.drawLimit)) {
					region.setNetwork(t.network);
					region.loadAndShow(t.placement, sambhddha.this, t.countdownMillis, itemThree);
				}
			}


			if(currentConfig.unrated22==null){
				currentConfig.unrated22 = "";
			}

			t = new platform(currentConfig.unrated22);

			// The item-four ad is only preloaded here; showIfDue or onResume show it later.
			if ((region.shownToday(sambhddha.this,itemFour) < t.dailyShowLimit) &&
				(region.clickedToday(sambhddha.this,itemFour)< t.dailyClickLimit)
				&& prefs.getLong("templates",0) < 1
				&& prefs.getBoolean("legs", false)
			) {
				region.setNetwork(t.network );
				region.preload(t.placement, sambhddha.this, itemFour);
			}

		}

	}


	public boolean hasStoragePermission(){
		// Only the write permission is checked, and it is the only one the save and share paths
		// wait on.
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Static setters that let BitmapLoadTask update the activity's preview state.
	 */
	static void setPreviousBitmap(sambhddha wallpaperGallery, Bitmap bitmap) {
		wallpaperGallery.previousBitmap = bitmap;
	}

	static void setLoadTask(sambhddha wallpaperGallery, BitmapLoadTask task) {
		wallpaperGallery.loadTask = task;
	}

	@Override
	protected void onDestroy() {

		region.release(this);

		super.onDestroy();

		// Cancelling the unfinished load means its onPostExecute is not run against a destroyed
		// activity.
		if (this.loadTask != null && this.loadTask.getStatus()
		!= AsyncTask.Status.FINISHED) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {


	}


	private void initResourceLists() {

		// 24 is only the starting capacity; the lists grow to whatever the arrays resolve to.
		this.thumbnailIds = new ArrayList(24);
		this.wallpaperIds = new ArrayList(24);
		Resources res = getResources();
		String pkg = getApplication().getPackageName();

		collectResources(res, pkg, R.array.fined, R.array.invoke);
	}

	/**
	 * Names that do not resolve to a resource of resourceType return id 0 and are skipped, so a
	 * list can come out shorter than its name array.
	 */
	private void collectResources(Resources res, String pkg, int wallpaperNames, int thumbnailNames ) {
		String[] names = res.getStringArray(wallpaperNames );
		for (String name : names) {
			int resId = res.getIdentifier(name, resourceType, pkg);
			if (resId != 0) {
				this.wallpaperIds.add(Integer.valueOf(resId));
			}
		}

		names = res.getStringArray(thumbnailNames);
		for (String name : names) {
			int resId = res.getIdentifier(name, resourceType, pkg);
			if (resId != 0) {
				this.thumbnailIds.add(Integer.valueOf(resId));
			}
		}
	}

	int scrollCount = 0;

	AdConfig currentConfig;
	VersionedConfig remoteState;

	/**
	 * Streams the raw resource into the system wallpaper, then records the action and moves on. An
	 * IOException is only logged, and nothing is recorded.
	 */
	private void setWallpaperAt(int position) {
		try {
			InputStream wallpaper = getResources().openRawResource(
			  this.wallpaperIds.get(position));
			setWallpaper(wallpaper);
			wallpaper.close();
			setResult(RESULT_OK);

			recordAndOpenNext();

		} catch (IOException e) {
			Log.e("germany", e.getMessage());
		}
	}

	/**
	 * Copies "glow" into "permits" and increments "committee", which is reset on each creation,
	 * and "dhwani", which is never reset here. It then opens babe.
	 */
	public void recordAndOpenNext(){

		editor = prefs.edit();

		String str = prefs.getString("glow",emptyString);



		editor.putString("permits",str);
		long l = prefs.getLong("committee",0);
		l=l+1;
		editor.putLong("committee",l);

		l = prefs.getLong("dhwani",0);
		l=l+1;
		editor.putLong("dhwani",l);


		editor.apply();

		prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);


		Intent intent = new Intent(this, babe.class);
		startActivity(intent);

	}

	/**
	 * Unlike applyConfig, this never preloads; it shows the item-four ad only if one is already
	 * preloaded and isDue allows it.
	 */
	private void showIfDue(){
		currentConfig = (new Gson()).fromJson(prefs.getString("molded", emptyString), AdConfig.class);

		if(currentConfig.unrated22==null){
			currentConfig.unrated22 = "";
		}

		platform t = new platform(currentConfig.unrated22);


		if ((region.shownToday(sambhddha.this,itemFour) < t.dailyShowLimit) &&
				(region.clickedToday(sambhddha.this,itemFour)< t.dailyClickLimit)
				&& prefs.getLong("templates",0) < 1
				&& prefs.getBoolean("legs", false)
		) {

			if (true == region.isDue(sambhddha.this, itemFour, t.trialsBeforeFirst, t.showEvery, t.drawLimit)) {
				if (region.isPreloaded(sambhddha.this)) {

					region.showPreloadedAd(sambhddha.this,t.countdownMillis,itemFour);

				}
			}
		}
	}

	/**
	 * Builds the saved file's path for "permits" from currentName, so saveWallpaperToDownloads
	 * must run first to set it. Increments "challenge" per creation and "vitality" cumulatively.
	 */
	public void recordAndOpenNextDownload() {

		editor = prefs.edit();


		String str =  prefs.getString("pirmohammed",emptyString) + prefs.getString("prasad",emptyString )  + filePrefix + currentName + fileMiddle + fileTail;

		editor.putString("permits",str);


		long l = prefs.getLong("challenge", 0);
		l = l + 1;
		editor.putLong("challenge", l);

		l = prefs.getLong("vitality", 0);
		l = l + 1;
		editor.putLong("vitality", l);

		editor.apply();

		prefs = getSharedPreferences("relocate", Context.MODE_PRIVATE);

		Intent intent = new Intent(this, babe.class);
		startActivity(intent);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.basque:

			this.setWallpaperAt(this.gallery.getSelectedItemPosition());

			break;

		case R.id.bottle:
			// From API 23 on, storage permission is requested at runtime, and pendingAction lets
			// the result callback replay the click.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				if(hasStoragePermission()){
					saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());
					recordAndOpenNextDownload();
				} else {
					pendingAction = 1;
					requestStoragePermission();
				}
			} else {
				saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());
				recordAndOpenNextDownload();
			}
			break;

		case R.id.rogers:
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				if(hasStoragePermission()){
					this.shareWallpaper(this.gallery.getSelectedItemPosition());

				} else {
					pendingAction = 2;
					requestStoragePermission();
				}

			} else {
				this.shareWallpaper(this.gallery.getSelectedItemPosition());
			}
			break;


		}
	}

	/**
	 * Decodes the raw image, writes it as PNG into a cache subfolder under one fixed name, then
	 * shares it through FileProvider. Each share overwrites the previous file. An IOException
	 * returns before anything is shared.
	 */
	private void shareWallpaper(int position) {

		InputStream raw = getResources().openRawResource(
		  this.wallpaperIds.get(position));
		Bitmap image = BitmapFactory.decodeStream(raw);
		try {
			raw.close();

			File cachePath = new File(getCacheDir(), this.cacheDirName);
			cachePath.mkdirs();
			FileOutputStream stream = new FileOutputStream(
				cachePath + this.separator +this.mediaType + this.fileMiddle + this.fileExtension);
			// PNG is lossless, so Bitmap.compress ignores the quality argument for this format.
			image.compress(Bitmap.CompressFormat.PNG, this.quality, stream);
			stream.close();

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		File txt = new File(getCacheDir(), this.cacheDirName);
		// The authority must match the FileProvider declared for this package, or getUriForFile
		// throws.
		Uri uri = FileProvider.getUriForFile(this, "com.hd.nature.wallpaper.beautifulnature.wallpapers", new File(txt, this.mediaType + this.fileMiddle + this.fileExtension));
		if (uri != null) {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.setDataAndType(uri, getContentResolver().getType(uri));
			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, this.chooserTitle));
		}

	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
							   long id) {

		// Aborts any decode still running, so only the newest selection reaches the preview.
		if ((this.loadTask != null)
				&& (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.loadTask.cancelDecode();
		}
		if (!this.loadingDisabled) {
			this.loadTask = ((BitmapLoadTask) new BitmapLoadTask(this)
			  .execute(position));
		}
	}

	private void setupViews() {

		scrollCount = 0;

		// The resource lists must be filled before the adapter is set, because getCount reads
		// thumbnailIds.
		setContentView(R.layout.jainarayan);

		initResourceLists();

		setContentView(R.layout.jainarayan);


		this.gallery = ((Gallery) findViewById(R.id.devnath));
		this.gallery.setAdapter(new ImageAdapter(this));
		this.gallery.setOnItemSelectedListener(this);
		// With callbacks off during a fling, a preview decode starts only once the gallery
		// settles.
		this.gallery.setCallbackDuringFling(false);

		findViewById(R.id.basque).setOnClickListener(this);

		findViewById(R.id.bottle).setOnClickListener(this);

		findViewById(R.id.rogers).setOnClickListener(this);


		this.wallpaperView = ((ImageView) findViewById(R.id.femdom));

	}

	/**
	 * resumeCount counts onResume calls for this instance; the first call comes right after
	 * onCreate.
	 */
	long resumeCount = 0;
	long rotations = 0;



	@Override
	protected void onResume() {
		super.onResume();

		prefs = getSharedPreferences("relocate",Context.MODE_PRIVATE);

		resumeCount++;

		prefs.getString("homer",emptyString).equals(skatePref);

		boolean resumeShow = false;


		// The first resume does nothing. From the second resume on, the item-four ad is kept
		// preloaded whenever the limits and "legs" allow it.
		if(resumeCount>1){

			if(resumeCount==2) {
				resumeShow = true;
			}

			if(resumeCount>2){
				resumeShow = true;

			}


			if(resumeShow == true) {

				// Relies on currentConfig having been set earlier by applyConfig, showIfDue or the
				// adapter.
				if(currentConfig.unrated22==null){
					currentConfig.unrated22 = "";
				}

				platform t = new platform(currentConfig.unrated22);


				if ((region.shownToday(sambhddha.this,itemFour) < t.dailyShowLimit) &&
						(region.clickedToday(sambhddha.this,itemFour)< t.dailyClickLimit)
						&& prefs.getLong("templates",0) < 1
						&& prefs.getBoolean("legs", false)
				) {


					if (region.isPreloaded(sambhddha.this) == true) {

						// A preloaded ad for a different id is released and replaced with the
						// item-four ad.
						if(!region.preloadAdId.equals(itemFour))
						{

							region.release(this);


							region.setNetwork(t.network);
							region.preload(t.placement, sambhddha.this, itemFour);
						}

					} else {

						region.setNetwork(t.network);
						region.preload(t.placement, sambhddha.this, itemFour);
					}
				}

			}

			if(resumeShow==false){
				finish();
			}
		}
	}


	/**
	 * Decodes the full-size wallpaper for a gallery position in the background, as ARGB_8888
	 * without dithering.
	 */
	class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		sambhddha activity;
		BitmapFactory.Options options;

		BitmapLoadTask(sambhddha wallpaperGallery) {
			this.activity = wallpaperGallery;
			this.options = new BitmapFactory.Options();
			this.options.inDither = false;
			this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancelDecode() {
			// requestCancelDecode asks BitmapFactory to stop mid-decode and sets mCancel, which
			// onPostExecute checks.
			this.options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {

			Bitmap bm =null;

			if (isCancelled()) {
				return null;
			}

			try {

				bm =  BitmapFactory.decodeResource(this.activity.getResources(),
									 this.activity.wallpaperIds.get(params[0]), this.options);

			}catch(OutOfMemoryError e){
				bm = null;
			}



			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap b) {

			if (b != null) {

				// A result that arrives after cancellation is recycled at once, so it never
				// replaces the preview.
				if ((isCancelled()) || (this.options.mCancel)) {
					b.recycle();
					return;
				}

				// Recycling the old bitmap before storing the new one keeps at most one preview
				// bitmap alive.
				if (this.activity.previousBitmap != null) {
					this.activity.previousBitmap.recycle();
				}

				ImageView view = this.activity.wallpaperView;
				view.setImageBitmap(b);
				sambhddha.setPreviousBitmap(
				  this.activity, b);
				Drawable wallpaper = view.getDrawable();
				wallpaper.setFilterBitmap(true);
				wallpaper.setDither(true);
				view.postInvalidate();
				sambhddha.setLoadTask(this.activity, null);

			}

		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
								 final Intent data) {
		// Passes activity results to region, which handles its countdown requests.
		region.onCountdownResult(requestCode, resultCode, data);
	}



	/**
	 * Binds thumbnails to the gallery and, on each bind, also drives the scroll-based ad cadence.
	 */
	private class ImageAdapter extends BaseAdapter {
		sambhddha activity;
		private LayoutInflater mInflater;

		ImageAdapter(sambhddha wallpaperGallery) {

			this.activity = wallpaperGallery;
			this.mInflater = wallpaperGallery.getLayoutInflater();
		}

		public int getCount() {

			return activity.thumbnailIds.size();
		}

		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Counts every thumbnail bind, not just user scrolls.
			scrollCount++;

			currentConfig = (new Gson()).fromJson(prefs.getString("molded", emptyString), AdConfig.class);

			if(currentConfig!=null) {

				// The first attempt needs scrollCount minus 5 to exceed ashwinasvin, and later
				// attempts need it to exceed pianist. For example, ashwinasvin 10 triggers on the
				// 16th bind, then pianist 20 triggers every 21st bind. The count resets after each
				// attempt, whether or not an ad was shown.
				if(rotations==0) {

					if ((activity.scrollCount-5) > currentConfig.ashwinasvin) {
						activity.showIfDue();
						activity.scrollCount = 0;
						rotations++;
					}


				}else {


					if (activity.scrollCount > currentConfig.pianist) {
						activity.showIfDue();
						activity.scrollCount = 0;
						rotations++;
					}


				}
			}

			ImageView imageView;
			if (convertView == null) {
				imageView = (ImageView) this.mInflater.inflate(
				  R.layout.malaya, parent, false);

			} else {
				imageView = (ImageView) convertView;
			}
			int resId = activity.thumbnailIds.get(position);
			imageView.setImageResource(resId);



			Drawable thumbnail = imageView.getDrawable();
			if (thumbnail != null) {
				thumbnail.setDither(true);
				return imageView;
			}
			// Logged only when the thumbnail resource gives no drawable; the view is returned
			// either way.
			Log.e("spicy", String.format("hvac", new Object[]{Integer.valueOf(resId), Integer.valueOf(position)}));
			return imageView;
		}
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}




	/* download */
	private void saveWallpaperToDownloads(int position) {
		Bitmap image = BitmapFactory.decodeStream(
				getResources().openRawResource(
						this.wallpaperIds.get(position)));

		// The file name comes from the same array that initResourceLists resolved the wallpaper
		// ids from.
		currentName = getResources().getStringArray(R.array.fined)[position];

		String direc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + separator + prefs.getString("prasad",emptyString);
		String fullPath = filePrefix + currentName + fileMiddle + fileTail;
		String path = direc + fullPath;


		File fileToPut = new File(path);



		// The resource id is resolved again from the name, so the raw bytes are copied unchanged
		// rather than re-encoded.
		int resID = getResources().getIdentifier(currentName , resourceType,
				getPackageName());

		try {
			copyStream(getResources().openRawResource(resID), fileToPut);
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	public void copyStream(InputStream in, File dst) throws IOException{
		// Parent folders are created first. An existing file is reused and then overwritten by the
		// stream.
		dst.getParentFile().mkdirs();
		dst.createNewFile();
		FileOutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		try{
			// read returns -1 at the end of the stream, so the loop stops there. Both streams are
			// closed even if a write fails.
			while((len = in.read(buf)) > 0){
				out.write(buf,0,len);
			}
		}finally{
			in.close();
			out.close();
		}
		// Registers the written file with the media provider so gallery apps can find it.
		insertIntoMediaStore(dst);
	}

	public static boolean ensureDirectory(String dirName)
	{
		File root = new File(dirName);

		// Returns true when the directory already exists or is created, and false only when
		// creation fails.
		if (!root.exists() && !root.mkdirs()) {
			Log.e("razr :: ","wilton");
			return false;
		}

		return true;
	}




	private void insertIntoMediaStore(final File file) {
		final ContentValues values = new ContentValues();
		values.put(filePrefix+dataColumn, file.getAbsolutePath());
		values.put(mimeTypeColumn, mediaType+"/*");
		values.put(dateAddedColumn, System.currentTimeMillis());
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

	private String loadPreferencesFromRaw() {

		// 1. get xml contents
		String jsonString = emptyString;
		BufferedReader reader = null;
		try {
			// The resource's available() count sets the buffer size, and the whole resource is
			// read in one call.
			InputStream in = getResources().openRawResource(R.raw.respondent);
			reader = new BufferedReader(new InputStreamReader(in));

			int n=in.available();
			char[] buf = new char[n];

			reader.read(buf);

			reader.close();

			String xmlcontents = new String(buf);

			// The decode key is produced at run time by xorEncode from two fixed strings, and its
			// hex output is used as the key.
			String encAr= xorEncode("com.hd.nature.wallpaper.beautifulnature.wallpapersgoogle", "srepapllaw.erutanlufituaeb.repapllaw.erutan.dh.moc");

			xmlcontents = xorDecode(xmlcontents, encAr);

			editor = prefs.edit();

			// each line carries a quoted name followed by a quoted value
			String[] arr = xmlcontents.split("\n");

			for (int i = 0; i < arr.length; i++) {
				String nameunspace = arr[i];
				// Splitting on double quotes turns a line such as "k" "v" into ["", "k", " ",
				// "v"], giving name k and value v. Lines that split into fewer than four parts are
				// skipped.
				String[] arrname = nameunspace.split("\"");
				if(arrname.length > 3) {
					String name = arrname[1];
					String value = arrname[3];

					editor.putString(name,value);

				}

			}
			editor.apply();
			prefs = getSharedPreferences("relocate",Context.MODE_PRIVATE);

		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException ex) {
				Log.e("ContentValues", ex.getMessage());

			}
		}

		// Always returns the empty string; the useful result is the preferences written above.
		return jsonString;
	}


}
