package app.realm.proxy;

import com.dratetia.encounter.data.local.model.HoleMsg;

import app.realm.proxy.e0;

/**
 * Read side only; setters are declared on the proxy class.
 */
public interface UserHoleMsgsAccessor {

    public String realmGet$userId();

    public e0<HoleMsg> realmGet$holeMsgs();
}
