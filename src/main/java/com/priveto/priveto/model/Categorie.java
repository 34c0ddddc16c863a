/*
 * Serializable category with an id, a French and an Arabic name, and lists of Demande and Welberix
 * entries; the lists start empty, and the getters return the stored list itself, so changes made
 * through them alter this object.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Categorie implements Serializable {

    /**
     * Fixed at 1, so serialized data stays readable only while the field layout stays compatible.
     */
    public static final long serialVersionUID = 1L;
    public int id;
    public String nom_FR;
    public String nom_AR;
    public List<Demande> listDemandeService = new ArrayList<>();
    public List<Welberix> listWelberix = new ArrayList<>();

    public Categorie() {
    }

    /**
     * Takes the French name before the Arabic one, the reverse of Niveau's constructor; the lists
     * stay empty.
     */
    public Categorie(int id, String nom_FR, String nom_AR) {
        this.id = id;
        this.nom_FR = nom_FR;
        this.nom_AR = nom_AR;
    }

    public int getId() {
        return id;
    }

    public String getNom_AR() {
        return nom_AR;
    }

    public String getNom_FR() {
        return nom_FR;
    }

    public List<Welberix> getListWelberix() {
        return listWelberix;
    }

    public List<Demande> getListDemandeService() {
        return listDemandeService;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListWelberix(List<Welberix> listWelberix) {
        this.listWelberix = listWelberix;
    }

    public void setListDemandeService(List<Demande> listDemandeService) {
        this.listDemandeService = listDemandeService;
    }

    public void setNom_AR(String nom_AR) {
        this.nom_AR = nom_AR;
    }

    public void setNom_FR(String nom_FR) {
        this.nom_FR = nom_FR;
    }
}
