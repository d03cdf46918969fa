package com.tordara.library;

/**
 * One fastener under a group: its name, its image (a drawable id, 0 for none) and its material,
 * which the older main list leaves unset.
 */
public class Child {

    private String name;
    private int image;
    private String material;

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

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }
}
