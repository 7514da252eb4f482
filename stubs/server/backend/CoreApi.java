// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Core area: login, ticket check, community tree, own employee record (password, phone), app
 * version, file upload, SMS codes.
 * Tables: Employee (with the plain Password of the seed, or PasswordSign once changed), Ticket
 * {Ticket, EmployeeId, CreateTime}, Tenant (the tree roots), AppVersionInfo, File {AttachmentKey,
 * Name, Type, Url, EmployeeId, CreateTime}, VerificationCode {Id, MobilePhone, Code, CreateTime}.
 */
public class CoreApi {
    private static final Random RANDOM = new Random();

    static void register(final Server s) {
        final Store store = s.store;

        s.open("Employee/Login", req -> {
            JsonObject emp = store.find("Employee", "UserName", req.param("username"));
            String sign = emp == null ? null : sign(emp);
            if (sign == null || !sign.equalsIgnoreCase(req.param("password", ""))) {
                throw new ApiError(1, "用户名或密码错误");
            }
            String ticket = store.newId();
            JsonObject row = new JsonObject();
            row.addProperty("Ticket", ticket);
            row.addProperty("EmployeeId", Store.str(emp, "Id"));
            row.addProperty("CreateTime", Store.now());
            synchronized (store) {
                store.table("Ticket").add(row);
            }
            return new Reply(publicCopy(emp), 0, ticket);
        });

        s.open("Ticket/GetIsEnable", req -> {
            JsonObject out = new JsonObject();
            boolean ok = req.user() != null;
            out.addProperty("IsEnable", ok);
            out.addProperty("Message", ok ? "登录有效" : "您的账号已在其他设备登录或登录已失效");
            return out;
        });

        s.on("Tenant/Gets", req -> {
            synchronized (store) {
                JsonArray out = new JsonArray();
                for (JsonObject root : store.table("Tenant")) out.add(root.deepCopy());
                return out;
            }
        });

        s.on("Employee/Get", req -> {
            JsonObject out = publicCopy(req.user());
            JsonArray names = new JsonArray();
            synchronized (store) {
                JsonObject node = findNode(store.table("Tenant"), Store.str(req.user(), "TenantId"));
                if (node != null) addLeaves(node, names);
            }
            out.addProperty("TenantName", names.toString());
            return out;
        });

        s.on("Employee/ChangePassword", req -> {
            String pwd = req.param("password", "");
            synchronized (store) {
                JsonObject sent = lastCode(store, Store.str(req.user(), "MobilePhone"));
                if (sent == null || !Store.str(sent, "Code").equals(req.param("code"))) {
                    throw new ApiError(1, "验证码错误", "验证码错误");
                }
                if (!req.param("oldpassword", "").equalsIgnoreCase(sign(req.user()))) {
                    throw new ApiError(1, "原密码错误", "原密码错误");
                }
                if (pwd.isEmpty() || pwd.equalsIgnoreCase(md5(""))) {
                    throw new ApiError(1, "请输入新密码", "请输入新密码");
                }
                if (!pwd.equalsIgnoreCase(req.param("confirmpassword", ""))) {
                    throw new ApiError(1, "两次输入的新密码不一致", "两次输入的新密码不一致");
                }
                req.user().remove("Password");
                req.user().addProperty("PasswordSign", pwd.toLowerCase());
            }
            return null;
        });

        s.on("Employee/ChangePhone", req -> {
            String phone = req.param("MobilePhone", "").trim();
            if (!phone.matches("1\\d{10}")) throw new ApiError(1, "请输入正确的手机号");
            synchronized (store) {
                JsonObject sent = lastCode(store, Store.str(req.user(), "MobilePhone"));
                if (sent == null || !Store.str(sent, "Code").equals(req.param("code"))) {
                    throw new ApiError(1, "验证码错误");
                }
                req.user().addProperty("MobilePhone", phone);
            }
            return null;
        });

        s.open("VerificationCode/SendCode", req -> {
            String phone = req.param("MobilePhone", "").trim();
            if (!phone.matches("1\\d{10}")) throw new ApiError(1, "手机号不正确");
            JsonObject row = new JsonObject();
            row.addProperty("Id", store.newId());
            row.addProperty("MobilePhone", phone);
            row.addProperty("Code", String.format("%06d", RANDOM.nextInt(1000000)));
            row.addProperty("CreateTime", Store.now());
            synchronized (store) {
                store.table("VerificationCode").add(row);
            }
            return null;
        });

        s.on("VerificationCode/Gets", req -> {
            String word = req.param("MutliWord", "").trim();
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject row : store.table("VerificationCode")) {
                    if (Store.str(row, "MobilePhone").contains(word)) rows.add(row.deepCopy());
                }
            }
            Collections.reverse(rows);
            rows.sort((a, b) -> Store.str(b, "CreateTime").compareTo(Store.str(a, "CreateTime")));
            return Store.page(rows, req);
        });

        s.open("AppVersionInfo/Get", req -> {
            String type = req.param("Type");
            JsonObject best = null;
            synchronized (store) {
                for (JsonObject row : store.table("AppVersionInfo")) {
                    if (type != null && type.equals(Store.str(row, "Type"))
                            && (best == null || code(row) > code(best))) {
                        best = row;
                    }
                }
            }
            return best;
        });

        s.on("File/Upload", req -> {
            if (req.fileBytes() == null) throw new ApiError(1, "没有收到上传的文件");
            String key = store.newId();
            String original = req.fileName() == null ? "" : req.fileName();
            String ext = original.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
            String name = key + ext;
            String url = req.origin() + "/upload/" + name;
            store.putFile(name, req.fileBytes());
            JsonObject row = new JsonObject();
            row.addProperty("AttachmentKey", key);
            row.addProperty("Name", original);
            row.addProperty("Type", req.param("type", ""));
            row.addProperty("Url", url);
            row.addProperty("EmployeeId", Store.str(req.user(), "Id"));
            row.addProperty("CreateTime", Store.now());
            synchronized (store) {
                store.table("File").add(row);
            }
            JsonObject item = new JsonObject();
            item.addProperty("AttachmentKey", key);
            item.addProperty("Url", url);
            JsonArray out = new JsonArray();
            out.add(item);
            return out;
        });
    }

    /** The employee as the app sees it: every field but the password. */
    private static JsonObject publicCopy(JsonObject emp) {
        JsonObject out = emp.deepCopy();
        out.remove("Password");
        out.remove("PasswordSign");
        return out;
    }

    /** The signed password: PasswordSign once changed, else the MD5 of the seed's plain Password. */
    private static String sign(JsonObject emp) {
        String changed = Store.str(emp, "PasswordSign");
        String plain = Store.str(emp, "Password");
        return changed != null ? changed : plain == null ? null : md5(plain);
    }

    /** The code last sent to phone, or null. */
    private static JsonObject lastCode(Store store, String phone) {
        JsonObject last = null;
        for (JsonObject row : store.table("VerificationCode")) {
            if (phone != null && phone.equals(Store.str(row, "MobilePhone"))
                    && (last == null || Store.str(row, "CreateTime").compareTo(Store.str(last, "CreateTime")) >= 0)) {
                last = row;
            }
        }
        return last;
    }

    /** The tree node whose TextId is id, searched depth first, or null. */
    private static JsonObject findNode(List<JsonObject> nodes, String id) {
        for (JsonObject n : nodes) {
            if (id != null && id.equals(Store.str(n, "TextId"))) return n;
            List<JsonObject> childs = childs(n);
            JsonObject found = childs == null ? null : findNode(childs, id);
            if (found != null) return found;
        }
        return null;
    }

    /** Adds {"Text": name} for each community (leaf) at or under node. */
    private static void addLeaves(JsonObject node, JsonArray into) {
        List<JsonObject> childs = childs(node);
        if (childs == null || childs.isEmpty()) {
            JsonObject t = new JsonObject();
            t.addProperty("Text", Store.str(node, "Text"));
            into.add(t);
            return;
        }
        for (JsonObject c : childs) addLeaves(c, into);
    }

    private static List<JsonObject> childs(JsonObject node) {
        JsonElement c = node.get("Childs");
        if (c == null || !c.isJsonArray()) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    private static int code(JsonObject versionRow) {
        try {
            return Integer.parseInt(Store.str(versionRow, "VersionCode"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app's MyUrl.getSignature. */
    static String md5(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
