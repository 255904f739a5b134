package com.dalnodex.offline.english.roman.dictionary.free.translator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.dalnodex.offline.english.roman.dictionary.free.SearchDictWordActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

/** The translator against the stand-in translation server (stubs/translate-server). */
@RunWith(RobolectricTestRunner.class)
public class MainTranslatorActivityTest {

    private static Process server;
    private static String serverUrl;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/translate-server/TranslateServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertNotNull("stand-in server did not start", line);
        serverUrl = "http://" + line.substring(line.lastIndexOf(' ') + 1);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        setBaseUrl(serverUrl);
    }

    private void setBaseUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(MainTranslatorActivity.TRANSLATE_BASE_URL, url).commit();
    }

    private static Activity open() {
        Activity a = Robolectric.buildActivity(MainTranslatorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String selected(Activity a, int spinner) {
        return ((Spinner) a.findViewById(spinner)).getSelectedItem().toString();
    }

    private static String translate(Activity a, String text) {
        ((EditText) a.findViewById(R.id.srctext)).setText(text);
        a.findViewById(R.id.tbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((EditText) a.findViewById(R.id.dsttext)).getText().toString();
    }

    @Test
    public void drawerOpensTranslator_storedPairTranslatesTypedAndSpokenText() {
        Activity main = Robolectric.buildActivity(SearchDictWordActivity.class).setup().get();
        main.findViewById(R.id.nav_Translator).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTranslatorActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(MainTranslatorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("English", selected(a, R.id.spinnerfrom));
        assertEquals("Urdu", selected(a, R.id.spinnerto));

        // The stand-in answers two sentences, "اچھا صبح دوست. " and "شکریہ آپ".
        assertEquals("اچھا صبح دوست. شکریہ آپ", translate(a, "good morning friend. thank you"));

        a.findViewById(R.id.btnSpeak).performClick();
        Intent speech = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(a).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hello", "yellow"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ((EditText) a.findViewById(R.id.srctext)).getText().toString());
        assertEquals("سلام", ((EditText) a.findViewById(R.id.dsttext)).getText().toString());
    }

    @Test
    public void changedPairIsUsedStoredAndRestored_swapSwapsIt() {
        Activity a = open();
        Spinner to = a.findViewById(R.id.spinnerto);
        int french = -1;
        for (int i = 0; i < to.getCount(); i++) {
            if (to.getItemAtPosition(i).toString().equals("French")) french = i;
        }
        to.setSelection(french);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bon ami", translate(a, "good friend"));
        assertArrayEquals(new int[]{1, 5}, new TestAdapter(app).open().getPositions());

        a.findViewById(R.id.reversebutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("French", selected(a, R.id.spinnerfrom));
        assertEquals("English", selected(a, R.id.spinnerto));
        assertEquals("good friend", translate(a, "bon ami"));
        assertArrayEquals(new int[]{5, 1}, new TestAdapter(app).open().getPositions());

        Activity again = open();
        assertEquals("French", selected(again, R.id.spinnerfrom));
        assertEquals("English", selected(again, R.id.spinnerto));
    }

    @Test
    public void emptyTextSendsNothing_failedRequestToastsConnectionFail() throws Exception {
        Activity a = open();
        assertEquals("", translate(a, ""));
        assertEquals(app.getString(R.string.emptytext), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        setBaseUrl("http://127.0.0.1:" + closedPort);
        assertEquals("", translate(a, "good morning"));
        assertEquals(app.getString(R.string.connectionfail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPasteEraseAndPlay() {
        Activity a = open();
        EditText src = a.findViewById(R.id.srctext), dst = a.findViewById(R.id.dsttext);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        a.findViewById(R.id.copy).performClick();
        assertEquals(app.getString(R.string.copyfail), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.paste).performClick();
        assertEquals(app.getString(R.string.pastefail), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(app.getString(R.string.sttempty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        translate(a, "water");
        a.findViewById(R.id.copy).performClick();
        assertEquals(app.getString(R.string.copy), ShadowToast.getTextOfLatestToast());
        assertEquals("پانی", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.btnPlay).performClick();
        Intent check = shadowOf(a).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(a).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine reports ready
        assertEquals("پانی", tts.getLastSpokenText());
        assertEquals("ur", tts.getCurrentLanguage().getLanguage());
        a.findViewById(R.id.btnPlay).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(tts.isShutdown()); // a second play releases the first engine

        a.findViewById(R.id.erase).performClick();
        assertEquals(app.getString(R.string.erase), ShadowToast.getTextOfLatestToast());
        assertEquals("", src.getText().toString());
        assertEquals("", dst.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "thank you"));
        a.findViewById(R.id.paste).performClick();
        assertEquals(app.getString(R.string.paste), ShadowToast.getTextOfLatestToast());
        assertEquals("thank you", src.getText().toString());
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/page")));
        a.findViewById(R.id.paste).performClick();
        assertEquals("https://example.com/page", src.getText().toString());
    }
}
