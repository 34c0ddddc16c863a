/*
 * Serializable offer with an image, a description, a price range, the idb reference and a creation
 * date; the full constructor sets every field, and the no-argument one leaves them for the
 * setters.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.sql.Date;

public class Offre implements Serializable {

    public static final long serialVersionUID = 1L;
    public int id;
    public String img;
    public String description;
    /**
     * No ordering between prix_min and prix_max is checked by the constructor or the setters.
     */
    public double prix_min;
    public double prix_max;
    public int idb;
    public Date dateCreation;

    public Offre() {
    }

    /**
     * The order is id, img, dateCreation, description, prix_min, prix_max, idb: the date comes
     * third although the field is declared last.
     */
    public Offre(int id, String img, Date dateCreation, String description, double prix_min, double prix_max, int idb) {
        this.id = id;
        this.img = img;
        this.description = description;
        this.prix_min = prix_min;
        this.prix_max = prix_max;
        this.idb = idb;
        this.dateCreation = dateCreation;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIdb() {
        return idb;
    }

    public String getImg() {
        return img;
    }

    public double getPrix_max() {
        return prix_max;
    }

    public double getPrix_min() {
        return prix_min;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdb(int idb) {
        this.idb = idb;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPrix_max(double prix_max) {
        this.prix_max = prix_max;
    }

    public void setPrix_min(double prix_min) {
        this.prix_min = prix_min;
    }
}
