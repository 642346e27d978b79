/*
 * Plain holder for one search entry: its text and its search time.
 */
package app.db;

public final class SearchRecord {
    public String content;
    public long searchTime;
}
