/*
 * Serializable level record shaped like Categorie: an id, Arabic and French names, and lists of
 * Demande and Welberix that start empty and are returned without copying.
 */
package com.priveto.priveto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Niveau implements Serializable {

    public static final long serialVersionUID = 1L;
    public int id;
    public String nom_AR;
    public String nom_FR;
    /**
     * The setters replace these lists outright, so a null passed in makes the matching getter
     * return null.
     */
    public List<Demande> listDemandeService = new ArrayList<>();
    public List<Welberix> listWelberix = new ArrayList<>();

    public Niveau() {
    }

    /**
     * Takes the Arabic name before the French one, the opposite of Categorie's constructor, so
     * arguments copied between the two must be swapped.
     */
    public Niveau(int id, String nom_AR, String nom_FR) {
        this.id = id;
        this.nom_AR = nom_AR;
        this.nom_FR = nom_FR;
    }

    public int getId() {
        return id;
    }

    public List<Welberix> getListWelberix() {
        return listWelberix;
    }

    public List<Demande> getListDemandeService() {
        return listDemandeService;
    }

    public String getNom_AR() {
        return nom_AR;
    }

    public String getNom_FR() {
        return nom_FR;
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
