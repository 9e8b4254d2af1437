package p.haeg.adapter;

public final class QueryOperator {
    // 1 is an equality check, 2 an inequality check
    public static String toSql(int operator) {
        // Any other operator code ends in a NullPointerException.
        if (operator != 1) {
            if (operator == 2) {
                return "!=?";
            }
            throw null;
        }
        return "=?";
    }
}
