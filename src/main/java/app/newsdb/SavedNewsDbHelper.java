/*
 * Keeps saved news items in a local SQLite table, one row per item id, storing the whole item as a
 * Gson JSON string next to a save timestamp that the database fills in. Callers save, check for
 * and delete items by id. Each method gets the database from the helper on every call instead of
 * holding a connection.
 */
package app.newsdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.models.NewsItem;
import com.google.gson.Gson;

public class SavedNewsDbHelper extends SQLiteOpenHelper {

    public SavedNewsDbHelper(Context context) {
        super(context, "news.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is the primary key, an id can hold at most one row. saveNews never sets
        // date_saved, so it takes the current timestamp.
        db.execSQL("create table news(id varchar(10) primary key, news text," +
                "date_saved datetime default current_timestamp);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // save news to database...
    public boolean saveNews(NewsItem newsItem){
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Gson gson = new Gson();
            // The item is stored whole as JSON, so reading it back means deserialising the news
            // column into a NewsItem.
            String news = gson.toJson(newsItem);

            ContentValues values = new ContentValues();
            values.put("id", newsItem.id);
            values.put("news", news);

            db.insert("news", null, values);

            return true;
        } catch (Exception e){
            return false;
        }
    }

    // check whether the news item has previously been saved or not...
    public boolean exists(String newsID){
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Any matching row makes this true. A query error is caught and falls through to
            // false.
            Cursor cursor = db.rawQuery("select * from news where id=?", new String[] { newsID });
            int count = cursor.getCount();
            cursor.close();
            if (count>0){
                return true;
            }
        } catch (Exception e){ }
        return false;
    }

    public Integer deleteNews (String newsId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when the id was never saved.
        return db.delete("news",
                "id = ? ",
                new String[] { newsId });
    }
}
