// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Application area: approvals, notice categories and notices, payments, service tickets (complaints,
 * consultations, other) with their replies, chat messages of every kind, and staff groups.
 * Tables: ApprovalProcess (with Steps), CataLog, HelpDocument, PaymentItem, Service, Reply, Dialogue
 * {FromId, Type: 1 repair, 2-4 service type + 1, 5 approval}, GroupMember (a group with its members).
 * Rows with a TenantId belong to that community (and to every node above it); rows without are shared.
 */
public class ApplicationApi {
    static void register(final Server s) {
        final Store store = s.store;
        datePayments(store);

        s.on("ApprovalProcess/Gets", req -> {
            final boolean approved = "true".equalsIgnoreCase(req.param("IsApprove"));
            return Store.page(select(store, "ApprovalProcess", req, row -> (status(row) >= 2) == approved), req);
        });

        s.on("ApprovalProcess/Get", req -> {
            synchronized (store) {
                return need(store, "ApprovalProcess", req.param("id")).deepCopy();
            }
        });

        s.on("ApprovalProcess/Approve", req -> {
            int to = req.intParam("status", -1);
            if (to != 2 && to != 3) throw new ApiError(1, "审批结果无效");
            synchronized (store) {
                JsonObject row = need(store, "ApprovalProcess", req.param("id"));
                if (status(row) >= 2) throw new ApiError(1, "该申请已审批");
                row.addProperty("Status", to);
                JsonObject step = talk(req.user(), to == 2 ? "审批通过" : "审批驳回", "");
                if (!row.has("Steps") || !row.get("Steps").isJsonArray()) row.add("Steps", new JsonArray());
                row.getAsJsonArray("Steps").add(step);
                return row.deepCopy();
            }
        });

        s.on("CataLog/Gets", req -> Store.page(select(store, "CataLog", req,
                row -> same(row, "Type", req.param("Type"))), req));

        s.on("HelpDocument/Gets", req -> {
            final String word = req.param("MutliWord", "");
            final String start = day(req.param("StartTime"));
            final String end = day(req.param("EndTime"));
            List<JsonObject> rows = select(store, "HelpDocument", req, row -> same(row, "Type", req.param("Type"))
                    && same(row, "CataLogId", req.param("CataLogId"))
                    && (text(row, "Title").contains(word) || text(row, "Content").contains(word))
                    && (start == null || text(row, "CreateTime").compareTo(start) >= 0)
                    && (end == null || text(row, "CreateTime").substring(0, 10).compareTo(end) <= 0));
            synchronized (store) {
                for (JsonObject row : rows) {
                    JsonObject cat = store.find("CataLog", "Id", text(row, "CataLogId"));
                    row.add("CataLog", cat == null ? null : cat.deepCopy());
                }
            }
            return Store.page(rows, req);
        });

        s.on("HelpDocument/Create", req -> {
            String title = req.param("Title", "").trim();
            if (title.isEmpty() || req.param("Content", "").trim().isEmpty()) throw new ApiError(1, "请填写标题和内容");
            synchronized (store) {
                need(store, "CataLog", req.param("CataLogId"));
                JsonObject row = new JsonObject();
                row.addProperty("Id", store.newId());
                row.addProperty("TenantId", req.param("TenantId", ""));
                row.addProperty("Type", req.intParam("Type", 2));
                row.addProperty("CataLogId", req.param("CataLogId"));
                row.addProperty("Title", title);
                row.addProperty("Content", req.param("Content").trim());
                row.addProperty("HeadFigure", req.param("HeadFigure", ""));
                row.addProperty("EmployeeName", text(req.user(), "Name"));
                row.addProperty("CreateTime", Store.now());
                store.table("HelpDocument").add(row);
                return row.deepCopy();
            }
        });

        s.on("PaymentItem/Gets", req -> {
            final String month = day(req.param("PayTime"));
            final String word = req.param("MutliWord", "");
            return Store.page(select(store, "PaymentItem", req, row -> same(row, "Status", req.param("Status"))
                    && (month == null || text(row, "PayTime").startsWith(month.substring(0, 7)))
                    && text(row, "Name").contains(word)), req);
        });

        s.on("Service/Gets", req -> {
            final boolean assigned = "true".equalsIgnoreCase(req.param("IsAssign"));
            List<JsonObject> rows = select(store, "Service", req, row -> same(row, "Type", req.param("Type"))
                    && !text(row, "EmployeeId").isEmpty() == assigned);
            List<JsonObject> out = new ArrayList<>();
            synchronized (store) {
                for (JsonObject row : rows) out.add(withReply(store, row));
            }
            return Store.page(out, req);
        });

        s.on("Service/GetsInfo", req -> {
            final boolean mine = "true".equalsIgnoreCase(req.param("IsAssign"));
            final String me = text(req.user(), "Id");
            return Store.page(select(store, "Service", req, row -> same(row, "Type", req.param("Type"))
                    && (!mine || me.equals(text(row, "EmployeeId")))), req);
        });

        s.on("Service/Get", req -> {
            synchronized (store) {
                return withReply(store, need(store, "Service", req.param("id")).deepCopy());
            }
        });

        s.on("Service/Assign", req -> {
            synchronized (store) {
                JsonObject row = need(store, "Service", req.param("id"));
                String name = memberName(store, req.param("employeeId"));
                if (name == null) throw new ApiError(1, "请选择人员");
                row.addProperty("EmployeeId", req.param("employeeId"));
                row.addProperty("EmployeeName", name);
                row.addProperty("IsAssign", true);
                row.addProperty("AssignTime", Store.now());
                return row.deepCopy();
            }
        });

        s.on("Reply/Create", req -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(1, "请输入回复内容");
            synchronized (store) {
                JsonObject service = need(store, "Service", req.param("serviceId"));
                JsonObject row = new JsonObject();
                row.addProperty("Id", store.newId());
                row.addProperty("ServiceId", text(service, "Id"));
                row.addProperty("Content", content);
                row.addProperty("EmployeeId", text(req.user(), "Id"));
                row.addProperty("EmployeeName", text(req.user(), "Name"));
                row.addProperty("Url", text(req.user(), "Image"));
                row.addProperty("CreateTime", Store.now());
                store.table("Reply").add(row);
                service.addProperty("Status", 1);
                service.addProperty("IsReply", true);
                return row.deepCopy();
            }
        });

        s.on("Dialogue/Gets", req -> {
            List<JsonObject> rows = select(store, "Dialogue", req, row -> req.param("FromId", "").equals(text(row, "FromId"))
                    && same(row, "Type", req.param("Type")));
            rows.sort(Comparator.comparing(row -> text(row, "CreateTime")));
            return Store.page(rows, req);
        });

        s.on("Dialogue/Create", req -> {
            String content = req.param("Content", "").trim();
            String url = req.param("Url", "").trim();
            if (req.param("FromId", "").isEmpty()) throw new ApiError(1, "留言对象不能为空");
            if (content.isEmpty() && url.isEmpty()) throw new ApiError(1, "请输入留言内容");
            JsonObject row = talk(req.user(), content, url);
            row.addProperty("Id", store.newId());
            row.addProperty("FromId", req.param("FromId"));
            row.addProperty("Type", req.intParam("Type", 1));
            row.addProperty("EmployeeId", text(req.user(), "Id"));
            synchronized (store) {
                store.table("Dialogue").add(row);
                return row.deepCopy();
            }
        });

        s.on("GroupMember/Gets", req -> select(store, "GroupMember", req, row -> true));
    }

    /** Copies of the rows of table in the request's community that pass the test, newest first. */
    private static List<JsonObject> select(Store store, String table, Request req, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            Set<String> tenants = tenants(store, req.param("TenantId"));
            for (JsonObject row : store.table(table)) {
                String t = text(row, "TenantId");
                if ((tenants == null || t.isEmpty() || tenants.contains(t)) && test.test(row)) out.add(row.deepCopy());
            }
        }
        out.sort((a, b) -> text(b, "CreateTime").compareTo(text(a, "CreateTime")));
        return out;
    }

    /** The ids of the community node id and of every node under it; null (no filter) when id is empty. */
    private static Set<String> tenants(Store store, String id) {
        if (id == null || id.isEmpty()) return null;
        Set<String> out = new HashSet<>();
        out.add(id);
        List<JsonElement> todo = new ArrayList<>();
        for (JsonObject root : store.table("Tenant")) todo.add(root);
        while (!todo.isEmpty()) {
            JsonObject node = todo.remove(0).getAsJsonObject();
            JsonElement childs = node.get("Childs");
            if (childs == null || !childs.isJsonArray()) continue;
            for (JsonElement c : childs.getAsJsonArray()) {
                if (out.contains(text(node, "TextId"))) out.add(text(c.getAsJsonObject(), "TextId"));
                todo.add(c);
            }
        }
        return out;
    }

    private static JsonObject need(Store store, String table, String id) throws ApiError {
        JsonObject row = store.find(table, "Id", id);
        if (row == null) throw new ApiError(1, "数据不存在或已删除");
        return row;
    }

    /** The service as {Service, Reply (the latest or null)}. */
    private static JsonObject withReply(Store store, JsonObject service) {
        JsonObject reply = null;
        for (JsonObject r : store.table("Reply")) {
            if (text(r, "ServiceId").equals(text(service, "Id"))
                    && (reply == null || text(r, "CreateTime").compareTo(text(reply, "CreateTime")) >= 0)) reply = r;
        }
        JsonObject out = new JsonObject();
        out.add("Service", service);
        out.add("Reply", reply == null ? null : reply.deepCopy());
        return out;
    }

    private static String memberName(Store store, String employeeId) {
        for (JsonObject group : store.table("GroupMember")) {
            for (JsonElement m : group.getAsJsonArray("GroupMember")) {
                if (text(m.getAsJsonObject(), "EmployeeId").equals(employeeId)) {
                    return text(m.getAsJsonObject(), "EmployeeName");
                }
            }
        }
        return null;
    }

    /** A chat line (or approval step) by the user, in the shape the app's TalkBean reads. */
    private static JsonObject talk(JsonObject user, String content, String url) {
        JsonObject row = new JsonObject();
        row.addProperty("Name", text(user, "Name"));
        row.addProperty("HeadImage", text(user, "Image"));
        row.addProperty("Content", content);
        row.addProperty("Url", url);
        row.addProperty("CreateTime", Store.now());
        return row;
    }

    private static int status(JsonObject row) {
        JsonElement e = row.get("Status");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** True when want is empty or the row's key holds it. */
    private static boolean same(JsonObject row, String key, String want) {
        return want == null || want.isEmpty() || want.equals(text(row, key));
    }

    private static String text(JsonObject row, String key) {
        String v = row == null ? null : Store.str(row, key);
        return v == null ? "" : v;
    }

    /** "yyyy-M-d" as "yyyy-MM-dd"; null when empty or not a date. */
    static String day(String date) {
        if (date == null || date.trim().isEmpty()) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The payment seed gives MonthsAgo instead of dates, so the current month always has bills. */
    private static void datePayments(Store store) {
        synchronized (store) {
            for (JsonObject row : store.table("PaymentItem")) {
                if (!row.has("MonthsAgo")) continue;
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -row.remove("MonthsAgo").getAsInt());
                row.addProperty("PayTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                row.addProperty("Month", new SimpleDateFormat("yyyy年M月").format(c.getTime()));
                c.set(Calendar.DAY_OF_MONTH, 28);
                row.addProperty("ExpireTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                row.addProperty("CreateTime", row.get("PayTime").getAsString() + " 00:00:00");
            }
        }
    }
}
