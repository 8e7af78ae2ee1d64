/*
 * Each test builds a UserPrivacyActivity only to host RatingDialog or FeedbackDialog, then works
 * the dialog views. Rating changes call the bar's own listener with fromUser set to true, radio
 * buttons are checked and buttons are clicked. The tests then check view visibility, texts, the
 * PREF_RATEME flag and any activity the host started. The last test also starts the stub backend
 * through HomeFixture. It waits until the feedback POST arrives there and then checks its body.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fast.vpn.activity.user.privacy.UserPrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.PrefsHelper;
import app.dialog.FeedbackDialog;
import app.dialog.RatingDialog;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** The rating and feedback dialogs, driven as a user would through their own listeners. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(UserPrivacyActivity.class).setup().get();
    }

    /**
     * Expected strings come from the host's resources, so the checks follow whatever locale the
     * run uses.
     */
    private String text(int res) {
        return host.getString(res);
    }

    private static void rate(AlertDialog dialog, float stars) {
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        bar.setRating(stars);
        // setRating reports fromUser=false; a touch reports true.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    private static Button button(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Returns a View visibility constant (VISIBLE or GONE) for the OK button.
     */
    private static int ok(AlertDialog dialog) {
        return dialog.findViewById(R.id.btnOK).getVisibility();
    }

    @Test
    public void fiveStarsOpenStoreAndMarkRated() {
        AlertDialog dialog = RatingDialog.createRatingDialog(host);
        // OK stays hidden until a rating is given.
        assertEquals(View.GONE, ok(dialog));
        rate(dialog, 5);
        button(dialog, R.id.btnOK).performClick();
        // getNextStartedActivity pops the intent, so this checks that a store link for the host's
        // own package was started.
        assertEquals("market://details?id=" + host.getPackageName(), shadowOf(host).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.prefs.getBoolean("PREF_RATEME", false));
    }

    @Test
    public void fewerStarsAskCommentThenClose() {
        AlertDialog dialog = RatingDialog.createRatingDialog(host);
        // With three stars, the first OK click does not close the dialog; it switches the dialog
        // into comment mode instead.
        rate(dialog, 3);
        Button ok = button(dialog, R.id.btnOK);
        ok.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.edtComment).getVisibility());
        assertEquals(text(R.string.ratingme), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(text(R.string.send), ok.getText().toString());
        // Nothing is marked rated after the first click.
        assertFalse(PrefsHelper.prefs.getBoolean("PREF_RATEME", false));

        ((EditText) dialog.findViewById(R.id.edtComment)).setText("too slow today");
        // In comment mode the cancel button reads as discard.
        assertEquals(text(R.string.discard), button(dialog, R.id.btnCancel).getText().toString());
        // The second click closes the dialog and marks the app rated without opening the store.
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.prefs.getBoolean("PREF_RATEME", false));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void feedbackLowRatingWaitsForReason() {
        FeedbackDialog feedback = new FeedbackDialog();
        AlertDialog dialog = feedback.showFeedbackDialog(host);
        // A new session has type -2 before any input.
        assertEquals(-2, feedback.session.getType());
        // Four stars shows OK and two stars hides it again while no reason is chosen. The session
        // keeps the latest rating.
        rate(dialog, 4);
        assertEquals(View.VISIBLE, ok(dialog));
        rate(dialog, 2);
        assertEquals(View.GONE, ok(dialog));
        assertEquals(2f, feedback.session.getRating(), 0f);

        EditText comment = dialog.findViewById(R.id.edtComment);
        ((RadioButton) dialog.findViewById(R.id.radio1)).setChecked(true);
        // Checking radio1 stores reason 1, keeps the comment box hidden and brings OK back.
        assertEquals(1, feedback.session.getReason());
        assertEquals(View.GONE, comment.getVisibility());
        assertEquals(View.VISIBLE, ok(dialog));

        ((RadioButton) dialog.findViewById(R.id.radio4)).setChecked(true);
        // Reason 4 shows the comment box with its own hint.
        assertEquals(4, feedback.session.getReason());
        assertEquals(View.VISIBLE, comment.getVisibility());
        assertEquals(text(R.string.feedback_dialog_hint4), comment.getHint().toString());
        // Once a reason is picked, a low rating no longer hides the buttons.
        rate(dialog, 1);
        assertEquals(View.VISIBLE, ok(dialog));
    }

    @Test
    public void feedbackSendReachesBackendWithLastSession() throws Exception {
        // Starts the stub backend and resets the app singletons so the send goes there. close()
        // runs in finally so the server and proxy settings are dropped even if an assertion fails.
        HomeFixture fixture = new HomeFixture();
        try {
            // The stored last session has type 1, yet the body is expected to carry type -2. Its
            // sessionId is reused, but the dialog's own type is sent.
            PrefsHelper.putString("PREF_LAST_SESSION", "{\"sessionId\":\"s-42\",\"type\":1}");
            FeedbackDialog feedback = new FeedbackDialog();
            AlertDialog dialog = feedback.showFeedbackDialog(host);
            rate(dialog, 3);
            ((RadioButton) dialog.findViewById(R.id.radio3)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.edtComment)).setText("drops often");
            button(dialog, R.id.btnOK).performClick();
            assertFalse(dialog.isShowing());

            // Polls for up to 10 s, idling the main looper on each pass so posted callbacks can
            // run, and sleeping 50 ms between checks.
            long end = System.currentTimeMillis() + 10000;
            while (fixture.server.posts("server/insertFeedBack").isEmpty() && System.currentTimeMillis() < end) {
                HomeFixture.idle();
                Thread.sleep(50);
            }
            // get(0) throws if no POST arrived before the deadline.
            String sent = fixture.server.posts("server/insertFeedBack").get(0);
            // Substring checks instead of parsing: the trailing comma in "reason":3, rules out
            // values such as 30, and the rating is serialised as a float, 3.0.
            for (String part : new String[]{"\"sessionId\":\"s-42\"", "\"type\":-2", "\"reason\":3,", "\"rating\":3.0", "drops often"}) {
                assertTrue(sent, sent.contains(part));
            }
        } finally {
            fixture.close();
        }
    }
}
