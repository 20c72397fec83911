package com.taldevia.person;

import com.taldevia.db.dao.MessageDao;
import com.taldevia.db.logic.LocalDBController;
import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.ACache;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import server.Reply;
import server.Server;
import server.Users;

/** Steps the person-centre tests share: a fresh logged-in user. */
final class Person {
    static final String PWD = "abc123";
    private static final AtomicInteger COUNTER = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Person() {
    }

    /** A new user in the server's store, with password PWD and a gesture. */
    static Users.User newUser(Server server) {
        Users.User user = server.users.add("person" + COUNTER.incrementAndGet(), Reply.aes(PWD));
        user.phone = String.format("137%08d", COUNTER.get());
        user.gesture = Reply.aes("01258");
        return user;
    }

    /** Logged in as the app does after user.login: the static user, nothing cached; no messages fetched yet. */
    static UserBean login(String name) {
        UserBean bean = new UserBean();
        bean.setUserName(name);
        bean.setEncryptPwd(Reply.aes(PWD));
        bean.setGestureSet(true);
        TaldeViaApplication.userBean = bean;
        TaldeViaApplication.isAlreadyGetNew = false;
        ACache.get(RuntimeEnvironment.getApplication()).remove("mainUserBean");
        MessageDao messages = LocalDBController.getDaoSession().getMessageDao();
        messages.deleteInTx(messages.queryBuilder().where(MessageDao.Properties.Type.isNull()).list());
        return bean;
    }
}
