/*
 * Collects the table, selection, arguments, values, order and limit of a SQLite query and returns
 * them through getters. Each constructor sets a different subset. Two build the selection from
 * column names using QueryOperator; one takes a ready selection; one builds a ">=? AND <=?" range
 * over two columns. queryBuilder only gathers a readable copy of the table, selection and
 * arguments.
 */
package p.haeg.adapter;

import android.content.ContentValues;

import java.util.Objects;
import java.util.logging.Logger;

public final class SqlQueryBuilder {
    public String tableName;
    public ContentValues values;
    public String[] whereArgs;
    public String[] whereColumns;
    public StringBuilder selection;
    public StringBuilder queryBuilder;
    public String limit;
    // Operator code for QueryOperator: 1 is "=?", 2 is "!=?"
    public int queryType;
    // Order code for SortOrder; 0 falls back to "ASC"
    public int orderType;
    public String orderColumn;

    public SqlQueryBuilder(String table, String[] whereColumns, String[] whereArgs, ContentValues values) {
        // Equality is the default, so this form yields "col=?" terms.
        this.queryType = 1;
        this.tableName = table;
        this.values = values;
        this.whereColumns = whereColumns;
        this.whereArgs = whereArgs;
        // This call must come after tableName and queryType are set, because both go into the
        // selection and the readable copy.
        buildSelection();
    }

    public SqlQueryBuilder(StringBuilder selection, String[] whereArgs, ContentValues values, Integer limit) {
        this.queryType = 1;
        // This form always targets abnormal_table, with orderType 2 on column dt. No readable copy
        // is built here.
        this.tableName = "abnormal_table";
        this.whereArgs = whereArgs;
        this.selection = selection;
        this.values = values;
        this.orderType = 2;
        this.orderColumn = "dt";
        // toString is called without a null check, so a null limit throws NullPointerException in
        // this constructor.
        this.limit = limit.toString();
    }

    public SqlQueryBuilder(String table, String[] whereColumns, String[] whereArgs, int queryType, String orderColumn, Integer limit) {
        this.tableName = table;
        this.whereColumns = whereColumns;
        this.whereArgs = whereArgs;
        // queryType must be 1 or 2; any other code makes QueryOperator.toSql throw a
        // NullPointerException during buildSelection.
        this.queryType = queryType;
        this.orderType = 1;
        this.orderColumn = orderColumn;
        this.limit = limit != null ? limit.toString() : null;
        buildSelection();
    }

    public SqlQueryBuilder(String[] whereColumns, String[] whereArgs) {
        this.queryType = 1;
        this.tableName = "abnormal_table";
        this.whereColumns = whereColumns;
        this.whereArgs = whereArgs;
        // Exactly two columns and two args are required; otherwise selection stays null and
        // getWhereClause returns null.
        if (whereColumns.length != 2 || whereArgs.length != 2) {
            Logger logger = SdkLogger.logger;
            return;
        }
        this.queryBuilder = new StringBuilder("abnormal_table");
        this.selection = new StringBuilder("");
        // For example, columns {"dt","dt"} give "dt>=? AND dt<=?", a closed range bound by the two
        // args in order.
        selection.append(this.whereColumns[0]).append(">=?");
        selection.append(" AND ");
        selection.append(this.whereColumns[1]).append("<=?");
        appendArgs();
    }

    public void buildSelection() {
        // Missing or mismatched arrays leave the selection unset. Two empty arrays give an empty
        // selection.
        if (whereColumns == null || whereArgs == null || whereColumns.length != whereArgs.length) {
            Logger logger = SdkLogger.logger;
            return;
        }
        selection = new StringBuilder("");
        this.queryBuilder = new StringBuilder(tableName);
        // For example, columns {"a","b"} with queryType 2 give "a!=? AND b!=?"; the separator goes
        // only between terms.
        for (int i = 0; i < whereColumns.length; i++) {
            selection.append(whereColumns[i] + QueryOperator.toSql(queryType));
            if (i + 1 < whereColumns.length) {
                selection.append(" AND ");
            }
        }
        appendArgs();
    }

    public void appendArgs() {
        // queryBuilder must already hold the table name. For example, table t, selection "a=?" and
        // args {"1"} give "t - a=? [ 1 ]".
        queryBuilder.append(" - ").append(selection.toString()).append(" [");
        for (String arg : whereArgs) {
            queryBuilder.append(" " + arg);
        }
        queryBuilder.append(" ]");
    }

    public String getWhereClause() {
        if (queryBuilder != null && queryBuilder.toString() != null) {
            queryBuilder.toString();
        }
        Logger logger = SdkLogger.logger;
        return selection != null ? selection.toString() : null;
    }

    public ContentValues getValues() {
        Logger logger = SdkLogger.logger;
        Objects.toString(values);
        return values;
    }

    public String getOrderClause() {
        // A zero orderType falls back to ASC; for example, column "dt" with code 0 gives "dt ASC
        // ".
        return orderColumn + " " + (orderType != 0 ? SortOrder.toSql(orderType) : "ASC") + " ";
    }
}
