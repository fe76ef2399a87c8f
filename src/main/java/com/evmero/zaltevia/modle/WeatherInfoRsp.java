/*
 * Holds a weather query response: the requested and resolved address, location, timezone and
 * offset, a description, alerts, current conditions and a list of days. It has only the implicit
 * no-argument constructor, so every field starts null or zero until a setter assigns it. The class
 * and all its methods are final, so the accessors cannot be overridden.
 */
package com.evmero.zaltevia.modle;

import java.util.List;

public final class WeatherInfoRsp {

    private String address;
    private List<String> alerts;
    private CurrentConditions currentConditions;
    private List<Days> days;
    private String description;
    private double latitude;
    private double longitude;
    /**
     * queryCost is stored as received; nothing in this class reads or checks it.
     */
    private int queryCost;
    private String resolvedAddress;
    private String timezone;
    private double tzoffset;

    @Override
    public String toString() {
        // The nested days, alerts and currentConditions are printed through their own toString,
        // and a null field prints as null.
        return "WeatherInfoRsp(queryCost=" + this.queryCost + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", resolvedAddress=" + this.resolvedAddress + ", address=" + this.address + ", timezone=" + this.timezone + ", tzoffset=" + this.tzoffset + ", description=" + this.description + ", days=" + this.days + ", alerts=" + this.alerts + ", currentConditions=" + this.currentConditions + ")";
    }

    public final String getAddress() {
        return this.address;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this response; the same
     * holds for getDays.
     */
    public final List<String> getAlerts() {
        return this.alerts;
    }

    public final CurrentConditions getCurrentConditions() {
        return this.currentConditions;
    }

    public final List<Days> getDays() {
        return this.days;
    }

    public final String getDescription() {
        return this.description;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final int getQueryCost() {
        return this.queryCost;
    }

    public final String getResolvedAddress() {
        return this.resolvedAddress;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final double getTzoffset() {
        return this.tzoffset;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Keeps the passed list reference without copying, as setDays does.
     */
    public final void setAlerts(List<String> alerts) {
        this.alerts = alerts;
    }

    public final void setCurrentConditions(CurrentConditions currentConditions) {
        this.currentConditions = currentConditions;
    }

    public final void setDays(List<Days> days) {
        this.days = days;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setQueryCost(int queryCost) {
        this.queryCost = queryCost;
    }

    public final void setResolvedAddress(String resolvedAddress) {
        this.resolvedAddress = resolvedAddress;
    }

    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public final void setTzoffset(double tzoffset) {
        this.tzoffset = tzoffset;
    }
}
