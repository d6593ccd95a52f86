// Stand-in for the LitePal ORM (org.litepal.android:core), which the build does not carry. A small working
// ORM over android.database.sqlite for the calls the app makes.
// Base of the stored models: each row keeps its id in baseObjId.
package org.litepal.crud;

import org.litepal.Orm;

public class LitePalSupport {

    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    protected void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void clearSavedState() {
        baseObjId = 0;
    }

    /** Inserts the row, or updates it when it was saved before. False when the write fails. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void saveThrows() {
        Orm.save(this);
    }

    /**
     * Updates the rows matching the conditions (a where-clause and its values) with this object's
     * values, or inserts it when none match.
     */
    public boolean saveOrUpdate(String... conditions) {
        try {
            if (conditions == null || conditions.length == 0) {
                return save();
            }
            long id = Orm.firstIdWhere(getClass(), conditions);
            if (id > 0) {
                Orm.updateAllFromObject(this, conditions);
                baseObjId = id;
                return true;
            }
            baseObjId = 0;
            return save();
        } catch (Exception e) {
            return false;
        }
    }

    public int update(long id) {
        return Orm.updateFromObject(this, id);
    }

    public int updateAll(String... conditions) {
        return Orm.updateAllFromObject(this, conditions);
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = Orm.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
