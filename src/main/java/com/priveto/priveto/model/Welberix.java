/*
 * Serializable account built on Utilisateur, adding coordinates, an email, an image, a level id, a
 * rate, a categories string, lists of Offre and Feedback, and a distance. The constructor passes
 * the identity fields to Utilisateur and sets location, email, image, level and categories. Rate,
 * distance and the lists are left to the setters, and the lists start empty.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class Welberix extends Utilisateur implements Serializable {

    public static final long serialVersionUID = 1L;
    public String email;
    public String img;
    public int idNiveau;
    /**
     * Held as a String, not a number; it stays null until setRate is called.
     */
    public String rate;
    /**
     * All categories sit in one String; this class never splits or parses it.
     */
    public String categories;
    public List<Offre> listOffre = new ArrayList<>();
    public List<Feedback> listFeedback = new ArrayList<>();
    /**
     * 0.0 until setDistance is called; the constructor does not compute it from the coordinates.
     */
    public double distance;

    /**
     * Declared longitude first, while the constructor takes latitude first.
     */
    public double longitude, latitude;

    public Welberix() {
    }

    public Welberix(int id, String nom, String prenom, String motDePasse, String tel, Date dateNaissance, double latitude,
                     double longitude, String email, String img, int idNiveau, String categories) {
        super(id, nom, prenom, motDePasse, tel, dateNaissance);
        this.latitude = latitude;
        this.longitude = longitude;
        this.email = email;
        this.img = img;
        this.idNiveau = idNiveau;
        this.categories = categories;
    }

    public String getCategories() {
        return categories;
    }

    public double getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public int getIdNiveau() {
        return idNiveau;
    }

    public String getImg() {
        return img;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * The getters return the stored lists themselves, so additions made through them change this
     * object.
     */
    public List<Feedback> getListFeedback() {
        return listFeedback;
    }

    public List<Offre> getListOffre() {
        return listOffre;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRate() {
        return rate;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdNiveau(int idNiveau) {
        this.idNiveau = idNiveau;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setListFeedback(List<Feedback> listFeedback) {
        this.listFeedback = listFeedback;
    }

    public void setListOffre(List<Offre> listOffre) {
        this.listOffre = listOffre;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
