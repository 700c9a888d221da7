/*
 * Robolectric tests of VideoDataDetailsActivity, started directly with the two extras the details
 * screen sends. The class does not extend ServedAppTest, so no local server runs. The tests cover
 * the title and video URI, the loader, the three share buttons, back handling and the StartApp
 * banner fallback.
 */
package com.pellenex.gujaratifreerecipevideos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The same URL DetailsTest expects the play button to send for recipe 1, so the two tests
     * agree on the hand-off.
     */
    private static final String VIDEO = "https://appdata.example/finderapp/videos/dhokla.mp4";

    private static VideoDataDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDataDetailsActivity.class)
                .putExtra("pagename", "Dhokla").putExtra("videourl", VIDEO);
        // buildActivity with the intent is needed so that getIntent returns these extras;
        // setupActivity alone would pass none.
        return Robolectric.buildActivity(VideoDataDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void playerShowsTheTitlePlaysTheVideoAndHidesTheLoaderOncePrepared() {
        VideoDataDetailsActivity player = open();
        assertEquals("Dhokla", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle());
        VideoView video = player.findViewById(R.id.videourl);
        assertEquals(VIDEO, shadowOf(video).getVideoURIString());
        View loading = player.findViewById(R.id.loadgrp);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The test calls the registered prepared listener itself with a new MediaPlayer to stand
        // for the video becoming ready.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void shareSendsTheCapturedPictureToTheAppOrAChooser() {
        VideoDataDetailsActivity player = open();
        // The WhatsApp share must send ACTION_SEND addressed to that package, with a content URI
        // from the app's provider authority. The URI's last segment must name a non-empty file in
        // the external pictures folder.
        player.findViewById(R.id.imgShareWhatsAppBootom).performClick();
        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        assertEquals("ibagujaratirecipe.provider", picture.getAuthority());
        File file = new File(player.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picture.getLastPathSegment());
        assertTrue(file.length() > 0);

        player.findViewById(R.id.imgShareMoreBootom).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());

        // From here, starting an activity that nothing resolves throws, which drives the Facebook
        // button into its not-installed toast. It comes last so the earlier shares are not checked
        // this way.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        player.findViewById(R.id.imgShareFacebookBootom).performClick();
        assertEquals("Facebook have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAtOnceOnOddCountsAndAfterTheAdFallbackOnEven() {
        VideoDataDetailsActivity first = open();
        first.onBackPressed();
        assertTrue(first.isFinishing());

        VideoDataDetailsActivity second = open();
        // Back handling matches the details screen: the first close finishes at once, and the
        // second waits 100 ms of looper time for the ad fallback.
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertFalse(second.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(second.isFinishing());
    }

    @Test
    public void bannerErrorShowsTheStartAppBanner() {
        VideoDataDetailsActivity player = open();
        // The StartApp banners stay hidden until the banner error arrives within 500 ms. Then each
        // standard ad container is gone and its StartApp banner is shown.
        assertEquals(View.GONE, player.findViewById(R.id.startAppBanner1).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, player.findViewById(R.id.adview2).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.startAppBanner1).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.adgrp2).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.startAppBanner2).getVisibility());
    }
}
