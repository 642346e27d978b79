/*
 * Keeps one named stats value per configured field: the constructor fills an array with each
 * field's name and default, setValues overwrites it from a slice of a string array, and getStats
 * returns a copy; both lock the same array, so a reader never sees a half-written update.
 */
package org.webrtc.haima;

import org.zallenor.StatsReport;

import com.privilin.hmcp.protobuf.StringHelper;

public class HmStatsCollector {
    final private static String TAG="stats_collector";
    final FieldInfo[] mFileldInfo;
    private StatsReport.Value[] mReportArray;

    public static class FieldInfo {
        FieldType type;
        String name;
        String defValue;
        public FieldInfo(FieldType type, String name, String defValue) {
            this.type=type;
            this.name=name;
            this.defValue=defValue;
        }
    }
    public enum FieldType {
        kINT,
        kLong,
        KString
    }

    public HmStatsCollector(FieldInfo[] fileldInfoArray) {
        // A null or empty field list throws; the count fixed here is the number of values every
        // setValues call must supply.
        if ( fileldInfoArray==null || fileldInfoArray.length==0) {
            throw new IllegalArgumentException("Invalid fields size!");
        }
        mFileldInfo=new  FieldInfo[fileldInfoArray.length];
        mReportArray=new StatsReport.Value[fileldInfoArray.length];
        int i=0;
        for (FieldInfo info : fileldInfoArray ) {
            mFileldInfo[i]=info;
            mReportArray[i]=new StatsReport.Value(info.name,info.defValue);
            ++i;
        }
    }

    public StatsReport.Value[] getStats() {
        synchronized (mReportArray) {
            // The copy is a new array holding the same Value objects; setValues stores new objects
            // rather than changing old ones, so an array already returned keeps its values.
            return mReportArray.clone();
        }
    }

    public boolean setValues(int startIdx,String[] statsValues ) {
        // Fails without change unless one value per field follows startIdx; with 3 fields,
        // startIdx 2 and 6 values, the slots take values 2, 3 and 4 and the rest are ignored.
        if (statsValues.length-startIdx<mReportArray.length) {
            StringHelper.logWithInt("setValues: failed ",startIdx,TAG);
            return false;
        }
        synchronized (mReportArray) {
            int idx=0;
            for ( int i=startIdx; i<statsValues.length;++i) {
                mReportArray[idx]=new StatsReport.Value(mFileldInfo[idx].name,statsValues[i]);
                ++idx;
                if (idx>=mReportArray.length) break;
            }
        }

        return true;
    }
}
