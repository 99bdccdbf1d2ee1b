/*
 * Robolectric test of DBManager against the app's SQLite database. addPlace builds a CollectEntity
 * and adds it, and AutoMockTest also uses it to seed favourites.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;

import com.obrelor.shao.db.DBManager;
import com.obrelor.shao.entitiy.CollectEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Package-private and static, so other tests in the package seed favourites the same way.
     */
    static void addPlace(String name, String lat, String lan) {
        CollectEntity entity = new CollectEntity();
        entity.setName(name);
        entity.setLat(lat);
        entity.setLan(lan);
        DBManager.getInstance(RuntimeEnvironment.getApplication()).add(entity);
    }

    @Test
    public void favouritesAreStoredQueriedAndDeleted() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        addPlace("公司", "39.9", "116.4");
        addPlace("家", "31.2", "121.5");
        List<CollectEntity> places = db.query();
        // query gives the rows in the order they were added, so index 0 is the first place.
        assertEquals(2, places.size());
        assertEquals("公司", places.get(0).getName());
        assertEquals("39.9", places.get(0).getLat());
        assertEquals("116.4", places.get(0).getLan());
        // hasName matches a stored name and is false for a name never added.
        assertTrue(db.hasName("家"));
        assertFalse(db.hasName("学校"));

        // delete goes by name, leaving only the second place.
        db.delete("公司");
        assertEquals("家", db.query().get(0).getName());
        // An add and a query after closeDB still work, so the manager opens the database again
        // when needed.
        db.closeDB();
        addPlace("学校", "30.5", "114.3");
        assertEquals(2, db.query().size());
        // deleteAll leaves the table empty, and query then gives an empty list rather than null.
        db.deleteAll();
        assertTrue(db.query().isEmpty());
    }
}
