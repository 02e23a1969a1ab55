/*
 * Maps a TweetTask onto one stored row: every realmGet$ and realmSet$ first calls
 * proxyState.c().c(), then reads or writes proxyState.d() at a column index that columnInfo
 * resolved by name from the "TweetTask" schema. b() must run before any accessor, since only it
 * fills columnInfo and proxyState from the context in e.b.a_2.i. createExpectedObjectSchemaInfo
 * declares the 17 fields that a_2 later looks up, and copyOrUpdate and copy build a new row from a
 * TweetTask, sharing a cache map so a source object found there is not copied again. equals and
 * hashCode both key on proxyState.c().g(), the table name and the row index.
 */
package e.b;

import app.realm.proxy.TweetTaskAccessor;

import com.dratetia.encounter.data.local.model.TweetPhoto;
import com.dratetia.encounter.data.local.model.TweetTask;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class t0 extends TweetTask
    implements e.b.b1.m, TweetTaskAccessor {

  /**
   * Holds one long column index per schema field, each resolved by name once in the constructor
   * and then read by every accessor of t0.
   */
  public static final class a_2 extends e.b.b1.c_2 {

    public long userIdIndex;
    public long photosIndex;
    public long contentTypeIndex;
    public long contentIndex;
    public long latitudeIndex;
    public long longitudeIndex;
    public long countryIndex;
    public long provinceIndex;
    public long cityIndex;
    public long districtIndex;
    public long streetNameIndex;
    public long addressIndex;
    public long cityCodeIndex;
    public long adCodeIndex;
    public long locationTypeIndex;
    public long batchIdIndex;
    public long publishDoneIndex;

    public a_2(OsSchemaInfo schemaInfo) {
      // The 17 passed to the superclass matches the 17 index fields below; adding a field means
      // changing this count, the lookups here and the copy in a(source, destination).
      super(17);
      // "TweetTask" must be the same name the builder in createExpectedObjectSchemaInfo and
      // getSimpleClassName use, or the lookups below run against another object schema.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TweetTask");
      this.userIdIndex = a("userId", objectSchemaInfo);
      this.photosIndex = a("photos", objectSchemaInfo);
      this.contentTypeIndex = a("contentType", objectSchemaInfo);
      this.contentIndex = a("content", objectSchemaInfo);
      this.latitudeIndex = a("latitude", objectSchemaInfo);
      this.longitudeIndex = a("longitude", objectSchemaInfo);
      this.countryIndex = a("country", objectSchemaInfo);
      this.provinceIndex = a("province", objectSchemaInfo);
      this.cityIndex = a("city", objectSchemaInfo);
      this.districtIndex = a("district", objectSchemaInfo);
      this.streetNameIndex = a("streetName", objectSchemaInfo);
      this.addressIndex = a("address", objectSchemaInfo);
      this.cityCodeIndex = a("cityCode", objectSchemaInfo);
      this.adCodeIndex = a("adCode", objectSchemaInfo);
      this.locationTypeIndex = a("locationType", objectSchemaInfo);
      this.batchIdIndex = a("batchId", objectSchemaInfo);
      this.publishDoneIndex = a("publishDone", objectSchemaInfo);
    }

    /**
     * Copies all 17 indexes from source to destination; both must be a_2 instances or the casts
     * throw ClassCastException, and a field left out here would keep its old index in destination.
     */
    @Override
    public final void a(e.b.b1.c_2 source, e.b.b1.c_2 destination) {
      final a_2 src = (a_2) source;
      final a_2 dst = (a_2) destination;
      dst.userIdIndex = src.userIdIndex;
      dst.photosIndex = src.photosIndex;
      dst.contentTypeIndex = src.contentTypeIndex;
      dst.contentIndex = src.contentIndex;
      dst.latitudeIndex = src.latitudeIndex;
      dst.longitudeIndex = src.longitudeIndex;
      dst.countryIndex = src.countryIndex;
      dst.provinceIndex = src.provinceIndex;
      dst.cityIndex = src.cityIndex;
      dst.districtIndex = src.districtIndex;
      dst.streetNameIndex = src.streetNameIndex;
      dst.addressIndex = src.addressIndex;
      dst.cityCodeIndex = src.cityCodeIndex;
      dst.adCodeIndex = src.adCodeIndex;
      dst.locationTypeIndex = src.locationTypeIndex;
      dst.batchIdIndex = src.batchIdIndex;
      dst.publishDoneIndex = src.publishDoneIndex;
    }
  }

  /**
   * Built once when the class loads, before the static block below runs, and returned as the same
   * object by getExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Stays null until b() runs, so any accessor called earlier fails with a NullPointerException on
   * columnInfo or proxyState.
   */
  public a_2 columnInfo;
  public w<TweetTask> proxyState;
  /**
   * Cache for the list wrapper made by realmGet$photos; once set, it is never rebuilt.
   */
  public e0<TweetPhoto> photosList;

  // Field names of the schema; the resulting list is not kept.
  static {
    List<String> fieldNames = new ArrayList<>(17);
    fieldNames.add("userId");
    fieldNames.add("photos");
    fieldNames.add("contentType");
    fieldNames.add("content");
    fieldNames.add("latitude");
    fieldNames.add("longitude");
    fieldNames.add("country");
    fieldNames.add("province");
    fieldNames.add("city");
    fieldNames.add("district");
    fieldNames.add("streetName");
    fieldNames.add("address");
    fieldNames.add("cityCode");
    fieldNames.add("adCode");
    fieldNames.add("locationType");
    fieldNames.add("batchId");
    fieldNames.add("publishDone");
    Collections.unmodifiableList(fieldNames);
  }

  public t0() {
    proxyState.k();
  }

  /**
   * Initializes at most once: when proxyState is already set it returns, so a second call keeps
   * the first context. Otherwise it takes the context from e.b.a_2.i.get(), casts its c() to a_2
   * (a ClassCastException if it holds another column info class), builds proxyState around this
   * object and hands it e(), f(), b() and d() from the same context.
   */
  @Override
  public void b() {
    if (this.proxyState != null) {
      return;
    }
    final e.b.a_2.e_2 context = e.b.a_2.i.get();
    this.columnInfo = (a_2) context.c();
    this.proxyState = new w<TweetTask>(this);
    proxyState.a(context.e());
    proxyState.b(context.f());
    proxyState.a(context.b());
    proxyState.a(context.d());
  }

  /**
   * Reads the userId string from row proxyState.d() at columnInfo.userIdIndex, after
   * proxyState.c().c() has run; the other String getters below follow this same two-step pattern
   * with their own index.
   */
  @Override
  public String realmGet$userId() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.userIdIndex);
  }

  /**
   * Has two write paths, chosen by proxyState.f(): when it is true the value goes through the
   * table row.b() with row key row.c(), otherwise through the row itself after proxyState.c().c().
   */
  @Override
  public void realmSet$userId(String value) {
    if (proxyState.f()) {
      // On the f() path nothing is written unless proxyState.a() also holds; the call simply
      // returns.
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      // Null is sent to the two-argument-plus-flag call instead of being passed as the value, so
      // each path keeps a separate call for clearing the column.
      if (value == null) {
        row.b().a(columnInfo.userIdIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.userIdIndex, row.c(), value, true);
      return;
    }

    // Normal path: null goes to b(index) and any other string to a(index, value), both on the same
    // row proxyState.d().
    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.userIdIndex);
      return;
    }
    proxyState.d().a(columnInfo.userIdIndex, value);
  }

  /**
   * The first call wraps the list found at photosIndex via proxyState.d().i(...) in an e0 tied to
   * proxyState.c() and stores it in photosList; every later call returns that same wrapper, so all
   * callers share one object.
   */
  @Override
  public e0<TweetPhoto> realmGet$photos() {
    proxyState.c().c();
    // use the cached value if available
    if (photosList != null) {
      return photosList;
    } else {
      OsList osList = proxyState.d().i(columnInfo.photosIndex);
      photosList = new e0<TweetPhoto>(TweetPhoto.class, osList, proxyState.c());
      return photosList;
    }
  }

  /**
   * Replaces the photos links of this row with the items of value. On the f() path it first
   * returns when proxyState.a() is false or when proxyState.b() lists "photos", then, for a value
   * whose d() is false, builds a new list in which null items and items i0.isManaged reports as
   * managed are kept and every other item is replaced by realm.b(item).
   */
  @Override
  public void realmSet$photos(e0<TweetPhoto> value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      if (proxyState.b().contains("photos")) {
        return;
      }
      if (value != null && !value.d()) {
        // The cast to z throws ClassCastException when proxyState.c() is not a z.
        final z realm = (z) proxyState.c();
        final e0<TweetPhoto> original = value;
        value = new e0<TweetPhoto>();
        for (TweetPhoto item : original) {
          if (item == null || i0.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b(item));
          }
        }
      }
    }

    proxyState.c().c();
    OsList links = proxyState.d().i(columnInfo.photosIndex);
    // Equal sizes take the in-place branch: with 3 stored links and 3 items, position i is
    // overwritten by d(i, key) three times. With 2 items, or a null value, the else branch clears
    // the list; null then returns with the list empty, and 2 items are appended with b(key).
    if (value != null && value.size() == links.d()) {
      // Same length: overwrite the links in place.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        TweetPhoto linkedObject = value.get(i);
        // Each item goes through proxyState.a(...) before its key is read, and must be an e.b.b1.m
        // or the cast on the next line throws ClassCastException.
        proxyState.a(linkedObject);
        // The stored key is the row key of the item's own proxy, reached through a().d().c().
        links.d(i, ((e.b.b1.m) linkedObject).a().d().c());
      }
    } else {
      links.c();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        TweetPhoto linkedObject = value.get(i);
        proxyState.a(linkedObject);
        links.b(((e.b.b1.m) linkedObject).a().d().c());
      }
    }
  }

  @Override
  public String realmGet$contentType() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.contentTypeIndex);
  }

  /**
   * Same two-path write as realmSet$userId, applied at contentTypeIndex.
   */
  @Override
  public void realmSet$contentType(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.contentTypeIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.contentTypeIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.contentTypeIndex);
      return;
    }
    proxyState.d().a(columnInfo.contentTypeIndex, value);
  }

  @Override
  public String realmGet$content() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.contentIndex);
  }

  /**
   * Same two-path write as realmSet$userId, applied at contentIndex.
   */
  @Override
  public void realmSet$content(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.contentIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.contentIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.contentIndex);
      return;
    }
    proxyState.d().a(columnInfo.contentIndex, value);
  }

  @Override
  public String realmGet$latitude() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.latitudeIndex);
  }

  /**
   * Latitude and longitude are stored as plain strings, so no numeric range is checked on either
   * path.
   */
  @Override
  public void realmSet$latitude(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.latitudeIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.latitudeIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.latitudeIndex);
      return;
    }
    proxyState.d().a(columnInfo.latitudeIndex, value);
  }

  @Override
  public String realmGet$longitude() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.longitudeIndex);
  }

  @Override
  public void realmSet$longitude(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.longitudeIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.longitudeIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.longitudeIndex);
      return;
    }
    proxyState.d().a(columnInfo.longitudeIndex, value);
  }

  @Override
  public String realmGet$country() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.countryIndex);
  }

  @Override
  public void realmSet$country(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.countryIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.countryIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.countryIndex);
      return;
    }
    proxyState.d().a(columnInfo.countryIndex, value);
  }

  @Override
  public String realmGet$province() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.provinceIndex);
  }

  /**
   * Same two-path write as realmSet$userId, applied at provinceIndex.
   */
  @Override
  public void realmSet$province(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.provinceIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.provinceIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.provinceIndex);
      return;
    }
    proxyState.d().a(columnInfo.provinceIndex, value);
  }

  @Override
  public String realmGet$city() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.cityIndex);
  }

  @Override
  public void realmSet$city(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.cityIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.cityIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.cityIndex);
      return;
    }
    proxyState.d().a(columnInfo.cityIndex, value);
  }

  @Override
  public String realmGet$district() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.districtIndex);
  }

  @Override
  public void realmSet$district(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.districtIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.districtIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.districtIndex);
      return;
    }
    proxyState.d().a(columnInfo.districtIndex, value);
  }

  @Override
  public String realmGet$streetName() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.streetNameIndex);
  }

  @Override
  public void realmSet$streetName(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.streetNameIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.streetNameIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.streetNameIndex);
      return;
    }
    proxyState.d().a(columnInfo.streetNameIndex, value);
  }

  @Override
  public String realmGet$address() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.addressIndex);
  }

  @Override
  public void realmSet$address(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.addressIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.addressIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.addressIndex);
      return;
    }
    proxyState.d().a(columnInfo.addressIndex, value);
  }

  @Override
  public String realmGet$cityCode() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.cityCodeIndex);
  }

  /**
   * Same two-path write as realmSet$userId, applied at cityCodeIndex; adCode below repeats it at
   * adCodeIndex.
   */
  @Override
  public void realmSet$cityCode(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.cityCodeIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.cityCodeIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.cityCodeIndex);
      return;
    }
    proxyState.d().a(columnInfo.cityCodeIndex, value);
  }

  @Override
  public String realmGet$adCode() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.adCodeIndex);
  }

  @Override
  public void realmSet$adCode(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.adCodeIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.adCodeIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.adCodeIndex);
      return;
    }
    proxyState.d().a(columnInfo.adCodeIndex, value);
  }

  @Override
  public String realmGet$locationType() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.locationTypeIndex);
  }

  @Override
  public void realmSet$locationType(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.locationTypeIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.locationTypeIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.locationTypeIndex);
      return;
    }
    proxyState.d().a(columnInfo.locationTypeIndex, value);
  }

  @Override
  public String realmGet$batchId() {
    proxyState.c().c();
    return proxyState.d().h(columnInfo.batchIdIndex);
  }

  /**
   * Same two-path write as realmSet$userId, applied at batchIdIndex.
   */
  @Override
  public void realmSet$batchId(String value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.batchIdIndex, row.c(), true);
        return;
      }
      row.b().a(columnInfo.batchIdIndex, row.c(), value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.batchIdIndex);
      return;
    }
    proxyState.d().a(columnInfo.batchIdIndex, value);
  }

  /**
   * Unlike the String getters, this one checks k() first, so a null column yields null and e() is
   * read only when a value is stored.
   */
  @Override
  public Boolean realmGet$publishDone() {
    proxyState.c().c();
    if (proxyState.d().k(columnInfo.publishDoneIndex)) {
      return null;
    }
    return proxyState.d().e(columnInfo.publishDoneIndex);
  }

  @Override
  public void realmSet$publishDone(Boolean value) {
    if (proxyState.f()) {
      if (!proxyState.a()) {
        return;
      }
      // Object is still being created: write the default value straight into the table.
      final e.b.b1.o row = proxyState.d();
      if (value == null) {
        row.b().a(columnInfo.publishDoneIndex, row.c(), true);
        return;
      }
      // The cast unboxes value; the null case returned just above, so the cast never sees null
      // here.
      row.b().a(columnInfo.publishDoneIndex, row.c(), (boolean) value, true);
      return;
    }

    proxyState.c().c();
    if (value == null) {
      proxyState.d().b(columnInfo.publishDoneIndex);
      return;
    }
    // Same unboxing as on the f() path, reached only after the null check returned.
    proxyState.d().a(columnInfo.publishDoneIndex, (boolean) value);
  }

  /**
   * Declares the 17 fields in the same order as the a_2 lookups and the static name list; the 17
   * given to the builder must match the number of fields added.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("TweetTask", 17, 0);
    builder.a("userId", RealmFieldType.STRING, false, false, false);
    // photos is the only link field, a LIST of objects of the "TweetPhoto" class; every other
    // field is a STRING, except publishDone, which is a BOOLEAN.
    builder.a("photos", RealmFieldType.LIST, "TweetPhoto");
    builder.a("contentType", RealmFieldType.STRING, false, false, false);
    builder.a("content", RealmFieldType.STRING, false, false, false);
    builder.a("latitude", RealmFieldType.STRING, false, false, false);
    builder.a("longitude", RealmFieldType.STRING, false, false, false);
    builder.a("country", RealmFieldType.STRING, false, false, false);
    builder.a("province", RealmFieldType.STRING, false, false, false);
    builder.a("city", RealmFieldType.STRING, false, false, false);
    builder.a("district", RealmFieldType.STRING, false, false, false);
    builder.a("streetName", RealmFieldType.STRING, false, false, false);
    builder.a("address", RealmFieldType.STRING, false, false, false);
    builder.a("cityCode", RealmFieldType.STRING, false, false, false);
    builder.a("adCode", RealmFieldType.STRING, false, false, false);
    builder.a("locationType", RealmFieldType.STRING, false, false, false);
    builder.a("batchId", RealmFieldType.STRING, false, false, false);
    builder.a("publishDone", RealmFieldType.BOOLEAN, false, false, false);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "TweetTask";
  }

  /**
   * Returns object itself when it already has a proxy whose c() is set and whose g() equals
   * realm.g(); throws IllegalArgumentException when that c() has a different field a than realm.
   * Otherwise it returns the cached copy for object, if any, or makes a new one through copy.
   */
  public static TweetTask copyOrUpdate(z realm, TweetTask object, boolean update,
      Map<g0, e.b.b1.m> cache) {
    if (object instanceof e.b.b1.m) {
      e.b.b1.m proxy = (e.b.b1.m) object;
      if (proxy.a().c() != null) {
        e.b.a_2 otherRealm = proxy.a().c();
        if (otherRealm.a != realm.a) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.g().equals(realm.g())) {
          return object;
        }
      }
    }
    final e.b.a_2.e_2 objectContext = e.b.a_2.i.get();
    e.b.b1.m cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (TweetTask) cachedRealmObject;
    }
    return copy(realm, object, update, cache);
  }

  /**
   * Creates a new TweetTask row with realm.a(...) and fills it field by field from newObject;
   * update is used only when passed on to r0.b for photos.
   */
  public static TweetTask copy(z realm, TweetTask newObject, boolean update,
      Map<g0, e.b.b1.m> cache) {
    e.b.b1.m cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (TweetTask) cachedRealmObject;
    }

    TweetTask realmObject = (TweetTask) realm.a(TweetTask.class, false, Collections.<String>emptyList());
    // The new row is put in cache before any field is copied, so a lookup of newObject during the
    // r0.b calls below, which share this cache, returns this row.
    cache.put(newObject, (e.b.b1.m) realmObject);
    realmObject.realmSet$userId(newObject.realmGet$userId());

    e0<TweetPhoto> photosList = newObject.realmGet$photos();
    // A null source list leaves the new row's photos untouched; otherwise the target list is
    // cleared, and then each item is added as its cached copy when cache holds one, or as a fresh
    // copy from r0.b.
    if (photosList != null) {
      e0<TweetPhoto> photosRealmList = realmObject.realmGet$photos();
      photosRealmList.clear();
      for (int i = 0; i < photosList.size(); i++) {
        TweetPhoto photosItem = photosList.get(i);
        TweetPhoto cachetweetPhoto = (TweetPhoto) cache.get(photosItem);
        if (cachetweetPhoto != null) {
          photosRealmList.add(cachetweetPhoto);
        } else {
          photosRealmList.add(r0.b(realm, photosItem, update, cache));
        }
      }
    }

    realmObject.realmSet$contentType(newObject.realmGet$contentType());
    realmObject.realmSet$content(newObject.realmGet$content());
    realmObject.realmSet$latitude(newObject.realmGet$latitude());
    realmObject.realmSet$longitude(newObject.realmGet$longitude());
    realmObject.realmSet$country(newObject.realmGet$country());
    realmObject.realmSet$province(newObject.realmGet$province());
    realmObject.realmSet$city(newObject.realmGet$city());
    realmObject.realmSet$district(newObject.realmGet$district());
    realmObject.realmSet$streetName(newObject.realmGet$streetName());
    realmObject.realmSet$address(newObject.realmGet$address());
    realmObject.realmSet$cityCode(newObject.realmGet$cityCode());
    realmObject.realmSet$adCode(newObject.realmGet$adCode());
    realmObject.realmSet$locationType(newObject.realmGet$locationType());
    realmObject.realmSet$batchId(newObject.realmGet$batchId());
    realmObject.realmSet$publishDone(newObject.realmGet$publishDone());
    return realmObject;
  }

  @Override
  public String toString() {
    if (!i0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("TweetTask = proxy[");
    stringBuilder.append("{userId:");
    // Each non-null field is read twice, once for the test and once for the text.
    stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{photos:");
    stringBuilder.append("RealmList<TweetPhoto>[").append(realmGet$photos().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contentType:");
    stringBuilder.append(realmGet$contentType() != null ? realmGet$contentType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{content:");
    stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{latitude:");
    stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{longitude:");
    stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{country:");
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
    stringBuilder.append("{cityCode:");
    stringBuilder.append(realmGet$cityCode() != null ? realmGet$cityCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{adCode:");
    stringBuilder.append(realmGet$adCode() != null ? realmGet$adCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{locationType:");
    stringBuilder.append(realmGet$locationType() != null ? realmGet$locationType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{batchId:");
    stringBuilder.append(realmGet$batchId() != null ? realmGet$batchId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{publishDone:");
    stringBuilder.append(realmGet$publishDone() != null ? realmGet$publishDone() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns proxyState as it is, which is null before b() has run; realmSet$photos reads the row
   * key of linked items through this method.
   */
  @Override
  public w<?> a() {
    return proxyState;
  }

  /**
   * Combines the same three values equals compares, starting at 17 and multiplying by 31 at each
   * step; a null name or table name adds 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.c().g();
    String tableName = proxyState.d().b().d();
    long rowIndex = proxyState.d().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long row index is folded into an int by XOR of its halves: rowIndex 5 contributes 5, and
    // rowIndex 4294967296 (2 to the 32) gives 4294967297, whose low 32 bits are 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two objects are equal when both are exactly t0, not a subclass, and share proxyState.c().g(),
   * table name and row index; two null names or table names count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (t0.class != o.getClass()) return false;

    t0 aTweetTask = (t0)o;

    String path = proxyState.c().g();
    String otherPath = aTweetTask.proxyState.c().g();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.d().b().d();
    String otherTableName = aTweetTask.proxyState.d().b().d();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row indexes are compared as long values, so rows of the same table with different indexes
    // differ even when every field matches.
    if (proxyState.d().c() != aTweetTask.proxyState.d().c()) return false;

    return true;
  }

}
