/*
 * Maps the HoleMsg model onto a Realm table of 24 columns. It builds that table's schema, keeps
 * one column index per field in k.a_2, and routes every field read and write through those indices
 * and the state object b. Calling b() fills a and b from the context, and every
 * realmGet$/realmSet$ method depends on both. The static copy methods decide whether an incoming
 * HoleMsg is returned as is, written over an existing row found by msgId, or copied into a new
 * row. equals and hashCode identify a proxy by path, table name and row index, not by its field
 * values.
 */
package e.b;

import com.dratetia.encounter.data.local.model.HoleMsg;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds one HoleMsg as a view onto a stored row. Field a supplies each field's column index and
 * field b supplies the state whose d() result the accessors read or write. Both are null until b()
 * runs, so calling any realmGet$ or realmSet$ method before that throws NullPointerException on
 * field access.
 */
public class k extends HoleMsg
    implements e.b.b1.m, l {

    /**
     * Built by c() during class initialization. Java runs static initializers in textual order, so
     * this runs before the static block below. d() returns this same instance instead of building
     * a new schema.
     */
    public static final OsObjectSchemaInfo c = c();

    static {
        List<String> fieldNames = new ArrayList<>(24);
        fieldNames.add("loginUserId");
        fieldNames.add("msgId");
        fieldNames.add("holeId");
        fieldNames.add("holeContent");
        fieldNames.add("imgUrl");
        fieldNames.add("holeUserId");
        fieldNames.add("username");
        fieldNames.add("headUrl");
        fieldNames.add("sex");
        fieldNames.add("lyId");
        fieldNames.add("lyUserId");
        fieldNames.add("lyHeadUrl");
        fieldNames.add("lyUsername");
        fieldNames.add("lySex");
        fieldNames.add("cdate");
        fieldNames.add("lyContent");
        fieldNames.add("isReply");
        fieldNames.add("repUsername");
        fieldNames.add("islz");
        fieldNames.add("isFav");
        fieldNames.add("favNote");
        fieldNames.add("storyTag");
        fieldNames.add("unreadCount");
        fieldNames.add("treeType");
        Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds one long per persisted field, c through z, in the same order as the names given to the
     * builder in c(): c for loginUserId, d for msgId, and so on to y for unreadCount and z for
     * treeType. The 24 passed to the superclass matches that count.
     */
    public static final class a_2 extends e.b.b1.c_2 {
        public long c;
        public long d;
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;
        public long r;
        public long s;
        public long t;
        public long u;
        public long v;
        public long w;
        public long x;
        public long y;
        public long z;

        /**
         * Looks up the HoleMsg entry in schemaInfo and fills each field with what the inherited
         * a(name, info) returns for that name. The literal "HoleMsg" here, in c() and in e() is
         * the same, so the three must change together.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(24);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("HoleMsg");
            this.c = a("loginUserId", objectSchemaInfo);
            this.d = a("msgId", objectSchemaInfo);
            this.e = a("holeId", objectSchemaInfo);
            this.f = a("holeContent", objectSchemaInfo);
            this.g = a("imgUrl", objectSchemaInfo);
            this.h = a("holeUserId", objectSchemaInfo);
            this.i = a("username", objectSchemaInfo);
            this.j = a("headUrl", objectSchemaInfo);
            this.k = a("sex", objectSchemaInfo);
            this.l = a("lyId", objectSchemaInfo);
            this.m = a("lyUserId", objectSchemaInfo);
            this.n = a("lyHeadUrl", objectSchemaInfo);
            this.o = a("lyUsername", objectSchemaInfo);
            this.p = a("lySex", objectSchemaInfo);
            this.q = a("cdate", objectSchemaInfo);
            this.r = a("lyContent", objectSchemaInfo);
            this.s = a("isReply", objectSchemaInfo);
            this.t = a("repUsername", objectSchemaInfo);
            this.u = a("islz", objectSchemaInfo);
            this.v = a("isFav", objectSchemaInfo);
            this.w = a("favNote", objectSchemaInfo);
            this.x = a("storyTag", objectSchemaInfo);
            this.y = a("unreadCount", objectSchemaInfo);
            this.z = a("treeType", objectSchemaInfo);
        }

        /**
         * Overwrites all 24 indices of rawDst with those of rawSrc. Both arguments are cast to
         * k.a_2 before any copy, so any other subclass of e.b.b1.c_2 throws ClassCastException and
         * leaves rawDst untouched.
         */
        @Override
        public final void a(e.b.b1.c_2 rawSrc, e.b.b1.c_2 rawDst) {
            final k.a_2 src = (k.a_2) rawSrc;
            final k.a_2 dst = (k.a_2) rawDst;
            dst.c = src.c;
            dst.d = src.d;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.s = src.s;
            dst.t = src.t;
            dst.u = src.u;
            dst.v = src.v;
            dst.w = src.w;
            dst.x = src.x;
            dst.y = src.y;
            dst.z = src.z;
        }
    }

    /**
     * Column indices for this object, assigned only in b(). Each accessor dereferences one of
     * them, for example a.c for loginUserId.
     */
    public a_2 a;
    /**
     * State created in b() with this object as its argument. a() returns it, and equals, hashCode
     * and every accessor use it.
     */
    public w<HoleMsg> b;

    public k() {
        b.k();
    }

    /**
     * Takes the column info and the proxy state data from the current object context.
     */
    @Override
    public void b() {
        // The null check turns every later call into a no-op, so the indices and state are taken
        // from the context once and are not replaced if the context changes afterwards.
        if (b != null) {
            return;
        }
        final e.b.a_2.e_2 context = e.b.a_2.i.get();
        // The context's c() result is cast to k.a_2, so a context holding column info of any other
        // type throws ClassCastException here.
        this.a = (a_2) context.c();
        // b is assigned before the four calls below, so the early return above already applies to
        // any later call.
        this.b = new w<HoleMsg>(this);
        b.a(context.e());
        b.b(context.f());
        b.a(context.b());
        b.a(context.d());
    }

    /**
     * Declares the 24 properties in the same order as the fields of k.a_2, passing 24 as the
     * property count and 0 as the second count. msgId is the only property given true for the two
     * middle flags. That matches its use as the search key in b(z, HoleMsg, boolean, Map) and its
     * setter that refuses changes. The other 22 STRING properties pass false for all three flags.
     */
    public static OsObjectSchemaInfo c() {
        final OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("HoleMsg", 24, 0);
        builder.a("loginUserId", RealmFieldType.STRING, false, false, false);
        builder.a("msgId", RealmFieldType.STRING, true, true, false);
        builder.a("holeId", RealmFieldType.STRING, false, false, false);
        builder.a("holeContent", RealmFieldType.STRING, false, false, false);
        builder.a("imgUrl", RealmFieldType.STRING, false, false, false);
        builder.a("holeUserId", RealmFieldType.STRING, false, false, false);
        builder.a("username", RealmFieldType.STRING, false, false, false);
        builder.a("headUrl", RealmFieldType.STRING, false, false, false);
        builder.a("sex", RealmFieldType.STRING, false, false, false);
        builder.a("lyId", RealmFieldType.STRING, false, false, false);
        builder.a("lyUserId", RealmFieldType.STRING, false, false, false);
        builder.a("lyHeadUrl", RealmFieldType.STRING, false, false, false);
        builder.a("lyUsername", RealmFieldType.STRING, false, false, false);
        builder.a("lySex", RealmFieldType.STRING, false, false, false);
        builder.a("cdate", RealmFieldType.STRING, false, false, false);
        builder.a("lyContent", RealmFieldType.STRING, false, false, false);
        builder.a("isReply", RealmFieldType.STRING, false, false, false);
        builder.a("repUsername", RealmFieldType.STRING, false, false, false);
        builder.a("islz", RealmFieldType.STRING, false, false, false);
        builder.a("isFav", RealmFieldType.STRING, false, false, false);
        builder.a("favNote", RealmFieldType.STRING, false, false, false);
        builder.a("storyTag", RealmFieldType.STRING, false, false, false);
        // The only INTEGER property and the only one whose last flag is true. Its getter and
        // setter use a primitive int and have no null branch.
        builder.a("unreadCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("treeType", RealmFieldType.STRING, false, false, false);

        // Returns the finished schema. The initializer of field c calls this method, and each call
        // builds a fresh object.
        return builder.a();
    }

    /**
     * Returns the instance built during class initialization. Every call yields that same object,
     * unlike c(), which builds a new one each time.
     */
    public static OsObjectSchemaInfo d() {
        return c;
    }

    /**
     * Creates a new k.a_2 on every call with no caching, so each call repeats all 24 index
     * lookups.
     */
    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Returns the name of the proxied model class.
     *
     * @return the model class name.
     */
    public static String e() {
        // Matches the table name used by the builder in c() and by the lookup in k.a_2.
        return "HoleMsg";
    }

    /**
     * Calls b.c().c() before the read, then takes the string at column a.c from the object b.d()
     * returns.
     */
    @Override
    public String realmGet$loginUserId() {
        b.c().c();
        return b.d().h(a.c);
    }

    /**
     * Chooses between two paths with b.f(). When b.f() is true, the write goes through row.b()
     * with row.c() as the row argument, and it is skipped entirely if b.a() is false. Otherwise
     * b.c().c() runs first and the write goes straight to b.d(). On both paths a null value uses
     * its own call that carries no value.
     */
    @Override
    public void realmSet$loginUserId(String value) {
        if (b.f()) {
            // Returning here leaves the row unchanged and raises no error, so the caller cannot
            // tell the value was dropped.
            if (!b.a()) {
                return;
            }
            // Fetched once so that row.b() and row.c() below act on the same row object.
            final e.b.b1.o row = b.d();
            if (value == null) {
                // The three-argument form is the null write on this path; the four-argument form
                // below carries the same trailing true.
                row.b().a(a.c, row.c(), true);
                return;
            } else {
                row.b().a(a.c, row.c(), value, true);
                return;
            }
        }
        // Reached only when b.f() is false; this call precedes the write just as it precedes each
        // read in the getters.
        b.c().c();
        if (value == null) {
            // b(column) is the null write on the direct path, so a(column, value) below only ever
            // receives a non-null string.
            b.d().b(a.c);
            return;
        }
        b.d().a(a.c, value);
    }

    /**
     * Reads column a.d, the same index that b(z, HoleMsg, boolean, Map) uses as pkColumnIndex when
     * it searches for an existing row.
     */
    @Override
    public String realmGet$msgId() {
        b.c().c();
        return b.d().h(a.d);
    }

    /**
     * Never writes. When b.f() is true it returns silently; otherwise it calls b.c().c() and then
     * always throws RealmException. The value must therefore be supplied at creation, as a(z,
     * HoleMsg, boolean, Map) does through realm.a, and neither copy method calls this setter.
     */
    @Override
    public void realmSet$msgId(String value) {
        if (b.f()) {
            // 每個模型的主键字段只能设置一次。
            return;
        }

        // Runs before the throw, so anything this call raises is reported in place of the
        // RealmException below.
        b.c().c();
        throw new RealmException("Primary key field 'msgId' cannot be changed after object was created.");
    }

    /**
     * Reads column a.e with the same steps as realmGet$loginUserId.
     */
    @Override
    public String realmGet$holeId() {
        b.c().c();
        return b.d().h(a.e);
    }

    /**
     * Writes column a.e along the same two paths as realmSet$loginUserId, including the silent
     * skip when b.a() is false.
     */
    @Override
    public void realmSet$holeId(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.e, row.c(), true);
                return;
            } else {
                row.b().a(a.e, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.e);
            return;
        }
        b.d().a(a.e, value);
    }

    /**
     * Reads column a.f after calling b.c().c().
     */
    @Override
    public String realmGet$holeContent() {
        b.c().c();
        return b.d().h(a.f);
    }

    /**
     * Writes column a.f. A null value takes the no-value call on whichever path b.f() selects.
     */
    @Override
    public void realmSet$holeContent(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.f, row.c(), true);
                return;
            } else {
                row.b().a(a.f, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.f);
            return;
        }
        b.d().a(a.f, value);
    }

    /**
     * Reads column a.g after calling b.c().c().
     */
    @Override
    public String realmGet$imgUrl() {
        b.c().c();
        return b.d().h(a.g);
    }

    /**
     * Writes column a.g along the two paths chosen by b.f(); when b.f() is true and b.a() is
     * false, nothing is written.
     */
    @Override
    public void realmSet$imgUrl(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.g, row.c(), true);
                return;
            } else {
                row.b().a(a.g, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.g);
            return;
        }
        b.d().a(a.g, value);
    }

    /**
     * Reads column a.h with the same steps as the other string getters.
     */
    @Override
    public String realmGet$holeUserId() {
        b.c().c();
        return b.d().h(a.h);
    }

    /**
     * Writes column a.h. Null and non-null values use separate calls on both paths.
     */
    @Override
    public void realmSet$holeUserId(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.h, row.c(), true);
                return;
            } else {
                row.b().a(a.h, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.h);
            return;
        }
        b.d().a(a.h, value);
    }

    /**
     * Reads column a.i after calling b.c().c().
     */
    @Override
    public String realmGet$username() {
        b.c().c();
        return b.d().h(a.i);
    }

    /**
     * Writes column a.i along the two paths of realmSet$loginUserId.
     */
    @Override
    public void realmSet$username(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.i, row.c(), true);
                return;
            } else {
                row.b().a(a.i, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.i);
            return;
        }
        b.d().a(a.i, value);
    }

    /**
     * Reads column a.j after calling b.c().c().
     */
    @Override
    public String realmGet$headUrl() {
        b.c().c();
        return b.d().h(a.j);
    }

    /**
     * Writes column a.j. The row.b() path is used only when b.f() is true, and then only if b.a()
     * is also true.
     */
    @Override
    public void realmSet$headUrl(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.j, row.c(), true);
                return;
            } else {
                row.b().a(a.j, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.j);
            return;
        }
        b.d().a(a.j, value);
    }

    /**
     * Reads column a.k, which c() declares as STRING.
     */
    @Override
    public String realmGet$sex() {
        b.c().c();
        return b.d().h(a.k);
    }

    /**
     * Writes column a.k. Any string, or null through the no-value call, is accepted unchecked.
     */
    @Override
    public void realmSet$sex(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.k, row.c(), true);
                return;
            } else {
                row.b().a(a.k, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.k);
            return;
        }
        b.d().a(a.k, value);
    }

    /**
     * Reads column a.l after calling b.c().c().
     */
    @Override
    public String realmGet$lyId() {
        b.c().c();
        return b.d().h(a.l);
    }

    /**
     * Writes column a.l along the same two paths as the other string setters.
     */
    @Override
    public void realmSet$lyId(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.l, row.c(), true);
                return;
            } else {
                row.b().a(a.l, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.l);
            return;
        }
        b.d().a(a.l, value);
    }

    /**
     * Reads column a.m after calling b.c().c().
     */
    @Override
    public String realmGet$lyUserId() {
        b.c().c();
        return b.d().h(a.m);
    }

    /**
     * Writes column a.m. A null value goes through row.b().a(col, row, true) or b.d().b(col)
     * depending on b.f().
     */
    @Override
    public void realmSet$lyUserId(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.m, row.c(), true);
                return;
            } else {
                row.b().a(a.m, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.m);
            return;
        }
        b.d().a(a.m, value);
    }

    /**
     * Reads column a.n after calling b.c().c().
     */
    @Override
    public String realmGet$lyHeadUrl() {
        b.c().c();
        return b.d().h(a.n);
    }

    /**
     * Writes column a.n along the two paths chosen by b.f().
     */
    @Override
    public void realmSet$lyHeadUrl(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.n, row.c(), true);
                return;
            } else {
                row.b().a(a.n, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.n);
            return;
        }
        b.d().a(a.n, value);
    }

    /**
     * Reads column a.o after calling b.c().c().
     */
    @Override
    public String realmGet$lyUsername() {
        b.c().c();
        return b.d().h(a.o);
    }

    /**
     * Writes column a.o along the same two paths, with the silent skip when b.a() is false.
     */
    @Override
    public void realmSet$lyUsername(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.o, row.c(), true);
                return;
            } else {
                row.b().a(a.o, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.o);
            return;
        }
        b.d().a(a.o, value);
    }

    /**
     * Reads column a.p, declared STRING like the other string columns.
     */
    @Override
    public String realmGet$lySex() {
        b.c().c();
        return b.d().h(a.p);
    }

    /**
     * Writes column a.p along the same two paths as realmSet$loginUserId.
     */
    @Override
    public void realmSet$lySex(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.p, row.c(), true);
                return;
            } else {
                row.b().a(a.p, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.p);
            return;
        }
        b.d().a(a.p, value);
    }

    /**
     * Reads column a.q; c() declares it STRING, so the text is returned without parsing.
     */
    @Override
    public String realmGet$cdate() {
        b.c().c();
        return b.d().h(a.q);
    }

    /**
     * Writes column a.q as given, with no format check on the string.
     */
    @Override
    public void realmSet$cdate(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.q, row.c(), true);
                return;
            } else {
                row.b().a(a.q, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.q);
            return;
        }
        b.d().a(a.q, value);
    }

    /**
     * Reads column a.r after calling b.c().c().
     */
    @Override
    public String realmGet$lyContent() {
        b.c().c();
        return b.d().h(a.r);
    }

    /**
     * Writes column a.r along the two paths chosen by b.f().
     */
    @Override
    public void realmSet$lyContent(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.r, row.c(), true);
                return;
            } else {
                row.b().a(a.r, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.r);
            return;
        }
        b.d().a(a.r, value);
    }

    /**
     * Reads column a.s; it is a STRING column in c(), so any stored text comes back unchanged.
     */
    @Override
    public String realmGet$isReply() {
        b.c().c();
        return b.d().h(a.s);
    }

    /**
     * Writes column a.s. Any string is stored as given, and null uses the no-value call.
     */
    @Override
    public void realmSet$isReply(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.s, row.c(), true);
                return;
            } else {
                row.b().a(a.s, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.s);
            return;
        }
        b.d().a(a.s, value);
    }

    /**
     * Reads column a.t after calling b.c().c().
     */
    @Override
    public String realmGet$repUsername() {
        b.c().c();
        return b.d().h(a.t);
    }

    /**
     * Writes column a.t along the same two paths as the other string setters.
     */
    @Override
    public void realmSet$repUsername(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.t, row.c(), true);
                return;
            } else {
                row.b().a(a.t, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.t);
            return;
        }
        b.d().a(a.t, value);
    }

    /**
     * Reads column a.u, a STRING column in c().
     */
    @Override
    public String realmGet$islz() {
        b.c().c();
        return b.d().h(a.u);
    }

    /**
     * Writes column a.u along the two paths chosen by b.f().
     */
    @Override
    public void realmSet$islz(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.u, row.c(), true);
                return;
            } else {
                row.b().a(a.u, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.u);
            return;
        }
        b.d().a(a.u, value);
    }

    /**
     * Reads column a.v, a STRING column in c(), so its value is text.
     */
    @Override
    public String realmGet$isFav() {
        b.c().c();
        return b.d().h(a.v);
    }

    /**
     * Writes column a.v as any string or null, along the same two paths.
     */
    @Override
    public void realmSet$isFav(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.v, row.c(), true);
                return;
            } else {
                row.b().a(a.v, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.v);
            return;
        }
        b.d().a(a.v, value);
    }

    /**
     * Reads column a.w after calling b.c().c().
     */
    @Override
    public String realmGet$favNote() {
        b.c().c();
        return b.d().h(a.w);
    }

    /**
     * Writes column a.w along the two paths of realmSet$loginUserId.
     */
    @Override
    public void realmSet$favNote(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.w, row.c(), true);
                return;
            } else {
                row.b().a(a.w, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.w);
            return;
        }
        b.d().a(a.w, value);
    }

    /**
     * Reads column a.x after calling b.c().c().
     */
    @Override
    public String realmGet$storyTag() {
        b.c().c();
        return b.d().h(a.x);
    }

    /**
     * Writes column a.x along the same two paths, including the silent skip.
     */
    @Override
    public void realmSet$storyTag(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.x, row.c(), true);
                return;
            } else {
                row.b().a(a.x, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.x);
            return;
        }
        b.d().a(a.x, value);
    }

    /**
     * Reads the column as a long through g(...) and narrows it with an int cast, keeping only the
     * low 32 bits. A stored 4294967297 (2^32 + 1) comes back as 1, and 2147483648 comes back as
     * -2147483648.
     */
    @Override
    public int realmGet$unreadCount() {
        b.c().c();
        return (int) b.d().g(a.y);
    }

    /**
     * The parameter is a primitive int, so unlike the string setters there is no null branch; the
     * value goes to the a(...) call on whichever path b.f() selects.
     */
    @Override
    public void realmSet$unreadCount(int value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            row.b().a(a.y, row.c(), value, true);
            return;
        }
        b.c().c();
        b.d().a(a.y, value);
    }

    /**
     * Reads column a.z, the last of the 24 columns, after calling b.c().c().
     */
    @Override
    public String realmGet$treeType() {
        b.c().c();
        return b.d().h(a.z);
    }

    /**
     * Writes column a.z along the same two paths as the other string setters.
     */
    @Override
    public void realmSet$treeType(String value) {
        if (b.f()) {
            if (!b.a()) {
                return;
            }
            final e.b.b1.o row = b.d();
            if (value == null) {
                row.b().a(a.z, row.c(), true);
                return;
            } else {
                row.b().a(a.z, row.c(), value, true);
                return;
            }
        }
        b.c().c();
        if (value == null) {
            b.d().b(a.z);
            return;
        }
        b.d().a(a.z, value);
    }

    /**
     * Creates a new row keyed by newObject's msgId and copies the other 23 fields into it. If
     * newObject is already in the map, it returns the cached result instead. The update flag is
     * not read here.
     */
    public static HoleMsg a(z realm, HoleMsg newObject, boolean update, Map<g0, e.b.b1.m> cache) {
        e.b.b1.m cachedObject = cache.get(newObject);
        if (cachedObject != null) {
            return (HoleMsg) cachedObject;
        }
        // msgId is passed at creation because its setter refuses to change it later; the false
        // flag and empty list are passed on unchanged.
        HoleMsg realmObject = realm.a(HoleMsg.class, newObject.realmGet$msgId(), false, Collections.emptyList());
        // Caching before the field copies means any later lookup of newObject in this map returns
        // this same row, not a second row with the same msgId.
        cache.put(newObject, (e.b.b1.m) realmObject);
        realmObject.realmSet$loginUserId(newObject.realmGet$loginUserId());
        realmObject.realmSet$holeId(newObject.realmGet$holeId());
        realmObject.realmSet$holeContent(newObject.realmGet$holeContent());
        realmObject.realmSet$imgUrl(newObject.realmGet$imgUrl());
        realmObject.realmSet$holeUserId(newObject.realmGet$holeUserId());
        realmObject.realmSet$username(newObject.realmGet$username());
        realmObject.realmSet$headUrl(newObject.realmGet$headUrl());
        realmObject.realmSet$sex(newObject.realmGet$sex());
        realmObject.realmSet$lyId(newObject.realmGet$lyId());
        realmObject.realmSet$lyUserId(newObject.realmGet$lyUserId());
        realmObject.realmSet$lyHeadUrl(newObject.realmGet$lyHeadUrl());
        realmObject.realmSet$lyUsername(newObject.realmGet$lyUsername());
        realmObject.realmSet$lySex(newObject.realmGet$lySex());
        realmObject.realmSet$cdate(newObject.realmGet$cdate());
        realmObject.realmSet$lyContent(newObject.realmGet$lyContent());
        realmObject.realmSet$isReply(newObject.realmGet$isReply());
        realmObject.realmSet$repUsername(newObject.realmGet$repUsername());
        realmObject.realmSet$islz(newObject.realmGet$islz());
        realmObject.realmSet$isFav(newObject.realmGet$isFav());
        realmObject.realmSet$favNote(newObject.realmGet$favNote());
        realmObject.realmSet$storyTag(newObject.realmGet$storyTag());
        realmObject.realmSet$unreadCount(newObject.realmGet$unreadCount());
        realmObject.realmSet$treeType(newObject.realmGet$treeType());
        return realmObject;
    }

    public static HoleMsg b(z realm, HoleMsg object, boolean update, Map<g0, e.b.b1.m> cache) {
        // Returns the object unchanged if it is a proxy whose state's c() has the same g() value
        // as realm, and throws if that realm's a field differs from realm.a. Next it returns a
        // cached copy if one exists. Otherwise, with update true, it searches by msgId and
        // overwrites a matching row, and if none is found it creates a new row.
        if (object instanceof e.b.b1.m) {
            e.b.b1.m proxy = (e.b.b1.m) object;
            // Only objects whose state reports a non-null c() go through these checks; others
            // continue to the cache and copy steps.
            if (proxy.a().c() != null) {
                e.b.a_2 otherRealm = proxy.a().c();
                // The test uses !=, so two distinct a values throw even if they would compare
                // equal with equals.
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // With the same a and equal g() values, the object is returned without reading or
                // filling the cache.
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check but used only when an existing row is found below.
        final e.b.a_2.e_2 context = e.b.a_2.i.get();
        e.b.b1.m cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (HoleMsg) cachedObject;
        }

        HoleMsg realmObject = null;
        boolean canUpdate;
        // The table is searched only when update is true. When it is false, canUpdate is false and
        // a new row is created from object.
        if (update) {
            Table table = realm.b(HoleMsg.class);
            // Index d of k.a_2 is the msgId column, so the search key is msgId.
            long pkColumnIndex = ((a_2) realm.h().a(HoleMsg.class)).d;
            String msgId = object.realmGet$msgId();
            long rowIndex;
            // A null msgId uses the one-argument lookup d(pkColumnIndex) instead of the string
            // search.
            if (msgId == null) {
                rowIndex = table.d(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, msgId);
            }
            // -1 is the not-found result; canUpdate becomes false, so the code falls back to
            // creating a new row.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // Loads the found row and the same k.a_2 used above into the context around new
                // k(). The finally block calls context.a() even if construction throws, so the
                // context is reset on both outcomes.
                try {
                    context.a(realm, table.i(rowIndex), realm.h().a(HoleMsg.class), false, Collections.emptyList());
                    realmObject = new k();
                    cache.put(object, (e.b.b1.m) realmObject);
                } finally {
                    context.a();
                }
                // update is true on this branch, so canUpdate becomes true.
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        // A found row is overwritten in place; otherwise a new row is built from object by a(z,
        // HoleMsg, boolean, Map).
        if (canUpdate) {
            a(realm, realmObject, object, cache);
        } else {
            realmObject = a(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Overwrites 23 fields of realmObject with newObject's values and returns realmObject. msgId
     * is left as is because the row was matched by it, and realm and cache are not read.
     */
    public static HoleMsg a(z realm, HoleMsg realmObject, HoleMsg newObject, Map<g0, e.b.b1.m> cache) {
        realmObject.realmSet$loginUserId(newObject.realmGet$loginUserId());
        realmObject.realmSet$holeId(newObject.realmGet$holeId());
        realmObject.realmSet$holeContent(newObject.realmGet$holeContent());
        realmObject.realmSet$imgUrl(newObject.realmGet$imgUrl());
        realmObject.realmSet$holeUserId(newObject.realmGet$holeUserId());
        realmObject.realmSet$username(newObject.realmGet$username());
        realmObject.realmSet$headUrl(newObject.realmGet$headUrl());
        realmObject.realmSet$sex(newObject.realmGet$sex());
        realmObject.realmSet$lyId(newObject.realmGet$lyId());
        realmObject.realmSet$lyUserId(newObject.realmGet$lyUserId());
        realmObject.realmSet$lyHeadUrl(newObject.realmGet$lyHeadUrl());
        realmObject.realmSet$lyUsername(newObject.realmGet$lyUsername());
        realmObject.realmSet$lySex(newObject.realmGet$lySex());
        realmObject.realmSet$cdate(newObject.realmGet$cdate());
        realmObject.realmSet$lyContent(newObject.realmGet$lyContent());
        realmObject.realmSet$isReply(newObject.realmGet$isReply());
        realmObject.realmSet$repUsername(newObject.realmGet$repUsername());
        realmObject.realmSet$islz(newObject.realmGet$islz());
        realmObject.realmSet$isFav(newObject.realmGet$isFav());
        realmObject.realmSet$favNote(newObject.realmGet$favNote());
        realmObject.realmSet$storyTag(newObject.realmGet$storyTag());
        realmObject.realmSet$unreadCount(newObject.realmGet$unreadCount());
        realmObject.realmSet$treeType(newObject.realmGet$treeType());
        return realmObject;
    }

    @Override
    public String toString() {
        // When i0.isValid(this) is false, the method returns "Invalid object" without calling any
        // getter. Otherwise it builds one {name:value} group per field in schema order, separated
        // by commas inside "HoleMsg = proxy[...]"; for example "HoleMsg =
        // proxy[{loginUserId:null},{msgId:m1},...]".
        if (!i0.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HoleMsg = proxy[");
        stringBuilder.append("{loginUserId:");
        // A non-null value makes the getter run twice, once for the test and once for the append;
        // null prints as the word null.
        stringBuilder.append(realmGet$loginUserId() != null ? realmGet$loginUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msgId:");
        stringBuilder.append(realmGet$msgId() != null ? realmGet$msgId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holeId:");
        stringBuilder.append(realmGet$holeId() != null ? realmGet$holeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holeContent:");
        stringBuilder.append(realmGet$holeContent() != null ? realmGet$holeContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imgUrl:");
        stringBuilder.append(realmGet$imgUrl() != null ? realmGet$imgUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holeUserId:");
        stringBuilder.append(realmGet$holeUserId() != null ? realmGet$holeUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{headUrl:");
        stringBuilder.append(realmGet$headUrl() != null ? realmGet$headUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex() != null ? realmGet$sex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lyId:");
        stringBuilder.append(realmGet$lyId() != null ? realmGet$lyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lyUserId:");
        stringBuilder.append(realmGet$lyUserId() != null ? realmGet$lyUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lyHeadUrl:");
        stringBuilder.append(realmGet$lyHeadUrl() != null ? realmGet$lyHeadUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lyUsername:");
        stringBuilder.append(realmGet$lyUsername() != null ? realmGet$lyUsername() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lySex:");
        stringBuilder.append(realmGet$lySex() != null ? realmGet$lySex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cdate:");
        stringBuilder.append(realmGet$cdate() != null ? realmGet$cdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lyContent:");
        stringBuilder.append(realmGet$lyContent() != null ? realmGet$lyContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isReply:");
        stringBuilder.append(realmGet$isReply() != null ? realmGet$isReply() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repUsername:");
        stringBuilder.append(realmGet$repUsername() != null ? realmGet$repUsername() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{islz:");
        stringBuilder.append(realmGet$islz() != null ? realmGet$islz() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFav:");
        stringBuilder.append(realmGet$isFav() != null ? realmGet$isFav() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favNote:");
        stringBuilder.append(realmGet$favNote() != null ? realmGet$favNote() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyTag:");
        stringBuilder.append(realmGet$storyTag() != null ? realmGet$storyTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unreadCount:");
        // unreadCount is an int and cannot be null, so it is appended without a test.
        stringBuilder.append(realmGet$unreadCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{treeType:");
        stringBuilder.append(realmGet$treeType() != null ? realmGet$treeType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public w<?> a() {
        // Returns the state field b; it stays null until b() has run.
        return b;
    }

    @Override
    public int hashCode() {
        // Combines the three values equals compares: the b.c().g() string, the table name from
        // b.d().b().d() and the row index. Equal proxies therefore get equal hashes.
        String realmName = b.c().g();
        String tableName = b.d().b().d();
        long rowIndex = b.d().c();

        // For example, with both names null and row index 5, the result goes 17, then 31*17 = 527,
        // then 31*527 = 16337, then 31*16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves, so any index
        // below 2^32 contributes itself; 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only if both are exactly k, because subclasses fail the getClass
        // test, and they agree on path, table name and row index. Field contents are never
        // compared, so two rows with identical data at different indices differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        k aHoleMsg = (k) o;

        String path = b.c().g();
        String otherPath = aHoleMsg.b.c().g();
        // Null-safe: two null paths count as equal, while one null and one non-null path count as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.d().b().d();
        String otherTableName = aHoleMsg.b.d().b().d();
        // Uses the same null-safe test as the path check above.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, as a primitive long.
        if (b.d().c() != aHoleMsg.b.d().c()) return false;

        return true;
    }
}
