/*
 * Serializable service request carrying numeric client, category and level ids, text forms of
 * category and level, a price range, images, a phone number, a creation date and a distance. Two
 * constructors fill different sets of fields. Neither sets idClient, idCategorie, idNiveau or
 * distance, which change only through their setters.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.sql.Date;

public class Demande implements Serializable {

    public static final long serialVersionUID = 1L;
    public int id;
    /**
     * These three ids keep their default 0 unless set through their setters; the constructors
     * never assign them.
     */
    public int idClient;
    public int idCategorie;
    public int idNiveau;
    public String description;
    /**
     * Any pair of prices is accepted; nothing here checks that prix_min does not exceed prix_max.
     */
    public double prix_min;
    public double prix_max;
    public String img;
    public Date dateCreation;
    public String name;

    /**
     * Category and level held as strings and filled by both constructors, separate from the
     * numeric idCategorie and idNiveau.
     */
    public String categorie, niveau;

    public String imgClient;
    public String tel;
    /**
     * Stays 0.0 until setDistance is called.
     */
    public double distance;

    public Demande() {
    }

    /**
     * Parameter order is description, prix_min, prix_max, name, niveau, categorie, dateCreation,
     * img; tel and imgClient stay null.
     */
    public Demande(int id, String description, double prix_min, double prix_max, String name, String niveau,
                   String categorie,
                   Date dateCreation, String img) {
        this.id = id;
        this.description = description;
        this.prix_min = prix_min;
        this.prix_max = prix_max;
        this.name = name;
        this.niveau = niveau;
        this.categorie = categorie;
        this.dateCreation = dateCreation;
        this.img = img;
    }

    /**
     * Takes dateCreation second and prix_max before prix_min, unlike the other constructor, so
     * arguments moved between the two must be reordered or the prices swap; this one also sets tel
     * and imgClient.
     */
    public Demande(int id, Date dateCreation, String description, String img, double prix_max, double prix_min,
                   String categorie, String name, String niveau, String tel, String imgClient) {
        this.id = id;
        this.description = description;
        this.prix_min = prix_min;
        this.prix_max = prix_max;
        this.name = name;
        this.niveau = niveau;
        this.categorie = categorie;
        this.dateCreation = dateCreation;
        this.img = img;
        this.imgClient = imgClient;
        this.tel = tel;
    }

    public String getCategorie() {
        return categorie;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public String getDescription() {
        return description;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public int getIdCategorie() {
        return idCategorie;
    }

    public int getIdClient() {
        return idClient;
    }

    public int getIdNiveau() {
        return idNiveau;
    }

    public String getImg() {
        return img;
    }

    public String getImgClient() {
        return imgClient;
    }

    public String getName() {
        return name;
    }

    public String getNiveau() {
        return niveau;
    }

    public double getPrix_max() {
        return prix_max;
    }

    public double getPrix_min() {
        return prix_min;
    }

    public String getTel() {
        return tel;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    public void setIdClient(int idClient) {
        this.idClient = idClient;
    }

    public void setIdNiveau(int idNiveau) {
        this.idNiveau = idNiveau;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgClient(String imgClient) {
        this.imgClient = imgClient;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNiveau(String niveau) {
        this.niveau = niveau;
    }

    public void setPrix_max(double prix_max) {
        this.prix_max = prix_max;
    }

    public void setPrix_min(double prix_min) {
        this.prix_min = prix_min;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
