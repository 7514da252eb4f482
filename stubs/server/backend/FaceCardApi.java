// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Face/ and Card/ area: buildings and floors, residents (Customer: one row per person and house,
 * grouped by AccountId; IsAudit + Status 1 passed / 2 rejected), their faces, the NFC cards
 * (MagCard, Status 1 active / 2 cancelled) and the card-to-house bindings (CarInfo {No, CustomerId, ExpireTime}).
 */
public class FaceCardApi {
    private static final String[] IDENTITY = {"", "业主", "亲属", "租客", "物业人员"};
    private static final String[] SEX = {"未知", "先生", "女士"};

    static void register(final Server s) {
        final Store store = s.store;

        s.open("Building/Gets", req -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject b : store.table("Building")) {
                    if (req.param("TenantId", "").equals(Store.str(b, "TenantId"))) rows.add(b);
                }
            }
            return Store.page(rows, req);
        });

        s.open("Floor/Gets", req -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject f : store.table("Floor")) {
                    if (req.param("Building", "").equals(Store.str(f, "BuildingId"))) rows.add(floor(store, f));
                }
            }
            return Store.page(rows, req);
        });

        s.on("Customer/Gets", req -> {
            String word = req.param("mutliWord", "");
            String from = ApplicationApi.day(req.param("startTime"));
            String to = ApplicationApi.day(req.param("endTime"));
            String floorId = req.param("floorid", "");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject c : store.table("Customer")) {
                    String time = Store.str(c, "CreateTime");
                    if (!req.param("tenantId", "").equals(Store.str(c, "TenantId"))
                            || !req.param("isaudit", "false").equals(Store.str(c, "IsAudit"))
                            || !word.isEmpty() && !(has(c, "Name", word) || has(c, "MobilePhone", word)
                                || has(c, "IdCard", word) || address(store, c).contains(word))
                            || from != null && time.compareTo(from) < 0
                            || to != null && time.substring(0, Math.min(10, time.length())).compareTo(to) > 0
                            || !floorId.isEmpty() && !floorId.equals(Store.str(c, "FloorId"))) {
                        continue;
                    }
                    JsonObject out = c.deepCopy();
                    JsonObject account = new JsonObject();
                    account.addProperty("UserId", Store.str(c, "MobilePhone"));
                    out.add("Account", account);
                    out.add("Floor", floor(store, store.find("Floor", "Id", Store.str(c, "FloorId"))));
                    rows.add(0, out);
                }
            }
            return Store.page(rows, req);
        });

        s.on("Customer/SetAudit", req -> {
            int status = req.intParam("status", 0);
            if (status != 1 && status != 2) throw new ApiError(1, "审核状态错误");
            synchronized (store) {
                for (JsonObject c : customers(store, req.param("ids"))) {
                    c.addProperty("IsAudit", true);
                    c.addProperty("Status", status);
                }
            }
            return null;
        });

        s.on("Customer/Detail", req -> {
            synchronized (store) {
                JsonObject c = customer(store, req.param("id"));
                JsonObject out = c.deepCopy();
                out.addProperty("CustomerId", Store.str(c, "Id"));
                out.addProperty("IDCard", Store.str(c, "IdCard"));
                out.addProperty("Sex", SEX[c.get("Sex").getAsInt()]);
                out.addProperty("Identity", IDENTITY[c.get("Identity").getAsInt()]);
                JsonObject f = store.find("Floor", "Id", Store.str(c, "FloorId"));
                JsonObject b = store.find("Building", "Id", Store.str(f, "BuildingId"));
                out.addProperty("FloorName", Store.str(f, "Name"));
                out.addProperty("BuildingId", Store.str(b, "Id"));
                out.addProperty("BuildingName", Store.str(b, "Name"));
                out.addProperty("TenantName", tenantName(store, Store.str(b, "TenantId")));
                for (String k : new String[]{"SiteName", "AgentName", "DistrictName"}) out.add(k, b.get(k));
                return out;
            }
        });

        s.on("Customer/Modify", req -> {
            String idCard = req.param("IdCard", "");
            if (req.param("Name", "").trim().isEmpty()) throw new ApiError(1, "请输入姓名");
            if (idCard.length() != 18) throw new ApiError(1, "请输入18位身份证号码");
            synchronized (store) {
                JsonObject c = customer(store, req.param("Id"));
                for (JsonObject same : store.table("Customer")) {
                    if (!Store.str(c, "AccountId").equals(Store.str(same, "AccountId"))) continue;
                    same.addProperty("Name", req.param("Name").trim());
                    same.addProperty("IdCard", idCard);
                    same.addProperty("Sex", req.intParam("Sex", 0));
                    same.addProperty("RegisterAddress", req.param("RegisterAddress", ""));
                }
            }
            return null;
        });

        // The owners an NFC card can be opened for: one row per account, searched by name, phone or ID number.
        s.on("Customer/Search", req -> {
            String word = req.param("mutliWord", "");
            Map<String, JsonObject> accounts = new LinkedHashMap<>();
            synchronized (store) {
                for (JsonObject c : store.table("Customer")) {
                    if (!req.param("tenantId", "").equals(Store.str(c, "TenantId")) || accounts.containsKey(Store.str(c, "AccountId"))
                            || !(has(c, "Name", word) || has(c, "MobilePhone", word) || has(c, "IdCard", word))) {
                        continue;
                    }
                    JsonObject a = new JsonObject();
                    for (String k : new String[]{"AccountId", "Name", "Sex", "MobilePhone", "IdCard", "CreateTime"}) a.add(k, c.get(k));
                    accounts.put(Store.str(c, "AccountId"), a);
                }
            }
            return Store.page(new ArrayList<>(accounts.values()), req);
        });

        s.on("Customer/GetAccounts", req -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject c : store.table("Customer")) {
                    if (req.param("AccountId", "").equals(Store.str(c, "AccountId")) && "1".equals(Store.str(c, "Status"))) {
                        out.add(house(store, c));
                    }
                }
            }
            return out;
        });

        s.on("Face/Gets", req -> {
            List<String> ids = csv(req.param("customerIds"));
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonObject f : store.table("Face")) {
                    if (ids.contains(Store.str(f, "CustomerId"))) out.add(f);
                }
            }
            return out;
        });

        s.on("Face/Modify", req -> {
            if (req.param("facemodel", "").isEmpty()) throw new ApiError(1, "人脸数据为空");
            synchronized (store) {
                for (JsonObject c : customers(store, req.param("customerIds"))) {
                    JsonObject f = store.find("Face", "CustomerId", Store.str(c, "Id"));
                    if (f == null) {
                        f = newFace(store, c);
                        store.table("Face").add(f);
                    }
                    for (String k : new String[]{"FaceModel", "UpperFace", "LowerFace", "LeftFace", "RightFace"}) {
                        if (req.param(k) != null) f.addProperty(k, req.param(k));
                    }
                }
            }
            return null;
        });

        s.on("Face/Create", req -> {
            String phone = req.param("mobilephone", "");
            int identity = req.intParam("identity", 0);
            if (req.param("name", "").trim().isEmpty()) throw new ApiError(1, "请输入姓名");
            if (identity < 1 || identity > 4) throw new ApiError(1, "请选择身份");
            if (req.param("facemodel", "").isEmpty()) throw new ApiError(1, "人脸数据为空");
            JsonObject flat = new JsonObject();
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            synchronized (store) {
                JsonObject code = null;
                for (JsonObject v : store.table("VerificationCode")) {
                    if (phone.equals(Store.str(v, "MobilePhone"))) code = v;
                }
                if (code == null || !req.param("code", "").equals(Store.str(code, "Code"))) {
                    throw new ApiError(1, "验证码错误");
                }
                List<JsonObject> floors = new ArrayList<>();
                for (String id : csv(req.param("floorIds"))) {
                    JsonObject f = store.find("Floor", "Id", id);
                    if (f == null) throw new ApiError(1, "门牌号不存在");
                    floors.add(f);
                }
                if (floors.isEmpty() && identity == 4) floors.addAll(store.table("Floor"));
                if (floors.isEmpty()) throw new ApiError(1, "请添加门牌号");
                JsonObject same = store.find("Customer", "MobilePhone", phone);
                String account = same == null ? store.newId() : Store.str(same, "AccountId");
                for (JsonObject f : floors) {
                    JsonObject c = new JsonObject();
                    c.addProperty("Id", store.newId());
                    c.addProperty("AccountId", account);
                    c.addProperty("TenantId", Store.str(store.find("Building", "Id", Store.str(f, "BuildingId")), "TenantId"));
                    c.addProperty("FloorId", Store.str(f, "Id"));
                    c.addProperty("Name", req.param("name").trim());
                    c.addProperty("Sex", req.intParam("sex", 0));
                    c.addProperty("MobilePhone", phone);
                    c.addProperty("IdCard", req.param("IdCard", ""));
                    c.addProperty("RegisterAddress", req.param("registeraddress", ""));
                    c.addProperty("Identity", identity);
                    c.addProperty("Relationship", req.param("Relationship", ""));
                    c.addProperty("Number", req.intParam("Number", 0));
                    for (String k : new String[]{"IdCardPhotop", "IdCardPhotor", "Permit", "Tenement"}) c.addProperty(k, req.param(k));
                    c.addProperty("IsConfirm", "true".equals(req.param("isconfirm")));
                    c.addProperty("IsFictit", "true".equals(req.param("isfictit")));
                    c.addProperty("IsAudit", false);
                    c.addProperty("Status", 0);
                    c.addProperty("CreateTime", Store.now());
                    store.table("Customer").add(c);
                    JsonObject face = newFace(store, c);
                    face.addProperty("FaceModel", req.param("facemodel"));
                    face.addProperty("LeftFace", req.param("leftface", ""));
                    face.addProperty("RightFace", req.param("rightface", ""));
                    face.addProperty("Image", req.param("faceimageurl", ""));
                    face.addProperty("LeftImage", req.param("leftimageurl", ""));
                    face.addProperty("RightImage", req.param("rightimageurl", ""));
                    store.table("Face").add(face);
                    names.add(address(store, c));
                    ids.add(Store.str(c, "Id"));
                }
            }
            flat.addProperty("flooornames", String.join(",", names));
            flat.addProperty("customerIds", String.join(",", ids));
            return flat;
        });

        s.on("MagCard/Get", req -> {
            synchronized (store) {
                JsonObject card = activeCard(store, "CarID", req.param("CarID"));
                return card == null ? null : card.deepCopy();
            }
        });

        s.on("MagCard/Create", req -> {
            String carId = req.param("CarID", "").trim();
            if (carId.isEmpty()) throw new ApiError(1, "请先读卡");
            synchronized (store) {
                if (activeCard(store, "CarID", carId) != null) throw new ApiError(1, "此卡已开卡");
                JsonObject card = store.find("MagCard", "CarID", carId);
                if (card == null) {
                    card = new JsonObject();
                    card.addProperty("Id", store.newId());
                    card.addProperty("CarID", carId);
                    store.table("MagCard").add(card);
                }
                card.addProperty("No", String.valueOf(System.currentTimeMillis() / 1000) + (1000 + store.table("MagCard").size()));
                card.addProperty("Status", 1);
                card.add("TenantId", req.user().get("TenantId"));
                card.add("EmployeeName", req.user().get("Name"));
                card.addProperty("CreateTime", Store.now());
                return card.deepCopy();
            }
        });

        s.on("MagCard/UpdateStatus", req -> {
            List<String> nos = csv(req.param("No"));
            if (nos.isEmpty()) throw new ApiError(1, "请选择需要注销的卡号");
            synchronized (store) {
                for (String no : nos) {
                    JsonObject card = activeCard(store, "No", no);
                    if (card == null) throw new ApiError(1, "卡号不存在: " + no);
                    card.addProperty("Status", 2);
                    store.table("CarInfo").removeIf(b -> no.equals(Store.str(b, "No")));
                }
            }
            return null;
        });

        s.on("CarInfo/Create", req -> {
            JsonArray pairs = pairs(req);
            synchronized (store) {
                for (JsonElement e : pairs) {
                    JsonObject p = e.getAsJsonObject();
                    if (activeCard(store, "No", Store.str(p, "No")) == null) throw new ApiError(1, "此卡未开卡");
                    customer(store, Store.str(p, "CustomerId"));
                }
                for (JsonElement e : pairs) {
                    JsonObject p = e.getAsJsonObject();
                    if (binding(store, p) != null) continue;
                    JsonObject b = new JsonObject();
                    b.addProperty("Id", store.newId());
                    b.add("No", p.get("No"));
                    b.add("CustomerId", p.get("CustomerId"));
                    b.addProperty("ExpireTime", req.param("ExpireTime", ""));
                    b.addProperty("CreateTime", Store.now());
                    store.table("CarInfo").add(b);
                }
            }
            return null;
        });

        s.on("CarInfo/Remove", req -> {
            JsonArray pairs = pairs(req);
            synchronized (store) {
                for (JsonElement e : pairs) store.table("CarInfo").remove(binding(store, e.getAsJsonObject()));
            }
            return null;
        });

        s.on("CarInfo/GetByAccounts", req -> {
            Map<String, JsonObject> cards = new LinkedHashMap<>();
            synchronized (store) {
                for (JsonObject b : store.table("CarInfo")) {
                    JsonObject c = store.find("Customer", "Id", Store.str(b, "CustomerId"));
                    if (c == null || !req.param("AccountId", "").equals(Store.str(c, "AccountId"))) continue;
                    JsonObject card = cards.get(Store.str(b, "No"));
                    if (card == null) {
                        card = new JsonObject();
                        card.add("No", b.get("No"));
                        card.add("FloorCarInfo", new JsonArray());
                        cards.put(Store.str(b, "No"), card);
                    }
                    card.getAsJsonArray("FloorCarInfo").add(house(store, c));
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject card : cards.values()) out.add(card);
            return out;
        });
    }

    private static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        if (value != null) {
            for (String v : Arrays.asList(value.split(","))) {
                if (!v.trim().isEmpty()) out.add(v.trim());
            }
        }
        return out;
    }

    private static boolean has(JsonObject row, String key, String word) {
        String v = Store.str(row, key);
        return v != null && v.contains(word);
    }

    private static JsonObject customer(Store store, String id) throws ApiError {
        JsonObject c = store.find("Customer", "Id", id);
        if (c == null) throw new ApiError(1, "住户不存在");
        return c;
    }

    private static List<JsonObject> customers(Store store, String ids) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (String id : csv(ids)) out.add(customer(store, id));
        if (out.isEmpty()) throw new ApiError(1, "请选择住户");
        return out;
    }

    private static JsonObject activeCard(Store store, String key, String value) {
        for (JsonObject card : store.table("MagCard")) {
            if (value != null && value.equals(Store.str(card, key)) && "1".equals(Store.str(card, "Status"))) return card;
        }
        return null;
    }

    private static JsonArray pairs(Request req) throws ApiError {
        try {
            return JsonParser.parseString(req.param("JsonContent", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(1, "JsonContent 格式错误");
        }
    }

    private static JsonObject binding(Store store, JsonObject pair) {
        for (JsonObject b : store.table("CarInfo")) {
            if (Store.str(b, "No").equals(Store.str(pair, "No")) && Store.str(b, "CustomerId").equals(Store.str(pair, "CustomerId"))) return b;
        }
        return null;
    }

    private static JsonObject newFace(Store store, JsonObject customer) {
        JsonObject f = new JsonObject();
        f.addProperty("Id", store.newId());
        f.add("CustomerId", customer.get("Id"));
        f.add("Name", customer.get("Name"));
        f.add("UserId", customer.get("AccountId"));
        f.addProperty("CreateTime", Store.now());
        for (String k : new String[]{"FaceModel", "UpperFace", "LowerFace", "LeftFace", "RightFace", "Image", "EquipmentId"}) {
            f.addProperty(k, "");
        }
        return f;
    }

    /** A floor as the app's Floor bean reads it: with its Building (and the Building's Tenant) nested. */
    private static JsonObject floor(Store store, JsonObject f) {
        JsonObject out = f.deepCopy();
        JsonObject b = store.find("Building", "Id", Store.str(f, "BuildingId")).deepCopy();
        JsonObject tenant = new JsonObject();
        tenant.addProperty("Name", tenantName(store, Store.str(b, "TenantId")));
        b.add("Tenant", tenant);
        out.add("Building", b);
        return out;
    }

    private static JsonObject house(Store store, JsonObject customer) {
        JsonObject h = new JsonObject();
        h.add("CustomerId", customer.get("Id"));
        h.addProperty("Address", address(store, customer));
        return h;
    }

    private static String address(Store store, JsonObject customer) {
        JsonObject f = floor(store, store.find("Floor", "Id", Store.str(customer, "FloorId")));
        JsonObject b = f.getAsJsonObject("Building");
        return Store.str(b.getAsJsonObject("Tenant"), "Name") + Store.str(b, "Name") + Store.str(f, "Name");
    }

    private static String tenantName(Store store, String id) {
        List<JsonObject> nodes = new ArrayList<>(store.table("Tenant"));
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject n = nodes.get(i);
            if (id != null && id.equals(Store.str(n, "TextId"))) return Store.str(n, "Text");
            JsonElement childs = n.get("Childs");
            if (childs != null && childs.isJsonArray()) {
                for (JsonElement c : childs.getAsJsonArray()) nodes.add(c.getAsJsonObject());
            }
        }
        return "";
    }
}
