/*
 * Serializable client account built on Utilisateur, adding coordinates, an email, an image
 * reference and lists of Feedback and Demande; the constructor fills the identity fields through
 * the superclass and leaves both lists empty.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Has the same position, email and image fields as Welberix, but no level, rate or distance.
 * Utilisateur's fields are serialized only if Utilisateur is Serializable too.
 */
public class Client extends Utilisateur implements Serializable {

    public static final long serialVersionUID = 1L;
    /**
     * Both lists start empty rather than null; the getters hand out these same lists, and the
     * setters replace them with whatever is passed, null included.
     */
    public List<Feedback> listFeedback = new ArrayList<>();
    public List<Demande> listDemandeService = new ArrayList<>();
    public String email;
    public String img;

    /**
     * Declared longitude first, but the constructor takes latitude first, so positional calls must
     * follow the parameter order, not this one.
     */
    public double longitude, latitude;

    public Client() {
    }

    /**
     * Passes id, nom, prenom, motDePasse, tel and dateNaissance to Utilisateur; the Date here is
     * java.sql.Date, not java.util.Date.
     */
    public Client(int id, String nom, String prenom, String motDePasse, String tel, Date dateNaissance,
                  double latitude, double longitude, String email, String img) {
        super(id, nom, prenom, motDePasse, tel, dateNaissance);
        this.latitude = latitude;
        this.longitude = longitude;
        this.email = email;
        this.img = img;
    }

    public String getEmail() {
        return email;
    }

    public String getImg() {
        return img;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<Demande> getListDemandeService() {
        return listDemandeService;
    }

    public List<Feedback> getListFeedback() {
        return listFeedback;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setListDemandeService(List<Demande> listDemandeService) {
        this.listDemandeService = listDemandeService;
    }

    public void setListFeedback(List<Feedback> listFeedback) {
        this.listFeedback = listFeedback;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
