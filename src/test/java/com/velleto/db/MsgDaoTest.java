package com.velleto.db;

import com.velleto.db.dao.MsgDao;
import com.velleto.entity.msg.MsgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MsgDaoTest {

    private static MsgEntity msg(String type, String title) {
        MsgEntity m = new MsgEntity();
        m.setMsg_id("9");
        m.setMsg_type(type);
        m.setTitle(title);
        m.setLink_url("http://cdn.service.example/" + title);
        return m;
    }

    @Test
    public void messagesAreSavedPerUserAndReadBackByType() {
        MsgDao alice = new MsgDao(RuntimeEnvironment.getApplication(), "1");
        alice.saveAll(new ArrayList<>(Arrays.asList(msg("system", "a"), msg("system", "b"), msg("reply", "c"))));
        alice.saveAll(null);

        List<MsgEntity> system = new MsgDao(RuntimeEnvironment.getApplication(), "1").findByType("system");
        assertEquals(2, system.size());
        assertEquals("a", system.get(0).getTitle());
        assertEquals("http://cdn.service.example/b", system.get(1).getLink_url());
        // DbIgnore wins over DbColumn: the id is not stored
        assertNull(system.get(0).getMsg_id());

        assertTrue(new MsgDao(RuntimeEnvironment.getApplication(), "0").findByType("system").isEmpty());
    }
}
