/*
 * Describes one on-screen control, such as a single key, a combined key or a drawer of further
 * controls, together with its placement in the layout JSON. fastjson's @JSONField names shorten
 * the core fields to n, s, ks, p, kT and sT, while the later fields serialize under their own
 * property names. copy builds a duplicate for editing in which keys, position and drawer children
 * are new objects, so edits to the copy leave the source alone. KeysDTO pairs a label with the
 * code sent, and PositionDTO holds x, y and an integer width and height.
 */
package com.privilin.virtualkey.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class HmVirtualViewBean {

    /**
     * HmBaseAddDialog sets a random UUID; copy carries it over unchanged, so a copy shares its
     * source's uuid.
     */
    private String uuid;

    @JSONField(name = "n")
    private String name;
    @JSONField(name = "s")
    private float scale;
    @JSONField(name = "ks")
    private List<KeysDTO> keys;
    @JSONField(name = "p")
    private PositionDTO position;
    /**
     * TouchEventHandler.onBtnTouchEvent sends the keys of type 1 to onKeyEvent and those of every
     * other type to onBtnKeyEvent. HmBaseAddDialog uses 1 for a single key and 2 for a combined
     * one.
     */
    @JSONField(name = "kT")
    private int keyType;
    /**
     * Passed as the source type to onKeyEvent for keys of type 1.
     */
    @JSONField(name = "sT")
    private int sendType;

    public HmVirtualViewBean() {

    }


    /**
     * Returns null when position or keys is null, so callers must check the result. Otherwise the
     * fields set below are carried over, the key entries and the position get fresh objects, and
     * each drawer child is copied recursively.
     */
    public HmVirtualViewBean copy(){
        HmVirtualViewBean viewBean = new HmVirtualViewBean();
        if(position!=null&&keys!=null) {
            viewBean.setName(name);
            viewBean.setKeyType(keyType);
            viewBean.setSendType(sendType);
            // Uses the raw field, not getScale, so an unset 0 stays 0 in the copy rather than
            // becoming 1.
            viewBean.setScale(scale);
            viewBean.setUuid(uuid);
            viewBean.setSensitivity(sensitivity);
            viewBean.sensitivityFnBtnChecked = sensitivityFnBtnChecked;
            viewBean.setStickyMode(stickyMode);
            viewBean.setHideText(hideText);
            viewBean.setDrawerSelectedBorderColor(drawerSelectedBorderColor);
            viewBean.setPicSelectedMD5(picSelectedMD5);
            viewBean.setPicUnselectedMD5(picUnselectedMD5);
            viewBean.setPicCenterMD5(picCenterMD5);
            viewBean.setPicSelectedUrl(picSelectedUrl);
            viewBean.setPicUnselectedUrl(picUnselectedUrl);
            viewBean.setPicCenterUrl(picCenterUrl);
            if (drawerList != null) {
                List<HmVirtualViewBean> drawerCopy = new ArrayList<>();
                for (HmVirtualViewBean item : drawerList) {
                    // A null entry stays null, and a child whose own copy returns null goes into
                    // the list as the same object. The drawer keeps its length either way, but
                    // such a child is shared with the source.
                    HmVirtualViewBean itemCopy = item == null ? null : item.copy();
                    drawerCopy.add(itemCopy != null ? itemCopy : item);
                }
                viewBean.setDrawerList(drawerCopy);
            }

            HmVirtualViewBean.PositionDTO  positionDTO = new HmVirtualViewBean.PositionDTO();
            if(position!=null) {
                positionDTO.setX(position.getX());
                positionDTO.setY(position.getY());
                positionDTO.setH(position.getH());
                positionDTO.setW(position.getW());
            }else{
                positionDTO.setX(0.5f);
                positionDTO.setY(0.5f);
                positionDTO.setW(108);
                positionDTO.setH(108);
            }
            viewBean.setPosition(positionDTO);

            // Each KeysDTO is rebuilt from its key and code, so changing the copy's keys never
            // reaches the source.
            List<HmVirtualViewBean.KeysDTO> keysDTOS = new ArrayList<>();
            for (HmVirtualViewBean.KeysDTO keysDTO :keys) {
                HmVirtualViewBean.KeysDTO keysDTO1 = new HmVirtualViewBean.KeysDTO();
                keysDTO1.setCode(keysDTO.getCode());
                keysDTO1.setKey(keysDTO.getKey());
                keysDTOS.add(keysDTO1);
            }
            viewBean.setKeys(keysDTOS);

            return viewBean;

        }

        return null;
    }





    public int getKeyType() {
        return keyType;
    }

    public List<KeysDTO> getKeys() {
        return keys;
    }

    /**
     * Never returns null: an unset name reads as the empty string, though toString shows the raw
     * field.
     */
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public PositionDTO getPosition() {
        return position;
    }

    /**
     * A missing or non-positive scale reads as 1.0, e.g. 0 or -2 give 1.0 while 1.5 gives 1.5. The
     * field keeps the raw value.
     */
    public float getScale() {
        if (scale <= 0.0f) {
            return 1.0f;
        }
        return scale;
    }

    public int getSendType() {
        return sendType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setKeys(List<KeysDTO> keys) {
        this.keys = keys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(PositionDTO position) {
        this.position = position;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** Sensitivity of a sensitivity switch (a check box); null when the layout gives none. */
    private Float sensitivity;
    /** Saved state of a sensitivity switch, restored when its view is rebuilt. */
    public boolean sensitivityFnBtnChecked;
    /** Whether a keyboard key stays pressed until it is tapped again; null when never set. */
    private Boolean stickyMode;
    /**
     * A primitive, so it is false when the JSON omits it, whereas stickyMode stays null.
     */
    private boolean hideText;
    /** The keys a drawer opens to. */
    private List<HmVirtualViewBean> drawerList;
    /**
     * Per-control colour, carried by copy; ConfigDTO has a layout-wide field of the same name.
     */
    private String drawerSelectedBorderColor;
    /** Base64 image data of the pressed, released and centre images; empty for the built-in ones. */
    private String picSelectedMD5;
    private String picUnselectedMD5;
    private String picCenterMD5;
    /**
     * Each _Url field pairs with the MD5 field of the same image, and copy carries all six.
     */
    private String picSelectedUrl;
    private String picUnselectedUrl;
    private String picCenterUrl;

    public Float getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public Boolean getStickyMode() {
        return stickyMode;
    }

    public void setStickyMode(Boolean stickyMode) {
        this.stickyMode = stickyMode;
    }

    public boolean getHideText() {
        return hideText;
    }

    public void setHideText(boolean hideText) {
        this.hideText = hideText;
    }

    public List<HmVirtualViewBean> getDrawerList() {
        return drawerList;
    }

    public void setDrawerList(List<HmVirtualViewBean> drawerList) {
        this.drawerList = drawerList;
    }

    public String getDrawerSelectedBorderColor() {
        return drawerSelectedBorderColor;
    }

    public void setDrawerSelectedBorderColor(String drawerSelectedBorderColor) {
        this.drawerSelectedBorderColor = drawerSelectedBorderColor;
    }

    public String getPicSelectedMD5() {
        return picSelectedMD5;
    }

    public void setPicSelectedMD5(String picSelectedMD5) {
        this.picSelectedMD5 = picSelectedMD5;
    }

    public String getPicUnselectedMD5() {
        return picUnselectedMD5;
    }

    public void setPicUnselectedMD5(String picUnselectedMD5) {
        this.picUnselectedMD5 = picUnselectedMD5;
    }

    public String getPicCenterMD5() {
        return picCenterMD5;
    }

    public void setPicCenterMD5(String picCenterMD5) {
        this.picCenterMD5 = picCenterMD5;
    }

    public String getPicSelectedUrl() {
        return picSelectedUrl;
    }

    public void setPicSelectedUrl(String picSelectedUrl) {
        this.picSelectedUrl = picSelectedUrl;
    }

    public String getPicUnselectedUrl() {
        return picUnselectedUrl;
    }

    public void setPicUnselectedUrl(String picUnselectedUrl) {
        this.picUnselectedUrl = picUnselectedUrl;
    }

    public String getPicCenterUrl() {
        return picCenterUrl;
    }

    public void setPicCenterUrl(String picCenterUrl) {
        this.picCenterUrl = picCenterUrl;
    }

    /**
     * Lists only the core fields and leaves out the sensitivity, drawer and image fields.
     */
    @Override
    public String toString() {
        return "HmVirtualViewBean{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", keys=" + keys +
                ", position=" + position +
                ", keyType=" + keyType +
                ", sendType=" + sendType +
                ", scale=" + scale +
                '}';
    }


    /**
     * One key of a control: the label shown, stored as k, and the code sent, stored as c. The
     * empty constructor lets a JSON reader create an instance and fill it through the setters.
     */
    public static class KeysDTO {

        @JSONField(name = "k")
        private String key ;
        @JSONField(name = "c")
        private int code ;

        @Override
        public String toString() {
            return "KeysDTO{" +
                    "key='" + key + '\'' +
                    ", code=" + code +
                    '}';
        }

        public KeysDTO(){

        }

        public KeysDTO(String key, int code) {
            this.key = key;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    public static class PositionDTO {
        private double x ;
        private double y ;

        private int w ;
        private int h ;

        @Override
        public String toString() {
            return "PositionDTO{" +
                    "x=" + x +
                    ", y=" + y +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

    }
}
