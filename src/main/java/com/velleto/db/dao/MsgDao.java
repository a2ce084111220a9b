/*
 * Data access for message entities on a DbHelper opened with the given database name, adding a
 * lookup by message type and a batch save on top of BaseDao.
 */
package com.velleto.db.dao;

import android.content.Context;

import com.velleto.db.DbHelper;
import com.velleto.entity.msg.MsgEntity;

import java.util.ArrayList;
import java.util.List;

public class MsgDao extends BaseDao<MsgEntity> {
    public MsgDao(Context context, String dbName) {
        super(new DbHelper(context, dbName));
    }

       public List<MsgEntity> findByType(String type) {
        // Type is bound as a query argument, and rows come from yds_box_msg where msg_type matches
        // it exactly.
        return rawQuery("select yds_box_msg.* from yds_box_msg where msg_type=? ", new String[]{type});
    }

    public void saveAll(ArrayList<MsgEntity> msgEntities) {
         // Null or empty lists do nothing; otherwise each entity is saved in turn through
         // BaseDao.save with false as its second argument.
         if (msgEntities != null && msgEntities.size() > 0) {
            for (MsgEntity entity : msgEntities) {
                save(entity, false);
            }
         }
    }
}
