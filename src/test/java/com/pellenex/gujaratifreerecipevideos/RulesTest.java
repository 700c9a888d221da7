/*
 * Runs plain rule checks on JsonUtils.format cut points and getFavRow's id filter, under
 * Robolectric for the Context the database needs.
 */
package com.pellenex.gujaratifreerecipevideos;

import static org.junit.Assert.assertEquals;

import com.pellenex.gujaratifreerecipevideos.modeldata.DatabaseHandler;
import com.pellenex.gujaratifreerecipevideos.modeldata.ItemDataListing;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.JsonUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void formatShortensCountsFromAThousandWithOneDecimalAtMost() {
        assertEquals("999", JsonUtils.format(999));
        assertEquals("1k", JsonUtils.format(1000));
        assertEquals("10k", JsonUtils.format(10000));
        assertEquals("12.3k", JsonUtils.format(12345));
        // 999999 gives 9999 tenths, so "999" plus ".9" plus k; the value is cut, never rounded up
        // to 1000k.
        assertEquals("999.9k", JsonUtils.format(999999));
        // At 1000000 the unit becomes M: 10 tenths gives "1", and the zero decimal is dropped.
        assertEquals("1M", JsonUtils.format(1000000));
        assertEquals("2.5M", JsonUtils.format(2500000));
    }

    @Test
    public void getFavRowFindsOnlyItsId() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // getWritableDatabase creates the table through onCreate; the id "12" checks that matching
        // is exact equality and not a prefix match.
        db.getWritableDatabase().execSQL("INSERT INTO favourite VALUES (?, ?), (?, ?)", new Object[]{"1", "Dhokla", "12", "Thepla"});
        List<ItemDataListing> rows = db.getFavRow("1");
        assertEquals(1, rows.size());
        assertEquals("Dhokla", rows.get(0).getHotel_name());
    }
}
