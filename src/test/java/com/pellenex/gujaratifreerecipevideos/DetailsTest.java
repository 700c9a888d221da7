/*
 * Robolectric tests of ListDetailsData_Activity against the local server from ServedAppTest. Each
 * test picks a recipe by setting Constant.LISTING_MC_H_IDD before the activity is created. Where
 * content matters, it then waits for the background load to fill the views. The tests cover the
 * shown content, a stopped server, being offline, the play button, back handling, the banner-error
 * fallback and rating.
 */
package com.pellenex.gujaratifreerecipevideos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Constant;
import com.startapp.android.publish.ads.banner.Mrec;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends ServedAppTest {

    /**
     * The id must be set before setupActivity, which runs create, start and resume at once, so the
     * screen sees it as it loads.
     */
    private static ListDetailsData_Activity open(String id) {
        Constant.LISTING_MC_H_IDD = id;
        return Robolectric.setupActivity(ListDetailsData_Activity.class);
    }

    /**
     * A non-empty title is taken as the sign that the server's answer arrived; waitFor fails the
     * test after about 10 s.
     */
    private static ListDetailsData_Activity loaded(String id) throws InterruptedException {
        ListDetailsData_Activity details = open(id);
        TextView title = details.findViewById(R.id.text_palcetitle);
        waitFor(() -> title.length() > 0);
        return details;
    }

    private static String text(ListDetailsData_Activity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheChosenRecipe() throws Exception {
        ListDetailsData_Activity details = loaded("1");
        assertEquals("Dhokla", text(details, R.id.text_palcetitle));
        // the whole page, past the '#' of its style, which loadData would take as a URL fragment
        String page = shadowOf((WebView) details.findViewById(R.id.text_description)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("#545454") && page.contains("Soft <b>steamed</b>"));
        ImageView image = details.findViewById(R.id.video_view);
        // the served 64-pixel-wide image (its name has a space), not the 32-pixel placeholder
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        // The counts go through JsonUtils.format, so the pattern accepts any shortened count from
        // 10k to 29.9k; for example 12345 gives "12.3k download".
        assertTrue(text(details, R.id.textdownload).matches("[12]\\d(\\.\\d)?k download"));
        // These three patterns accept 10k to 19.9k, and the separator and trailing spaces are part
        // of the expected text.
        assertTrue(text(details, R.id.textLikes).matches("1\\d(\\.\\d)?k likes \u2022 "));
        assertTrue(text(details, R.id.textView).matches("1\\d(\\.\\d)?k views "));
        assertTrue(text(details, R.id.textShare).matches("1\\d(\\.\\d)?k shares "));
    }

    @Test
    public void detailsWithoutAnAnswerToastNoData() throws Exception {
        // With the server stopped before the screen opens, the fetch gets no body and the no-data
        // toast is expected.
        server.stop();
        open("1");
        waitFor(() -> "No data found!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsOfflineToastAndTheDialogsOkCloses() {
        // Offline, the toast is expected during onCreate itself, so no waiting is needed before
        // the assert.
        goOffline();
        ListDetailsData_Activity details = open("1");
        assertEquals(details.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted, after which the screen must be finishing.
        shadowOf(getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void playButtonOpensThePlayerOrSaysThereIsNoVideo() throws Exception {
        ListDetailsData_Activity details = loaded("1");
        details.findViewById(R.id.imgPlayVideo).performClick();
        Intent player = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoDataDetailsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Dhokla", player.getStringExtra("pagename"));
        // The expected URL does not start with the local server's address, so the play button does
        // not build it from Constant.SERVER_URL.
        assertEquals("https://appdata.example/finderapp/videos/dhokla.mp4", player.getStringExtra("videourl"));

        // Recipe 3 is expected to have no video, so the click only shows a toast and starts
        // nothing.
        ListDetailsData_Activity noVideo = loaded("3");
        noVideo.findViewById(R.id.imgPlayVideo).performClick();
        assertEquals("No Video For Playing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAtOnceOnOddCountsAndAfterTheAdFallbackOnEven() {
        // The two screens share a back-press count, and the test relies on the first close being
        // odd and the second even; adding or reordering opens would swap the outcomes.
        ListDetailsData_Activity first = open("1");
        first.onBackPressed();
        assertTrue(first.isFinishing());

        ListDetailsData_Activity second = open("1");
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertFalse(second.isFinishing());
        // Advances the looper clock by 100 ms so the delayed finish after the ad fallback can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(second.isFinishing());
    }

    @Test
    public void bannerErrorHidesItsContainerAndAddsTheMrec() {
        ListDetailsData_Activity details = open("1");
        // 500 ms of looper time lets the banner's error arrive; after that its container must be
        // gone and an Mrec added as mainLayout's last child.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, details.findViewById(R.id.adview2).getVisibility());
        RelativeLayout mainLayout = details.findViewById(R.id.mainLayout);
        assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof Mrec);
    }

    @Test
    public void ratingToastsTheServersAnswer() throws Exception {
        ListDetailsData_Activity details = open("1");
        // The first rating is thanked and a second for the same recipe is refused, since the
        // server keeps one rating per device and recipe. With the server stopped, the web-error
        // toast is expected.
        rate(details);
        waitFor(() -> "Thank you for rating".equals(ShadowToast.getTextOfLatestToast()));
        rate(details);
        waitFor(() -> "You have already rated".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        rate(details);
        waitFor(() -> "No data found from web!!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the rating dialog from the menu and presses its OK; the latest dialog is the one just
     * opened.
     */
    private static void rate(ListDetailsData_Activity details) {
        shadowOf(details).clickMenuItem(R.id.menu_rate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
