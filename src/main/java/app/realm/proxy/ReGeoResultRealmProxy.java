/*
 * Maps the ReGeoResult model onto a Realm table row, so reads and writes of its sixteen properties
 * go to the database instead of Java fields. The static schema builder describes the table, and
 * ReGeoResultColumnInfo resolves each property name to a column index. injectObjectContext binds a
 * proxy to a Realm, a row and those indices; every accessor then works through that shared state.
 * copy and copyOrUpdate turn an outside object into a managed row, and they recurse through the
 * suggestRecommendInfos self-links with an identity cache. equals, hashCode and toString look at
 * the row's identity and stored values, not at Java fields.
 */
package app.realm.proxy;

import com.dratetia.encounter.data.local.model.ReGeoResult;

import app.realm.proxy.internal.ColumnInfoBase;
import app.realm.proxy.internal.ObjectRow;
import app.realm.proxy.internal.RealmProxyInterface;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Overrides the model's accessors so that each field read or write goes to the bound row;
 * GeoLocationAccessor and RealmProxyInterface tie the proxy into the rest of the persistence
 * layer.
 */
public class ReGeoResultRealmProxy extends ReGeoResult implements RealmProxyInterface, GeoLocationAccessor {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call, so callers share it.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    static {
        // Holds the sixteen persisted property names, in the same order the schema builder below
        // declares them.
        List<String> fieldNames = new ArrayList<String>(16);
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("country");
        fieldNames.add("province");
        fieldNames.add("city");
        fieldNames.add("district");
        fieldNames.add("streetName");
        fieldNames.add("address");
        fieldNames.add("matchCount");
        fieldNames.add("locationType");
        fieldNames.add("cityCode");
        fieldNames.add("adCode");
        fieldNames.add("phIdentifiers");
        fieldNames.add("areaId");
        fieldNames.add("dateTime");
        fieldNames.add("suggestRecommendInfos");
        Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for the row; set in injectObjectContext and read by every realmGet$/realmSet$
     * method to find the right column.
     */
    public ReGeoResultColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs. Every accessor dereferences it, so no getter or setter
     * may be called before the context is injected.
     */
    public ProxyState<ReGeoResult> proxyState;
    /**
     * Caches the RealmList wrapper built on the first realmGet$suggestRecommendInfos call, so
     * later calls return the same list object.
     */
    public RealmList<ReGeoResult> suggestRecommendInfosList;

    public ReGeoResultRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Resolves column indices against the schema actually present in the opened Realm, as opposed
     * to the expected schema declared below.
     */
    public static ReGeoResultColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReGeoResultColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sized for 16 persisted properties and no computed ones, matching the fifteen
        // addPersistedProperty calls plus the one link property.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ReGeoResult", 16, 0);
        // The trailing arguments are primary key, indexed and required. The two doubles are
        // required and cannot be null, while every string column passes false and may be null.
        // That is why each string setter has a setNull branch and the double setters do not.
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("country", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("province", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("city", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("district", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("streetName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("matchCount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("locationType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cityCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("adCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("phIdentifiers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("areaId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateTime", RealmFieldType.STRING, false, false, false);
        // A list of links whose target is this same ReGeoResult table, so a result can refer to
        // other results and even to itself; copy relies on its cache to handle that.
        builder.addPersistedLinkProperty("suggestRecommendInfos", RealmFieldType.LIST, "ReGeoResult");
        return builder.build();
    }

    @SuppressWarnings("cast")
    @Override
    public void injectObjectContext() {
        // Only the first call wires the proxy. A later call returns at once, so it cannot swap in
        // a different row or Realm.
        if (this.proxyState != null) {
            return;
        }

        // Column info is taken from the context and cast to this class's type; the proxy state
        // then gets its Realm, row, default-value flag and excluded fields from the same context,
        // before any accessor can work.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ReGeoResultColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ReGeoResult>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludedFields());
    }

    @SuppressWarnings("cast")
    public double realmGet$latitude() {
        // checkIfValid runs before each read, so a closed Realm or a read from the wrong thread
        // fails here and not with a bad row access.
        proxyState.getRealm().checkIfValid();
        return (double) proxyState.getRow().getDouble(columnInfo.latitudeIndex);
    }

    public void realmSet$latitude(double value) {
        // While the object is still being built, the setter writes through the row's table,
        // passing true as the last argument. If the context does not accept default values, the
        // assignment is dropped and the stored row keeps its current value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            row.getTable().setDouble(columnInfo.latitudeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        // Once construction is finished, writes go through the row after the Realm validity check,
        // the same path the getter uses.
        proxyState.getRow().setDouble(columnInfo.latitudeIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$longitude() {
        proxyState.getRealm().checkIfValid();
        return (double) proxyState.getRow().getDouble(columnInfo.longitudeIndex);
    }

    public void realmSet$longitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            row.getTable().setDouble(columnInfo.longitudeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setDouble(columnInfo.longitudeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$country() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.countryIndex);
    }

    /**
     * Same pattern as the double setters, with an extra null branch. A null string becomes setNull
     * on the column, which the schema allows because the string columns are not required.
     */
    public void realmSet$country(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.countryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.countryIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        // A null after construction clears the column with setNull and returns, so setString is
        // never called with null.
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.countryIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.countryIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$province() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.provinceIndex);
    }

    public void realmSet$province(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.provinceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.provinceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.provinceIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.provinceIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$city() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.cityIndex);
    }

    public void realmSet$city(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cityIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.cityIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.cityIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$district() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.districtIndex);
    }

    public void realmSet$district(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.districtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.districtIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.districtIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.districtIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$streetName() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.streetNameIndex);
    }

    public void realmSet$streetName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.streetNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.streetNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.streetNameIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.streetNameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$address() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.addressIndex);
    }

    public void realmSet$address(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.addressIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.addressIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.addressIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.addressIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$matchCount() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.matchCountIndex);
    }

    public void realmSet$matchCount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.matchCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.matchCountIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.matchCountIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.matchCountIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$locationType() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.locationTypeIndex);
    }

    public void realmSet$locationType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.locationTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.locationTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.locationTypeIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.locationTypeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$cityCode() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.cityCodeIndex);
    }

    public void realmSet$cityCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cityCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.cityCodeIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.cityCodeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$adCode() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.adCodeIndex);
    }

    public void realmSet$adCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.adCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.adCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.adCodeIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.adCodeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$phIdentifiers() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.phIdentifiersIndex);
    }

    public void realmSet$phIdentifiers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.phIdentifiersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.phIdentifiersIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.phIdentifiersIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.phIdentifiersIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$areaId() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.areaIdIndex);
    }

    public void realmSet$areaId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.areaIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.areaIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.areaIdIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.areaIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$dateTime() {
        proxyState.getRealm().checkIfValid();
        return (String) proxyState.getRow().getString(columnInfo.dateTimeIndex);
    }

    public void realmSet$dateTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            ObjectRow row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.dateTimeIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.dateTimeIndex, value);
    }

    /**
     * The list is backed by the row's link column, not copied. Changes made through the returned
     * RealmList go straight to the stored links.
     */
    @SuppressWarnings("cast")
    public RealmList<ReGeoResult> realmGet$suggestRecommendInfos() {
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (suggestRecommendInfosList != null) {
            return suggestRecommendInfosList;
        } else {
            // Wraps the OsList for the link column together with the proxy's Realm; this happens
            // at most once for each proxy instance.
            suggestRecommendInfosList = new RealmList<ReGeoResult>(ReGeoResult.class, proxyState.getRow().getModelList(columnInfo.suggestRecommendInfosIndex), proxyState.getRealm());
            return suggestRecommendInfosList;
        }
    }

    /**
     * Replaces the whole link list with the given objects. Each element must already be a managed
     * object in this Realm, because its row index is what gets stored.
     */
    public void realmSet$suggestRecommendInfos(RealmList<ReGeoResult> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) { return; }
            // Fields the context lists as excluded are skipped entirely while the object is being
            // built.
            if (proxyState.getExcludeFields().contains("suggestRecommendInfos")) { return; }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm();
                RealmList<ReGeoResult> original = value;
                value = new RealmList<ReGeoResult>();
                for (ReGeoResult item : original) {
                    if (item == null || RealmObjectHelper.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm().checkIfValid();
        OsList links = proxyState.getRow().getModelList(columnInfo.suggestRecommendInfosIndex);
        // A null list counts as zero objects, so the loops below do nothing for it.
        int objects = (value != null) ? value.size() : 0;
        // When the sizes match, links are overwritten in place with setRow. For example, three
        // stored links and a new list of three give three setRow calls and no removal.
        if (value != null && value.size() == links.size()) {
            for (int i = 0; i < objects; i++) {
                ReGeoResult linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Each element is cast to RealmProxyInterface to reach its row index.
                // checkValidObject runs first on every element so that an object unfit for this
                // Realm is rejected before its link is written.
                links.setRow(i, ((RealmProxyInterface) linkedObject).getProxyState().getRow().getIndex());
            }
        } else {
            // When the sizes differ, the stored links are cleared and rebuilt with addRow. For
            // example, three stored links and a new list of two give removeAll and then two addRow
            // calls.
            links.removeAll();
            // A null value leaves the link list empty after removeAll; it does not leave the old
            // links in place.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                ReGeoResult linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmProxyInterface) linkedObject).getProxyState().getRow().getIndex());
            }
        }
    }

    /**
     * Gives out the shared instance built at class load, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Must match the class name passed to the schema builder and used in ReGeoResultColumnInfo, or
     * lookups would resolve a different table.
     */
    public static String getTableName() {
        return "ReGeoResult";
    }

    @SuppressWarnings("cast")
    public static ReGeoResult copy(Realm realm, ReGeoResult newObject, boolean update, Map<RealmModel, RealmProxyInterface> cache) {
        // The cache maps each source object to the managed copy already made for it during this
        // copy run, so an object that appears twice becomes one row, not two.
        RealmProxyInterface cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ReGeoResult) cachedRealmObject;
        }

        ReGeoResult realmObject = null;

        // Creates a fresh row in the ReGeoResult table, and its proxy becomes the copy target; no
        // field is excluded.
        realmObject = realm.createObjectInternal(ReGeoResult.class, false, Collections.<String>emptyList());
        // The copy is cached before any field or link is copied. If suggestRecommendInfos contains
        // the source object itself, the recursive lookup finds this copy and stops, instead of
        // recursing without end.
        cache.put(newObject, (RealmProxyInterface) realmObject);
        ReGeoResult realmObjectSource = newObject;
        ReGeoResult realmObjectCopy = realmObject;

        // Scalar fields are copied one by one through the source's getters and the copy's setters,
        // so they take the managed setter path on the new row.
        realmObjectCopy.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectCopy.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectCopy.realmSet$country(realmObjectSource.realmGet$country());
        realmObjectCopy.realmSet$province(realmObjectSource.realmGet$province());
        realmObjectCopy.realmSet$city(realmObjectSource.realmGet$city());
        realmObjectCopy.realmSet$district(realmObjectSource.realmGet$district());
        realmObjectCopy.realmSet$streetName(realmObjectSource.realmGet$streetName());
        realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectCopy.realmSet$matchCount(realmObjectSource.realmGet$matchCount());
        realmObjectCopy.realmSet$locationType(realmObjectSource.realmGet$locationType());
        realmObjectCopy.realmSet$cityCode(realmObjectSource.realmGet$cityCode());
        realmObjectCopy.realmSet$adCode(realmObjectSource.realmGet$adCode());
        realmObjectCopy.realmSet$phIdentifiers(realmObjectSource.realmGet$phIdentifiers());
        realmObjectCopy.realmSet$areaId(realmObjectSource.realmGet$areaId());
        realmObjectCopy.realmSet$dateTime(realmObjectSource.realmGet$dateTime());

        // The copy's list is cleared and then refilled in the source's order. For a source list of
        // [A, self], A is copied through copyOrUpdate and self resolves to the cached copy.
        RealmList<ReGeoResult> suggestRecommendInfosList = realmObjectSource.realmGet$suggestRecommendInfos();
        if (suggestRecommendInfosList != null) {
            RealmList<ReGeoResult> suggestRecommendInfosRealmList = realmObjectCopy.realmGet$suggestRecommendInfos();
            suggestRecommendInfosRealmList.clear();
            for (int i = 0; i < suggestRecommendInfosList.size(); i++) {
                ReGeoResult suggestRecommendInfosItem = suggestRecommendInfosList.get(i);
                // Items already copied in this run are reused from the cache; all others go
                // through copyOrUpdate, which may return the item itself when it already lives in
                // this Realm.
                ReGeoResult cachesuggestRecommendInfos = (ReGeoResult) cache.get(suggestRecommendInfosItem);
                if (cachesuggestRecommendInfos != null) {
                    suggestRecommendInfosRealmList.add(cachesuggestRecommendInfos);
                } else {
                    // The update flag and the shared cache are passed down, so nested copies take
                    // part in the same identity mapping.
                    suggestRecommendInfosRealmList.add(ReGeoResultRealmProxy.copyOrUpdate(realm, suggestRecommendInfosItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Returns a managed ReGeoResult for the target Realm. An object already managed by that Realm
     * on the same thread is returned unchanged; anything else is copied or taken from the cache.
     */
    public static ReGeoResult copyOrUpdate(Realm realm, ReGeoResult object, boolean update, Map<RealmModel, RealmProxyInterface> cache) {
        if (object instanceof RealmProxyInterface) {
            RealmProxyInterface obj = (RealmProxyInterface) object;
            // Only proxies bound to a Realm take part in this check; an unmanaged model object
            // skips it and goes to the cache or to copy.
            if (obj.getProxyState().getRealm() != null) {
                BaseRealm otherRealm = obj.getProxyState().getRealm();
                // Managed objects from a Realm opened on another thread are rejected with
                // IllegalArgumentException instead of being copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching file path means the object already lives in the target Realm. A proxy
                // from a different path falls through and is copied like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Objects already copied in this run are returned from the cache, so repeated or cyclic
        // references map to one row.
        RealmProxyInterface cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ReGeoResult) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Two proxies are equal only when they share the Realm path, the table name and the row index;
     * the stored field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only objects of exactly this proxy class can be equal, so an unmanaged ReGeoResult never
        // equals a proxy, even with the same values.
        if (o == null || ReGeoResultRealmProxy.class != o.getClass()) return false;

        ReGeoResultRealmProxy aReGeoResult = (ReGeoResultRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aReGeoResult.proxyState.getRealm().getPath();
        // Comparison that treats null as a value: two null paths match, while null against a
        // non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aReGeoResult.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last. Two proxies on the same row of the same table in the
        // same file are equal even if they are different Java objects.
        if (proxyState.getRow().getIndex() != aReGeoResult.proxyState.getRow().getIndex()) return false;

        return true;
    }

    /**
     * Uses the same three parts as equals, so objects that are equal always have the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        // Standard 17/31 mixing: each part's hash is folded in after multiplying the running
        // result by 31, and a null part adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. For example,
        // index 0x1_00000002 gives 2 ^ 1 = 3, and index 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Reads every field from the row, so it needs a valid Realm; an invalid object is reported
     * without touching the row.
     */
    @Override
    public String toString() {
        // Returns a fixed marker for an invalid object, so no field read runs on a deleted row or
        // a closed Realm.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ReGeoResult = proxy[");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        // Each getter is called twice, once for the null test and once to append. A null string
        // column is written as the text null.
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{province:");
        stringBuilder.append(realmGet$province() != null ? realmGet$province() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{district:");
        stringBuilder.append(realmGet$district() != null ? realmGet$district() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streetName:");
        stringBuilder.append(realmGet$streetName() != null ? realmGet$streetName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{matchCount:");
        stringBuilder.append(realmGet$matchCount() != null ? realmGet$matchCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationType:");
        stringBuilder.append(realmGet$locationType() != null ? realmGet$locationType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityCode:");
        stringBuilder.append(realmGet$cityCode() != null ? realmGet$cityCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adCode:");
        stringBuilder.append(realmGet$adCode() != null ? realmGet$adCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phIdentifiers:");
        stringBuilder.append(realmGet$phIdentifiers() != null ? realmGet$phIdentifiers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{areaId:");
        stringBuilder.append(realmGet$areaId() != null ? realmGet$areaId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateTime:");
        stringBuilder.append(realmGet$dateTime() != null ? realmGet$dateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestRecommendInfos:");
        // The link list is shown only by its size. For example, two linked results print as
        // RealmList<ReGeoResult>[2], with no contents, so self-links cannot recurse here.
        stringBuilder.append("RealmList<ReGeoResult>[").append(realmGet$suggestRecommendInfos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state so that copyOrUpdate and the list setter can reach another object's
     * Realm and row index.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    /**
     * Holds the column index of each of the sixteen properties for one opened schema. The
     * accessors read these indices on every call, instead of looking columns up by name.
     */
    public static final class ReGeoResultColumnInfo extends ColumnInfoBase {
        public long latitudeIndex;
        public long longitudeIndex;
        public long countryIndex;
        public long provinceIndex;
        public long cityIndex;
        public long districtIndex;
        public long streetNameIndex;
        public long addressIndex;
        public long matchCountIndex;
        public long locationTypeIndex;
        public long cityCodeIndex;
        public long adCodeIndex;
        public long phIdentifiersIndex;
        public long areaIdIndex;
        public long dateTimeIndex;
        public long suggestRecommendInfosIndex;

        public ReGeoResultColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes 16 to the base class, one slot for each property resolved below.
            super(16);
            // Looks up the table by the same name that getTableName returns, then stores the value
            // that addColumnDetails returns for each property name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReGeoResult");
            latitudeIndex = addColumnDetails("latitude", objectSchemaInfo);
            longitudeIndex = addColumnDetails("longitude", objectSchemaInfo);
            countryIndex = addColumnDetails("country", objectSchemaInfo);
            provinceIndex = addColumnDetails("province", objectSchemaInfo);
            cityIndex = addColumnDetails("city", objectSchemaInfo);
            districtIndex = addColumnDetails("district", objectSchemaInfo);
            streetNameIndex = addColumnDetails("streetName", objectSchemaInfo);
            addressIndex = addColumnDetails("address", objectSchemaInfo);
            matchCountIndex = addColumnDetails("matchCount", objectSchemaInfo);
            locationTypeIndex = addColumnDetails("locationType", objectSchemaInfo);
            cityCodeIndex = addColumnDetails("cityCode", objectSchemaInfo);
            adCodeIndex = addColumnDetails("adCode", objectSchemaInfo);
            phIdentifiersIndex = addColumnDetails("phIdentifiers", objectSchemaInfo);
            areaIdIndex = addColumnDetails("areaId", objectSchemaInfo);
            dateTimeIndex = addColumnDetails("dateTime", objectSchemaInfo);
            suggestRecommendInfosIndex = addColumnDetails("suggestRecommendInfos", objectSchemaInfo);
        }

        /**
         * Overwrites all sixteen indices in dst with those from src. Both arguments must be
         * ReGeoResultColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfoBase rawSrc, ColumnInfoBase rawDst) {
            ReGeoResultColumnInfo src = (ReGeoResultColumnInfo) rawSrc;
            ReGeoResultColumnInfo dst = (ReGeoResultColumnInfo) rawDst;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.countryIndex = src.countryIndex;
            dst.provinceIndex = src.provinceIndex;
            dst.cityIndex = src.cityIndex;
            dst.districtIndex = src.districtIndex;
            dst.streetNameIndex = src.streetNameIndex;
            dst.addressIndex = src.addressIndex;
            dst.matchCountIndex = src.matchCountIndex;
            dst.locationTypeIndex = src.locationTypeIndex;
            dst.cityCodeIndex = src.cityCodeIndex;
            dst.adCodeIndex = src.adCodeIndex;
            dst.phIdentifiersIndex = src.phIdentifiersIndex;
            dst.areaIdIndex = src.areaIdIndex;
            dst.dateTimeIndex = src.dateTimeIndex;
            dst.suggestRecommendInfosIndex = src.suggestRecommendInfosIndex;
        }
    }
}
