/*
 * One mutable record type shared by several lists. Each constructor fills only the fields of one
 * record shape and leaves all others null or 0. In the adapters here, CurrencyAdapter fills
 * currencyInfo after using the no-argument constructor, CurrencyFormatAdapter uses the
 * single-string form for currencyCode, and ExpenseAdapter reads type, category, amount, date and
 * note.
 */
package app.data.model;

public class RecordModel {

    public int recordType;
    public int recordYear;
    public int recordMonth;

    /**
     * Only recordName, recordYear and recordMonth have getters; every other field is read
     * directly.
     */
    public String getRecordName() {
        return recordName;
    }

    public int getRecordYear() {
        return recordYear;
    }

    public int getRecordMonth() {
        return recordMonth;
    }

    public String recordName;

    public RecordModel(int recordType, int recordYear, int recordMonth, String recordName, String recordNote) {
        this.recordType = recordType;
        this.recordYear = recordYear;
        this.recordMonth = recordMonth;
        this.recordName = recordName;
        this.recordNote = recordNote;
    }


    /**
     * Item shape: name, type, amount and note. The amount is an int here, unlike the string amount
     * of the expense shape.
     */
    public RecordModel(int itemType, String itemName, int itemAmount, String itemNote) {
        this.itemName = itemName;
        this.itemType = itemType;
        this.itemAmount = itemAmount;
        this.itemNote = itemNote;

    }

    public RecordModel(String currencyInfo, String currencyLabel) {
        this.currencyInfo = currencyInfo;
        this.currencyLabel = currencyLabel;

    }

    public String itemName;
    public int itemType;
    public int itemAmount;
    public String itemNote;

    /**
     * Sets only currencyCode, which CurrencyFormatAdapter shows as a radio button label.
     */
    public RecordModel(String currencyCode) {
        this.currencyCode = currencyCode;

    }

    public String recordNote;
    public String currencyCode;
    public String currencyInfo;
    public String currencyLabel;

    public RecordModel(String title, String subtitle, int colorIndex) {
        this.title = title;
        this.subtitle = subtitle;
        this.colorIndex = colorIndex;
    }

    public String title;
    public String subtitle;
    public int colorIndex;

    /**
     * The argument order differs from the assignment order: note comes before date.
     */
    public RecordModel(String type, String category, String amount, String note, String date) {
        this.type = type;
        this.category = category;
        this.amount = amount;
        this.date = date;
        this.note = note;
    }

    /**
     * Expense shape fields. ExpenseAdapter shows date, category and note as text, formats amount,
     * and uses type to pick the edit screen fragment and the delete dialog wording.
     */
    public String type, category, amount, date, note;

    public RecordModel(String type, String category, String reference, String amount, String note, String date) {
        this.type = type;
        this.category = category;
        this.amount = amount;
        this.date = date;
        this.note = note;
    }

    public RecordModel(String accountName, String accountType, String paymentMode, String reference, String status, String remarks, String extraInfo) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.paymentMode = paymentMode;
        this.reference = reference;
        this.status = status;
        this.remarks = remarks;
        this.extraInfo = extraInfo;
    }

    public String accountName;
    public String accountType;
    public String paymentMode;
    public String reference;
    public String status;
    public String remarks;
    public String extraInfo;

    /**
     * Used by CurrencyAdapter, which then sets currencyInfo directly.
     */
    public RecordModel() {

    }
}
