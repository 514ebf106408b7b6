/*
 * Four assessment kinds, each pairing a display name, an integer type code (5, 10, 11 or 14) and a
 * layaType string; getEnum and getName map an integer code back to a constant or to its name.
 */
package com.fendadex.obberen.pad.enums;

public enum  CepingEnum {
    SPECIAL("专题测评", 5,"sEvaluation"), BATTALION("结营测评",10,"graduation"), RANK("定级测评",11,"gdEvaluation"), NEW_STAGE("新阶段测评",14,"stageEvaluation");

    private String name;
    private int type;
    private String layaType;

    CepingEnum(String name, int type, String layaType) {
        this.name = name;
        this.type = type;
        this.layaType = layaType;
    }

    /**
     * Unknown codes fall back to RANK. The loop has no break, so if two constants shared a code
     * the last one would win. Example: getEnum(10) gives BATTALION and getEnum(3) gives RANK.
     */
    public static CepingEnum getEnum(int type){
        CepingEnum ceping = RANK;

        for (CepingEnum cepingEnum : values()) {
            if(cepingEnum.getType() == type){
                ceping = cepingEnum;
            }
        }
        return ceping;
    }

    /**
     * Package-private, and unlike getEnum it returns null when no code matches.
     */
    static String getName(int type){
        for (CepingEnum cepingEnum : values()) {
            if(cepingEnum.getType() == type){
                return cepingEnum.name;
            }
        }
        return null;
    }

    public String getLayaType() {
        return layaType;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so these setters change the value every caller
     * sees; a changed type also changes what getEnum and getName match.
     */
    public void setLayaType(String layaType) {
        this.layaType = layaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
