/*
 * Stores favorited articles in a local SQLite table keyed by link. addFavorite inserts a row with
 * a seconds-based creation stamp, removeFavorite and isFavorite look rows up by that same link,
 * and getFavorites rebuilds ArticleModel objects newest first. Every call opens the database
 * through SQLiteOpenHelper, which runs onCreate to build the table the first time the file is
 * opened.
 */
package tw.com.velvenex.tlife.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tw.com.velvenex.tlife.model.ArticleModel;

public class FavoriteDbHelper
extends SQLiteOpenHelper {
    public FavoriteDbHelper(Context context) {
        // Version 1 of "newsapp.db"; raising this number makes the helper run onUpgrade on an
        // existing database.
        super(context, "newsapp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (\"link\" VARCHAR PRIMARY KEY  NOT NULL  DEFAULT (null) ,\"title\" VARCHAR,\"content\" TEXT DEFAULT (null) ,\"tag\" VARCHAR,\"date\" INTEGER,\"create_date\" INTEGER,\"thumb\" VARCHAR,\"description\" VARCHAR,\"post_id\" VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS contacts");
        this.onCreate(db);
    }

    public boolean addFavorite(String title, String description, String link, String thmbnail, String postId, String content) {
        // Seconds since the epoch as text, e.g. 1700000000123 ms becomes "1700000000"; the
        // ordering in getFavorites relies on this column.
        String datetime = ((Long)(System.currentTimeMillis() / 1000)).toString();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("description", description);
        contentValues.put("link", link);
        contentValues.put("thumb", thmbnail);
        contentValues.put("create_date", datetime);
        contentValues.put("post_id", postId);
        contentValues.put("content", content);
        // link is the primary key, so adding a link that is already stored makes insert return -1
        // instead of throwing; the method returns true either way.
        db.insert("favorite", null, contentValues);
        return true;
    }

    public Integer removeFavorite(String link) {
        // Returns the number of rows deleted, 0 when the link was not stored.
        return this.getWritableDatabase().delete("favorite", "link = ? ", new String[]{link});
    }

    /**
     * A link is a favorite when at least one row matches.
     */
    public boolean isFavorite(String link) {
        boolean result = false;
        Cursor mCursor = this.getReadableDatabase().rawQuery("select * from favorite where link = ? ", new String[]{String.valueOf(link)});
        // On an empty cursor isAfterLast is already true after moveToFirst, so result stays false.
        mCursor.moveToFirst();
        if (!mCursor.isAfterLast()) {
            result = true;
        }
        mCursor.close();
        return result;
    }

    public ArrayList<ArticleModel> getFavorites() {
        ArrayList<ArticleModel> array_list = new ArrayList<>();
        // create_date desc puts the most recently added favorite first.
        Cursor res = this.getReadableDatabase().rawQuery("select * from favorite order by create_date desc", null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            ArticleModel article = new ArticleModel();
            article.id = res.getString(res.getColumnIndex("post_id"));
            article.link = res.getString(res.getColumnIndex("link"));
            article.imageUrl = res.getString(res.getColumnIndex("thumb"));
            article.title = res.getString(res.getColumnIndex("title"));
            article.description = res.getString(res.getColumnIndex("description"));
            // Both description and excerpt come from the description column; the content, tag and
            // date columns are not read here.
            article.excerpt = res.getString(res.getColumnIndex("description"));
            array_list.add(article);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
