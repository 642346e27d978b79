/*
 * Plain holder for one named button layout. Each button field is a PointCoord, left null when the
 * button is unmapped, except buttonFn, which is a bare int. The class has no logic apart from a
 * short toString.
 */
package com.privilin.hmcp.beans;

public class ButtonMappings {

    /**
     * mapping data set
     */
    public String mappingName;
    public String imageURL;
    public PointCoord buttonR1;
    public PointCoord buttonR2;
    public PointCoord trackBallR;

    public PointCoord buttonCenter;
    public PointCoord buttonL1;
    public PointCoord buttonUp;
    public PointCoord buttonLeft;
    public PointCoord buttonRight;
    public PointCoord buttonDown;
    public PointCoord buttonL2;

    public PointCoord trackBallL;

    public int buttonFn;
    public PointCoord buttonDirection;
    public PointCoord buttonNum9;
    public PointCoord buttonNum8;
    public PointCoord buttonNum7;
    public PointCoord buttonNum6;
    public PointCoord buttonNum5;
    public PointCoord buttonNum4;
    public PointCoord buttonNum3;
    public PointCoord buttonNum2;
    public PointCoord buttonNum1;
    public PointCoord buttonNum0;
    public PointCoord buttonX;
    public PointCoord buttonY;
    public PointCoord buttonA;
    public PointCoord buttonB;
    public PointCoord buttonAB;

    /**
     * Prints mappingName and only buttonX, buttonA and buttonNum0, each only when non-null. Other
     * buttons never appear, so the log line cannot confirm that they are mapped.
     */
    @Override
    public String toString() {
        String ret = "mappingName = "+ mappingName;

        if(buttonX != null){
            ret += ":buttonX = ("+buttonX.toString()+")";
        }
        if(buttonA != null){
            ret += ":buttonA = ("+buttonA.toString()+")";
        }
        if(buttonNum0 != null){
            ret += ":buttonNum0 = ("+buttonNum0.toString()+")";
        }

        return ret;
    }
}
