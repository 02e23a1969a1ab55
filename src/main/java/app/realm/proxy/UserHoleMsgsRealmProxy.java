/*
 * Maps a UserHoleMsgs record, a String userId key plus a list of HoleMsg links, onto a stored
 * table row. Instance accessors read through proxyState, using the column positions held in
 * columnInfo, and the list getter wraps the row's OsList once and keeps it in holeMsgsRealmList.
 * copyOrUpdate returns objects already in the same store; otherwise, with update set, it finds an
 * existing row by userId and calls update, or falls back to copy to create a new row. Both recurse
 * into HoleMsgRealmProxy.copyOrUpdate for list items and share one cache, so each source object is
 * copied at most once per call tree. createExpectedObjectSchemaInfo and UserHoleMsgsColumnInfo
 * must agree on the "UserHoleMsgs" class name and both field names.
 */
package app.realm.proxy;

import com.dratetia.encounter.data.local.model.HoleMsg;
import com.dratetia.encounter.data.local.model.UserHoleMsgs;

import app.realm.proxy.a_2;
import app.realm.proxy.e0;
import app.realm.proxy.g0;
import app.realm.proxy.i0;
import app.realm.proxy.w;
import app.realm.proxy.z;
import e.b.b1.c_2;
import e.b.b1.m;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserHoleMsgsRealmProxy extends com.dratetia.encounter.data.local.model.UserHoleMsgs
    implements m, UserHoleMsgsAccessor {

  /**
   * Built during class initialization before the static block below, since static initializers run
   * in source order.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  static {
    List<String> fieldNames = new ArrayList<String>(2);
    fieldNames.add("userId");
    fieldNames.add("holeMsgs");
    Collections.unmodifiableList(fieldNames);
  }

  /**
   * Column positions for the current schema; the accessors pass userIdIndex and holeMsgsIndex to
   * the row.
   */
  public UserHoleMsgsColumnInfo columnInfo;
  public w<com.dratetia.encounter.data.local.model.UserHoleMsgs> proxyState;
  /**
   * Built on the first realmGet$holeMsgs call and reused afterwards, so every later call returns
   * the same wrapper instance.
   */
  public e0<com.dratetia.encounter.data.local.model.HoleMsg> holeMsgsRealmList;

  public UserHoleMsgsRealmProxy() {
    proxyState.k();
  }

  // Binds this proxy to the object context of the current thread.
  @Override
  public void b() {
    // Returns early once bound, so repeated calls keep the first proxyState and columnInfo.
    if (proxyState != null) {
      return;
    }
    // Reads the context stored in a_2.i and copies its values into a new proxyState and
    // columnInfo; copyOrUpdate fills that context just before creating a proxy and resets it in a
    // finally block.
    final a_2.e_2 context = a_2.i.get();
    this.columnInfo = (UserHoleMsgsColumnInfo) context.c();
    this.proxyState = new w<com.dratetia.encounter.data.local.model.UserHoleMsgs>(this);
    proxyState.a(context.e());
    proxyState.b(context.f());
    proxyState.a(context.b());
    proxyState.a(context.d());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$userId() {
    // proxyState.c().c() runs before each accessor touches the row; the value is then read from
    // the userId column.
    proxyState.c().c();
    return (java.lang.String) proxyState.d().h(columnInfo.userIdIndex);
  }

  @Override
  public void realmSet$userId(String value) {
    if (proxyState.f()) {
      // Ignored while the object is being constructed.
      return;
    }
    proxyState.c().c();
    // Outside construction this setter always throws, because userId is the primary key; the key
    // is supplied only when copy creates the row through realm.a.
    throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
  }

  @Override
  public e0<com.dratetia.encounter.data.local.model.HoleMsg> realmGet$holeMsgs() {
    proxyState.c().c();
    if (holeMsgsRealmList != null) {
      return holeMsgsRealmList;
    } else {
      // The first call fetches the OsList at holeMsgsIndex from the row and wraps it together with
      // the HoleMsg class and proxyState.c().
      OsList osList = proxyState.d().i(columnInfo.holeMsgsIndex);
      holeMsgsRealmList = new e0<com.dratetia.encounter.data.local.model.HoleMsg>(com.dratetia.encounter.data.local.model.HoleMsg.class, osList, proxyState.c());
      return holeMsgsRealmList;
    }
  }

  @Override
  public void realmSet$holeMsgs(e0<com.dratetia.encounter.data.local.model.HoleMsg> value) {
    if (proxyState.f()) {
      // During construction the list is written only when proxyState.a() is true and "holeMsgs" is
      // absent from proxyState.b(); otherwise the call does nothing.
      if (!proxyState.a()) {
        return;
      }
      if (proxyState.b().contains("holeMsgs")) {
        return;
      }
      // A list for which value.d() is false is rebuilt: null items and items that i0.isManaged
      // accepts are kept, and every other item is first passed through realm.b.
      if (value != null && !value.d()) {
        final z realm = (z) proxyState.c();
        final e0<com.dratetia.encounter.data.local.model.HoleMsg> original = value;
        value = new e0<com.dratetia.encounter.data.local.model.HoleMsg>();
        for (com.dratetia.encounter.data.local.model.HoleMsg item : original) {
          if (item == null || i0.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b(item));
          }
        }
      }
    }

    proxyState.c().c();
    OsList osList = proxyState.d().i(columnInfo.holeMsgsIndex);
    // Sizes are compared against osList.d(); for example, a 3-item value over 3 stored entries
    // overwrites indexes 0 to 2 in place, while a 2-item value takes the else branch.
    if (value != null && value.size() == osList.d()) {
      // For lists of equal length, each element is set directly.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        com.dratetia.encounter.data.local.model.HoleMsg linkedObject = value.get(i);
        // Each item goes through proxyState.a before its ((m) linkedObject).a().d().c() value is
        // stored, so every item must implement m.
        proxyState.a(linkedObject);
        osList.d(i, ((m) linkedObject).a().d().c());
      }
    } else {
      // osList.c() runs before the null check, so it still happens when value is null, and the
      // method then returns without adding anything; otherwise each item's value goes to osList.b
      // in list order.
      osList.c();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        com.dratetia.encounter.data.local.model.HoleMsg linkedObject = value.get(i);
        proxyState.a(linkedObject);
        osList.b(((m) linkedObject).a().d().c());
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact proxy class, so subclasses and plain UserHoleMsgs objects never compare
    // equal to a proxy.
    if (o == null || UserHoleMsgsRealmProxy.class != o.getClass()) {
      return false;
    }
    UserHoleMsgsRealmProxy other = (UserHoleMsgsRealmProxy) o;

    // Two proxies are equal when the proxyState.c().g() path, the table name and the
    // proxyState.d().c() row value all match; a null path or table name matches only null.
    String path = proxyState.c().g();
    String otherPath = other.proxyState.c().g();
    if (path != null ? !path.equals(otherPath) : otherPath != null) {
      return false;
    }

    String tableName = proxyState.d().b().d();
    String otherTableName = other.proxyState.d().b().d();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
      return false;
    }

    return proxyState.d().c() == other.proxyState.d().c();
  }

  @Override
  public int hashCode() {
    String path = proxyState.c().g();
    String tableName = proxyState.d().b().d();
    long rowIndex = proxyState.d().c();

    // Combines the same three values as equals, so equal proxies hash alike; the long row value is
    // folded with rowIndex ^ (rowIndex >>> 32) so that both halves contribute.
    int result = 17;
    result = 31 * result + (path != null ? path.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Objects rejected by i0.isValid print a fixed text without reading any field.
    if (!i0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("UserHoleMsgs = proxy[");
    stringBuilder.append("{userId:");
    stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{holeMsgs:");
    // Only the list size is printed, e.g. "RealmList<HoleMsg>[3]" for three items.
    stringBuilder.append("RealmList<HoleMsg>[").append(realmGet$holeMsgs().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Creates a new row keyed by newObject's userId and registers it in cache before copying list
   * items, so later lookups of newObject in the same call tree return this row.
   */
  public static UserHoleMsgs copy(z realm, UserHoleMsgs newObject, boolean update, Map<g0, m> cache) {
    m cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (UserHoleMsgs) cachedRealmObject;
    }

    UserHoleMsgs realmObject = (UserHoleMsgs) realm.a(UserHoleMsgs.class, newObject.realmGet$userId(), false, Collections.emptyList());
    cache.put(newObject, (m) realmObject);

    e0<HoleMsg> holeMsgsList = newObject.realmGet$holeMsgs();
    if (holeMsgsList != null) {
      e0<HoleMsg> managedHoleMsgs = realmObject.realmGet$holeMsgs();
      // The new row's list is cleared and refilled in source order; cached items are linked
      // directly and the rest go through HoleMsgRealmProxy.copyOrUpdate with the caller's update
      // flag. A null source list leaves the managed list untouched.
      managedHoleMsgs.clear();
      for (int i = 0; i < holeMsgsList.size(); i++) {
        HoleMsg holeMsgsItem = holeMsgsList.get(i);
        HoleMsg cachedHoleMsg = (HoleMsg) cache.get(holeMsgsItem);
        if (cachedHoleMsg != null) {
          managedHoleMsgs.add(cachedHoleMsg);
        } else {
          managedHoleMsgs.add(HoleMsgRealmProxy.copyOrUpdate(realm, holeMsgsItem, update, cache));
        }
      }
    }
    return realmObject;
  }

  public static UserHoleMsgs copyOrUpdate(z realm, UserHoleMsgs object, boolean update, Map<g0, m> cache) {
    // When otherRealm.a differs from realm.a the call throws IllegalArgumentException; when it
    // matches and the g() values are also equal, the object is returned unchanged. Any other case
    // falls through to a copy.
    if (object instanceof m) {
      m proxy = (m) object;
      if (proxy.a().c() != null) {
        a_2 otherRealm = proxy.a().c();
        if (otherRealm.a != realm.a) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.g().equals(realm.g())) {
          return object;
        }
      }
    }
    final a_2.e_2 objectContext = a_2.i.get();
    // A source object already handled in this call tree returns its cached result.
    m cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UserHoleMsgs) cachedRealmObject;
    }

    UserHoleMsgs realmObject = null;
    boolean canUpdate = update;
    // The row is searched by userId, using table.d for a null key and table.a for a string key; -1
    // means no row exists, so the object is copied as new.
    if (canUpdate) {
      Table table = realm.b(UserHoleMsgs.class);
      long pkColumnIndex = ((UserHoleMsgsColumnInfo) realm.h().a(UserHoleMsgs.class)).userIdIndex;
      String value = object.realmGet$userId();
      long rowIndex;
      if (value == null) {
        rowIndex = table.d(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, value);
      }
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The context holds the found row only while the proxy is constructed; the finally block
          // resets it even if construction throws.
          objectContext.a(realm, table.i(rowIndex), realm.h().a(UserHoleMsgs.class), false, Collections.emptyList());
          realmObject = new UserHoleMsgsRealmProxy();
          cache.put(object, (m) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    if (canUpdate) {
      update(realm, realmObject, object, cache);
    } else {
      realmObject = copy(realm, object, update, cache);
    }
    return realmObject;
  }

  /**
   * Only the list is written, because userId is the key that located realmObject. Cache misses go
   * through HoleMsgRealmProxy.copyOrUpdate with update forced to true.
   */
  public static UserHoleMsgs update(z realm, UserHoleMsgs realmObject, UserHoleMsgs newObject, Map<g0, m> cache) {
    e0<HoleMsg> holeMsgsList = newObject.realmGet$holeMsgs();
    e0<HoleMsg> managedHoleMsgs = realmObject.realmGet$holeMsgs();
    // With equal sizes, e.g. 4 and 4, items are replaced index by index through set.
    if (holeMsgsList != null && holeMsgsList.size() == managedHoleMsgs.size()) {
      int objects = holeMsgsList.size();
      for (int i = 0; i < objects; i++) {
        HoleMsg holeMsgsItem = holeMsgsList.get(i);
        HoleMsg cachedHoleMsg = (HoleMsg) cache.get(holeMsgsItem);
        if (cachedHoleMsg != null) {
          managedHoleMsgs.set(i, cachedHoleMsg);
        } else {
          managedHoleMsgs.set(i, HoleMsgRealmProxy.copyOrUpdate(realm, holeMsgsItem, true, cache));
        }
      }
    } else {
      // Otherwise the list is cleared and refilled, so a null source list leaves the managed list
      // empty.
      managedHoleMsgs.clear();
      if (holeMsgsList != null) {
        for (int i = 0; i < holeMsgsList.size(); i++) {
          HoleMsg holeMsgsItem = holeMsgsList.get(i);
          HoleMsg cachedHoleMsg = (HoleMsg) cache.get(holeMsgsItem);
          if (cachedHoleMsg != null) {
            managedHoleMsgs.add(cachedHoleMsg);
          } else {
            managedHoleMsgs.add(HoleMsgRealmProxy.copyOrUpdate(realm, holeMsgsItem, true, cache));
          }
        }
      }
    }
    return realmObject;
  }

  @Override
  public w<?> a() {
    return proxyState;
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The count 2 matches the two fields added below, and those field names must match what
    // UserHoleMsgsColumnInfo looks up.
    OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("UserHoleMsgs", 2, 0);
    builder.a("userId", RealmFieldType.STRING, true, true, false);
    builder.a("holeMsgs", RealmFieldType.LIST, "HoleMsg");
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static UserHoleMsgsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new UserHoleMsgsColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "UserHoleMsgs";
  }

  /**
   * Holds the column positions of the two fields, looked up by name in the "UserHoleMsgs" schema;
   * super(2) matches that field count.
   */
  public static final class UserHoleMsgsColumnInfo extends c_2 {
    public long userIdIndex;
    public long holeMsgsIndex;

    public UserHoleMsgsColumnInfo(OsSchemaInfo schemaInfo) {
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UserHoleMsgs");
      this.userIdIndex = a("userId", objectSchemaInfo);
      this.holeMsgsIndex = a("holeMsgs", objectSchemaInfo);
    }

    @Override
    public final void a(c_2 rawSrc, c_2 rawDst) {
      // Copies both positions from src to dst; both arguments must be UserHoleMsgsColumnInfo, or
      // the casts throw ClassCastException.
      final UserHoleMsgsColumnInfo src = (UserHoleMsgsColumnInfo) rawSrc;
      final UserHoleMsgsColumnInfo dst = (UserHoleMsgsColumnInfo) rawDst;
      dst.userIdIndex = src.userIdIndex;
      dst.holeMsgsIndex = src.holeMsgsIndex;
    }
  }
}
