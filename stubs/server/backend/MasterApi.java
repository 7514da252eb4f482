// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

/**
 * Master area: repair orders (Repair), devices and their maintenance records (Device, DeviceRepair),
 * the employee's own approval requests (rows of ApprovalProcess, whose detail and approval the
 * application area serves) and the approval types (ApproveType).
 * Repair Status: 1 pending, 2 assigning (AcceptType 2 = open to grab, 1 = to accept; AssignId holds
 * the comma-joined masters), 3 assigned (RepairtId), 4 repairing, 5 repaired, 6 paid, 7 closed,
 * 8 withdrawn. ApprovalProcess Status: 0 waiting, 1 in progress, 2 passed, 3 refused, 4 withdrawn.
 */
public class MasterApi {
    static void register(final Server s) {
        final Store store = s.store;

        s.on("Repair/Gets", req -> {
            String status = req.param("Status", "");
            return Store.page(rows(store, "Repair", r -> inTenant(store, req.param("TenantId"), r)
                    && (status.isEmpty() || status.equals(Store.str(r, "Status")))), req);
        });
        s.on("Repair/Get", req -> get(store, "Repair", req.param("id")));
        s.on("Repair/GetsAccept", req -> Store.page(rows(store, "Repair", r -> is(r, "Status", "2")
                && is(r, "AcceptType", req.param("accepttype")) && assigned(r, req)), req));
        s.on("Repair/Rob", req -> take(store, req, "2", "该订单已被抢"));
        s.on("Repair/Accept", req -> take(store, req, "1", "该订单已被处理"));
        s.on("Repair/GetsOrder", req -> {
            String type = req.param("type", "1");
            return Store.page(rows(store, "Repair", r -> mine(r, req) && ("3".equals(type)
                    ? Arrays.asList("5", "6", "7").contains(Store.str(r, "Status"))
                    : is(r, "Status", String.valueOf(Integer.parseInt(type) + 2)))), req);
        });
        s.on("Repair/GetsPay", req -> {
            boolean paid = "true".equals(req.param("ispay"));
            return Store.page(rows(store, "Repair", r -> mine(r, req) && (paid
                    ? is(r, "IsPay", "true") : is(r, "Status", "5"))), req);
        });
        s.on("Repair/BeginRepair", req -> {
            synchronized (store) {
                JsonObject r = own(store, req, "3");
                r.addProperty("ActualArriveTime", req.param("actualarrivetime"));
                r.addProperty("ExpectCompleteTime", req.param("expectcompletetime"));
                r.addProperty("ArriveUrl", req.param("url", ""));
                r.addProperty("Status", 4);
                return null;
            }
        });
        s.on("Repair/ConfirmComplete", req -> {
            double materiel = money(req.param("MaterielCost", "0"));
            double labor = money(req.param("LaborCost", "0"));
            synchronized (store) {
                JsonObject r = own(store, req, "4");
                r.addProperty("RepairContent", req.param("content", ""));
                r.addProperty("RepairCompleteTime", req.param("completetime"));
                r.addProperty("RepairUrl", req.param("Url", "[]"));
                r.addProperty("CostItem", req.param("CostItem", "[]"));
                r.addProperty("MaterielCost", materiel);
                r.addProperty("LaborCost", labor);
                r.addProperty("CostTotal", materiel + labor);
                r.addProperty("Status", 5);
                return null;
            }
        });
        s.on("Repair/Pay", req -> {
            synchronized (store) {
                JsonObject r = own(store, req, "5");
                r.addProperty("IsPay", true);
                r.addProperty("PayTime", Store.now());
                r.addProperty("PayNo", "P" + System.currentTimeMillis());
                r.addProperty("Status", 6);
                return null;
            }
        });
        s.on("Repair/Assign", req -> {
            String ids = req.param("employeeIds", "");
            if (ids.isEmpty()) throw new ApiError(1, "请选择维修师傅");
            synchronized (store) {
                JsonObject r = get(store, "Repair", req.param("id"));
                if (!is(r, "Status", "1") && !is(r, "Status", "2")) throw new ApiError(1, "该报修已处理");
                List<String> names = new ArrayList<>();
                for (String id : ids.split(",")) names.add(name(store, id));
                r.addProperty("Type", req.intParam("type", 0));
                r.addProperty("ServiceType", req.intParam("servicetype", 0));
                r.addProperty("AssignId", ids);
                r.addProperty("AssignName", String.join(",", names));
                r.addProperty("AssignTime", Store.now());
                r.addProperty("AcceptPowerUserId", Store.str(req.user(), "Id"));
                r.addProperty("AcceptType", names.size() > 1 ? 2 : 1);
                r.addProperty("Status", 2);
                return null;
            }
        });
        s.on("Repair/CustomerEvaluate", req -> {
            synchronized (store) {
                JsonObject r = get(store, "Repair", req.param("id"));
                if (!is(r, "Status", "6")) throw new ApiError(1, "订单未付款，不能评价");
                r.addProperty("IsEfficiency", true);
                r.addProperty("Efficiency", req.intParam("efficiency", 1));
                r.addProperty("EfficiencyTime", Store.now());
                return null;
            }
        });

        s.on("Device/Gets", req -> {
            String emp = req.param("employeeId", "");
            return Store.page(rows(store, "Device", r -> inTenant(store, req.param("tenantId"), r)
                    && (emp.isEmpty() || is(r, "EmployeeId", emp))), req);
        });
        s.on("Device/Get", req -> get(store, "Device", req.param("id")));
        s.on("Device/Create", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("Id", store.newId());
            d.addProperty("IsMaintain", false);
            d.addProperty("Status", 0);
            d.addProperty("CreateTime", Store.now());
            synchronized (store) {
                device(store, d, req);
                store.table("Device").add(0, d);
            }
            return null;
        });
        s.on("Device/Modify", req -> {
            synchronized (store) {
                device(store, get(store, "Device", req.param("id")), req);
                return null;
            }
        });
        s.on("Device/Remove", req -> {
            synchronized (store) {
                store.table("Device").remove(get(store, "Device", req.param("id")));
                store.table("DeviceRepair").removeIf(r -> is(r, "DeviceId", req.param("id")));
                return null;
            }
        });
        s.on("DeviceRepair/Gets", req -> Store.page(rows(store, "DeviceRepair",
                r -> is(r, "DeviceId", req.param("deviceId"))), req));
        s.on("DeviceRepair/Create", req -> {
            synchronized (store) {
                JsonObject d = get(store, "Device", req.param("deviceId"));
                Calendar next = Calendar.getInstance();
                int cycle = Integer.parseInt(Store.str(d, "Cycle"));
                next.add(cycle == 1 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, cycle == 3 ? 3 : cycle == 4 ? 12 : 1);
                String nextTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(next.getTime());
                JsonObject r = new JsonObject();
                r.addProperty("Id", store.newId());
                r.addProperty("DeviceId", Store.str(d, "Id"));
                r.addProperty("EmployeeId", Store.str(req.user(), "Id"));
                r.addProperty("Name", Store.str(req.user(), "Name"));
                r.addProperty("Url", Store.str(req.user(), "Image"));
                r.addProperty("Status", req.intParam("status", 1));
                r.addProperty("Remark", req.param("remark", ""));
                r.addProperty("MaintainTime", Store.now());
                r.addProperty("NextMaintainTime", nextTime);
                store.table("DeviceRepair").add(0, r);
                d.addProperty("IsMaintain", true);
                d.addProperty("Status", 1);
                d.addProperty("MaintainTime", Store.now());
                d.addProperty("NextMaintainTime", nextTime);
                return null;
            }
        });

        s.on("Approve/MyApprove", req -> Store.page(rows(store, "ApprovalProcess", r -> inTenant(store, req.param("TenantId"), r)
                && is(r, "EmployeeId", Store.str(req.user(), "Id"))), req));
        s.on("Approve/Create", req -> {
            String title = req.param("Title", "").trim();
            if (title.isEmpty()) throw new ApiError(1, "请填写标题");
            JsonObject u = req.user();
            synchronized (store) {
                JsonObject type = get(store, "ApproveType", req.param("ApproveTypeId"));
                JsonObject step = new JsonObject();
                step.addProperty("Name", Store.str(u, "Name"));
                step.addProperty("HeadImage", Store.str(u, "Image"));
                step.addProperty("Content", "提交申请");
                step.addProperty("Url", "");
                step.addProperty("CreateTime", Store.now());
                JsonObject a = new JsonObject();
                a.addProperty("Id", store.newId());
                a.addProperty("TenantId", req.param("TenantId", ""));
                a.addProperty("EmployeeId", Store.str(u, "Id"));
                a.addProperty("Name", Store.str(u, "Name"));
                a.addProperty("MobilePhone", Store.str(u, "MobilePhone"));
                a.addProperty("ApproveTypeId", Store.str(type, "Id"));
                a.addProperty("TypeName", Store.str(type, "Name"));
                a.addProperty("Title", title);
                a.addProperty("Content", req.param("Content", ""));
                a.addProperty("Url", "[]");
                a.addProperty("Status", 0);
                a.addProperty("CreateTime", Store.now());
                a.add("Steps", new JsonArray());
                a.getAsJsonArray("Steps").add(step);
                store.table("ApprovalProcess").add(0, a);
                return null;
            }
        });
        s.on("ApproveType/Gets", req -> {
            String word = req.param("MutliWord", "");
            List<JsonObject> out = new ArrayList<>();
            synchronized (store) {
                for (JsonObject t : rows(store, "ApproveType", r -> inTenant(store, req.param("TenantId"), r)
                        && Store.str(r, "Name").contains(word))) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("Total", rows(store, "ApprovalProcess", r -> is(r, "ApproveTypeId", Store.str(t, "Id"))).size());
                    out.add(o);
                }
            }
            return Store.page(out, req);
        });
    }

    private static List<JsonObject> rows(Store store, String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject r : store.table(table)) {
                if (keep.test(r)) out.add(r);
            }
        }
        return out;
    }

    private static JsonObject get(Store store, String table, String id) throws ApiError {
        JsonObject r = store.find(table, "Id", id);
        if (r == null) throw new ApiError(1, "记录不存在");
        return r;
    }

    /** The employee's name, from Employee or else from the members of a GroupMember group. */
    private static String name(Store store, String employeeId) {
        JsonObject e = store.find("Employee", "Id", employeeId);
        if (e != null) return Store.str(e, "Name");
        for (JsonObject g : store.table("GroupMember")) {
            for (JsonElement m : g.getAsJsonArray("GroupMember")) {
                if (employeeId.equals(Store.str(m.getAsJsonObject(), "EmployeeId"))) return Store.str(m.getAsJsonObject(), "EmployeeName");
            }
        }
        return employeeId;
    }

    private static boolean is(JsonObject row, String key, String value) {
        return value != null && value.equals(Store.str(row, key));
    }

    private static boolean mine(JsonObject row, Request req) {
        return is(row, "RepairtId", Store.str(req.user(), "Id"));
    }

    private static boolean assigned(JsonObject row, Request req) {
        String ids = Store.str(row, "AssignId");
        return ids != null && Arrays.asList(ids.split(",")).contains(Store.str(req.user(), "Id"));
    }

    /** Rob (acceptType 2) or Accept (1): the signed-in master takes an order assigned to them. */
    private static Object take(Store store, Request req, String acceptType, String taken) throws ApiError {
        synchronized (store) {
            JsonObject r = get(store, "Repair", req.param("id"));
            if (!is(r, "Status", "2") || !is(r, "AcceptType", acceptType) || !assigned(r, req)) {
                throw new ApiError(1, taken);
            }
            JsonObject u = req.user();
            r.addProperty("RepairtId", Store.str(u, "Id"));
            r.addProperty("RepairName", Store.str(u, "Name"));
            r.addProperty("RepairMobilePhone", Store.str(u, "MobilePhone"));
            r.addProperty("RepairHeadFigure", Store.str(u, "Image"));
            r.addProperty("IsAccept", true);
            r.addProperty("AcceptTime", Store.now());
            r.addProperty("ExpectArriveTime", req.param("expectarrivetime"));
            r.addProperty("MasterRemark", req.param("remark", ""));
            r.addProperty("Status", 3);
            return null;
        }
    }

    /** The order of the signed-in master, in the given status. */
    private static JsonObject own(Store store, Request req, String status) throws ApiError {
        JsonObject r = get(store, "Repair", req.param("id"));
        if (!mine(r, req) || !is(r, "Status", status)) throw new ApiError(1, "订单状态已变化，请刷新");
        return r;
    }

    private static double money(String text) throws ApiError {
        try {
            return Double.parseDouble(text.trim().isEmpty() ? "0" : text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "费用格式不正确");
        }
    }

    private static void device(Store store, JsonObject d, Request req) throws ApiError {
        if (req.param("name", "").trim().isEmpty()) throw new ApiError(1, "请填写设备名称");
        String emp = req.param("employeeId", "");
        if (emp.isEmpty()) throw new ApiError(1, "请选择负责人");
        String tenant = req.param("tenantId");
        if (tenant != null) {
            JsonObject node = node(store.table("Tenant"), tenant);
            d.addProperty("TenantId", Integer.parseInt(tenant));
            d.addProperty("TenantName", node == null ? "" : Store.str(node, "Text"));
        }
        d.addProperty("Name", req.param("name").trim());
        d.addProperty("Type", req.intParam("type", 0));
        d.addProperty("Cycle", req.intParam("cycle", 1));
        d.addProperty("EmployeeId", emp);
        d.addProperty("EmployeeName", name(store, emp));
        d.addProperty("IsEnable", Boolean.parseBoolean(req.param("isenable", "true")));
    }

    /** True when the row's TenantId is tenant or a community under it (no tenant: every row). */
    private static boolean inTenant(Store store, String tenant, JsonObject row) {
        if (tenant == null || tenant.isEmpty() || tenant.equals(Store.str(row, "TenantId"))) return true;
        JsonObject n = node(store.table("Tenant"), tenant);
        return n != null && node(childs(n), Store.str(row, "TenantId")) != null;
    }

    private static JsonObject node(List<JsonObject> nodes, String id) {
        for (JsonObject n : nodes) {
            if (id != null && id.equals(Store.str(n, "TextId"))) return n;
            JsonObject found = node(childs(n), id);
            if (found != null) return found;
        }
        return null;
    }

    private static List<JsonObject> childs(JsonObject n) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement c = n.get("Childs");
        if (c != null && c.isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
