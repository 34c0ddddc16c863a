/*
 * Serializable feedback entry: comment text, an integer valeur, the ids idc and idb, the author's
 * nom, prenom and image, and a creation date. The full constructor sets every field, and the
 * no-argument one leaves them at defaults for the setters to fill.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.sql.Date;

public class Feedback implements Serializable {

    public static final long serialVersionUID = 1L;
    public int id;
    public String commentaire;
    /**
     * Plain int with no range check in the constructor or the setter.
     */
    public int valeur;
    public int idc;
    public int idb;
    public String nom;
    public String prenom;
    public String img;
    /**
     * java.sql.Date, the same date type the other model classes use.
     */
    public Date dateCreation;

    public Feedback() {
    }

    /**
     * Arguments are stored as given, in declared field order, with dateCreation last.
     */
    public Feedback(int id, String commentaire, int valeur, int idc, int idb, String nom, String prenom, String img,
                    Date dateCreation) {
        this.id = id;
        this.commentaire = commentaire;
        this.valeur = valeur;
        this.idc = idc;
        this.idb = idb;
        this.nom = nom;
        this.prenom = prenom;
        this.img = img;
        this.dateCreation = dateCreation;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public Date getDateCreation() {
        return dateCreation;
    }

    public int getId() {
        return id;
    }

    public int getIdb() {
        return idb;
    }

    public int getIdc() {
        return idc;
    }

    public String getImg() {
        return img;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public int getValeur() {
        return valeur;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdb(int idb) {
        this.idb = idb;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public void setValeur(int valeur) {
        this.valeur = valeur;
    }
}
