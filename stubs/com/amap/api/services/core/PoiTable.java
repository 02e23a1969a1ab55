// Stand-in data for the AMap search service (com.amap.api.services.*) and the location client's
// address: a small POI table (GCJ-02 coordinates, as AMap serves them) that GeocodeSearch, PoiSearch,
// Inputtips and AMapLocationClient search by name, type, city and distance. Not an AMap class.
package com.amap.api.services.core;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiTable {

    // key | adcode | country | province | city | citycode | district
    public static final String[] REGIONS = {
            "310101|310101|中国|上海市|上海市|021|黄浦区",
            "310104|310104|中国|上海市|上海市|021|徐汇区",
            "310105|310105|中国|上海市|上海市|021|长宁区",
            "310106|310106|中国|上海市|上海市|021|静安区",
            "310109|310109|中国|上海市|上海市|021|虹口区",
            "310110|310110|中国|上海市|上海市|021|杨浦区",
            "310115|310115|中国|上海市|上海市|021|浦东新区",
            "110101|110101|中国|北京市|北京市|010|东城区",
            "110105|110105|中国|北京市|北京市|010|朝阳区",
            "110108|110108|中国|北京市|北京市|010|海淀区",
            "jp-chiyoda||日本|东京都|东京都||千代田区",
            "jp-minato||日本|东京都|东京都||港区",
            "jp-taito||日本|东京都|东京都||台东区",
    };

    // name | typeCode | typeDes | lat | lng | address | street | number | township | region key
    public static final String[] POIS = {
            "人民广场|110105|风景名胜;公园广场;城市广场|31.230416|121.473701|人民大道|人民大道||南京东路街道|310101",
            "上海博物馆|140100|科教文化服务;博物馆;博物馆|31.228360|121.475500|人民大道201号|人民大道|201号|南京东路街道|310101",
            "上海大剧院|080603|体育休闲服务;影剧院;剧场|31.231060|121.470230|人民大道300号|人民大道|300号|南京东路街道|310101",
            "上海城市规划展示馆|140200|科教文化服务;展览馆;展览馆|31.233280|121.476680|人民大道100号|人民大道|100号|南京东路街道|310101",
            "人民公园|110101|风景名胜;公园广场;公园|31.233460|121.471010|南京西路231号|南京西路|231号|南京东路街道|310101",
            "上海当代艺术馆|140400|科教文化服务;美术馆;美术馆|31.232400|121.471200|南京西路231号人民公园7号门内|南京西路|231号|南京东路街道|310101",
            "人民广场(地铁站)|150500|交通设施服务;地铁站;地铁站|31.232900|121.475300|1号线;2号线;8号线|人民大道||南京东路街道|310101",
            "人民广场咖啡馆|050500|餐饮服务;咖啡厅;咖啡厅|31.231600|121.472400|人民公园内|南京西路|231号|南京东路街道|310101",
            "来福士广场|060101|购物服务;商场;购物中心|31.233900|121.478600|西藏中路268号|西藏中路|268号|南京东路街道|310101",
            "上海市第一百货商店|060101|购物服务;商场;购物中心|31.235200|121.477300|南京东路830号|南京东路|830号|南京东路街道|310101",
            "新世界城|060101|购物服务;商场;购物中心|31.235500|121.473500|南京西路2-88号|南京西路|2-88号|南京东路街道|310101",
            "国际饭店|100101|住宿服务;宾馆酒店;五星级宾馆|31.235600|121.469700|南京西路170号|南京西路|170号|南京东路街道|310101",
            "上海音乐厅|080602|体育休闲服务;影剧院;音乐厅|31.226400|121.478200|延安东路523号|延安东路|523号|南京东路街道|310101",
            "大世界|110200|风景名胜;风景名胜;风景名胜|31.229600|121.481000|西藏南路1号|西藏南路|1号|南京东路街道|310101",
            "南京东路步行街|061001|购物服务;特色商业街;步行街|31.237500|121.480800|南京东路|南京东路||南京东路街道|310101",
            "外滩|110202|风景名胜;风景名胜;国家级景点|31.240000|121.490500|中山东一路|中山东一路||外滩街道|310101",
            "豫园|110202|风景名胜;风景名胜;国家级景点|31.227200|121.492100|福佑路168号|福佑路|168号|豫园街道|310101",
            "新天地|061000|购物服务;特色商业街;特色商业街|31.219400|121.475200|太仓路181弄|太仓路|181弄|淮海中路街道|310101",
            "田子坊|061000|购物服务;特色商业街;特色商业街|31.209500|121.469600|泰康路210弄|泰康路|210弄|打浦桥街道|310101",
            "步高里|120302|商务住宅;住宅区;住宅小区|31.211500|121.462200|陕西南路287弄|陕西南路|287弄|瑞金二路街道|310101",
            "东方明珠广播电视塔|110202|风景名胜;风景名胜;国家级景点|31.239700|121.499800|世纪大道1号|世纪大道|1号|陆家嘴街道|310115",
            "上海中心大厦|120201|商务住宅;楼宇;商务写字楼|31.233500|121.505500|银城中路501号|银城中路|501号|陆家嘴街道|310115",
            "静安寺|110205|风景名胜;风景名胜;寺庙道观|31.223400|121.445600|南京西路1686号|南京西路|1686号|静安寺街道|310106",
            "上海火车站|150200|交通设施服务;火车站;火车站|31.249600|121.455900|秣陵路303号|秣陵路|303号|天目西路街道|310106",
            "上海图书馆|140500|科教文化服务;图书馆;图书馆|31.206900|121.443400|淮海中路1555号|淮海中路|1555号|湖南路街道|310104",
            "上海交通大学(徐汇校区)|141201|科教文化服务;学校;高等院校|31.200500|121.433000|华山路1954号|华山路|1954号|徐家汇街道|310104",
            "中山公园|110101|风景名胜;公园广场;公园|31.221300|121.418000|长宁路780号|长宁路|780号|江苏路街道|310105",
            "鲁迅公园|110101|风景名胜;公园广场;公园|31.270500|121.483400|四川北路2288号|四川北路|2288号|欧阳路街道|310109",
            "复旦大学(邯郸校区)|141201|科教文化服务;学校;高等院校|31.299000|121.503000|邯郸路220号|邯郸路|220号|五角场街道|310110",
            "天安门广场|110105|风景名胜;公园广场;城市广场|39.903700|116.397700|东长安街|东长安街||东华门街道|110101",
            "故宫博物院|110201|风景名胜;风景名胜;世界遗产|39.916300|116.397200|景山前街4号|景山前街|4号|东华门街道|110101",
            "三里屯太古里|060101|购物服务;商场;购物中心|39.935900|116.454700|三里屯路19号|三里屯路|19号|三里屯街道|110105",
            "北京大学|141201|科教文化服务;学校;高等院校|39.992800|116.305500|颐和园路5号|颐和园路|5号|燕园街道|110108",
            "东京站|150200|交通设施服务;火车站;火车站|35.681200|139.767100|丸之内1丁目|丸之内||丸之内|jp-chiyoda",
            "丸之内大厦|120201|商务住宅;楼宇;商务写字楼|35.681200|139.764000|丸之内2丁目4-1|丸之内|2丁目4-1|丸之内|jp-chiyoda",
            "东京国际论坛|140300|科教文化服务;会展中心;会展中心|35.676800|139.763700|丸之内3丁目5-1|丸之内|3丁目5-1|丸之内|jp-chiyoda",
            "皇居外苑|110101|风景名胜;公园广场;公园|35.680000|139.758000|皇居外苑1-1|皇居外苑|1-1|皇居外苑|jp-chiyoda",
            "东京塔|110200|风景名胜;风景名胜;风景名胜|35.658600|139.745400|芝公园4-2-8|芝公园|4-2-8|芝公园|jp-minato",
            "浅草寺|110205|风景名胜;风景名胜;寺庙道观|35.714800|139.796700|浅草2-3-1|浅草|2-3-1|浅草|jp-taito",
    };

    public static final List<Row> ROWS = new ArrayList<>();

    static {
        Map<String, String[]> regions = new HashMap<>();
        for (String line : REGIONS) {
            String[] r = line.split("\\|", -1);
            regions.put(r[0], r);
        }
        for (int i = 0; i < POIS.length; i++) {
            String[] p = POIS[i].split("\\|", -1);
            ROWS.add(new Row("L" + (100000 + i), p, regions.get(p[9])));
        }
    }

    /** One place with its administrative region. */
    public static class Row {
        public final String id, name, typeCode, typeDes, address, street, number, township;
        public final double lat, lng;
        public final String adCode, country, province, city, cityCode, district;

        Row(String id, String[] p, String[] r) {
            this.id = id;
            name = p[0];
            typeCode = p[1];
            typeDes = p[2];
            lat = Double.parseDouble(p[3]);
            lng = Double.parseDouble(p[4]);
            address = p[5];
            street = p[6];
            number = p[7];
            township = p[8];
            adCode = r[1];
            country = r[2];
            province = r[3];
            city = r[4];
            cityCode = r[5];
            district = r[6];
        }

        public double distanceTo(double latitude, double longitude) {
            return AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(latitude, longitude));
        }

        /** True when the query names this row's city by adcode, citycode or name ("上海" or "上海市"). */
        public boolean inCity(String query) {
            if (query == null || query.trim().isEmpty()) {
                return true;
            }
            String q = query.trim();
            return q.equals(adCode) || q.equals(cityCode) || q.equals(city) || city.equals(q + "市")
                    || q.equals(district) || q.equals(province);
        }

        public PoiItem toPoiItem(double fromLat, double fromLng) {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.typeDes = typeDes;
            item.typeCode = typeCode;
            item.adCode = adCode;
            item.distance = (int) Math.round(distanceTo(fromLat, fromLng));
            return item;
        }
    }

    /** Rows within radius metres of the point, nearest first. */
    public static List<Row> within(final double lat, final double lng, double radius) {
        List<Row> found = new ArrayList<>();
        for (Row row : ROWS) {
            if (row.distanceTo(lat, lng) <= radius) {
                found.add(row);
            }
        }
        Collections.sort(found, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
            }
        });
        return found;
    }

    /** The nearest row within radius metres whose type code starts with typePrefix, or null. */
    public static Row nearest(double lat, double lng, double radius, String typePrefix) {
        for (Row row : within(lat, lng, radius)) {
            if (row.typeCode.startsWith(typePrefix)) {
                return row;
            }
        }
        return null;
    }
}
