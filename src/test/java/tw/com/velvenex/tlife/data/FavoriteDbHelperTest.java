/*
 * Runs FavoriteDbHelper on a Robolectric application context. Favorites are stored and looked up
 * by their link, and the tests check what getFavorites, isFavorite and removeFavorite report.
 */
package tw.com.velvenex.tlife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.velvenex.tlife.model.ArticleModel;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDbHelperTest {
    /**
     * Both tests expect the store to start empty: the first one counts exactly two rows after its
     * three adds.
     */
    final FavoriteDbHelper db = new FavoriteDbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void favoritesComeNewestFirstAndDuplicateLinkKeepsFirst() throws Exception {
        db.addFavorite("Old", "old d", "http://a/1", "t1", "101", "c");
        // create_date is in whole seconds: let the next second begin
        Thread.sleep(1005 - System.currentTimeMillis() % 1000);
        db.addFavorite("New", "new d", "http://a/2", "t2", "102", "c");
        // Same link as "Old", with every other field changed. The count of 2 and the unchanged
        // "Old" title show that the first row is kept.
        db.addFavorite("Again", "x", "http://a/1", "x", "x", "x");
        ArrayList<ArticleModel> list = db.getFavorites();
        assertEquals(2, list.size());
        ArticleModel newest = list.get(0);
        // The second argument comes back as both description and excerpt, the fourth as imageUrl
        // and the fifth as id.
        assertEquals("New|102|http://a/2|t2|new d|new d",
                newest.title + "|" + newest.id + "|" + newest.link + "|" + newest.imageUrl + "|" + newest.description + "|" + newest.excerpt);
        assertEquals("Old", list.get(1).title);
    }

    @Test
    public void removeDeletesOnlyThatLink() {
        db.addFavorite("A", "d", "http://a/1", "t", "101", "c");
        db.addFavorite("B", "d", "http://a/2", "t", "102", "c");
        // removeFavorite returns an Integer count of deleted rows, so removing the same link a
        // second time finds nothing and gives 0.
        assertEquals(1, (int) db.removeFavorite("http://a/1"));
        assertFalse(db.isFavorite("http://a/1"));
        assertTrue(db.isFavorite("http://a/2"));
        assertEquals(0, (int) db.removeFavorite("http://a/1"));
    }
}
