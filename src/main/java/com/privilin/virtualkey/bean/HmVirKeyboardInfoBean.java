/*
 * Describes one key cell of a keyboard grid with a single label and code: its row and column, its
 * span in rows and columns, and the code it sends. The short constructor fixes the span at 1 by 1.
 * There are no setters, so only code in this package can change a field after construction.
 */
package com.privilin.virtualkey.bean;

public class HmVirKeyboardInfoBean {
     int row;
     int column;
     int rowNum;
     int columnNum;
     String key;
     int code;

    public HmVirKeyboardInfoBean(int row, int column , String key, int code) {
        this(row, column, 1,1, key, code);
    }

    public HmVirKeyboardInfoBean(int row, int column, int rowNum, int columnNum, String key, int code) {
        this.row = row;
        this.column = column;
        this.rowNum = rowNum;
        this.key = key;
        this.columnNum = columnNum;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getColumn() {
        return column;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public String getKey() {
        return key;
    }

    public int getRow() {
        return row;
    }

    public int getRowNum() {
        return rowNum;
    }

}
