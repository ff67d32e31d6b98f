/*
 * Builds text by plain concatenation in three shapes: String parts joined in order, a prefix
 * followed by a long, and parts appended onto a StringBuilder the caller passes, whose earlier
 * contents stay in front. Most public methods forward in one line to two private helpers, cat for
 * a fresh builder and onto for the caller's, so methods of the same shape give the same text.
 * Nothing is escaped or quoted, and a null part shows up as the text null. A few helpers start a
 * fragment transaction after a null check on the owner manager.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

/**
 * String helpers that the queries and labels are built with. Plain parts are joined in the
 * order given; a number is placed after the text that precedes it (prefix, then value), and a
 * builder passed in receives the rest and yields the text.
 */
public final class SqlBuilder {

    /**
     * Private and never called here, so the class only holds static helpers.
     */
    private SqlBuilder() {
    }

    /**
     * Appends each part to a new builder in argument order with String.valueOf semantics, so
     * cat("a", null, "b") gives "anullb".
     */
    private static String cat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Same loop as cat but on the caller's builder, which is changed in place; the returned text
     * includes what it already held, so a builder holding "x" with parts "y" and "z" returns "xyz"
     * and keeps holding it.
     */
    private static String onto(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The two- to five-String methods from here to buildSkuFilter differ only in name and arity;
     * each returns its arguments in the order given, e.g. concat("id", " = ", "?") gives "id = ?".
     */
    public static String concat(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String concat(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String concat2(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String concat3(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String concatSql(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String concatSql(String p0, String p1, String p2, String p3) {
        return cat(p0, p1, p2, p3);
    }

    public static String wrap(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String wrapValue(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String surround(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String joinParts(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    /**
     * Adds no brackets, keywords or separators of its own; the caller must pass them inside the
     * parts.
     */
    public static String notInClause(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String concatParts(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    public static String withSuffix(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String appendText(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String joinWith(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String append(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String appendSuffix(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String combineClauses(String p0, String p1) {
        return cat(p0, p1);
    }

    public static String joinStrings(String p0, String p1, String p2, String p3) {
        return cat(p0, p1, p2, p3);
    }

    public static String wrapCondition(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    /**
     * Joins five parts on a fresh builder and returns the finished String, so no builder of the
     * caller is touched.
     */
    public static String concatToBuilder(String p0, String p1, String p2, String p3, String p4) {
        return cat(p0, p1, p2, p3, p4);
    }

    public static String buildSkuFilter(String p0, String p1, String p2) {
        return cat(p0, p1, p2);
    }

    /**
     * Each long-then-prefix method that follows puts the prefix first: intClause(42, "poi_id = ")
     * gives "poi_id = 42", and a negative value keeps its sign, as in "x=-1".
     */
    public static String intClause(long value, String prefix) {
        return prefix + value;
    }

    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String concatInt(long value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    public static String combine(long value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(long value, String prefix) {
        return prefix + value;
    }

    public static String appendId(long value, String prefix) {
        return prefix + value;
    }

    public static String build(long value, String prefix) {
        return prefix + value;
    }

    public static String appendInt(long value, String prefix) {
        return prefix + value;
    }

    /**
     * The value is written in decimal with no quoting, so the prefix must already hold the column
     * and operator.
     */
    public static String poiIdClause(long value, String prefix) {
        return prefix + value;
    }

    public static String appendNumber(long value, String prefix) {
        return prefix + value;
    }

    public static String buildIdFilter(long value, String prefix) {
        return prefix + value;
    }

    public static String whereEquals(long value, String prefix) {
        return prefix + value;
    }

    public static String subjectClause(long value, String prefix) {
        return prefix + value;
    }

    public static String intWithPrefix(long value, String prefix) {
        return prefix + value;
    }

    public static String intToString(long value, String prefix) {
        return prefix + value;
    }

    /**
     * Appends value then suffix onto the caller's builder and returns its whole content; the
     * builder keeps the new text, so two calls with 5 and ";" on an empty builder return "5;" and
     * then "5;5;". The methods down to buildChildQuery behave the same.
     */
    public static String formatValue(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendWithSeparator(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildErrorMessage(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String bindClause(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String concatNumber(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendNumber(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String formatHours(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String join(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String formatId(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendIntAndBuild(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildPoiFilter(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String joinId(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndGet(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildChildQuery(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * From here to appendLongAndFinish each method forwards one to four parts to onto, appending
     * them after whatever sb already holds.
     */
    public static String appendToString(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendAll(StringBuilder sb, Object p0, Object p1, Object p2) {
        return onto(sb, p0, p1, p2);
    }

    public static String appendAll(StringBuilder sb, Object p0, Object p1, Object p2, Object p3) {
        return onto(sb, p0, p1, p2, p3);
    }

    public static String build(StringBuilder sb, Object p0) {
        return onto(sb, p0);
    }

    public static String build(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String finish(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendAndBuild(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String buildString(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendTo(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendAndJoin(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String wrapCaseExpr(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendTwo(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    /**
     * Four parts in order: a builder holding "SELECT " with "a", ",", "b" and " FROM t" returns
     * "SELECT a,b FROM t".
     */
    public static String appendSql(StringBuilder sb, Object p0, Object p1, Object p2, Object p3) {
        return onto(sb, p0, p1, p2, p3);
    }

    public static String wrapSql(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String buildQuery(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String joinSql(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    /**
     * The one-part form appends p0 alone; a null p0 appends the text null.
     */
    public static String concat(StringBuilder sb, Object p0) {
        return onto(sb, p0);
    }

    public static String concat(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendFour(StringBuilder sb, Object p0, Object p1, Object p2, Object p3) {
        return onto(sb, p0, p1, p2, p3);
    }

    public static String appendClauses(StringBuilder sb, Object p0, Object p1, Object p2, Object p3) {
        return onto(sb, p0, p1, p2, p3);
    }

    public static String appendParts(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    public static String appendLongAndFinish(StringBuilder sb, Object p0, Object p1) {
        return onto(sb, p0, p1);
    }

    /**
     * Starts the transaction on manager; owner is used only for the null check.
     */
    public static androidx.fragment.app.FragmentTransaction beginTransaction(FragmentManager owner, FragmentManager manager) {
        // Throws NullPointerException at once when owner is null, before any transaction is begun.
        owner.getClass();
        return manager.beginTransaction();
    }

    public static androidx.fragment.app.FragmentTransaction newTransaction(FragmentManager owner, FragmentManager manager) {
        owner.getClass();
        return manager.beginTransaction();
    }

    public static androidx.fragment.app.FragmentTransaction beginFragmentTransaction(FragmentManager owner, FragmentManager manager) {
        owner.getClass();
        return manager.beginTransaction();
    }

    /**
     * Same steps as beginTransaction: a null check on owner, then a new transaction from manager.
     */
    public static androidx.fragment.app.FragmentTransaction alterOptionalMappingTable(FragmentManager owner, FragmentManager manager) {
        owner.getClass();
        return manager.beginTransaction();
    }

    /** Four text parts appended to the builder that comes last. */
    public static String appendAll(String p0, String p1, String p2, StringBuilder sb) {
        return onto(sb, p0, p1, p2);
    }

    /** Prefix, the value, then the separator; the caller goes on appending. */
    public static StringBuilder concatLongToBuilder(String prefix, String separator, long value) {
        // Prefix "id=", separator "," and value 4 give a builder holding "id=4,", ready for
        // further appends.
        return new StringBuilder(prefix).append(value).append(separator);
    }

    /**
     * Same layout as concatLongToBuilder for any value; a null value appears as the text null
     * between prefix and separator.
     */
    public static StringBuilder startWith(String prefix, String separator, Object value) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    /**
     * Returns a builder holding p0, p1, p2, the int value, then p3, so "Day", " ", "(", 3 and ")"
     * give "Day (3)".
     */
    public static StringBuilder startSummary(String p0, String p1, String p2, int value, String p3) {
        return new StringBuilder(p0).append(p1).append(p2).append(value).append(p3);
    }

    /**
     * A new builder holding first then second, left open for the caller to extend.
     */
    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** Text, first value, text, second value. */
    public static String concatSql(String p0, long v0, long v1, String p1) {
        // With p0 "lat=", v0 1, p1 " and lon=" and v1 2, the result is "lat=1 and lon=2".
        return p0 + v0 + p1 + v1;
    }

    /**
     * Same order as concatSql above: p0, v0, p1, then v1.
     */
    public static String buildIdFilter(String p0, long v0, long v1, String p1) {
        return p0 + v0 + p1 + v1;
    }

    /**
     * Evaluated left to right on Strings, so value is appended as decimal text rather than added
     * to anything: "a", "b", "c", 7 and "d" give "abc7d".
     */
    public static String concatToBuilder(String p0, String p1, String p2, long value, String p3) {
        return p0 + p1 + p2 + value + p3;
    }

}
