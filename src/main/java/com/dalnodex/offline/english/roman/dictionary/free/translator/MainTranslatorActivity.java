/*
 * Translates typed, pasted or spoken text between two languages chosen in spinners, using a
 * background GET request whose parsed reply fills the output box. Languages and the last chosen
 * pair come from TestAdapter, which onCreate opens before addItemsOnSpinner reads it; each spinner
 * change writes the pair back. A translation starts from the button or a speech result and runs
 * through doTranslate, ReadJSONFeedTask and readJSONFeed, ending in onPostExecute. Playback first
 * checks for speech data through an activity result, then creates a TextToSpeech engine whose
 * onInit reads the output aloud.
 */
package com.dalnodex.offline.english.roman.dictionary.free.translator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalnodex.offline.english.roman.dictionary.free.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class MainTranslatorActivity extends Activity implements OnInitListener {

	private EditText srctext;
	/**
	 * Request codes passed to startActivityForResult and told apart in onActivityResult.
	 */
	protected static final int RESULT_SPEECH = 1;
	protected static final int RESULT_TTS = 0;
	/**
	 * Setting that points the translation requests at another server; the default is the public one.
	 */
	public static final String TRANSLATE_BASE_URL = "translate_base_url";

	private EditText dsttext;
	private Spinner spinnerfrom, spinnerto;
	/**
	 * Language codes of the current spinner picks. The listeners keep them current, and they are
	 * used in the request URL, the recognizer extras and the speech locale.
	 */
	private String fromLang, toLang;
	/**
	 * Languages sorted by name. A spinner position indexes straight into this list because the
	 * adapter is built from it in the same order.
	 */
	private List<Custom> languages;
	private TestAdapter mDbHelper;
	private TextToSpeech tts;
	private ProgressDialog progressDialog;
	private Context mContext;
	private int mLocalCount = 0;
	private int mFinalLocalCount = 1;

	public MainTranslatorActivity() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the engine here cuts off any playback when the screen is no longer visible.
		ttsStop();
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void onResume() {
		super.onResume();
	}

	/** Called when the activity is first created. */
	@SuppressLint({ "CutPasteId", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_main_trltr);
        srctext = (EditText)findViewById(R.id.srctext);
		dsttext = (EditText)findViewById(R.id.dsttext);
		 
		 // The database is created and opened before addItemsOnSpinner, which reads the saved
		 // positions and the language list from it.
		 mDbHelper = new TestAdapter(this);
		 mDbHelper.createDatabase();
		 mDbHelper.open();
		 // A single non-cancelable dialog is reused for every request; ReadJSONFeedTask shows it
		 // and then dismisses it.
		 progressDialog = new ProgressDialog(mContext);
		 progressDialog.setCancelable(false);
		 // Spinners are filled first because clickListner attaches listeners to the spinner fields
		 // that addItemsOnSpinner assigns.
		 addItemsOnSpinner();
		 clickListner();
	}
	
	private void translatorClick()
	{
		// Empty input shows a toast instead of sending a request; the keyboard is hidden only once
		// a request has been started.
		if (srctext.getText().toString().length() != 0)
		{
			try {
				doTranslate();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			hideKeyboard();
		}else
		{
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.emptytext),
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("CutPasteId")
	private void clickListner() {

		Button tbutton = (Button) findViewById(R.id.tbutton);
		ImageView bspeak = (ImageView) findViewById(R.id.btnSpeak);
		ImageView bplay = (ImageView) findViewById(R.id.btnPlay);
		ImageView btnpaste = (ImageView) findViewById(R.id.paste);
		ImageView btncopy = (ImageView) findViewById(R.id.copy);
		ImageView btnerase = (ImageView) findViewById(R.id.erase);

		tbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				translatorClick();
			}
		});

		btnpaste.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				putClipboard();
			}
		});

		btncopy.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				setClipboard();
			}
		});

		btnerase.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				srctext.setText("");
				dsttext.setText("");
				Toast.makeText(getBaseContext(), getResources().getString(R.string.erase), Toast.LENGTH_SHORT).show();
			}
		});

		bspeak.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						fromLang);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLang);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
						fromLang);
				try {
					startActivityForResult(intent, RESULT_SPEECH);
					// The field is cleared only after the recognizer launches; the recognized text
					// arrives later in onActivityResult.
					srctext.setText("");
				} catch (ActivityNotFoundException a) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.sttfail),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		bplay.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				if (dsttext.getText().toString().isEmpty()) {
					Toast.makeText(mContext, getResources().getString(R.string.sttempty), Toast.LENGTH_SHORT).show();
				} else {
					Intent checkIntent = new Intent();
					checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
					// Playback goes through a speech-data check first; onActivityResult creates
					// the engine only when that check passes.
					startActivityForResult(checkIntent, RESULT_TTS);
				}
			}
		});

		Button reversebutton = (Button) findViewById(R.id.reversebutton);
		reversebutton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Swaps the two positions, then reads both codes immediately. The selection
				// listeners also run when a selection changes, and they save the new pair.
				int spinnerPos = spinnerfrom.getSelectedItemPosition();
				spinnerfrom.setSelection(spinnerto.getSelectedItemPosition());
				spinnerto.setSelection(spinnerPos);
				toLang = languages.get(spinnerto.getSelectedItemPosition() ).getLang();
				fromLang = languages.get( spinnerfrom.getSelectedItemPosition() ).getLang();
				hideKeyboard();

			}
		});

		spinnerfrom.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each change stores the ids of both current picks, so addItemsOnSpinner can
				// restore the pair on the next launch.
				fromLang = languages.get(spinnerfrom.getSelectedItemPosition()).getLang();
				mDbHelper.UpdatePositions(
						languages.get( spinnerfrom.getSelectedItemPosition()).getId(),
						languages.get(spinnerto.getSelectedItemPosition()).getId());
				hideKeyboard();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinnerto.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				toLang = languages.get(
						spinnerto.getSelectedItemPosition()).getLang();
				mDbHelper.UpdatePositions(
						languages.get(spinnerfrom.getSelectedItemPosition()).getId(),
						languages.get( spinnerto.getSelectedItemPosition()).getId());
				hideKeyboard();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Shuts down any speech engine and closes the database opened in onCreate; the dialog is
		// dismissed so it does not outlive the window.
		ttsStop();
		mDbHelper.close();
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}


	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(srctext.getWindowToken(), 0);
	}

	@SuppressLint("NewApi")
	private void setClipboard() {
		// Copying needs text in the output box; otherwise a failure toast is shown.
		if (dsttext.getText().toString().length() != 0) {
			// Below Honeycomb only the older text clipboard exists; newer versions wrap the text
			// in a ClipData.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(dsttext.getText().toString());
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copy", dsttext.getText().toString());
				clipboard.setPrimaryClip(clip);
			}
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.copy),
					Toast.LENGTH_SHORT).show();
		}else
		{
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.copyfail),
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void putClipboard() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			srctext.setText(clipboard.getText().toString());
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.paste),
					Toast.LENGTH_SHORT).show();
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.hasPrimaryClip()) {
				// Only the first item of the clip is used; coerceToText turns items that are not
				// text, such as URIs, into text.
				srctext.setText(clipboard.getPrimaryClip().getItemAt(0)
						.coerceToText(this).toString());
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.paste),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.pastefail),
						Toast.LENGTH_SHORT).show();
			}
		}
		// Moves the cursor to the end of whatever text the field now holds.
		srctext.setSelection(srctext.getText().length());
	}
	
	 // add items into spinner dynamically
		/**
		 *  This function is loading spinner
		 */
		public void addItemsOnSpinner() {
			spinnerfrom = (Spinner) findViewById(R.id.spinnerfrom);
			spinnerto = (Spinner) findViewById(R.id.spinnerto);
			
			List<Custom> list = new ArrayList<Custom>();
			// positions holds the saved from and to language ids at index 0 and 1.
			int[] positions = mDbHelper.getPositions();
			// Fallback indexes, kept when no language id matches a saved position.
			int fromIndex = 17, toIndex = 15;
			languages = mDbHelper.getAllLanguages();
			Collections.sort(languages, new Comparator<Custom>() {
	            @Override
	            public int compare(Custom arg0, Custom arg1) {
	                // At SECONDARY strength the collator orders by base letter and accent but
	                // ignores case, so names sort naturally for the device locale.
	                Collator instance = Collator.getInstance(Locale.getDefault());
					instance.setStrength(Collator.SECONDARY);
					return instance.compare(arg0.getName(), arg1.getName());
	            }
	        });
			int i = 0;
			// One pass copies the sorted list for the adapter and finds the indexes of the saved
			// ids; if an id occurs twice, the later index wins.
			for(Custom lang: languages){
				if(lang.getId() == positions[0])
				{
					fromIndex = i;
				}
				if(lang.getId() == positions[1])
				{
					toIndex = i;
				}
			list.add(lang);
			i++;
			}
			// Both spinners share one adapter over the same sorted list, so a given position means
			// the same language in either spinner.
			CustomBaseAdapter dataAdapter = new CustomBaseAdapter(this,
					list);
			spinnerfrom.setAdapter(dataAdapter);
			spinnerto.setAdapter(dataAdapter);
			spinnerfrom.setSelection(fromIndex);
			spinnerto.setSelection(toIndex);
			// The listeners are not attached yet, so the codes are set here directly from the
			// chosen indexes.
			fromLang=languages.get(fromIndex).getLang();
			toLang = languages.get(toIndex).getLang();
		}
	

	// get response from the url which has been created
	public String readJSONFeed(String URL) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(URL);
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Only status 200 reads the body. Any other status returns an empty string, which
			// later fails JSON parsing and shows the connection-failure toast.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators. JSON treats line breaks between tokens
					// as whitespace, so the parsed result is unchanged.
					stringBuilder.append(line);
				}
				inputStream.close();
			} else {
				Log.d("JSON", "Failed to download file");
			}
		} catch (Exception e) {
			Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
			// Any exception, including a network failure, returns this sentinel; onPostExecute
			// compares the result against it to report a failed connection.
			stringBuilder.append("[\"ERROR\"]");
		}
		return stringBuilder.toString();
	}

	// builds the translation request url from the from and to languages and
	// fetches the response in the background
		public void doTranslate() throws UnsupportedEncodingException {

		try {
			// The input is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c" in the q parameter.
			String newTargetPhrase = URLEncoder.encode(srctext.getText().toString(), "UTF-8");
			// The host comes from the TRANSLATE_BASE_URL setting when one is stored; sl and tl
			// carry the source and target codes.
			String tranlink = PreferenceManager.getDefaultSharedPreferences(this).getString(TRANSLATE_BASE_URL, "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl="+fromLang+"&tl="+toLang+"&dt=t&ie=UTF-8&oe=UTF-8&q="+newTargetPhrase;
			ReadJSONFeedTask readJSONFeedTask = new ReadJSONFeedTask();
			// The request runs off the main thread, and its result comes back in onPostExecute.
			readJSONFeedTask.execute(new String[] { tranlink });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_SPEECH: {
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> text = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// The recognizer's first result becomes the input and is translated right away.
				srctext.setText(text.get(0));
				srctext.setSelection(srctext.getText().length());
				try {
					doTranslate();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case RESULT_TTS: {

			// Any result other than CHECK_VOICE_DATA_PASS sends the user to install speech data
			// instead of playing.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				Log.d("TEST", "RESULT_SPEECH");
				// A new engine is created for each play request, after the previous one is shut
				// down; onInit speaks once it reports ready.
				ttsStop();
				tts = new TextToSpeech(this, this);
			} else {
				Log.d("TEST", "INSTALL_TTS_DATA");
				Intent installIntent = new Intent();
				installIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
			break;
		}
		}
	}

	// Implements TextToSpeech.OnInitListener.
	public void onInit(int status) {
		Log.d("TEST", "initStatus-->" + status);
		Log.d("TEST", "dsttext-->" + dsttext.getText().toString());
		if (status == TextToSpeech.SUCCESS) {
			// The target code becomes the locale, so the text is spoken in the language it was
			// translated into.
			tts.setLanguage(new Locale(toLang, ""));
			// QUEUE_FLUSH drops anything still queued on this engine before speaking.
			tts.speak(dsttext.getText().toString(), TextToSpeech.QUEUE_FLUSH,
					null);

		}

	}

	public void ttsStop() {
		// Stops speech and releases the engine. It runs before a new engine is made and when the
		// screen stops or is destroyed.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}

	private void moreAppsPage() {
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
		startActivity(goToMarket);
	}

	private class ReadJSONFeedTask extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			if(mContext == null) return;
			String fromStr = "", toStr = "", msgStr = "Translating please wait...";
			// The dialog is shown only if it is not already visible, so overlapping requests share
			// it.
			if (progressDialog != null && !progressDialog.isShowing()) {
				if (spinnerfrom != null && spinnerfrom.getSelectedItem() != null) {
					fromStr = spinnerfrom.getSelectedItem().toString();
				}
				if (spinnerto != null && spinnerto.getSelectedItem() != null) {
					toStr = spinnerto.getSelectedItem().toString();
				}

				// The message names both languages only when both spinner items give text;
				// otherwise the generic wait text stays.
				if (!TextUtils.isEmpty(fromStr) && !TextUtils.isEmpty(toStr)) {
					msgStr = "Translating " + fromStr + " to " + toStr;
				}

				progressDialog.setMessage(msgStr);
				progressDialog.show();
			}
			super.onPreExecute();
		}

		protected String doInBackground(String... urls) {
			return readJSONFeed(urls[0]);
		}

		protected void onPostExecute(String result) {
			if(mContext == null) return;
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			// Matches the sentinel that readJSONFeed writes on an exception.
			if (result.equals("[\"ERROR\"]")) {
				Toast.makeText(mContext, getResources().getString(R.string.connectionfail),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The reply's first element is a list of segments, and each segment's first
					// entry is translated text; these are joined in order. For [[["Hola ","Hello
					// "],["mundo","world"]]] the output is "Hola mundo".
					JSONArray arraycheck = new JSONArray(result);
					String output = "";
					for (int i = 0; i < arraycheck.getJSONArray(0).length(); i++) {
						output += arraycheck.getJSONArray(0).getJSONArray(i)
								.getString(0);
					}
					dsttext.setText(output);
				} catch (Exception je) {
					Log.d("JSONFeedTask", je.getLocalizedMessage());
					Toast.makeText(mContext, getResources().getString(R.string.connectionfail),
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
}
