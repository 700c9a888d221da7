/*
 * Tests the launch path against the local server. The splash must open the list and finish, and
 * must open nothing when left by back. The list must show the served names and store the tapped
 * recipe's id. A stopped server and being offline must each give a toast.
 */
package com.pellenex.gujaratifreerecipevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServedAppTest {

    @Test
    public void splashOpensTheListAndFinishes() throws Exception {
        SplashMclub_Activity splash = Robolectric.setupActivity(SplashMclub_Activity.class);
        // waitFor also advances looper time, so any delay the splash posts passes in fake time.
        waitFor(splash::isFinishing);
        assertEquals(Videolist_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftByBackOpensNoList() throws Exception {
        SplashMclub_Activity splash = Robolectric.setupActivity(SplashMclub_Activity.class);
        splash.getOnBackPressedDispatcher().onBackPressed();
        // Sleeps in real time without idling the main looper, so only work done off the main
        // thread could start the list here.
        Thread.sleep(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void listShowsTheServedNamesAndATapOpensThatRecipe() throws Exception {
        Videolist_Activity list = Robolectric.setupActivity(Videolist_Activity.class);
        ListView listView = list.findViewById(R.id.listview);
        waitFor(() -> listView.getAdapter() != null);
        ListAdapter names = listView.getAdapter();
        // The served data holds three recipes, and the second one is Thepla with p_id 2.
        assertEquals(3, names.getCount());
        assertEquals("Thepla", names.getItem(1));

        // Position 1 indexes arrayOfcatalog[1], whose id "2" must land in the shared field before
        // the details intent is sent.
        listView.performItemClick(null, 1, 1);
        assertEquals("2", Constant.LISTING_MC_H_IDD);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ListDetailsData_Activity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void listWithoutAnAnswerOrOfflineToasts() throws Exception {
        server.stop();
        Robolectric.setupActivity(Videolist_Activity.class);
        waitFor(() -> "No data found!!".equals(ShadowToast.getTextOfLatestToast()));

        // Offline, the toast is shown during onCreate, so it is checked at once without waitFor.
        goOffline();
        Videolist_Activity list = Robolectric.setupActivity(Videolist_Activity.class);
        assertEquals(list.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
    }
}
