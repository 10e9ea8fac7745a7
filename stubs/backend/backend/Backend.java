// Stand-in for the one backend the FenleBex app calls (the real one can't be had), for tests and local runs:
// a small HTTP server on the JDK's HttpServer that answers every path the app uses (repeated slashes
// collapsed, any Host), computing each answer from the state in State, seeded from stubs/backend/seed.json.
// Tests: Backend.start(18089) ... stop(). Alone: java backend.Backend [port] (default 18089).
package backend;

import backend.State.*;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    /** Withdrawal deductions, as shares of the amount requested. */
    static final double TDS_RATE = 0.05, MAINTENANCE_RATE = 0.05;
    static final Path DIR = Paths.get("stubs/backend");
    static final Gson OUT = new Gson(), OUT_NULLS = new GsonBuilder().serializeNulls().create();
    static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final State s;
    /** The access log: each request's path and query, as a web server records them. */
    public final List<String> accessLog = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend(int port) throws IOException {
        s = SEED.fromJson(Files.readString(DIR.resolve("seed.json")), State.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("FenleBex backend stand-in on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            accessLog.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/images/") || path.startsWith("/Images/")) {
                image(ex, path.substring(1, 7), path.substring(8));
                return;
            }
            Map<String, String> q = params(ex);
            Object out = null;
            if (path.equals("/api/mt/getbanks")) {
                out = obj("status", "true", "message", "Bank list", "data", s.banks);
            } else if (path.startsWith("/api/v1/")) {
                synchronized (s) {
                    out = api(path.substring(8), q);
                }
            }
            if (out == null) {
                send(ex, 404, "application/json", OUT.toJson(res(false, "Not found: " + path, null)).getBytes(StandardCharsets.UTF_8));
            } else {
                Gson g = path.endsWith("/bankdetail") ? OUT_NULLS : OUT;
                send(ex, 200, "application/json; charset=utf-8", g.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", OUT.toJson(res(false, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String dir, String name) throws IOException {
        byte[] bytes;
        synchronized (s) {
            bytes = s.uploads.get(name);
        }
        Path file = DIR.resolve(dir).resolve(name).normalize();
        if (bytes == null && file.startsWith(DIR.resolve(dir)) && Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
        if (bytes == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query string, then the body: JSON object or form-urlencoded. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) q.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            parseForm(body, q);
        }
        return q;
    }

    private static void parseForm(String text, Map<String, String> q) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> res(boolean status, String message, Object data) {
        return obj("status", status, "message", message, "data", data);
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Stores a base64 image under the given file name; false when it is missing or not base64. */
    private boolean upload(String base64, String file) {
        if (base64 == null || base64.isEmpty()) return false;
        try {
            s.uploads.put(file, Base64.getDecoder().decode(base64.replaceAll("\\s", "")));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String picUrl(Member m) {
        return m.pic.isEmpty() ? "" : "http://localhost:" + server.getAddress().getPort() + "/images/" + m.pic;
    }

    private static <T> List<T> newestFirst(List<T> rows, java.util.function.Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T r : rows) if (keep.test(r)) out.add(r);
        Collections.reverse(out);
        return out;
    }

    private static Map<String, Object> treeMember(Member m) {
        return obj("trackid", m.trackid, "name", m.name, "parentid", m.sponserid, "ProductName", m.product,
                "date", m.date, "activedate", m.activedate);
    }

    private Ticket ticket(String id, String no) {
        for (Ticket t : s.tickets) if (t.TiketID.equals(no) && t.trackid.equals(id)) return t;
        return null;
    }

    /** One /api/v1/ endpoint; null for an unknown one. */
    private Object api(String name, Map<String, String> q) {
        String id = q.getOrDefault("trackid", q.getOrDefault("trackID", ""));
        Member m = s.member(id);
        String now = State.now(), today = now.substring(0, 10);
        switch (name) {
            case "login": {
                Member u = s.member(q.get("username"));
                if (u == null || !u.password.equals(q.get("password"))) return res(false, "Invalid member id or password", null);
                return res(true, "Login successfully", obj("name", u.name, "trackid", u.trackid, "email", u.email,
                        "mobile", u.mobile, "UID", u.trackid, "img", picUrl(u), "sponserid", u.sponserid,
                        "date", u.date, "activedate", u.activedate));
            }
            case "register": {
                Member sp = s.member(q.get("sponserid"));
                if (sp == null) return res(false, "Invalid sponsor id", null);
                if (q.getOrDefault("name", "").isEmpty() || q.getOrDefault("mobile", "").isEmpty()
                        || q.getOrDefault("password", "").isEmpty()) return res(false, "Name, mobile and password are required", null);
                Member n = new Member();
                n.trackid = s.nextId();
                n.password = q.get("password");
                // The app never sets a transaction password (it sends pin ""), so it starts equal to the login password.
                n.trPassword = n.password;
                n.name = q.get("name");
                n.email = q.getOrDefault("email", "");
                n.mobile = q.get("mobile");
                n.sponserid = sp.trackid;
                n.area = n.pincode = n.city = n.pic = n.activedate = n.product = "";
                n.date = now;
                n.designation = "Member";
                n.kyc = "No KYC";
                s.members.add(n);
                return res(true, "Registered successfully. Your member id is " + n.trackid
                        + ". Your transaction password is your login password.", null);
            }
            case "ValidSponser":
                return m == null ? res(false, "Invalid sponsor id", "") : res(true, "Valid sponsor", m.name);
            case "forgotPassword":
                return m == null ? res(false, "Invalid member id", null) : res(true, "Password sent on your registered mobile no", null);
            case "profile": {
                if (m == null) return res(false, "Invalid member id", null);
                Member sp = s.member(m.sponserid);
                Bank b = m.bank != null ? m.bank : new Bank();
                return res(true, "Profile", obj("name", m.name, "trackid", m.trackid, "email", m.email, "mobile", m.mobile,
                        "sponserID", m.sponserid, "sponserName", sp == null ? "" : sp.name,
                        "bankName", nz(b.bankName), "accountName", nz(b.accountName), "branchName", nz(b.branchName),
                        "accountType", nz(b.accountType), "bankAccountNo", nz(b.bankAccountNo), "IFSC", nz(b.IFSC),
                        "profilePic", picUrl(m), "area", m.area, "pincode", m.pincode, "city", m.city));
            }
            case "updateProfile":
                if (m == null) return res(false, "Invalid member id", null);
                m.name = q.getOrDefault("name", m.name);
                m.email = q.getOrDefault("email", m.email);
                m.mobile = q.getOrDefault("mobile", m.mobile);
                m.area = q.getOrDefault("area", m.area);
                m.pincode = q.getOrDefault("pin", m.pincode);
                m.city = q.getOrDefault("city", m.city);
                return res(true, "Profile updated successfully", null);
            case "updateprofileimg": {
                if (m == null) return res(false, "Invalid member id", "");
                String file = "profile_" + m.trackid + "_" + (s.uploads.size() + 1) + ".jpg";
                if (!upload(q.get("image"), file)) return res(false, "Invalid image", "");
                m.pic = file;
                return res(true, "Profile picture updated successfully", picUrl(m));
            }
            case "dashboard": {
                if (m == null) return res(false, "Invalid member id", List.of());
                List<Member> team = new ArrayList<>();
                for (List<Member> level : s.levels(id)) team.addAll(level);
                List<Member> directs = s.directs(id);
                int active = 0, todayJoin = 0, todayAct = 0, champions = 0;
                for (Member t : team) {
                    if (State.active(t)) active++;
                    if (t.date.startsWith(today)) todayJoin++;
                    if (t.activedate.startsWith(today)) todayAct++;
                }
                for (Member d : directs) if (State.active(d)) champions++; // champions: active direct members
                double pending = 0;
                for (Withdrawal w : s.withdrawals) if (w.owner.equals(id) && w.status.equals("Pending")) pending += num(w.total);
                double roi = s.income(id, "Roi Income");
                String[][] rows = {
                        {"E-Wallet", State.amt(s.ewallet(id))}, {"Fund Wallet", State.amt(s.fund(id))},
                        {"Pending Withdrawal", State.amt(pending)}, {"Designation", m.designation},
                        {"Total ROI", State.amt(roi)}, {"Total Champions", "" + champions},
                        {"Today Activation", "" + todayAct}, {"Today Joining", "" + todayJoin},
                        {"Active Member", "" + active}, {"Inactive Member", "" + (team.size() - active)},
                        // other income than ROI: the app shows Total Earning = this + Total ROI
                        {"Total Income", State.amt(s.income(id, null) - roi)},
                        {"Direct Team", "" + directs.size()}, {"Total Team", "" + team.size()}, {"KYC Status", m.kyc}};
                List<Object> data = new ArrayList<>();
                for (String[] r : rows) data.add(obj("name", r[0], "value", r[1]));
                return res(true, "Dashboard", data);
            }
            case "GetNews":
                return res(true, "News", s.news);
            case "GetOfferImage":
                return res(true, "Offer images", s.offers);
            case "kyc": {
                if (m == null) return res(false, "Invalid member id", null);
                for (String key : new String[] {"image", "chequeImg", "panImg", "idImg", "addressImg"}) {
                    upload(q.get(key), "kyc_" + m.trackid + "_" + key + ".jpg");
                }
                m.pan = q.get("pan");
                m.adharNumber = q.get("adharNumber");
                m.kyc = "Pending";
                return res(true, "KYC submitted successfully", null);
            }
            case "bankdetail":
                return res(m != null, m == null ? "Invalid member id" : "Bank details", m == null || m.bank == null ? new Bank() : m.bank);
            case "updateBankDetails": {
                if (m == null) return res(false, "Invalid member id", null);
                Bank b = m.bank != null ? m.bank : new Bank();
                b.bankName = q.getOrDefault("BankName", "");
                b.accountName = q.getOrDefault("AccountName", "");
                b.branchName = q.getOrDefault("BranchName", "");
                b.accountType = q.getOrDefault("AccountType", nz(b.accountType));
                b.bankAccountNo = q.getOrDefault("AccountNo", "");
                b.IFSC = q.getOrDefault("IFSC", "");
                m.bank = b;
                return res(true, "Bank details saved successfully", null);
            }
            case "addbank": {
                if (m == null) return res(false, "Invalid member id", null);
                Bank b = new Bank();
                b.bankName = q.getOrDefault("Bank", "");
                b.accountName = q.getOrDefault("name", "");
                b.bankAccountNo = q.getOrDefault("bankAcc", "");
                b.IFSC = q.getOrDefault("ifsc", "");
                b.branchName = b.accountType = "";
                m.bank = b;
                return res(true, "Bank added successfully", null);
            }
            case "changepassword":
            case "changeTrPassword": {
                if (m == null) return res(false, "Invalid member id", null);
                boolean login = name.equals("changepassword");
                String newPass = q.getOrDefault("newpassword", "");
                if (!(login ? m.password : m.trPassword).equals(q.get("oldpassword"))) return res(false, "Old password is incorrect", null);
                if (newPass.isEmpty()) return res(false, "Enter a new password", null);
                if (login) m.password = newPass;
                else m.trPassword = newPass;
                return res(true, login ? "Password changed successfully" : "Transaction password changed successfully", null);
            }
            case "walletBalance":
                return m == null ? res(false, "Invalid member id", "0") : res(true, "Wallet balance", State.amt(s.ewallet(id)));
            case "withdrawal": {
                if (m == null) return obj("status", "FAIL", "message", "Invalid member id");
                if (!m.trPassword.equals(q.get("transactionPassword"))) return obj("status", "FAIL", "message", "Invalid transaction password");
                double a = num(q.getOrDefault("amount", ""));
                if (!(a > 0)) return obj("status", "FAIL", "message", "Enter a valid amount");
                if (a > s.ewallet(id)) return obj("status", "FAIL", "message", "Insufficient E-wallet balance");
                Withdrawal w = new Withdrawal();
                w.owner = id;
                w.type = q.getOrDefault("type", "");
                w.total = State.amt(a);
                w.tds = State.amt(a * TDS_RATE);
                w.maintenance = State.amt(a * MAINTENANCE_RATE);
                w.amount = State.amt(a - num(w.tds) - num(w.maintenance));
                w.status = "Pending";
                w.date = now;
                w.completeDate = "";
                s.withdrawals.add(w);
                return obj("status", "OK", "message", "Withdrawal request of " + w.total + " submitted");
            }
            case "WithdrawalReport": {
                String st = q.getOrDefault("status", "");
                return res(m != null, m == null ? "Invalid member id" : "Withdrawal report",
                        newestFirst(s.withdrawals, w -> w.owner.equals(id) && (st.isEmpty() || w.status.equalsIgnoreCase(st))));
            }
            case "paymentmodelist":
                return res(true, "Payment modes", s.paymentModes);
            case "paymentDetailsByModeID": {
                String mode = q.getOrDefault("mode", "");
                List<Account> list = new ArrayList<>();
                for (Account a : s.accounts) if (a.mode.equals(mode)) list.add(a);
                return List.of(obj("status", list.isEmpty() ? "false" : "true",
                        "message", list.isEmpty() ? "No account for mode " + mode : "Payment details", "datatype", mode, "data", list));
            }
            case "addfund": {
                if (m == null) return res(false, "Invalid member id", null);
                double a = num(q.getOrDefault("amount", ""));
                if (!(a > 0)) return res(false, "Enter a valid amount", null);
                FundRequest r = new FundRequest();
                r.owner = r.recipient = id;
                r.image = "fund_" + id + "_" + (s.uploads.size() + 1) + ".jpg";
                if (!upload(q.get("image"), r.image)) r.image = "";
                r.recordCreated = now;
                r.ProcessedDate = r.adminRemark = "";
                r.amountUSD = State.amt(a);
                r.PaymentMode = q.getOrDefault("paymode", "");
                r.status = "0";
                r.amtt_desc = q.getOrDefault("remarks", "fund request") + " (" + q.getOrDefault("transid", "") + ")";
                r.types = "Credit";
                s.fundRequests.add(r);
                return res(true, "Fund request submitted; it is pending approval", null);
            }
            case "RequestedFundReport":
                return res(m != null, m == null ? "Invalid member id" : "Fund requests", newestFirst(s.fundRequests, r -> r.owner.equals(id)));
            case "FundHistory":
                return res(m != null, m == null ? "Invalid member id" : "Fund history", newestFirst(s.fundHistory, r -> r.owner.equals(id)));
            case "FundTransfer": {
                String fromId = q.getOrDefault("TransferFrom", ""), toId = q.getOrDefault("TransferTo", "");
                Member to = s.member(toId);
                double a = num(q.getOrDefault("amount", ""));
                if (s.member(fromId) == null) return res(false, "Invalid member id", null);
                if (to == null) return res(false, "Invalid receiver id", null);
                if (toId.equals(fromId)) return res(false, "You cannot transfer to yourself", null);
                if (!(a > 0)) return res(false, "Enter a valid amount", null);
                if (a > s.fund(fromId)) return res(false, "Insufficient fund balance", null);
                s.fundEntry(fromId, -a, toId, "Fund Transfer", "Fund transferred to " + toId, "Transfer");
                s.fundEntry(toId, a, toId, "Fund Transfer", "Fund received from " + fromId, "Transfer");
                return res(true, "Fund transferred successfully", null);
            }
            case "IncomeReport": {
                String type = q.getOrDefault("Type", "");
                return res(m != null, m == null ? "Invalid member id" : "Income report",
                        newestFirst(s.incomes, i -> i.owner.equals(id) && (type.isEmpty() || type.equalsIgnoreCase(i.Type))));
            }
            case "membertree": {
                if (m == null) return res(false, "Invalid member id", List.of());
                List<Object> data = new ArrayList<>();
                List<List<Member>> levels = s.levels(id);
                for (int i = 0; i < levels.size(); i++) {
                    List<Object> members = new ArrayList<>();
                    int active = 0;
                    for (Member t : levels.get(i)) {
                        members.add(treeMember(t));
                        if (State.active(t)) active++;
                    }
                    data.add(obj("level", "" + (i + 1), "total", "" + members.size(), "active", "" + active,
                            "nonactive", "" + (members.size() - active), "members", members));
                }
                return res(true, "Member tree", data);
            }
            case "TopUpHistory":
                return obj("status", m == null ? "false" : "true", "message", m == null ? "Invalid member id" : "Top-up history",
                        "data", newestFirst(s.topups, t -> t.TrackID.equals(id)));
            case "topupdetails": {
                if (m == null) return obj("status", false, "message", "Invalid member id", "name", "", "mobile", "", "topup", List.of());
                if (q.containsKey("searchid")) {
                    Member f = s.member(q.get("searchid"));
                    return f == null ? obj("status", false, "message", "Invalid ID", "name", "", "mobile", "", "topup", List.of())
                            : obj("status", true, "message", "Member found", "name", f.name, "mobile", f.mobile, "topup", List.of());
                }
                List<Object> list = new ArrayList<>();
                for (TopUp t : newestFirst(s.topups, t -> id.equals(t.by))) {
                    list.add(obj("product_name", "Package " + t.CommitmentAmount, "trackid", t.TrackID, "amount", t.CommitmentAmount, "date", t.topupdate));
                }
                return obj("status", true, "message", "Top-ups", "name", m.name, "mobile", m.mobile, "topup", list);
            }
            case "getproduct":
                return res(true, "Products", s.products);
            case "topupid": {
                if (m == null) return res(false, "Invalid member id", "");
                Member target = s.member(q.get("activateid"));
                String amt = q.getOrDefault("amt", "");
                if (target == null) return res(false, "Invalid ID", "");
                if (s.products.stream().noneMatch(p -> p.get("productvalue").equals(amt))) return res(false, "Select a valid package", "");
                if (num(amt) > s.fund(id)) return res(false, "Insufficient fund balance", "");
                TopUp t = new TopUp();
                t.by = id;
                t.ID = s.topups.size() + 1;
                t.TrackID = target.trackid;
                t.CommitmentAmount = amt;
                t.c_date = t.topupdate = now;
                t.name = target.name;
                t.parentid = target.sponserid;
                s.topups.add(t);
                s.fundEntry(id, -num(amt), target.trackid, "Fund Wallet", "Top-up of " + target.trackid + " with package " + amt, "Top-up");
                target.product = amt;
                if (target.activedate.isEmpty()) target.activedate = now;
                return res(true, target.trackid + " activated with package " + amt, "");
            }
            case "GetAllTickets":
                return res(m != null, m == null ? "Invalid member id" : "Tickets", newestFirst(s.tickets, t -> t.trackid.equals(id)));
            case "GerenateTicket": {
                if (m == null) return res(false, "Invalid member id", obj());
                String title = q.getOrDefault("title", "");
                if (title.isEmpty()) return res(false, "Enter a message", obj());
                Ticket t = new Ticket();
                t.TiketID = q.getOrDefault("TiketID", "").isEmpty() ? "TKT" + (1001 + s.tickets.size()) : q.get("TiketID");
                t.trackid = id;
                t.Subject = q.getOrDefault("Subject", "");
                t.title = title;
                t.Status = "Open";
                t.date = now;
                t.chat.add(new Msg(title, now, "receive"));
                s.tickets.add(t);
                return res(true, "Ticket " + t.TiketID + " generated", t);
            }
            case "GetticketNochat": {
                Ticket t = ticket(id, q.getOrDefault("ticketNo", ""));
                return t == null ? res(false, "Invalid ticket", List.of()) : res(true, "Ticket messages", t.chat);
            }
            case "TicketChat": {
                Ticket t = ticket(id, q.getOrDefault("ticketNo", ""));
                String text = q.getOrDefault("txtMessage", "");
                if (t == null) return res(false, "Invalid ticket", null);
                if (text.isEmpty()) return res(false, "Enter a message", null);
                t.chat.add(new Msg(text, now, "receive"));
                return res(true, "Message sent", null);
            }
            default:
                return null;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
