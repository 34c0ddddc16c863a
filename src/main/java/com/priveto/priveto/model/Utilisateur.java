/*
 * A serializable holder for a user's id, names, password, phone and birth date. The fields are
 * public and also reachable through the getters and setters. The no-argument constructor leaves
 * every field at its default (0 or null) for code that fills the fields afterwards.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.sql.Date;

/**
 * Fields shared by Client and Welberix.
 */
public class Utilisateur implements Serializable {

    public static final long serialVersionUID = 1L;
    public int id;
    public String nom;
    public String prenom;
    public String motDePasse;
    public String telephone;
    public Date dateNaissance;

    public Utilisateur() {
    }

    /**
     * Copies each argument straight into its field with no checks, so null strings or a null date
     * are kept as given.
     */
    public Utilisateur(int id, String nom, String prenom, String motDePasse, String telephone, Date dateNaissance) {
        this.id = id;
        this.nom = nom;
        this.prenom = prenom;
        this.motDePasse = motDePasse;
        this.telephone = telephone;
        this.dateNaissance = dateNaissance;
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
