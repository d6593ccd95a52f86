/*
 * Checks the cache database layer under Robolectric, with a cache opened for "u1" before each test
 * and closed after it. One test takes a CacheDataSupport subclass through save, find with a where
 * clause, update by saving a fetched row, and delete. The other test checks that a sub cache item
 * counts as valid only once a matching AppCacheItemStatus row has been saved.
 */
package com.tools.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CacheDataSupportTest {

    /**
     * The public fields are the stored columns, as the reads below show. They mix String, int and
     * boolean, so the round trip checks that each kind is read back.
     */
    public static class DeptRow extends CacheDataSupport {
        public String deptNO;
        public String superDeptNO;
        public int level;
        public boolean leaf;
    }

    @Before
    public void setUp() {
        // The saves and finds in every test need the cache open, and tearDown closes it after each
        // test.
        CacheCompont.initCache("u1", "{}");
    }

    @After
    public void tearDown() {
        CacheCompont.closeCache();
    }

    @Test
    public void rowsAreSavedFoundUpdatedAndDeleted() {
        DeptRow row = new DeptRow();
        row.deptNO = "D1";
        row.superDeptNO = "C1";
        row.level = 2;
        row.leaf = true;
        assertTrue(row.save());
        DeptRow other = new DeptRow();
        other.deptNO = "D2";
        other.superDeptNO = "C2";
        // Level and leaf are left at their Java defaults of 0 and false. This row exists so the
        // superDeptNO filter has a row to leave out and the unfiltered count comes to two.
        other.save();

        // Each ? in the condition is bound from the argument array in order, and a varargs form
        // appears below.
        List<DeptRow> found = CacheDataSupport.find(DeptRow.class, "superDeptNO = ?", new String[]{"C1"});
        assertEquals(1, found.size());
        assertEquals("D1", found.get(0).deptNO);
        assertEquals(2, found.get(0).level);
        assertTrue(found.get(0).leaf);

        found.get(0).level = 3;
        // Saving a row returned by find updates that row rather than adding one, which is why the
        // unfiltered count below stays at two.
        found.get(0).save();
        assertEquals(3, CacheDataSupport.find(DeptRow.class, "deptNO = ?", "D1").get(0).level);
        // A null condition returns every row of the type.
        assertEquals(2, CacheDataSupport.find(DeptRow.class, null).size());

        // Delete returns the number of rows removed, one here.
        assertEquals(1, found.get(0).delete());
        assertEquals(0, CacheDataSupport.find(DeptRow.class, "deptNO = ?", "D1").size());
    }

    @Test
    public void aCacheItemIsValidOnlyWhenMarkedValid() {
        // With no status row saved yet, the sub key reads as not valid.
        assertFalse(CacheCompont.isSubCacheItemValid("staffInfo", "C1-D1"));
        AppCacheItemStatus status = new AppCacheItemStatus();
        status.CacheKey = "staffInfo";
        status.CacheSubKey = "C1-D1";
        status.TableName = "staffTable";
        status.IsValid = true;
        status.IsConfigValid = 1;
        status.save();
        // After a row with this key, sub key, table name and valid flags is saved, both the sub
        // key check and the integrity check for that key and table pass.
        assertTrue(CacheCompont.isSubCacheItemValid("staffInfo", "C1-D1"));
        assertTrue(CacheCompont.checkDataIntegrity("staffInfo", "staffTable"));
    }
}
