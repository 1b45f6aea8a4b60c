/*
 * Seeds and upgrades the app's greenDAO database. On creation the parent builds every table first,
 * then one MedalData row is inserted for each medal that medals() builds. medals() walks the types
 * in order and gives each medal the next id, so ids 0 to 46 run through type 0, then type 1, and
 * so on. The title and tip arrays are read by that id and the image array by type. An upgrade only
 * adds missing tables and inserts no medal rows.
 */
package com.jalbebex.android.greendao.helper;

import android.content.Context;
import android.util.Log;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.gen.DaoMaster;
import com.jalbebex.android.ui.mine.bean.MedalData;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a user's database. Unlike DaoMaster.DevOpenHelper, a schema upgrade keeps every stored
 * row: it only creates the tables the older version lacked. A new database gets the medal rows,
 * not yet achieved, that MainFragmentNew.checkMedal awards by id.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Title string resources indexed by medal id. The length must equal the sum of
     * MEDAL_TYPE_SIZES (47); if it is shorter, medals() throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] MEDAL_TITLES = {
            R.string.medal_title_0, R.string.medal_title_1, R.string.medal_title_2, R.string.medal_title_3,
            R.string.medal_title_4, R.string.medal_title_5, R.string.medal_title_6, R.string.medal_title_7,
            R.string.medal_title_8, R.string.medal_title_9, R.string.medal_title_10, R.string.medal_title_11,
            R.string.medal_title_12, R.string.medal_title_13, R.string.medal_title_14, R.string.medal_title_15,
            R.string.medal_title_16, R.string.medal_title_17, R.string.medal_title_18, R.string.medal_title_19,
            R.string.medal_title_20, R.string.medal_title_21, R.string.medal_title_22, R.string.medal_title_23,
            R.string.medal_title_24, R.string.medal_title_25, R.string.medal_title_26, R.string.medal_title_27,
            R.string.medal_title_28, R.string.medal_title_29, R.string.medal_title_30, R.string.medal_title_31,
            R.string.medal_title_32, R.string.medal_title_33, R.string.medal_title_34, R.string.medal_title_35,
            R.string.medal_title_36, R.string.medal_title_37, R.string.medal_title_38, R.string.medal_title_39,
            R.string.medal_title_40, R.string.medal_title_41, R.string.medal_title_42, R.string.medal_title_43,
            R.string.medal_title_44, R.string.medal_title_45, R.string.medal_title_46
    };
    /**
     * Tip string resources in the same id order as MEDAL_TITLES, with the same length rule.
     */
    private static final int[] MEDAL_TIPS = {
            R.string.medal_tips_0, R.string.medal_tips_1, R.string.medal_tips_2, R.string.medal_tips_3,
            R.string.medal_tips_4, R.string.medal_tips_5, R.string.medal_tips_6, R.string.medal_tips_7,
            R.string.medal_tips_8, R.string.medal_tips_9, R.string.medal_tips_10, R.string.medal_tips_11,
            R.string.medal_tips_12, R.string.medal_tips_13, R.string.medal_tips_14, R.string.medal_tips_15,
            R.string.medal_tips_16, R.string.medal_tips_17, R.string.medal_tips_18, R.string.medal_tips_19,
            R.string.medal_tips_20, R.string.medal_tips_21, R.string.medal_tips_22, R.string.medal_tips_23,
            R.string.medal_tips_24, R.string.medal_tips_25, R.string.medal_tips_26, R.string.medal_tips_27,
            R.string.medal_tips_28, R.string.medal_tips_29, R.string.medal_tips_30, R.string.medal_tips_31,
            R.string.medal_tips_32, R.string.medal_tips_33, R.string.medal_tips_34, R.string.medal_tips_35,
            R.string.medal_tips_36, R.string.medal_tips_37, R.string.medal_tips_38, R.string.medal_tips_39,
            R.string.medal_tips_40, R.string.medal_tips_41, R.string.medal_tips_42, R.string.medal_tips_43,
            R.string.medal_tips_44, R.string.medal_tips_45, R.string.medal_tips_46
    };
    /**
     * How many medals of each type follow one another by id (checkMedal's groups), with the
     * type's achieved image.
     */
    private static final int[] MEDAL_TYPE_SIZES = {5, 2, 8, 6, 5, 10, 6, 5};
    /**
     * One image per type, in the same order as MEDAL_TYPE_SIZES. The two arrays must be the same
     * length, since medals() reads both with the type index.
     */
    private static final int[] MEDAL_TYPE_IMAGES = {R.drawable.medal_achieved_0, R.drawable.medal_achieved_1,
            R.drawable.medal_achieved_2, R.drawable.medal_achieved_3, R.drawable.medal_achieved_4,
            R.drawable.medal_achieved_5, R.drawable.medal_achieved_6, R.drawable.medal_achieved_7};

    /**
     * name is the database file name; the schema version is the one generated into DaoMaster.
     */
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        // The parent creates every table first, and the insert below needs the MedalData table to
        // exist.
        super.onCreate(db);
        // A DaoMaster over the database being created writes all 47 rows in one transaction, so a
        // new database holds either every medal row or none.
        new DaoMaster(db).newSession().getMedalDataDao().insertInTx(medals());
    }

    private static List<MedalData> medals() {
        List<MedalData> medals = new ArrayList<>();
        // Example: type 1 has size 2 and follows the 5 medals of type 0, so it gets ids 5 and 6;
        // type 7 ends at id 46.
        for (int type = 0; type < MEDAL_TYPE_SIZES.length; type++) {
            for (int i = 0; i < MEDAL_TYPE_SIZES[type]; i++) {
                // The id is the count added so far, so ids are consecutive from 0 across all types
                // and serve as indexes into the title and tip arrays.
                int id = medals.size();
                medals.add(new MedalData(id, MEDAL_TITLES[id], MEDAL_TIPS[id], MEDAL_TYPE_IMAGES[type],
                        R.drawable.medal_unachieved, false, 0, type));
            }
        }
        return medals;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + ", keeping the data");
        // With ifNotExists set to true, existing tables and their rows are left as they are, and
        // only absent tables are created; no medal rows are added here.
        DaoMaster.createAllTables(db, true);
    }
}
