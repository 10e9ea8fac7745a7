// Stand-in for the FenleBex app's backend (for tests and local runs): the data it keeps while it runs,
// loaded fresh from stubs/backend/seed.json at every start. Row fields carry the app's JSON key names;
// transient fields are kept (and read from the seed) but never sent to the app.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class State {
    static class Member {
        String trackid, password, trPassword, name, email, mobile, sponserid, area, pincode, city, pic, date, activedate;
        String product, designation, kyc, pan, adharNumber;
        Bank bank;
    }
    static class Bank {
        String bankName, accountName, branchName, bankAccountNo, IFSC, accountType;
    }
    static class Income {
        transient String owner, Type;
        String amount_type, amount_description, amount, transaction_date, another_type;
    }
    static class FundRow {
        transient String owner;
        Integer paymentID;
        String recordCreated, ProcessedDate, recipient, PaymentMode, amtt_desc;
        double amountUSD;
        String types, PaymentTypes, adminRemark, status;
        double currentBalance;
    }
    static class FundRequest {
        transient String owner, image;
        String recordCreated, ProcessedDate, recipient, amountUSD, PaymentMode, adminRemark, status, amtt_desc, types;
    }
    static class TopUp {
        transient String by;
        Integer ID;
        String TrackID, RegistrationAmount = "0", CommitmentAmount, Status = "Active", c_date, name, parentid;
        String first_recommitment = "", second_recommitment = "", referenceno = "", PaidAccount = "Fund Wallet";
        String depositID = "", InvoiceUrl = "", topupstatus = "true", topupdate, InvoiceUpdation = "";
        boolean IsValid = true;
    }
    static class Withdrawal {
        transient String owner, type;
        String total, tds, maintenance, amount, status, date, completeDate;
    }
    static class Ticket {
        Integer Image = 0, Imageseen = 0;
        String title, Subject, Status, TiketID, date, filename = "", trackid;
        transient List<Msg> chat = new ArrayList<>();
    }
    static class Msg {
        String message, createddate, type;
        Msg(String message, String createddate, String type) {
            this.message = message;
            this.createddate = createddate;
            this.type = type;
        }
    }
    static class Account {
        transient String mode;
        int bankID, IsDisable;
        String BankName, AccountName, AccountNo, AccountType, IFSC, Branch, UpiID, CreatedOn, CreatedBy, BankLogo, AccountImage;
    }

    List<Member> members;
    List<Income> incomes;
    List<FundRow> fundHistory;
    List<FundRequest> fundRequests;
    List<TopUp> topups;
    List<Withdrawal> withdrawals;
    List<Ticket> tickets;
    List<Account> accounts;
    List<Map<String, String>> products, paymentModes, banks, news, offers;
    /** Uploaded images (profile pictures, KYC documents, payment screenshots) by file name. */
    transient Map<String, byte[]> uploads = new HashMap<>();

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** An amount as plain text: "1250", "12.5". */
    static String amt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    Member member(String id) {
        for (Member m : members) if (m.trackid.equals(id)) return m;
        return null;
    }

    String nextId() {
        int max = 100000;
        for (Member m : members) max = Math.max(max, Integer.parseInt(m.trackid.substring(2)));
        return "FB" + (max + 1);
    }

    List<Member> directs(String id) {
        List<Member> list = new ArrayList<>();
        for (Member m : members) if (id.equals(m.sponserid)) list.add(m);
        return list;
    }

    /** The downline by level (BFS over the sponsor tree): [0] = directs, [1] = their directs, ... */
    List<List<Member>> levels(String id) {
        List<List<Member>> out = new ArrayList<>();
        List<Member> cur = directs(id);
        while (!cur.isEmpty()) {
            out.add(cur);
            List<Member> next = new ArrayList<>();
            for (Member m : cur) next.addAll(directs(m.trackid));
            cur = next;
        }
        return out;
    }

    static boolean active(Member m) {
        return !m.product.isEmpty();
    }

    double fund(String id) {
        double sum = 0;
        for (FundRow r : fundHistory) if (r.owner.equals(id)) sum += r.types.equals("Debit") ? -r.amountUSD : r.amountUSD;
        return sum;
    }

    /** Income credits of a member, of one ledger Type or of all when type is null. */
    double income(String id, String type) {
        double sum = 0;
        for (Income i : incomes) if (i.owner.equals(id) && (type == null || type.equals(i.Type))) sum += Double.parseDouble(i.amount);
        return sum;
    }

    /** The withdrawable E-wallet: all income credits less every withdrawal requested. */
    double ewallet(String id) {
        double sum = income(id, null);
        for (Withdrawal w : withdrawals) if (w.owner.equals(id)) sum -= Double.parseDouble(w.total);
        return sum;
    }

    /** Writes one fund-wallet ledger row; a negative amount is a debit. */
    void fundEntry(String owner, double amount, String recipient, String mode, String desc, String kind) {
        FundRow r = new FundRow();
        r.owner = owner;
        r.paymentID = fundHistory.size() + 1;
        r.recordCreated = r.ProcessedDate = now();
        r.recipient = recipient;
        r.PaymentMode = mode;
        r.amtt_desc = desc;
        r.amountUSD = Math.abs(amount);
        r.types = amount < 0 ? "Debit" : "Credit";
        r.PaymentTypes = kind;
        r.adminRemark = "";
        r.status = "Confirmed";
        r.currentBalance = fund(owner) + amount;
        fundHistory.add(r);
    }
}
