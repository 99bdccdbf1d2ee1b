/*
 * Plain holder passed between the favourites screens, DBManager and AutoMockService; being
 * Serializable lets it be put in an Intent or Bundle.
 */
package com.obrelor.shao.entitiy;

import java.io.Serializable;

/**
 * A favourite place: its name, latitude and longitude.
 */
public class CollectEntity implements Serializable {
    private String name;
    /**
     * Latitude and longitude stay as text; they are parsed to double only when MockService reads
     * them.
     */
    private String lat;
    private String lan;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }
}
