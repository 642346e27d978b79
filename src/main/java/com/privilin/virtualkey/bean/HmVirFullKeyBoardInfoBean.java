/*
 * Holds one key cell of a full keyboard grid: its row and column, how many rows and columns it
 * spans, a label, and the list of KeysDTO entries it sends. The four-argument constructor passes a
 * 1 by 1 span to the six-argument one, which wraps the label and one code into a new one-entry
 * list. The constructor taking a list stores it as given.
 */
package com.privilin.virtualkey.bean;

import java.util.ArrayList;
import java.util.List;

public class HmVirFullKeyBoardInfoBean {

     int row;
     int column;
     int rowNum;
     int columnNum;
     String name;
     List<HmVirtualViewBean.KeysDTO> keys;

    /**
     * The list is stored as passed, so later changes the caller makes to it show through getKeys.
     */
    public HmVirFullKeyBoardInfoBean(int row, int column, int rowNum, int columnNum, String name, List<HmVirtualViewBean.KeysDTO> keys) {
        this.row = row;
        this.column = column;
        this.rowNum = rowNum;
        this.name = name;
        this.columnNum = columnNum;
        this.keys = keys;
    }

    public HmVirFullKeyBoardInfoBean(int row, int column , String name, int code) {
        this(row, column, 1,1, name, code);
    }

    public HmVirFullKeyBoardInfoBean(int row, int column, int rowNum, int columnNum, String name, int code) {
        this.row = row;
        this.column = column;
        this.rowNum = rowNum;
        this.name = name;
        this.columnNum = columnNum;
        if (keys == null) {
            keys = new ArrayList<>();
        }
        // The label doubles as the key name of the single entry, e.g. (0, 3, "Q", 81) gives a 1 by
        // 1 cell with keys [Q:81].
        keys.add(new HmVirtualViewBean.KeysDTO(name, code));
    }

    public int getColumn() {
        return column;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public List<HmVirtualViewBean.KeysDTO> getKeys() {
        return keys;
    }

    public String getName() {
        return name;
    }

    public int getRow() {
        return row;
    }

    public int getRowNum() {
        return rowNum;
    }

}
