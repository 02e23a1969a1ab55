/*
 * Declares read access to a user's id and that user's stored list of HoleMsg entries.
 */
package app.realm.proxy;

import com.dratetia.encounter.data.local.model.HoleMsg;

import io.realm.RealmList;

public interface UserHoleMsgsAccessor {

    public String realmGet$userId();

    public RealmList<HoleMsg> realmGet$holeMsgs();
}
