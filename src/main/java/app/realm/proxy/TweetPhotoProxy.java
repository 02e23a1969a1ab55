/*
 * Backs a TweetPhoto with a stored row: b() takes the column indexes and row from the current
 * thread's object context, and each realmGet$/realmSet$ accessor then reads or writes the column
 * whose index TweetPhotoColumnInfo holds. The static schema description declares a "TweetPhoto"
 * table of four string fields. copyOrUpdate returns an object already in a Realm with the same
 * path unchanged, reuses a cached copy, or else calls copy, which creates a managed object and
 * copies the four fields across. Equality and hashing use the Realm path, table name and row
 * index, so two proxies over the same row compare equal.
 */
package app.realm.proxy;

import com.dratetia.encounter.data.local.model.TweetPhoto;

import app.realm.proxy.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import app.realm.proxy.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 推文图片对象RealmObject代理实现类
 *
 */
public class TweetPhotoProxy extends TweetPhoto
        implements RealmObjectProxy, TweetPhotoAccessor {
    /**
     * Built once when the class loads, and returned unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set in b() together with proxyState; the accessors take their column indexes from here and
     * their row from proxyState.d().
     */
    public TweetPhotoColumnInfo columnInfo;
    public ProxyState<TweetPhoto> proxyState;
    static {
        // Lists the four field names in the same order as the schema builder and toString use.
        List<String> fieldNames = new ArrayList<String>(4);
        fieldNames.add("path");
        fieldNames.add("iconWidth");
        fieldNames.add("iconHeight");
        fieldNames.add("iconUrl");
        Collections.unmodifiableList(fieldNames);
    }

    public TweetPhotoProxy() {
        proxyState.k();
    }

    // 从当前线程的对象上下文注入列信息和行
    @Override
    public void b() {
        // Returns early once proxyState is set, so repeated calls keep the column info and row
        // from the first context.
        if (proxyState != null) { return; }
        final BaseRealm.RealmObjectContext context = BaseRealm.i.get();
        // The cast expects the context to carry TweetPhotoColumnInfo; any other ColumnInfo type
        // throws ClassCastException.
        columnInfo = (TweetPhotoColumnInfo) context.c();
        proxyState = new ProxyState<TweetPhoto>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    // 同一Realm、同一表、同一行视为相等
    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        // Exact class match rather than instanceof, so a plain TweetPhoto or any other class never
        // equals a proxy.
        if (obj == null || TweetPhotoProxy.class != obj.getClass()) { return false; }
        TweetPhotoProxy other = (TweetPhotoProxy) obj;
        String realmPath = proxyState.c().g();
        String otherRealmPath = other.proxyState.c().g();
        // Null-aware comparison: two null paths match, while a null and a non-null path do not.
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) { return false; }
        String tableName = proxyState.d().b().d();
        String otherTableName = other.proxyState.d().b().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) { return false; }
        // Same path and table but a different row index means a different object.
        return proxyState.d().c() == other.proxyState.d().c();
    }

    @Override
    public int hashCode() {
        String realmPath = proxyState.c().g();
        String tableName = proxyState.d().b().d();
        long rowIndex = proxyState.d().c();
        // Mixes the same three keys that equals compares, so equal proxies hash alike; with null
        // path, null table name and row 5: 17, then 31*17=527, then 31*527=16337, then
        // 31*16337+5=506452.
        int result = 17;
        result = 31 * result + (realmPath != null ? realmPath.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String realmGet$iconHeight() {
        // The realm call comes before every read; the stored value, null included, is returned as
        // is.
        proxyState.c().c();
        return proxyState.d().h(columnInfo.iconHeightIndex);
    }

    @Override
    public String realmGet$iconUrl() {
        proxyState.c().c();
        return proxyState.d().h(columnInfo.iconUrlIndex);
    }

    @Override
    public String realmGet$iconWidth() {
        proxyState.c().c();
        return proxyState.d().h(columnInfo.iconWidthIndex);
    }

    @Override
    public String realmGet$path() {
        proxyState.c().c();
        return proxyState.d().h(columnInfo.pathIndex);
    }

    @Override
    public void realmSet$iconHeight(String value) {
        // Two branches: when proxyState.f() holds, the write goes through the row's table by
        // column and row index, and nothing is written if proxyState.a() is false; otherwise the
        // realm call the getters make runs first and the row is written directly.
        if (proxyState.f()) {
            if (!(proxyState.a())) { return; }
            final Row row = proxyState.d();
            // Null is written through the overload that takes no value argument, in both branches.
            if (value == null) {
                row.b().a(columnInfo.iconHeightIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.iconHeightIndex, row.c(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().b(columnInfo.iconHeightIndex);
            } else {
                proxyState.d().a(columnInfo.iconHeightIndex, value);
            }
        }
    }

    @Override
    public void realmSet$iconUrl(String value) {
        // Same two-branch write as realmSet$iconHeight, applied to the iconUrl column.
        if (proxyState.f()) {
            if (!(proxyState.a())) { return; }
            final Row row = proxyState.d();
            if (value == null) {
                row.b().a(columnInfo.iconUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.iconUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().b(columnInfo.iconUrlIndex);
            } else {
                proxyState.d().a(columnInfo.iconUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$iconWidth(String value) {
        // Same two-branch write as realmSet$iconHeight, applied to the iconWidth column.
        if (proxyState.f()) {
            if (!(proxyState.a())) { return; }
            final Row row = proxyState.d();
            if (value == null) {
                row.b().a(columnInfo.iconWidthIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.iconWidthIndex, row.c(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().b(columnInfo.iconWidthIndex);
            } else {
                proxyState.d().a(columnInfo.iconWidthIndex, value);
            }
        }
    }

    @Override
    public void realmSet$path(String value) {
        // Same two-branch write as realmSet$iconHeight, applied to the path column.
        if (proxyState.f()) {
            if (!(proxyState.a())) { return; }
            final Row row = proxyState.d();
            if (value == null) {
                row.b().a(columnInfo.pathIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.pathIndex, row.c(), value, true);
            }
        } else {
            proxyState.c().c();
            if (value == null) {
                proxyState.d().b(columnInfo.pathIndex);
            } else {
                proxyState.d().a(columnInfo.pathIndex, value);
            }
        }
    }

    @Override
    public String toString() {
        // Checks validity first, so an invalid object yields a fixed message and its row is not
        // read.
        if (!RealmObject.isValid(this)) { return "Invalid object"; }
        // With path "a" and the other fields null, the result is TweetPhoto =
        // proxy[{path:a},{iconWidth:null},{iconHeight:null},{iconUrl:null}].
        StringBuilder stringBuilder = new StringBuilder("TweetPhoto = proxy[");
        stringBuilder.append("{path:");
        // Each getter runs twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$path() != null ? realmGet$path() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconWidth:");
        stringBuilder.append(realmGet$iconWidth() != null ? realmGet$iconWidth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconHeight:");
        stringBuilder.append(realmGet$iconHeight() != null ? realmGet$iconHeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl:");
        stringBuilder.append(realmGet$iconUrl() != null ? realmGet$iconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    /**
     * Exposes proxyState through RealmObjectProxy; copyOrUpdate reads the owning realm of an
     * incoming proxy this way.
     */
    @Override
    public ProxyState<?> a() { return proxyState; }
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 4 matches the four builder.a calls below, one per string field.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TweetPhoto", 4, 0);
        builder.a("path", RealmFieldType.STRING, false, false, false);
        builder.a("iconWidth", RealmFieldType.STRING, false, false, false);
        builder.a("iconHeight", RealmFieldType.STRING, false, false, false);
        builder.a("iconUrl", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the field column indexes against the given schema through the TweetPhotoColumnInfo
     * constructor.
     */
    public static TweetPhotoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TweetPhotoColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        return "TweetPhoto";
    }

    public static TweetPhoto copyOrUpdate(Realm realm, TweetPhoto obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (obj instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) obj;
            // Only a proxy whose state holds a BaseRealm is checked; unmanaged objects fall
            // through to the cache lookup and copy.
            if (proxy.a().c() != null) {
                final BaseRealm otherRealm = proxy.a().c();
                // Realms whose a fields differ cause an IllegalArgumentException instead of a
                // copy.
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // Equal g() values on both realms mean the object already belongs here, so it
                // comes back without copying.
                if (otherRealm.g().equals(realm.g())) {
                    return obj;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.i.get();
        // A source already copied through this cache returns its earlier copy, so one object
        // reached twice maps to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(obj);
        if (cachedRealmObject != null) {
            return (TweetPhoto)cachedRealmObject;
        } else {
            return copy(realm, obj, update, cache);
        }
    }

    public static TweetPhoto copy(Realm realm, TweetPhoto newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Repeats the cache check so callers that skip copyOrUpdate get the same reuse.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TweetPhoto) cachedRealmObject;
        }
        // 在Realm中创建托管对象并复制各字段
        TweetPhoto realmObject = realm.a(TweetPhoto.class, false, Collections.<String>emptyList());
        // Registered before the fields are copied, so any later lookup of newObject in this cache
        // finds the new managed object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        TweetPhoto realmObjectSource = newObject;
        TweetPhoto realmObjectCopy = realmObject;
        // Writes go through the managed object's setters, so null source values take the
        // null-writing branch.
        realmObjectCopy.realmSet$path(realmObjectSource.realmGet$path());
        realmObjectCopy.realmSet$iconWidth(realmObjectSource.realmGet$iconWidth());
        realmObjectCopy.realmSet$iconHeight(realmObjectSource.realmGet$iconHeight());
        realmObjectCopy.realmSet$iconUrl(realmObjectSource.realmGet$iconUrl());
        return realmObject;
    }

    /**
     * Holds one column index per TweetPhoto field for a given schema; a(src, dst) copies all four
     * indexes between instances.
     */
    public static final class TweetPhotoColumnInfo extends ColumnInfo {

        public long pathIndex;
        public long iconWidthIndex;
        public long iconHeightIndex;
        public long iconUrlIndex;

        public TweetPhotoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the four fields looked up below.
            super(4);
            // Indexes are resolved by field name within the "TweetPhoto" schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TweetPhoto");
            this.pathIndex = a("path", objectSchemaInfo);
            this.iconWidthIndex = a("iconWidth", objectSchemaInfo);
            this.iconHeightIndex = a("iconHeight", objectSchemaInfo);
            this.iconUrlIndex = a("iconUrl", objectSchemaInfo);
        }

        @Override
        public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts expect TweetPhotoColumnInfo arguments; any other ColumnInfo throws
            // ClassCastException.
            final TweetPhotoColumnInfo src = (TweetPhotoColumnInfo) rawSrc;
            final TweetPhotoColumnInfo dst = (TweetPhotoColumnInfo) rawDst;
            dst.pathIndex = src.pathIndex;
            dst.iconWidthIndex = src.iconWidthIndex;
            dst.iconHeightIndex = src.iconHeightIndex;
            dst.iconUrlIndex = src.iconUrlIndex;
        }
    }
}
