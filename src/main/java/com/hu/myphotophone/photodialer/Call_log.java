package com.hu.myphotophone.photodialer;

/**
 * One call of the call log: who, the type ("INCOMING", "OUTGOING", "MISSED" or null), the weekday
 * and the length as m:s.
 */
public class Call_log {
    private String name;
    private String number;
    private String type;
    private String day;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
