package com.taldevia.hall;

import com.taldevia.model.UserBean;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.ACache;

import org.robolectric.RuntimeEnvironment;

/** Steps the hall tests share. */
final class Hall {
    private Hall() {
    }

    /** Logs the user in by name (null: logged out). */
    static void user(String name) {
        UserBean bean = null;
        if (name != null) {
            bean = new UserBean();
            bean.setUserName(name);
        }
        TaldeViaApplication.userBean = bean;
        ACache.get(RuntimeEnvironment.getApplication()).remove("mainUserBean");
    }

    /** Drops cached answers a test relies on being absent. */
    static void forget(String... keys) {
        for (String key : keys) {
            ACache.get(RuntimeEnvironment.getApplication()).remove(key);
        }
    }
}
