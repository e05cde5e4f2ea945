// Stand-in for the app's backend, which isn't part of the project: the in-memory data and the work behind each endpoint.
package com.ixdazo.meat.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Every method answers the "data" of a ResultModel, shaped with the field names of the app's models,
 * or throws Failure, whose status and message go into the envelope. Picture fields are kept as file
 * names and answered as download URLs on the base the request came in on, but for the company's two
 * photos, which BindCompanyActivity takes as names and sends back as they are.
 */
final class Store {

    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        String id, mobile, wxCode, nickname, photo, companyId;
    }

    static final class Company {
        String id, userId, name, address, contactUs, linkman, linkmanTel, idPhoto, businessLicense;
        int status; // 0 审核中, 1 审核通过, 2 审核驳回: the values MineFragment and PublishFragment read
    }

    static final class Offer {
        String id, userId, name, category, categoryChild, unit, stockAddress, madein, lng, lat, mark, tel, linkman;
        int validityTime, supplyType, leastCount, stock, onlineValue;
        BigDecimal price;
        List<String> pics = new ArrayList<>();
        long createTime;
    }

    static final List<String> FOLDERS = Arrays.asList("user", "meat", "company", "other");
    /** Days an offer stays online for each onlineValue (1 "2周" … 8 "1年"), as PublishFragment codes them. */
    static final int[] ONLINE_DAYS = {14, 21, 30, 60, 90, 180, 182, 365};

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Offer> offers = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> categories = new LinkedHashMap<>(); // id -> name
    final List<Map<String, Object>> trendMaps = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, String>> complaints = new ArrayList<>();
    final List<Map<String, String>> suggestions = new ArrayList<>();
    int lbsRange = 50000;
    int mapZoom = 11;
    String contactUs = "010-64001234";
    String version = "1.0";
    boolean forceUpdate = false;
    int nextId = 1;
    final SecureRandom random = new SecureRandom();

    Store() {
        seed();
    }

    // ---------------------------------------------------------------- users, codes and tokens

    Object sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Failure(1, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
        return "验证码已发送";
    }

    Object login(JsonObject body, String base) {
        String mobile = str(body, "m");
        String code = mobile == null ? null : codes.get(mobile);
        if (code == null || !code.equals(str(body, "p"))) throw new Failure(1, "验证码错误");
        codes.remove(mobile);
        User user = null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) user = u;
        if (user == null) {
            user = newUser();
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(mobile.length() - 4);
        }
        return loginResp(user, newToken(user), base);
    }

    Object wxLogin(JsonObject body, String base) {
        String code = str(body, "code");
        if (code == null || code.isEmpty()) throw new Failure(1, "微信授权失败");
        User user = null;
        for (User u : users.values()) if (code.equals(u.wxCode)) user = u;
        if (user == null) {
            user = newUser();
            user.wxCode = code;
            user.nickname = "微信用户" + user.id;
        }
        return loginResp(user, newToken(user), base);
    }

    Object my(String token, String base) {
        return loginResp(user(token), token, base);
    }

    Object updateNickname(String token, JsonObject body) {
        User user = user(token);
        String nickname = str(body, "nickname");
        if (nickname == null || nickname.trim().isEmpty()) throw new Failure(1, "请输入昵称");
        user.nickname = nickname.trim();
        return true;
    }

    Object updatePic(String token, JsonObject body) {
        User user = user(token);
        String photo = fileName(str(body, "photo"));
        if (photo == null || photo.isEmpty()) throw new Failure(1, "请上传头像");
        user.photo = photo;
        return true;
    }

    User user(String token) {
        User user = token == null ? null : users.get(tokens.get(token));
        if (user == null) throw new Failure(401, "请先登录");
        return user;
    }

    User findUser(String mobileOrId) {
        for (User u : users.values()) if (mobileOrId.equals(u.mobile) || mobileOrId.equals(u.id)) return u;
        return null;
    }

    private User newUser() {
        User user = new User();
        user.id = String.valueOf(nextId++);
        users.put(user.id, user);
        return user;
    }

    private String newToken(User user) {
        String token = hex(16);
        tokens.put(token, user.id);
        return token;
    }

    private Map<String, Object> loginResp(User user, String token, String base) {
        Company company = user.companyId == null ? null : companies.get(user.companyId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("nickname", user.nickname);
        m.put("mobile", user.mobile);
        m.put("photo", url(base, "user", user.photo));
        m.put("bindCompany", company != null);
        m.put("companyId", user.companyId);
        m.put("companyStatus", company == null ? null : company.status);
        return m;
    }

    // ---------------------------------------------------------------- companies

    Object addCompany(String token, JsonObject body) {
        User user = user(token);
        if (user.companyId != null) throw new Failure(1, "已绑定公司，请修改公司信息");
        Company company = new Company();
        company.id = String.valueOf(nextId++);
        company.userId = user.id;
        fill(company, body);
        companies.put(company.id, company);
        user.companyId = company.id;
        awaitReview(user, company);
        return company(company);
    }

    Object updateCompany(String token, JsonObject body) {
        User user = user(token);
        Company company = ownCompany(user, body);
        fill(company, body);
        awaitReview(user, company);
        return company(company);
    }

    Object getCompany(String token, JsonObject body) {
        return company(ownCompany(user(token), body));
    }

    /** The company the body's id names, which must be the user's own. */
    private Company ownCompany(User user, JsonObject body) {
        String id = str(body, "id");
        if (id == null || !id.equals(user.companyId)) throw new Failure(1, "公司信息不存在");
        return companies.get(id);
    }

    /** Moves the company of the user with that mobile number (or user id) to status; false when there is none. */
    boolean review(String mobileOrId, int status) {
        User user = findUser(mobileOrId);
        Company company = user == null || user.companyId == null ? null : companies.get(user.companyId);
        if (company == null) return false;
        company.status = status;
        return true;
    }

    private void fill(Company company, JsonObject body) {
        String name = required(body, "name", "请输入公司名称");
        String address = required(body, "address", "请输入公司地址");
        String linkman = required(body, "linkman", "请输入联系人");
        String linkmanTel = required(body, "linkmanTel", "请输入联系人手机号");
        String idPhoto = fileName(required(body, "idPhoto", "请上传手持身份证照片"));
        String businessLicense = fileName(required(body, "businessLicense", "请上传公司营业执照"));
        company.name = name;
        company.address = address;
        company.contactUs = str(body, "contactUs");
        company.linkman = linkman;
        company.linkmanTel = linkmanTel;
        company.idPhoto = idPhoto;
        company.businessLicense = businessLicense;
    }

    private void awaitReview(User user, Company company) {
        company.status = 0;
        String who = user.mobile != null ? user.mobile : user.id;
        System.out.println("Company \"" + company.name + "\" of user " + who + " awaits review: type 'accept " + who + "'");
    }

    private Map<String, Object> company(Company company) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", company.id);
        m.put("userId", company.userId);
        m.put("name", company.name);
        m.put("address", company.address);
        m.put("contactUs", company.contactUs);
        m.put("linkman", company.linkman);
        m.put("linkmanTel", company.linkmanTel);
        m.put("idPhoto", company.idPhoto);
        m.put("businessLicense", company.businessLicense);
        m.put("status", company.status);
        return m;
    }

    // ---------------------------------------------------------------- offers

    Object addOffer(String token, JsonObject body, String base) {
        User user = user(token);
        Company company = user.companyId == null ? null : companies.get(user.companyId);
        if (company == null || company.status != 1) throw new Failure(1, "公司认证通过后才能发布信息");
        Offer offer = new Offer();
        fill(offer, body);
        offer.id = String.valueOf(nextId++);
        offer.userId = user.id;
        offer.createTime = System.currentTimeMillis();
        offers.put(offer.id, offer);
        Map<String, Object> m = detail(offer, base, true);
        m.put("validityTime", offer.validityTime);
        m.put("supplyType", offer.supplyType);
        return m;
    }

    Object updateOffer(String token, JsonObject body) {
        fill(own(token, str(body, "id")), body);
        return true;
    }

    Object removeOffer(String token, JsonObject body) {
        offers.remove(own(token, str(body, "id")).id);
        return true;
    }

    Object getOffer(String token, JsonObject body, String base) {
        Offer offer = offers.get(str(body, "id"));
        if (offer == null) throw new Failure(1, "信息不存在");
        // The contact is given to signed-in users only.
        boolean signedIn = token != null && users.containsKey(tokens.get(token));
        return detail(offer, base, signedIn);
    }

    /** /meat/query and, with a user, /meat/myMeat: filter, sort and one page of list items. */
    Object query(JsonObject body, String base, User owner) {
        String name = str(body, "name");
        String category = str(body, "category");
        if (category != null && categories.containsKey(category)) category = categories.get(category);
        String categoryChild = str(body, "categoryChild");
        String stockAddress = str(body, "stockAddress");
        String madein = str(body, "madein");
        Integer supplyType = num(body, "supplyType");
        List<Offer> found = new ArrayList<>();
        for (Offer o : offers.values()) {
            if (owner != null && !owner.id.equals(o.userId)) continue;
            if (!blank(name) && !o.name.contains(name.trim())) continue;
            if (!blank(category) && !category.equals(o.category)) continue;
            if (!blank(categoryChild) && !categoryChild.equals(o.categoryChild)) continue;
            if (!blank(stockAddress) && !o.stockAddress.contains(stockAddress.trim())) continue;
            if (!blank(madein) && !o.madein.contains(madein.trim())) continue;
            if (supplyType != null && supplyType != o.supplyType) continue;
            found.add(o);
        }
        Comparator<Offer> newest = Comparator.comparingLong((Offer o) -> o.createTime).reversed();
        found.sort("price".equals(str(body, "orderBy"))
                ? Comparator.comparing((Offer o) -> o.price).thenComparing(newest) : newest);
        Integer pageIndex = num(body, "pageIndex");
        Integer pageSize = num(body, "pageSize");
        int index = pageIndex == null || pageIndex < 1 ? 1 : pageIndex;
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (index - 1) * size; i < found.size() && i < index * size; i++) list.add(item(found.get(i), base));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", index);
        page.put("pageSize", size);
        page.put("total", found.size());
        page.put("list", list);
        return page;
    }

    /** Offers within lbsRange metres of the position, nearest first. */
    Object lbs(JsonObject body, String base) {
        double lat, lng;
        try {
            lat = Double.parseDouble(str(body, "lat"));
            lng = Double.parseDouble(str(body, "lng"));
        } catch (RuntimeException e) {
            throw new Failure(1, "位置信息不正确");
        }
        Map<Offer, Double> distances = new HashMap<>();
        for (Offer o : offers.values()) {
            try {
                double d = distance(lat, lng, Double.parseDouble(o.lat), Double.parseDouble(o.lng));
                if (d <= lbsRange) distances.put(o, d);
            } catch (RuntimeException e) {
                // an offer without a usable position is on no map
            }
        }
        List<Offer> near = new ArrayList<>(distances.keySet());
        near.sort(Comparator.comparing(distances::get));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Offer o : near) list.add(item(o, base));
        return list;
    }

    Object complaint(String token, JsonObject body) {
        User user = user(token);
        String meatId = str(body, "meatId");
        if (meatId == null || !offers.containsKey(meatId)) throw new Failure(1, "信息不存在");
        String content = required(body, "content", "请输入投诉内容");
        complaints.add(record(user, meatId, content));
        System.out.println("Complaint from user " + user.id + " about offer " + meatId + ": " + content);
        return true;
    }

    private Offer own(String token, String id) {
        User user = user(token);
        Offer offer = id == null ? null : offers.get(id);
        if (offer == null || !offer.userId.equals(user.id)) throw new Failure(1, "信息不存在");
        return offer;
    }

    private void fill(Offer offer, JsonObject body) {
        String name = required(body, "name", "请输入名称");
        String category = required(body, "category", "请选择类别");
        BigDecimal price;
        try {
            price = body.get("price").getAsBigDecimal();
        } catch (RuntimeException e) {
            throw new Failure(1, "请输入价格");
        }
        offer.name = name;
        offer.category = category;
        offer.categoryChild = str(body, "categoryChild");
        offer.price = price;
        offer.validityTime = orZero(num(body, "validityTime"));
        offer.supplyType = orZero(num(body, "supplyType"));
        offer.unit = orEmpty(str(body, "unit"));
        offer.leastCount = orZero(num(body, "leastCount"));
        offer.stock = orZero(num(body, "stock"));
        offer.stockAddress = orEmpty(str(body, "stockAddress"));
        offer.onlineValue = orZero(num(body, "onlineValue"));
        offer.madein = orEmpty(str(body, "madein"));
        offer.lng = orEmpty(str(body, "lng"));
        offer.lat = orEmpty(str(body, "lat"));
        offer.tel = orEmpty(str(body, "tel"));
        offer.linkman = orEmpty(str(body, "linkman"));
        offer.mark = str(body, "mark");
        offer.pics.clear();
        for (int i = 1; i <= 5; i++) {
            String pic = fileName(str(body, "pic" + i));
            if (!blank(pic)) offer.pics.add(pic);
        }
    }

    /** A MeatListRespModel. */
    private Map<String, Object> item(Offer o, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("pic", o.pics.isEmpty() ? "" : url(base, "meat", o.pics.get(0)));
        m.put("name", o.name);
        m.put("supplyType", o.supplyType);
        m.put("madein", o.madein);
        m.put("stock", String.valueOf(o.stock));
        m.put("stockAddress", o.stockAddress);
        m.put("price", o.price);
        m.put("unit", o.unit);
        m.put("leastCount", String.valueOf(o.leastCount));
        m.put("lng", o.lng);
        m.put("lat", o.lat);
        m.put("bDelete", false);
        return m;
    }

    /** A MeatRespModel; pic1..pic5 and listPic are download URLs, which PublishFragment reads back with getFileName. */
    private Map<String, Object> detail(Offer o, String base, boolean contact) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("userId", o.userId);
        m.put("name", o.name);
        m.put("category", o.category);
        m.put("categoryChild", o.categoryChild);
        m.put("validityTime", String.valueOf(o.validityTime));
        m.put("supplyType", String.valueOf(o.supplyType));
        m.put("unit", o.unit);
        m.put("price", o.price);
        m.put("leastCount", o.leastCount);
        m.put("stock", o.stock);
        m.put("stockAddress", o.stockAddress);
        int days = ONLINE_DAYS[o.onlineValue >= 1 && o.onlineValue <= 8 ? o.onlineValue - 1 : 0];
        m.put("onlineTime", time(o.createTime + TimeUnit.DAYS.toMillis(days)));
        m.put("onlineValue", o.onlineValue);
        m.put("madein", o.madein);
        m.put("lng", o.lng);
        m.put("lat", o.lat);
        m.put("mark", o.mark);
        List<String> listPic = new ArrayList<>();
        for (String pic : o.pics) listPic.add(url(base, "meat", pic));
        for (int i = 0; i < 5; i++) m.put("pic" + (i + 1), i < listPic.size() ? listPic.get(i) : null);
        m.put("listPic", listPic);
        m.put("createTime", time(o.createTime));
        m.put("tel", contact ? o.tel : null);
        m.put("linkman", contact ? o.linkman : null);
        return m;
    }

    // ---------------------------------------------------------------- files

    /** Keeps the upload under a new name made of letters, digits, '_' and '.', the characters getFileName reads. */
    Object upload(String token, String folder, String fileName, byte[] content, boolean replace) {
        user(token);
        if (!FOLDERS.contains(folder)) throw new Failure(1, "目录不正确");
        if (content == null) throw new Failure(1, "请选择文件");
        String name;
        if (replace) {
            name = fileName;
            if (name == null || !files.containsKey(folder + "/" + name)) throw new Failure(1, "文件不存在");
        } else {
            String ext = fileName != null && fileName.matches(".*\\.\\w+") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
            name = folder + "_" + (nextId++) + "_" + hex(4) + ext.toLowerCase();
        }
        files.put(folder + "/" + name, content);
        return name;
    }

    byte[] file(String folder, String name) {
        return files.get(folder + "/" + name);
    }

    // ---------------------------------------------------------------- statistics and system

    Object categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> c : categories.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.getKey());
            m.put("name", c.getValue());
            list.add(m);
        }
        return list;
    }

    /** TrendMapReqModel sends cycleType, areaName, categoryId and indexId; empty ones don't filter. */
    Object trendMap(JsonObject body, String base) {
        Integer cycleType = num(body, "cycleType");
        String areaName = str(body, "areaName");
        String categoryId = str(body, "categoryId");
        String indexId = str(body, "indexId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : trendMaps) {
            if (cycleType != null && cycleType != 0 && !cycleType.equals(t.get("cycleType"))) continue;
            if (!blank(areaName) && !areaName.equals(t.get("areaName"))) continue;
            if (!blank(categoryId) && !categoryId.equals(t.get("categoryId"))) continue;
            if (!blank(indexId) && !indexId.equals(t.get("indexTypeId"))) continue;
            Map<String, Object> m = new LinkedHashMap<>(t);
            m.put("pic", url(base, "other", (String) t.get("pic")));
            list.add(m);
        }
        return list;
    }

    Object setting(String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lbsRange", lbsRange);
        m.put("mapZoom", mapZoom);
        m.put("permitAccountPwdLogin", false);
        m.put("defaultHeadImage", url(base, "user", "default_head.png"));
        m.put("contactUs", contactUs);
        return m;
    }

    Object appVersion(String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", version);
        m.put("downloadUrl", base + "/app/meat-" + version + ".apk");
        m.put("forceUdpate", forceUpdate);
        return m;
    }

    /** Messages created after startTime ("" for all), newest first. */
    Object messages(JsonObject body) {
        String startTime = str(body, "startTime");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            if (blank(startTime) || ((String) m.get("createTime")).compareTo(startTime) > 0) list.add(0, m);
        }
        return list;
    }

    Object suggestion(String token, JsonObject body) {
        User user = user(token);
        String content = required(body, "content", "请输入反馈内容");
        suggestions.add(record(user, null, content));
        System.out.println("Feedback from user " + user.id + ": " + content);
        return true;
    }

    /** The page NewsFragment shows: the system messages and the latest offers. */
    String newsPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>行业资讯</title></head><body>"
                + "<h3>行业资讯</h3>");
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = messages.get(i);
            html.append("<div><h4>").append(esc(m.get("title"))).append("</h4><p>").append(esc(m.get("content")))
                    .append("</p><small>").append(esc(m.get("createTime"))).append("</small></div>");
        }
        html.append("<h3>最新报价</h3><ul>");
        List<Offer> latest = new ArrayList<>(offers.values());
        latest.sort(Comparator.comparingLong((Offer o) -> o.createTime).reversed());
        for (Offer o : latest.subList(0, Math.min(5, latest.size()))) {
            html.append("<li>").append(esc(o.name)).append(" ￥").append(o.price).append('/').append(esc(o.unit))
                    .append(" 产地:").append(esc(o.madein)).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        String[] names = {"猪肉", "牛肉", "羊肉", "禽肉"};
        for (String name : names) categories.put(String.valueOf(nextId++), name);

        files.put("user/default_head.png", png(new Color(0xBDBDBD)));

        String[] indexTypes = {"价格指数", "成交量指数"};
        long now = System.currentTimeMillis();
        for (Map.Entry<String, String> c : categories.entrySet()) {
            for (int cycle = 1; cycle <= 2; cycle++) {
                for (int t = 0; t < indexTypes.length; t++) {
                    String id = String.valueOf(nextId++);
                    String pic = "trend_" + id + ".png";
                    files.put("other/" + pic, png(Color.getHSBColor((nextId * 0.13f) % 1f, 0.45f, 0.9f)));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("categoryId", c.getKey());
                    m.put("categoryName", c.getValue());
                    m.put("indexTypeId", String.valueOf(t + 1));
                    m.put("indexTypeName", indexTypes[t]);
                    m.put("areaName", "全国");
                    m.put("startTime", day(now - TimeUnit.DAYS.toMillis(cycle == 1 ? 1 : 7)));
                    m.put("endTime", day(now));
                    m.put("cycleType", cycle);
                    m.put("pic", pic);
                    m.put("createTime", time(now));
                    trendMaps.add(m);
                }
            }
        }

        message("欢迎使用", "在这里可以发布和查找肉品供需信息。", now - TimeUnit.DAYS.toMillis(3));
        message("公司认证说明", "发布信息前请先绑定公司，审核通过后即可发布。", now - TimeUnit.DAYS.toMillis(2));
        message("本周行情", "本周猪肉价格小幅上涨，牛羊肉价格平稳。", now - TimeUnit.DAYS.toMillis(1));

        // A trader with an accepted company who owns the seed offers; they sit around Beijing
        // (39.9087, 116.3975), two of them in Shanghai, outside the default range.
        User trader = newUser();
        trader.mobile = "13800000000";
        trader.nickname = "示例商户";
        Company company = new Company();
        company.id = String.valueOf(nextId++);
        company.userId = trader.id;
        company.name = "示例肉品贸易有限公司";
        company.address = "北京市朝阳区";
        company.linkman = "张经理";
        company.linkmanTel = trader.mobile;
        company.idPhoto = "company_seed_id.png";
        company.businessLicense = "company_seed_license.png";
        company.status = 1;
        files.put("company/company_seed_id.png", png(new Color(0x90A4AE)));
        files.put("company/company_seed_license.png", png(new Color(0xA1887F)));
        companies.put(company.id, company);
        trader.companyId = company.id;

        offer(trader, "冷冻猪五花", "猪肉", 1, "28.50", "公斤", 2000, 100, "河南", "北京大兴冷库", "39.7267", "116.3413", 0, 0xE57373);
        offer(trader, "猪前腿肉", "猪肉", 2, "24.00", "公斤", 50, 5, "山东", "天津港保税区", "39.9390", "116.4540", 5, 0xF06292);
        offer(trader, "进口猪排骨", "猪肉", 2, "31.20", "公斤", 120, 10, "西班牙", "上海洋山港", "31.2304", "121.4737", 10, 0xBA68C8);
        offer(trader, "牛腱子", "牛肉", 1, "72.00", "公斤", 800, 50, "内蒙古", "北京顺义冷库", "40.1300", "116.6546", 15, 0x9575CD);
        offer(trader, "澳洲牛腩", "牛肉", 2, "58.80", "公斤", 30, 2, "澳大利亚", "天津港保税区", "39.8650", "116.2870", 20, 0x7986CB);
        offer(trader, "羊后腿", "羊肉", 1, "66.00", "公斤", 600, 20, "内蒙古", "北京大兴冷库", "39.9990", "116.3250", 25, 0x64B5F6);
        offer(trader, "新西兰羊排", "羊肉", 2, "69.90", "公斤", 40, 4, "新西兰", "上海洋山港", "31.2200", "121.5000", 30, 0x4DB6AC);
        offer(trader, "白条鸡", "禽肉", 1, "13.60", "公斤", 3000, 200, "山东", "北京通州冷库", "39.9090", "116.6570", 35, 0xFFB74D);
    }

    private void offer(User owner, String name, String category, int supplyType, String price, String unit, int stock,
                       int leastCount, String madein, String stockAddress, String lat, String lng, int hoursAgo, int rgb) {
        Offer o = new Offer();
        o.id = String.valueOf(nextId++);
        o.userId = owner.id;
        o.name = name;
        o.category = category;
        o.supplyType = supplyType;
        o.price = new BigDecimal(price);
        o.unit = unit;
        o.stock = stock;
        o.leastCount = leastCount;
        o.validityTime = 12;
        o.onlineValue = 3;
        o.madein = madein;
        o.stockAddress = stockAddress;
        o.lat = lat;
        o.lng = lng;
        o.tel = owner.mobile;
        o.linkman = "张经理";
        o.createTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hoursAgo);
        for (int i = 1; i <= 2; i++) {
            String pic = "meat_seed_" + o.id + "_" + i + ".png";
            files.put("meat/" + pic, png(i == 1 ? new Color(rgb) : new Color(rgb).darker()));
            o.pics.add(pic);
        }
        offers.put(o.id, o);
    }

    private void message(String title, String content, long time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextId++));
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", time(time));
        m.put("read", false);
        messages.add(m);
    }

    // ---------------------------------------------------------------- helpers

    /** A plain solid-colour 400x300 PNG. */
    static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 400, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The download URL ApiClient.getImageUrl builds, for a stored file name. */
    static String url(String base, String folder, String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name;
        return base + "/upload/get?fodler=" + folder + "&fileName=" + name;
    }

    /** The file name in a download URL sent back by the app, or the value as given. */
    static String fileName(String value) {
        if (value == null) return null;
        Matcher m = Pattern.compile("[?&]fileName=([\\w.]*)").matcher(value);
        return m.find() ? m.group(1) : value;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer num(JsonObject o, String key) {
        String s = str(o, key);
        if (blank(s)) return null;
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            throw new Failure(1, key + " 不是数字");
        }
    }

    static String required(JsonObject o, String key, String message) {
        String s = str(o, key);
        if (blank(s)) throw new Failure(1, message);
        return s.trim();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int orZero(Integer i) {
        return i == null ? 0 : i;
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private Map<String, String> record(User user, String meatId, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", user.id);
        if (meatId != null) m.put("meatId", meatId);
        m.put("content", content);
        m.put("createTime", time(System.currentTimeMillis()));
        return m;
    }
}
