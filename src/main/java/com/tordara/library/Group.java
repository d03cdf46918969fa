package com.tordara.library;

import java.util.ArrayList;

/**
 * One group of an expandable list: its name, its icon (a drawable id, 0 for none) and its
 * children.
 */
public class Group {

    private String name;
    private int image;
    private ArrayList<Child> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public ArrayList<Child> getItems() {
        return items;
    }

    public void setItems(ArrayList<Child> items) {
        this.items = items;
    }
}
