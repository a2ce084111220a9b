package com.velleto.utils;

import com.velleto.entity.user.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void theUserOutlivesTheManagerUntilLoggedOut() {
        UserEntity user = new UserEntity();
        user.setMember_id("7");
        user.setToken("t7");
        UserManager.getInstance().saveUser(user);

        UserEntity back = UserManager.getInstance().getUser();
        assertEquals("7", back.getMember_id());
        assertEquals("t7", back.getToken());

        UserManager.getInstance().saveUser(null);
        assertNull(UserManager.getInstance().getUser());
    }
}
