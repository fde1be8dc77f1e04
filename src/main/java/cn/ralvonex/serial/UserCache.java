package cn.ralvonex.serial;

import cn.ralvonex.model.UserAccount;
import cn.ralvonex.config.SettingsStore;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide current user, cached in memory and backed by the settings store.
 */
public class UserCache {
    private static AtomicReference currentUser = new AtomicReference();

    public synchronized static UserAccount getCurrentUser(SettingsStore optionsStore) {
        UserAccount temp = (UserAccount) currentUser.get();
        // On a cache miss the account is read from the store, but only if a user name exists; none
        // means logged out.
        if (temp == null) {
            if (optionsStore == null) {
                return null;
            }
            if (optionsStore.getUserName() == null) {
                return null; // 没有登陆
            }

            temp = optionsStore.getUserAccount();
            if (temp != null) {
                currentUser.set(temp);
            }
        }

        return temp;
    }

    public synchronized static void setCurrentUser(SettingsStore optionsStore, UserAccount user) {
        currentUser.set(user);
        // The user must not be null, because its name is read before storing.
        optionsStore.setUserName(user.getUserName());
        optionsStore.setUserAccount(user);
    }

    public synchronized static int getUserId(SettingsStore optionsStore) {
        UserAccount user = getCurrentUser(optionsStore);
        // 0 means no current user.
        return user == null ? 0 : user.getUserId();
    }

    public synchronized static boolean isLoggedIn(SettingsStore optionsStore) {
        if (currentUser.get() != null) {
            return true;
        }
        if (optionsStore == null) {
            return false;
        }
        // A stored user name alone counts as logged in, even if no account has been loaded yet.
        return optionsStore.getUserName() != null;
    }

    public synchronized static void clearCurrentUser(SettingsStore optionsStore) {
        currentUser.set(null);
        // The token and user name are left in the store, so isLoggedIn may still return true
        // afterwards.
        optionsStore.setUserAccount(null);
    }
}
