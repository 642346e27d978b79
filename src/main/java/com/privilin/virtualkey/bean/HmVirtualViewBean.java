package com.privilin.virtualkey.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class HmVirtualViewBean {

    private String uuid;

    @JSONField(name = "n")
    private String name;
    @JSONField(name = "s")
    private float scale;
    @JSONField(name = "ks")
    private List<KeysDTO> keys;
    @JSONField(name = "p")
    private PositionDTO position;
    @JSONField(name = "kT")
    private int keyType;
    @JSONField(name = "sT")
    private int sendType;

    public HmVirtualViewBean() {

    }


    /**
     * Returns null unless both position and keys are set. Otherwise it copies deeply: a new
     * PositionDTO and a new KeysDTO for each key, so editing the copy leaves this bean untouched.
     * scale and name are copied raw, so an unset scale stays 0 in the copy.
     */
    public HmVirtualViewBean copy(){
        HmVirtualViewBean viewBean = new HmVirtualViewBean();
        if(position!=null&&keys!=null) {
            viewBean.setName(name);
            viewBean.setKeyType(keyType);
            viewBean.setSendType(sendType);
            viewBean.setScale(scale);
            viewBean.setUuid(uuid);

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
     * A null name reads as "" so callers can display or concatenate it directly. The field itself
     * stays null.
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
     * Zero or negative scale, including the unset default of 0, reads as 1.0. For example, 0 gives
     * 1.0 and 1.5 stays 1.5.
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
     * One key: label "k" and code "c". copy() relies on the no-argument constructor and the
     * setters.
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
